/*
 * Holds the icon, description and title views of one what's-new list item under a ConstraintLayout
 * root. inflate creates the layout and passes it to bind. bind checks the three children in turn
 * and throws an exception naming the first one that is missing. The title is looked up as
 * DreiFontTextView, so the view under that id must be of that class or the assignment fails.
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
import com.quatefen.tv.views.DreiFontTextView;

public final class ItemWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNew;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final DreiFontTextView tvTitle;

  private ItemWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNew, @NonNull TextView tvDescription,
      @NonNull DreiFontTextView tvTitle) {
    this.rootView = rootView;
    this.ivNew = ivNew;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id set to the absent view's id and jumps past the return to the error
    // path.
    missingId: {
      id = R.id.iv_new;
      AppCompatImageView ivNew = rootView.findViewById(id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DreiFontTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new ItemWhatsNewBinding((ConstraintLayout) rootView, ivNew, tvDescription, tvTitle);
    }
    // Converts the id to its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
