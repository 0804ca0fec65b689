/*
 * Binds the program-detail item layout and exposes its FrameLayout root, a header TextView and a
 * text TextView as final fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up both children, checks them, and builds the instance through the private
 * constructor.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class ProgramDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView text;

  private ProgramDetailItemBinding(@NonNull FrameLayout rootView, @NonNull TextView header,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.header = header;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching happens in the next step only when requested,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.program_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // FrameLayout.
      return new ProgramDetailItemBinding((FrameLayout) rootView, header, text);
    }
    // This is reached only through break, and id names the first absent child. header is checked
    // before text, so if both are missing the message names header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
