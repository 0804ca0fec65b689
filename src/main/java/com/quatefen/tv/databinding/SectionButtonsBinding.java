/*
 * Gives typed access to the buttons section: its ConstraintLayout root, a primary Button, a
 * secondary Button and an info text view. Inflation goes through the three-argument inflate, which
 * always delegates to bind. bind resolves each child by ID and either builds the binding or
 * throws, naming the missing view.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  /**
   * Declared as AppCompatTextView, so the view with ID tv_info must be that type or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvInfo;

  private SectionButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrimary,
      @NonNull Button btnSecondary, @NonNull AppCompatTextView tvInfo) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view: with a null parent nothing is added and no container layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionButtonsBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      // Lookups run in the order primary, secondary, info. If several children are missing, only
      // the first in that order is reported.
      id = R.id.btn_primary;
      Button btnPrimary = rootView.findViewById(id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      Button btnSecondary = rootView.findViewById(id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      return new SectionButtonsBinding((ConstraintLayout) rootView, btnPrimary, btnSecondary,
          tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
