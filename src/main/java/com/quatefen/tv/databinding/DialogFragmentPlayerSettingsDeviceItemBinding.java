/*
 * Holds the device row's root ConstraintLayout with its ivDeviceType image and tvDeviceName text.
 * inflate loads the layout unattached, adds it to parent on request, then calls bind. bind looks
 * up both children by id in that order and either returns a binding with every field set or
 * throws, naming the first id it could not find.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class DialogFragmentPlayerSettingsDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDeviceType;

  @NonNull
  public final TextView tvDeviceName;

  private DialogFragmentPlayerSettingsDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDeviceType, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceType = ivDeviceType;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPlayerSettingsDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsDeviceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching to a non-null parent happens in the
    // next step.
    View root = inflater.inflate(R.layout.dialog_fragment_player_settings_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsDeviceItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out with id still holding that view's id and falls through to the
    // throw; full success returns from inside the block.
    missingId: {
      id = R.id.ivDeviceType;
      // findViewById searches the root and all views below it.
      AppCompatImageView ivDeviceType = rootView.findViewById(id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and throws ClassCastException if it is another type.
      return new DialogFragmentPlayerSettingsDeviceItemBinding((ConstraintLayout) rootView,
          ivDeviceType, tvDeviceName);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
