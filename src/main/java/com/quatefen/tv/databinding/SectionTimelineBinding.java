/*
 * Gives typed access to the timeline section under a ConstraintLayout root: three plain views
 * named for progress, start and end time text views, and a LinearLayout. inflate always ends in
 * bind. bind finds each child once by id, stops at the first missing one, and wraps the results in
 * final references.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any View subclass with this id in the layout is accepted without a
   * narrower type.
   */
  @NonNull
  public final View progressLive;

  @NonNull
  public final View progressRemaining;

  @NonNull
  public final View progressWatched;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Held as a LinearLayout, so a layout that gives tv_time_bar another view type fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayout tvTimeBar;

  private SectionTimelineBinding(@NonNull ConstraintLayout rootView, @NonNull View progressLive,
      @NonNull View progressRemaining, @NonNull View progressWatched,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull LinearLayout tvTimeBar) {
    this.rootView = rootView;
    this.progressLive = progressLive;
    this.progressRemaining = progressRemaining;
    this.progressWatched = progressWatched;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTimeBar = tvTimeBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root stays detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view itself, so layout params come from the parent while
    // attachToParent alone decides attachment.
    View root = inflater.inflate(R.layout.section_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Six lookups run in order and the first miss breaks out. For example, with all three progress
    // views present but tv_end_time absent, id holds R.id.tv_end_time and tv_start_time is never
    // searched.
    missingId: {
      id = R.id.progress_live;
      View progressLive = rootView.findViewById(id);
      if (progressLive == null) {
        break missingId;
      }

      id = R.id.progress_remaining;
      View progressRemaining = rootView.findViewById(id);
      if (progressRemaining == null) {
        break missingId;
      }

      id = R.id.progress_watched;
      View progressWatched = rootView.findViewById(id);
      if (progressWatched == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time_bar;
      LinearLayout tvTimeBar = rootView.findViewById(id);
      if (tvTimeBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must still be a ConstraintLayout or
      // the cast throws.
      return new SectionTimelineBinding((ConstraintLayout) rootView, progressLive,
          progressRemaining, progressWatched, tvEndTime, tvStartTime, tvTimeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
