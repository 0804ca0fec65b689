/*
 * Gives typed access to the program row layout, which has two plain views and three text views.
 * bind resolves divider, now_line, program_subtitle, program_time and program_title in that order
 * and builds the holder only if each one is found. inflate creates item_program and routes its
 * root through bind.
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

public final class ItemProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind checks no widget type and accepts any view with this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View nowLine;

  @NonNull
  public final TextView programSubtitle;

  @NonNull
  public final TextView programTime;

  @NonNull
  public final TextView programTitle;

  private ItemProgramBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View nowLine, @NonNull TextView programSubtitle, @NonNull TextView programTime,
      @NonNull TextView programTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.nowLine = nowLine;
    this.programSubtitle = programSubtitle;
    this.programTime = programTime;
    this.programTitle = programTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout parameters from a container until one
    // is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With five lookups in sequence, a layout lacking both now_line and program_time reports
      // now_line, because the first failed check breaks out.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.now_line;
      View nowLine = rootView.findViewById(id);
      if (nowLine == null) {
        break missingId;
      }

      id = R.id.program_subtitle;
      TextView programSubtitle = rootView.findViewById(id);
      if (programSubtitle == null) {
        break missingId;
      }

      id = R.id.program_time;
      TextView programTime = rootView.findViewById(id);
      if (programTime == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = rootView.findViewById(id);
      if (programTitle == null) {
        break missingId;
      }

      return new ItemProgramBinding((ConstraintLayout) rootView, divider, nowLine, programSubtitle,
          programTime, programTitle);
    }
    // Reached only through a break, so id still holds the failed lookup's value and
    // getResourceName can name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
