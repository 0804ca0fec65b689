/*
 * Binds the newer welcome layout, which has the same continue and logout buttons and help text as
 * the other welcome binding. It splits the user description into a title and a text and adds a
 * button description, with no feature list or player. Every view here is required, including
 * tv_help, so bind throws if any id is absent.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class FragmentWelcomeNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvButtonDescription;

  /**
   * Non-null here, unlike the optional help text in the other welcome binding; a layout without
   * tv_help cannot be bound by this class.
   */
  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvUserDescriptionText;

  @NonNull
  public final TextView tvUserDescriptionTitle;

  /**
   * Private; reachable only from bind after all six lookups succeeded.
   */
  private FragmentWelcomeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull Button btnLogout,
      @NonNull TextView tvButtonDescription, @NonNull TextView tvHelp,
      @NonNull TextView tvUserDescriptionText, @NonNull TextView tvUserDescriptionTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnLogout = btnLogout;
    this.tvButtonDescription = tvButtonDescription;
    this.tvHelp = tvHelp;
    this.tvUserDescriptionText = tvUserDescriptionText;
    this.tvUserDescriptionTitle = tvUserDescriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects,
    // even when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_welcome_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; id names the first missing one for the error.
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.tv_button_description;
      TextView tvButtonDescription = rootView.findViewById(id);
      if (tvButtonDescription == null) {
        break missingId;
      }

      // Same id as the optional help view elsewhere, but checked here; a missing one ends the
      // lookup and is named in the exception.
      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_user_description_text;
      TextView tvUserDescriptionText = rootView.findViewById(id);
      if (tvUserDescriptionText == null) {
        break missingId;
      }

      id = R.id.tv_user_description_title;
      TextView tvUserDescriptionTitle = rootView.findViewById(id);
      if (tvUserDescriptionTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; four of the arguments are TextViews, so their order
      // must match the constructor's, since a swap would still compile.
      return new FragmentWelcomeNewBinding((ConstraintLayout) rootView, btnContinue, btnLogout,
          tvButtonDescription, tvHelp, tvUserDescriptionText, tvUserDescriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
