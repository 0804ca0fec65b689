/*
 * Gives typed access to the program card with image: a CardView root holding channel and program
 * logos, a three-part progress row, a text panel and four text views. inflate builds the layout
 * and passes its root to bind. bind resolves eleven child ids in a fixed order and stops at the
 * first one not found, throwing with its resource name. The root is exposed twice, through getRoot
 * and as cvProgram, and both refer to the same object.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.appcore.R;

/**
 * Most ids resolve through the imported appcore R. The layout and text_background come from
 * com.quatefen.tv.R and are written fully qualified.
 */
public final class ItemProgramWithImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind sets both from the view it was given.
   */
  @NonNull
  public final CardView cvProgram;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final ImageView ivProgramLogo;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * progress, progressLive and progressRemaining are plain Views, so bind accepts any view type
   * under those ids.
   */
  @NonNull
  public final View progress;

  @NonNull
  public final View progressLive;

  @NonNull
  public final View progressRemaining;

  @NonNull
  public final ConstraintLayout textBackground;

  @NonNull
  public final TextView tvProgramDate;

  @NonNull
  public final TextView tvProgramSubtitle;

  @NonNull
  public final TextView tvProgramTime;

  @NonNull
  public final TextView tvProgramTitle;

  private ItemProgramWithImageBinding(@NonNull CardView rootView, @NonNull CardView cvProgram,
      @NonNull ImageView ivChannelLogo, @NonNull ImageView ivProgramLogo,
      @NonNull LinearLayout llProgress, @NonNull View progress, @NonNull View progressLive,
      @NonNull View progressRemaining, @NonNull ConstraintLayout textBackground,
      @NonNull TextView tvProgramDate, @NonNull TextView tvProgramSubtitle,
      @NonNull TextView tvProgramTime, @NonNull TextView tvProgramTitle) {
    this.rootView = rootView;
    this.cvProgram = cvProgram;
    this.ivChannelLogo = ivChannelLogo;
    this.ivProgramLogo = ivProgramLogo;
    this.llProgress = llProgress;
    this.progress = progress;
    this.progressLive = progressLive;
    this.progressRemaining = progressRemaining;
    this.textBackground = textBackground;
    this.tvProgramDate = tvProgramDate;
    this.tvProgramSubtitle = tvProgramSubtitle;
    this.tvProgramTime = tvProgramTime;
    this.tvProgramTitle = tvProgramTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the card itself, which bind requires. addView
    // then attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(com.quatefen.tv.R.layout.item_program_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramWithImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child is reported; it also means cvProgram needs no
      // null check.
      CardView cvProgram = (CardView) rootView;

      // The order of these lookups decides which id is reported when several are missing: the
      // channel logo is checked first and the program title last.
      id = R.id.iv_channel_logo;
      ImageView ivChannelLogo = rootView.findViewById(id);
      if (ivChannelLogo == null) {
        break missingId;
      }

      id = R.id.iv_program_logo;
      ImageView ivProgramLogo = rootView.findViewById(id);
      if (ivProgramLogo == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLive;
      View progressLive = rootView.findViewById(id);
      if (progressLive == null) {
        break missingId;
      }

      id = R.id.progressRemaining;
      View progressRemaining = rootView.findViewById(id);
      if (progressRemaining == null) {
        break missingId;
      }

      // This lookup casts to ConstraintLayout on assignment, so a view of another type under
      // text_background throws ClassCastException rather than the missing-id exception.
      id = com.quatefen.tv.R.id.text_background;
      ConstraintLayout textBackground = rootView.findViewById(id);
      if (textBackground == null) {
        break missingId;
      }

      id = R.id.tv_program_date;
      TextView tvProgramDate = rootView.findViewById(id);
      if (tvProgramDate == null) {
        break missingId;
      }

      id = R.id.tv_program_subtitle;
      TextView tvProgramSubtitle = rootView.findViewById(id);
      if (tvProgramSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_program_time;
      TextView tvProgramTime = rootView.findViewById(id);
      if (tvProgramTime == null) {
        break missingId;
      }

      id = R.id.tv_program_title;
      TextView tvProgramTitle = rootView.findViewById(id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      return new ItemProgramWithImageBinding((CardView) rootView, cvProgram, ivChannelLogo,
          ivProgramLogo, llProgress, progress, progressLive, progressRemaining, textBackground,
          tvProgramDate, tvProgramSubtitle, tvProgramTime, tvProgramTitle);
    }
    // id holds the last assigned lookup, so if llProgress is absent the message ends with its
    // entry name, id/llProgress, in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
