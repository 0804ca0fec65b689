/*
 * Wraps a header row whose root is a single TextView, exposed both as the root and as tvHeader.
 * Both inflate methods end in bind, which checks for null and casts.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class DialogFragmentPlayerSettingsHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHeader;

  private DialogFragmentPlayerSettingsHeaderItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPlayerSettingsHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root is returned; addView attaches it when asked,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_player_settings_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsHeaderItemBinding bind(@NonNull View rootView) {
    // Needed because @NonNull does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and tvHeader are the same object; any root that is not a TextView throws
    // ClassCastException.
    TextView tvHeader = (TextView) rootView;

    return new DialogFragmentPlayerSettingsHeaderItemBinding((TextView) rootView, tvHeader);
  }
}
