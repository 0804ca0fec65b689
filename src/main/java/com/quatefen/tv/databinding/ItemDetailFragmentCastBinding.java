/*
 * Gives typed access to the cast entry layout, which holds a circular image and three text views.
 * bind checks the four ids in a fixed order and stops at the first missing one. inflate produces
 * the layout root, feeds it to bind and can add it to a parent first.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemDetailFragmentCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivCast;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvMonogram;

  @NonNull
  public final TextView tvRole;

  private ItemDetailFragmentCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivCast, @NonNull TextView tvCast, @NonNull TextView tvMonogram,
      @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.ivCast = ivCast;
    this.tvCast = tvCast;
    this.tvMonogram = tvMonogram;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailFragmentCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailFragmentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_fragment_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailFragmentCastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cast;
      // The assignment to CircleImageView casts implicitly, so a view of another type under this
      // id throws ClassCastException rather than the missing-id exception.
      CircleImageView ivCast = rootView.findViewById(id);
      if (ivCast == null) {
        break missingId;
      }

      id = R.id.tv_cast;
      TextView tvCast = rootView.findViewById(id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tv_monogram;
      TextView tvMonogram = rootView.findViewById(id);
      if (tvMonogram == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed; a root of
      // another type throws ClassCastException.
      return new ItemDetailFragmentCastBinding((ConstraintLayout) rootView, ivCast, tvCast,
          tvMonogram, tvRole);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, for
    // example the name of iv_cast when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
