/*
 * Gives typed access to a section holding a RecyclerView and a title text view under a
 * ConstraintLayout root. inflate always ends in bind, which finds both children by id, reports the
 * first missing one by resource name, and keeps final references to them.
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

public final class SectionWatchAtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view is held; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final TextView tvTitleChannels;

  private SectionWatchAtBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvChannels, @NonNull TextView tvTitleChannels) {
    this.rootView = rootView;
    this.rvChannels = rvChannels;
    this.tvTitleChannels = tvTitleChannels;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionWatchAtBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root stays detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionWatchAtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so parent layout params still apply while
    // attachToParent alone decides on addView.
    View root = inflater.inflate(R.layout.section_watch_at, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionWatchAtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If rv_channels is missing, the block exits at once with its id, and tv_title_channels is
    // never looked up.
    missingId: {
      id = R.id.rv_channels;
      RecyclerView rvChannels = rootView.findViewById(id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.tv_title_channels;
      TextView tvTitleChannels = rootView.findViewById(id);
      if (tvTitleChannels == null) {
        break missingId;
      }

      return new SectionWatchAtBinding((ConstraintLayout) rootView, rvChannels, tvTitleChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
