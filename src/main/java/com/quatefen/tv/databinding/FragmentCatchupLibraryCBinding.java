/*
 * Declares the typed handle to fragment_catchup_library_c. It has the same app bar, progress bar
 * and list as the catch-up library layout but no bindable variable, so nothing here drives view
 * state. The static inflate and bind entry points pass R.layout.fragment_catchup_library_c to the
 * data binding library; the non-deprecated ones add DataBindingUtil's default component.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.R;

public abstract class FragmentCatchupLibraryCBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBaseBinding appBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount is 0 from FragmentCatchupLibraryCBindingImpl, since nothing is observed.
   */
  public FragmentCatchupLibraryCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBaseBinding appBar, ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCatchupLibraryCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatchupLibraryCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatchupLibraryCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight through, and the library creates the matching
    // subclass.
    return ViewDataBinding.<FragmentCatchupLibraryCBinding>inflateInternal(inflater, R.layout.fragment_catchup_library_c, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCatchupLibraryCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, so the caller attaches getRoot().
    return ViewDataBinding.<FragmentCatchupLibraryCBinding>inflateInternal(inflater, R.layout.fragment_catchup_library_c, null, false, component);
  }

  public static FragmentCatchupLibraryCBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCatchupLibraryCBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes view is the root of a fragment_catchup_library_c layout.
    return (FragmentCatchupLibraryCBinding)bind(component, view, R.layout.fragment_catchup_library_c);
  }
}
