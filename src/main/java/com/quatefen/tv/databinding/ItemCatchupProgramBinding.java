/*
 * Declares the views of the catch-up program card that callers read after binding, and the static
 * entry points that create a binding from an existing view or by inflating the
 * item_catchup_program layout. The non-deprecated overloads fill in DataBindingUtil's default
 * component and delegate to the deprecated ones. Those call the ViewDataBinding helpers with the
 * layout id and narrow the result to this type. Each view field is final and set once in the
 * constructor.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

public abstract class ItemCatchupProgramBinding extends ViewDataBinding {
  @NonNull
  public final TextView channel;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView programSubtitle;

  @NonNull
  public final View progress;

  @NonNull
  public final View progressLive;

  @NonNull
  public final View progressRemaining;

  @NonNull
  public final TextView time;

  public ItemCatchupProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channel, LinearLayout llProgress, AppCompatImageView previewImage,
      TextView programName, TextView programSubtitle, View progress, View progressLive,
      View progressRemaining, TextView time) {
    // _localFieldCount is the number of observable fields the concrete binding watches;
    // ItemCatchupProgramBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.channel = channel;
    this.llProgress = llProgress;
    this.previewImage = previewImage;
    this.programName = programName;
    this.programSubtitle = programSubtitle;
    this.progress = progress;
    this.progressLive = progressLive;
    this.progressRemaining = progressRemaining;
    this.time = time;
  }

  public static ItemCatchupProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCatchupProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCatchupProgramBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows ViewDataBinding.bind's result and relies on the view having been inflated
    // from item_catchup_program.
    return (ItemCatchupProgramBinding)bind(component, view, R.layout.item_catchup_program);
  }

  @Deprecated
  @NonNull
  public static ItemCatchupProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCatchupProgramBinding)inflateInternal(inflater, R.layout.item_catchup_program, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCatchupProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCatchupProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container; callers that need them use the overload taking a ViewGroup.
    return (ItemCatchupProgramBinding)inflateInternal(inflater, R.layout.item_catchup_program, null, false, component);
  }
}
