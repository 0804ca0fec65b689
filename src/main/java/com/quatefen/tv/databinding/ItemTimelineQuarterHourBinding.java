/*
 * Holds the hour label and the four line views of one quarter-hour timeline item, so callers read
 * them from fields instead of looking them up again. Both inflate paths hand the new root to bind.
 * bind finds each child by id and builds the holder only when every child is present. The root
 * must be a FrameLayout, because bind casts it to that type.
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

/**
 * getRoot returns the FrameLayout root. The five public view fields are set once in the private
 * constructor and are final, so they cannot be reassigned.
 */
public final class ItemTimelineQuarterHourBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView hour;

  @NonNull
  public final View leftShortLine;

  @NonNull
  public final View nowLine;

  @NonNull
  public final View rightShortLine;

  private ItemTimelineQuarterHourBinding(@NonNull FrameLayout rootView, @NonNull View centerLine,
      @NonNull TextView hour, @NonNull View leftShortLine, @NonNull View nowLine,
      @NonNull View rightShortLine) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.hour = hour;
    this.leftShortLine = leftShortLine;
    this.nowLine = nowLine;
    this.rightShortLine = rightShortLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineQuarterHourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineQuarterHourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and attaching happens below.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_timeline_quarter_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineQuarterHourBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, a lookup that returns null breaks out while id still holds that
    // view's id, so the code after the block can name it. Lookups run in a fixed order, so the
    // first absent view is the one reported.
    missingId: {
      id = R.id.center_line;
      View centerLine = rootView.findViewById(id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.left_short_line;
      View leftShortLine = rootView.findViewById(id);
      if (leftShortLine == null) {
        break missingId;
      }

      id = R.id.now_line;
      View nowLine = rootView.findViewById(id);
      if (nowLine == null) {
        break missingId;
      }

      id = R.id.right_short_line;
      View rightShortLine = rootView.findViewById(id);
      if (rightShortLine == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; otherwise a
      // ClassCastException is thrown rather than the missing-view error.
      return new ItemTimelineQuarterHourBinding((FrameLayout) rootView, centerLine, hour,
          leftShortLine, nowLine, rightShortLine);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
