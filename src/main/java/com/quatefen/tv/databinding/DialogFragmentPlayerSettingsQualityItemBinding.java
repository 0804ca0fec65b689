/*
 * Holds the quality row's root ConstraintLayout with its ivSelectedQuality image and tvQualityName
 * text. inflate loads the layout unattached, adds it to parent on request and calls bind. bind
 * finds both children by id in that order and either returns a binding with every field set or
 * throws with the resource name of the first one missing.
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

public final class DialogFragmentPlayerSettingsQualityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelectedQuality;

  @NonNull
  public final TextView tvQualityName;

  private DialogFragmentPlayerSettingsQualityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelectedQuality, @NonNull TextView tvQualityName) {
    this.rootView = rootView;
    this.ivSelectedQuality = ivSelectedQuality;
    this.tvQualityName = tvQualityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentPlayerSettingsQualityItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsQualityItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent; the optional addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_player_settings_quality_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentPlayerSettingsQualityItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Example: if ivSelectedQuality is found but tvQualityName is not, id holds R.id.tvQualityName
    // at the break, so the message names that view.
    missingId: {
      id = R.id.ivSelectedQuality;
      AppCompatImageView ivSelectedQuality = rootView.findViewById(id);
      if (ivSelectedQuality == null) {
        break missingId;
      }

      id = R.id.tvQualityName;
      TextView tvQualityName = rootView.findViewById(id);
      if (tvQualityName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and throws ClassCastException if it is another type.
      return new DialogFragmentPlayerSettingsQualityItemBinding((ConstraintLayout) rootView,
          ivSelectedQuality, tvQualityName);
    }
    // getResourceName gives the package:type/entry form of the id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
