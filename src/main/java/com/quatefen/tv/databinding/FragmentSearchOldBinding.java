/*
 * Holds typed references to the views of the fragment_search_old layout, whose root is a
 * ConstraintLayout, with the same seven fields as the search binding. bind looks the views up in a
 * fixed order and stops at the first one not found, throwing a NullPointerException that names it;
 * otherwise it builds the instance from all seven. Both inflate overloads create the layout and
 * route its root through bind.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.core.R;
import com.quatefen.tv.ui.search.ClearFocusOnBackPressEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentSearchOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout errorFrame;

  @NonNull
  public final ClearFocusOnBackPressEditText etSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSearchTerms;

  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvErrorHeader;

  private FragmentSearchOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout errorFrame, @NonNull ClearFocusOnBackPressEditText etSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSearchTerms,
      @NonNull TextInputLayout tilSearch, @NonNull TextView tvError,
      @NonNull TextView tvErrorHeader) {
    this.rootView = rootView;
    this.errorFrame = errorFrame;
    this.etSearch = etSearch;
    this.progressBar = progressBar;
    this.rvSearchTerms = rvSearchTerms;
    this.tilSearch = tilSearch;
    this.tvError = tvError;
    this.tvErrorHeader = tvErrorHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_search_old from com.quatefen.tv.R, since the plain R here is the core one,
    // without letting the inflater attach. The root is added by hand when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(com.quatefen.tv.R.layout.fragment_search_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchOldBinding bind(@NonNull View rootView) {
    // After a break out of missingId, this holds the id whose lookup returned null.
    int id;
    missingId: {
      id = com.quatefen.tv.R.id.error_frame;
      LinearLayout errorFrame = (LinearLayout) rootView.findViewById(id);
      if (errorFrame == null) {
        break missingId;
      }

      id = com.quatefen.tv.R.id.et_search;
      ClearFocusOnBackPressEditText etSearch = (ClearFocusOnBackPressEditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      // This id comes from the imported com.quatefen.core.R. The other ids use com.quatefen.tv.R.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.quatefen.tv.R.id.rv_search_terms;
      RecyclerView rvSearchTerms = (RecyclerView) rootView.findViewById(id);
      if (rvSearchTerms == null) {
        break missingId;
      }

      // Looked up as R.id.tilSearch from the tv package, so the layout must declare the
      // TextInputLayout under that exact name.
      id = com.quatefen.tv.R.id.tilSearch;
      TextInputLayout tilSearch = (TextInputLayout) rootView.findViewById(id);
      if (tilSearch == null) {
        break missingId;
      }

      id = com.quatefen.tv.R.id.tv_error;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = com.quatefen.tv.R.id.tvErrorHeader;
      TextView tvErrorHeader = (TextView) rootView.findViewById(id);
      if (tvErrorHeader == null) {
        break missingId;
      }

      // All seven views were found; casting the root needs the layout root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new FragmentSearchOldBinding((ConstraintLayout) rootView, errorFrame, etSearch,
          progressBar, rvSearchTerms, tilSearch, tvError, tvErrorHeader);
    }
    // For example, if error_frame is absent, the very first lookup breaks out, id still holds
    // R.id.error_frame and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
