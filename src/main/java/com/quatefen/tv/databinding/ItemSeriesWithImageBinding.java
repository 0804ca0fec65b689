/*
 * Binds the item_series_with_image layout: a CardView root holding a logo image, a text background
 * view, an episode count and a title. inflate creates the view and passes it to bind, which looks
 * up four children by id and throws NullPointerException naming the first one missing. The
 * cvProgram field is the root itself, not a child found by id.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class ItemSeriesWithImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than by
   * lookup.
   */
  @NonNull
  public final CardView cvProgram;

  @NonNull
  public final ImageView ivSeriesLogo;

  @NonNull
  public final View textBackground;

  @NonNull
  public final TextView tvSeriesEpisodeCount;

  @NonNull
  public final TextView tvSeriesTitle;

  private ItemSeriesWithImageBinding(@NonNull CardView rootView, @NonNull CardView cvProgram,
      @NonNull ImageView ivSeriesLogo, @NonNull View textBackground,
      @NonNull TextView tvSeriesEpisodeCount, @NonNull TextView tvSeriesTitle) {
    this.rootView = rootView;
    this.cvProgram = cvProgram;
    this.ivSeriesLogo = ivSeriesLogo;
    this.textBackground = textBackground;
    this.tvSeriesEpisodeCount = tvSeriesEpisodeCount;
    this.tvSeriesTitle = tvSeriesTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeriesWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_series_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesWithImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // There is no lookup or null check here: the root is cast directly, so a non-CardView root
      // throws ClassCastException before any id is read.
      CardView cvProgram = (CardView) rootView;

      // This is the first assignment to id, so any break below leaves id set to a real lookup.
      id = R.id.iv_series_logo;
      ImageView ivSeriesLogo = rootView.findViewById(id);
      if (ivSeriesLogo == null) {
        break missingId;
      }

      id = R.id.text_background;
      View textBackground = rootView.findViewById(id);
      if (textBackground == null) {
        break missingId;
      }

      id = R.id.tv_series_episode_count;
      TextView tvSeriesEpisodeCount = rootView.findViewById(id);
      if (tvSeriesEpisodeCount == null) {
        break missingId;
      }

      id = R.id.tv_series_title;
      TextView tvSeriesTitle = rootView.findViewById(id);
      if (tvSeriesTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as cvProgram.
      return new ItemSeriesWithImageBinding((CardView) rootView, cvProgram, ivSeriesLogo,
          textBackground, tvSeriesEpisodeCount, tvSeriesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
