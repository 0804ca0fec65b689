/*
 * Binds the cast_mini_controller layout to typed fields for its three image buttons, title,
 * subtitle, casting text, icon, progress bar and containers. Both inflate overloads call bind,
 * which looks up each required id on the root in a fixed order. It throws a NullPointerException
 * naming the first id that is missing, so only a complete set of views reaches the private
 * constructor. The root must be a LinearLayout, and it also serves as containerAll.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class CastMiniControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView button0;

  @NonNull
  public final AppCompatImageView button1;

  @NonNull
  public final AppCompatImageView button2;

  @NonNull
  public final TextView castingView;

  @NonNull
  public final View center;

  /**
   * This is the same object as the root; bind obtains it by casting, not by an id lookup.
   */
  @NonNull
  public final LinearLayout containerAll;

  @NonNull
  public final RelativeLayout containerCurrent;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Its id comes from the com.quatefen.core R class, not this module's R, but the view must still
   * be inside this root.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The constructor is private and does no checks; bind is its only caller and has already
   * rejected null views.
   */
  private CastMiniControllerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView button0, @NonNull AppCompatImageView button1,
      @NonNull AppCompatImageView button2, @NonNull TextView castingView, @NonNull View center,
      @NonNull LinearLayout containerAll, @NonNull RelativeLayout containerCurrent,
      @NonNull AppCompatImageView iconView, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.castingView = castingView;
    this.center = center;
    this.containerAll = containerAll;
    this.containerCurrent = containerCurrent;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastMiniControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only shapes layout
    // params; addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cast_mini_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastMiniControllerBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with that view's id still in id.
    int id;
    // For example, if casting_view is present but center is absent, the block exits with id set to
    // R.id.center, and no later id is searched.
    missingId: {
      id = R.id.button_0;
      AppCompatImageView button0 = rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      AppCompatImageView button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      AppCompatImageView button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.casting_view;
      TextView castingView = rootView.findViewById(id);
      if (castingView == null) {
        break missingId;
      }

      id = R.id.center;
      View center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      // The root itself stands in for containerAll, so there is no null check. A root that is not
      // a LinearLayout throws ClassCastException here, before container_current is looked up.
      LinearLayout containerAll = (LinearLayout) rootView;

      id = R.id.container_current;
      RelativeLayout containerCurrent = rootView.findViewById(id);
      if (containerCurrent == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // This id comes from another module's R class, yet findViewById still searches only this
      // root's tree for it.
      id = com.quatefen.core.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new CastMiniControllerBinding((LinearLayout) rootView, button0, button1, button2,
          castingView, center, containerAll, containerCurrent, iconView, progressBar, subtitleView,
          titleView);
    }
    // getResourceName turns the id left in id into its full resource name, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
