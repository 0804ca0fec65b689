/*
 * Holds direct references to the six child views of a player layout: artwork, content frame,
 * controller placeholder, overlay, shutter and subtitles. inflate attaches the layout to a
 * required parent, then hands that parent to bind. bind looks each child up by id in a fixed order
 * and builds the binding only when all six are found. A missing child ends the lookup with a
 * NullPointerException that names its resource. The parent becomes the binding's root, so getRoot
 * returns the container the caller supplied rather than a separately inflated view.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.Objects;

public final class DreiExoSimplePlayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView exoArtwork;

  @NonNull
  public final AspectRatioFrameLayout exoContentFrame;

  @NonNull
  public final View exoControllerPlaceholder;

  @NonNull
  public final FrameLayout exoOverlay;

  @NonNull
  public final View exoShutter;

  @NonNull
  public final SubtitleView exoSubtitles;

  private DreiExoSimplePlayerViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView exoArtwork, @NonNull AspectRatioFrameLayout exoContentFrame,
      @NonNull View exoControllerPlaceholder, @NonNull FrameLayout exoOverlay,
      @NonNull View exoShutter, @NonNull SubtitleView exoSubtitles) {
    this.rootView = rootView;
    this.exoArtwork = exoArtwork;
    this.exoContentFrame = exoContentFrame;
    this.exoControllerPlaceholder = exoControllerPlaceholder;
    this.exoOverlay = exoOverlay;
    this.exoShutter = exoShutter;
    this.exoSubtitles = exoSubtitles;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The views always go straight into parent, so unlike detached layouts this method has no
   * attachToParent flag.
   */
  @NonNull
  public static DreiExoSimplePlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check comes first because the next call attaches into this parent and bind then searches
    // it; a null parent fails here with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null root this inflate call adds the inflated views to parent, so the returned
    // view is ignored and parent is searched instead.
    inflater.inflate(R.layout.drei_exo_simple_player_view, parent);
    return DreiExoSimplePlayerViewBinding.bind(parent);
  }

  @NonNull
  public static DreiExoSimplePlayerViewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the resource just
    // searched, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.exo_artwork;
      AppCompatImageView exoArtwork = (AppCompatImageView) rootView.findViewById(id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      AspectRatioFrameLayout exoContentFrame = (AspectRatioFrameLayout) rootView.findViewById(id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller_placeholder;
      View exoControllerPlaceholder = rootView.findViewById(id);
      if (exoControllerPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = (FrameLayout) rootView.findViewById(id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_shutter;
      View exoShutter = rootView.findViewById(id);
      if (exoShutter == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = (SubtitleView) rootView.findViewById(id);
      if (exoSubtitles == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded.
      return new DreiExoSimplePlayerViewBinding(rootView, exoArtwork, exoContentFrame,
          exoControllerPlaceholder, exoOverlay, exoShutter, exoSubtitles);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
