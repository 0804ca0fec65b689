/*
 * Binds the welcome screen layout: two buttons, a features RecyclerView, a user description, a
 * video player view and an optional help text. bind resolves them by id in order and throws for
 * any required one that is missing. The help text may be absent, so its field may be null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.branovex.android.player.PlayerView;
import com.quatefen.tv.R;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final RecyclerView rvFeatures;

  /**
   * The only field that may be null: bind stores whatever findViewById returns for tv_help, so
   * callers must check it before use.
   */
  @Nullable
  public final TextView tvHelp;

  @NonNull
  public final TextView tvUserDescription;

  /**
   * Typed as PlayerView, so the element with the welcome_video_view id must be that class or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final PlayerView welcomeVideoView;

  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull Button btnLogout, @NonNull RecyclerView rvFeatures, @Nullable TextView tvHelp,
      @NonNull TextView tvUserDescription, @NonNull PlayerView welcomeVideoView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnLogout = btnLogout;
    this.rvFeatures = rvFeatures;
    this.tvHelp = tvHelp;
    this.tvUserDescription = tvUserDescription;
    this.welcomeVideoView = welcomeVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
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

      id = R.id.rv_features;
      RecyclerView rvFeatures = rootView.findViewById(id);
      if (rvFeatures == null) {
        break missingId;
      }

      // No null check here, unlike the other lookups: a layout without tv_help still binds, with
      // tvHelp left null.
      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);

      // Reassigning id means tv_help is never named in an error; a later failure names the view
      // that was actually missing.
      id = R.id.tv_user_description;
      TextView tvUserDescription = rootView.findViewById(id);
      if (tvUserDescription == null) {
        break missingId;
      }

      id = R.id.welcome_video_view;
      PlayerView welcomeVideoView = rootView.findViewById(id);
      if (welcomeVideoView == null) {
        break missingId;
      }

      // tvHelp is passed through as found, possibly null.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, btnContinue, btnLogout,
          rvFeatures, tvHelp, tvUserDescription, welcomeVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
