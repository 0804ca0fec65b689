/*
 * Provides typed access to the future-broadcast section: a ConstraintLayout root with a
 * RecyclerView and two TextViews, one for a count and one for a title. inflate builds the view
 * tree and passes its root to bind. bind looks up the three children in a fixed order and builds
 * the instance only when all are present, so the public fields never hold null.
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

public final class SectionFutureBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFutureDate;

  @NonNull
  public final TextView tvFutureDateCount;

  @NonNull
  public final TextView tvTitleFutureDate;

  private SectionFutureBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFutureDate, @NonNull TextView tvFutureDateCount,
      @NonNull TextView tvTitleFutureDate) {
    this.rootView = rootView;
    this.rvFutureDate = rvFutureDate;
    this.tvFutureDateCount = tvFutureDateCount;
    this.tvTitleFutureDate = tvTitleFutureDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionFutureBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionFutureBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only informs the root's layout params here. The root joins the
    // parent in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.section_future_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionFutureBroadcastBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      id = R.id.rv_future_date;
      RecyclerView rvFutureDate = rootView.findViewById(id);
      if (rvFutureDate == null) {
        break missingId;
      }

      // This is checked after rv_future_date, so if both are missing the exception names
      // rv_future_date, not this one.
      id = R.id.tv_future_date_count;
      TextView tvFutureDateCount = rootView.findViewById(id);
      if (tvFutureDateCount == null) {
        break missingId;
      }

      id = R.id.tv_title_future_date;
      TextView tvTitleFutureDate = rootView.findViewById(id);
      if (tvTitleFutureDate == null) {
        break missingId;
      }

      return new SectionFutureBroadcastBinding((ConstraintLayout) rootView, rvFutureDate,
          tvFutureDateCount, tvTitleFutureDate);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
