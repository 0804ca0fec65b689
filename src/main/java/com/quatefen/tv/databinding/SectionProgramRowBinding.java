/*
 * Gives typed access to a program-row section: a ConstraintLayout root with a RecyclerView of
 * programs and two TextViews, one for a count and one for a title. Both inflate paths load the
 * layout and call bind, the only place children are resolved. The private constructor just stores
 * them, so holders of an instance can use every field without null checks.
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

public final class SectionProgramRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvProgramsProgramRow;

  @NonNull
  public final TextView tvCountProgramRow;

  @NonNull
  public final TextView tvTitleProgramRow;

  private SectionProgramRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvProgramsProgramRow, @NonNull TextView tvCountProgramRow,
      @NonNull TextView tvTitleProgramRow) {
    this.rootView = rootView;
    this.rvProgramsProgramRow = rvProgramsProgramRow;
    this.tvCountProgramRow = tvCountProgramRow;
    this.tvTitleProgramRow = tvTitleProgramRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionProgramRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which leaves the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionProgramRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens with attach disabled and the view is added afterwards. A true
    // attachToParent therefore adds the root as the parent's last child.
    View root = inflater.inflate(R.layout.section_program_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionProgramRowBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, fall through and report its ID.
    int id;
    missingId: {
      // Checks run in the order list, then count, then title. For a root missing both the count
      // and the title, the message names tv_count_program_row.
      id = R.id.rv_programs_program_row;
      RecyclerView rvProgramsProgramRow = rootView.findViewById(id);
      if (rvProgramsProgramRow == null) {
        break missingId;
      }

      id = R.id.tv_count_program_row;
      TextView tvCountProgramRow = rootView.findViewById(id);
      if (tvCountProgramRow == null) {
        break missingId;
      }

      id = R.id.tv_title_program_row;
      TextView tvTitleProgramRow = rootView.findViewById(id);
      if (tvTitleProgramRow == null) {
        break missingId;
      }

      // This is reached only when all three lookups returned non-null, and the root cast still
      // requires a ConstraintLayout.
      return new SectionProgramRowBinding((ConstraintLayout) rootView, rvProgramsProgramRow,
          tvCountProgramRow, tvTitleProgramRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
