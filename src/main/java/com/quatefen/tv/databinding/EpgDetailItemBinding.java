/*
 * Declares the typed data-binding contract for a detail row with a header TextView and a body
 * TextView. The row is driven by three variables: a maximum line count, a header string and a text
 * string. The setters are abstract so the generated implementation can mark what changed and
 * schedule a rebind, while the getters simply read the @Bindable fields the setters write. Every
 * static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind for the
 * epg_detail_item layout, using DataBindingUtil's default component when none is given.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

public abstract class EpgDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvText;

  /**
   * When this is left null, the implementation's executeBindings falls back to a one-line limit.
   */
  @Bindable
  public Integer mMaxLines;

  @Bindable
  public String mHeader;

  @Bindable
  public String mText;

  public EpgDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHeader, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeader = tvHeader;
    this.tvText = tvText;
  }

  /**
   * Implementations must store the value in mMaxLines, because getMaxLines reads that field
   * directly.
   */
  public abstract void setMaxLines(@Nullable Integer maxLines);

  @Nullable
  public Integer getMaxLines() {
    return mMaxLines;
  }

  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static EpgDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil's default component spares callers without a custom component from
    // supplying one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EpgDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EpgDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EpgDetailItemBinding>inflateInternal(inflater, R.layout.epg_detail_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EpgDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and no attachment.
    return ViewDataBinding.<EpgDetailItemBinding>inflateInternal(inflater, R.layout.epg_detail_item, null, false, component);
  }

  public static EpgDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EpgDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from epg_detail_item, the layout id passed to
    // bind.
    return (EpgDetailItemBinding)bind(component, view, R.layout.epg_detail_item);
  }
}
