/*
 * Binds the catchup category screen layout, whose ConstraintLayout root holds an included app bar
 * and a RecyclerView of programs. inflate inflates the layout detached, adds it to the parent only
 * on request, and passes the root to bind. bind finds the app bar by id, wraps it in its own
 * AppBarBaseBinding, and then finds the list. It throws a NullPointerException that names the
 * first id it cannot find.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class FragmentCatchupCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This nested binding wraps the included view with id app_bar rather than holding that view
   * directly.
   */
  @NonNull
  public final AppBarBaseBinding appBar;

  @NonNull
  public final RecyclerView recyclerViewPrograms;

  private FragmentCatchupCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarBaseBinding appBar, @NonNull RecyclerView recyclerViewPrograms) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerViewPrograms = recyclerViewPrograms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchupCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchupCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is its own root, as bind
    // requires; addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_catchup_category, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatchupCategoryBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // The included view becomes its own binding, and the outer binding keeps only that nested
      // object.
      AppBarBaseBinding binding_appBar = AppBarBaseBinding.bind(appBar);

      id = R.id.recycler_view_programs;
      RecyclerView recyclerViewPrograms = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewPrograms == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout.
      return new FragmentCatchupCategoryBinding((ConstraintLayout) rootView, binding_appBar,
          recyclerViewPrograms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
