/*
 * Holds typed references to the cast section: a ConstraintLayout root containing a RecyclerView
 * list and a title TextView. inflate reads the layout and forwards its root to bind. bind resolves
 * both children and stops at the first one missing; otherwise it passes them with the root to the
 * private constructor, so every instance has all fields set.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCasts;

  @NonNull
  public final TextView tvTitleCast;

  private SectionCastBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCasts,
      @NonNull TextView tvTitleCast) {
    this.rootView = rootView;
    this.rvCasts = rvCasts;
    this.tvTitleCast = tvTitleCast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation. Passing true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.section_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionCastBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      id = R.id.rv_casts;
      RecyclerView rvCasts = rootView.findViewById(id);
      if (rvCasts == null) {
        break missingId;
      }

      id = R.id.tv_title_cast;
      TextView tvTitleCast = rootView.findViewById(id);
      if (tvTitleCast == null) {
        break missingId;
      }

      // bind requires the given view to be a ConstraintLayout, and any other root type makes this
      // cast throw.
      return new SectionCastBinding((ConstraintLayout) rootView, rvCasts, tvTitleCast);
    }
    // For a root that lacks only tv_title_cast, id is R.id.tv_title_cast at this point and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
