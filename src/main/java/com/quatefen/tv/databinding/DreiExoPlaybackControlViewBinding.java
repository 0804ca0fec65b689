/*
 * Binds the playback control layout: a FitSystemWindowsFrameLayout root holding play and pause
 * buttons, a DreiTvPlayerWindowTimebar and position and duration text views. inflate loads the
 * layout unattached, optionally adds it to parent, then calls bind. bind looks up five children in
 * a fixed order (btnPause, btnPlay, timeBarProgress, tvDuration, tvPosition) and stops at the
 * first missing one, throwing with its resource name. fitSystemExoPlaybackControl is the root
 * itself, so it is never looked up.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.player.ui.DreiTvPlayerWindowTimebar;
import com.quatefen.tv.view.FitSystemWindowsFrameLayout;

public final class DreiExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final FitSystemWindowsFrameLayout rootView;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FitSystemWindowsFrameLayout fitSystemExoPlaybackControl;

  @NonNull
  public final DreiTvPlayerWindowTimebar timeBarProgress;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  private DreiExoPlaybackControlViewBinding(@NonNull FitSystemWindowsFrameLayout rootView,
      @NonNull ImageButton btnPause, @NonNull ImageButton btnPlay,
      @NonNull FitSystemWindowsFrameLayout fitSystemExoPlaybackControl,
      @NonNull DreiTvPlayerWindowTimebar timeBarProgress, @NonNull TextView tvDuration,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.fitSystemExoPlaybackControl = fitSystemExoPlaybackControl;
    this.timeBarProgress = timeBarProgress;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public FitSystemWindowsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreiExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreiExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view; attaching to a non-null parent happens
    // only when asked.
    View root = inflater.inflate(R.layout.drei_exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreiExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Example: if btnPause exists but btnPlay does not, id is R.id.btnPlay at the break, the
    // message names it, and the later three views are never looked up.
    missingId: {
      id = R.id.btnPause;
      ImageButton btnPause = rootView.findViewById(id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      // The root cast runs after the two button lookups; a root of another type throws
      // ClassCastException even if every id exists.
      FitSystemWindowsFrameLayout fitSystemExoPlaybackControl = (FitSystemWindowsFrameLayout) rootView;

      id = R.id.timeBarProgress;
      // The result of the generic findViewById is cast on assignment, so a view with this id but
      // of another class throws ClassCastException.
      DreiTvPlayerWindowTimebar timeBarProgress = rootView.findViewById(id);
      if (timeBarProgress == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      return new DreiExoPlaybackControlViewBinding((FitSystemWindowsFrameLayout) rootView, btnPause,
          btnPlay, fitSystemExoPlaybackControl, timeBarProgress, tvDuration, tvPosition);
    }
    // Reached only after a break, so id always holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
