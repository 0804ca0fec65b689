/*
 * Declares the data-binding class for a catch-up category item: a name label, a "more" label and a
 * RecyclerView of programs. Unlike the view-binding classes, inflation and binding go through
 * ViewDataBinding, which resolves the layout id to a binding instance.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.R;

public abstract class ItemCatchupCategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryMore;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RecyclerView recyclerViewPrograms;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding before storing the
   * three views.
   */
  public ItemCatchupCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryMore, TextView categoryName, RecyclerView recyclerViewPrograms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryMore = categoryMore;
    this.categoryName = categoryName;
    this.recyclerViewPrograms = recyclerViewPrograms;
  }

  @NonNull
  public static ItemCatchupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is whatever was set globally and may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCatchupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCatchupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_catchup_category and returns its binding, attaching to root
    // only when attachToRoot is true.
    return ViewDataBinding.<ItemCatchupCategoryBinding>inflateInternal(inflater, R.layout.item_catchup_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCatchupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCatchupCategoryBinding>inflateInternal(inflater, R.layout.item_catchup_category, null, false, component);
  }

  public static ItemCatchupCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatchupCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind is typed to the base class, so the result is cast; it looks up
    // the binding for the given layout id.
    return (ItemCatchupCategoryBinding)bind(component, view, R.layout.item_catchup_category);
  }
}
