/*
 * Gives typed access to the views of the fragment_player layout and to the PlayerFragmentViewModel
 * bound to it, on top of the data-binding base class ViewDataBinding. All static inflate and bind
 * methods end in ViewDataBinding, which creates the layout or attaches to an existing one and
 * returns the binding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor receives every view reference at once and
 * stores it in a final field, so these stay fixed for the life of the binding. The view model sits
 * in mVm, which a concrete subclass fills through setVm and getVm reads back.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.android.player.PlayerView;
import com.branovex.sdk.thumbs.DefaultThumbnailView;
import com.quatefen.tv.R;
import com.quatefen.tv.player.ui.DreiTvPlayerWindowTimebar;
import com.quatefen.tv.ui.main.player.PlayerFragmentViewModel;
import com.quatefen.tv.view.FitSystemWindowsFrameLayout;

/**
 * Abstract because setVm has no body here; callers get an instance only through inflate or bind,
 * which return this type.
 */
public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final DefaultThumbnailView defaultThumbnailView;

  @NonNull
  public final View dividerGradient;

  @NonNull
  public final AppCompatImageView fullscreen;

  @NonNull
  public final ImageView ivFastForward;

  @NonNull
  public final ImageView ivFastForwardHint;

  @NonNull
  public final ImageView ivRewind;

  @NonNull
  public final ImageView ivRewindHint;

  @NonNull
  public final AppCompatImageView jumpToBeginning;

  @NonNull
  public final TextView jumpToLive;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final View paddingAfter;

  @NonNull
  public final View paddingBefore;

  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final RelativeLayout playerControls;

  @NonNull
  public final LinearLayout playerInfoContainer;

  @NonNull
  public final TextView playerInfoSubtitle;

  @NonNull
  public final TextView playerInfoTitle;

  @NonNull
  public final FitSystemWindowsFrameLayout playerUiContainer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final TextView previewProgressLabel;

  @NonNull
  public final LinearLayout previewProgressLabelFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlSeekHint;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final RecyclerView rvEpgChannel;

  @NonNull
  public final FrameLayout rvEpgChannelContainer;

  @NonNull
  public final FrameLayout surfaceViewContainer;

  @NonNull
  public final DreiTvPlayerWindowTimebar timeBar;

  @NonNull
  public final Toolbar toolbarTvPlayer;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final AppCompatImageView videoPreviewImage;

  @Bindable
  public PlayerFragmentViewModel mVm;

  /**
   * The first three arguments go straight to ViewDataBinding: the binding component, the root view
   * of the layout and the count of local observable fields the base class tracks. The remaining
   * arguments are the views found in that layout, one per field.
   */
  public FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DefaultThumbnailView defaultThumbnailView, View dividerGradient,
      AppCompatImageView fullscreen, ImageView ivFastForward, ImageView ivFastForwardHint,
      ImageView ivRewind, ImageView ivRewindHint, AppCompatImageView jumpToBeginning,
      TextView jumpToLive, TextView loadingText, AppCompatImageView lockIcon, View paddingAfter,
      View paddingBefore, AppCompatImageView playPause, FrameLayout playerContainer,
      RelativeLayout playerControls, LinearLayout playerInfoContainer, TextView playerInfoSubtitle,
      TextView playerInfoTitle, FitSystemWindowsFrameLayout playerUiContainer, PlayerView playerView,
      FrameLayout previewContainer, TextView previewProgressLabel,
      LinearLayout previewProgressLabelFrame, ProgressBar progressBar, RelativeLayout rlSeekHint,
      RecyclerView rvChannels, RecyclerView rvEpgChannel, FrameLayout rvEpgChannelContainer,
      FrameLayout surfaceViewContainer, DreiTvPlayerWindowTimebar timeBar, Toolbar toolbarTvPlayer,
      TextView tvCurrentProgress, TextView tvRetry, AppCompatImageView videoPreviewImage) {
    // Java requires super to run first, so the base class holds the root and component before any
    // field of this class is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultThumbnailView = defaultThumbnailView;
    this.dividerGradient = dividerGradient;
    this.fullscreen = fullscreen;
    this.ivFastForward = ivFastForward;
    this.ivFastForwardHint = ivFastForwardHint;
    this.ivRewind = ivRewind;
    this.ivRewindHint = ivRewindHint;
    this.jumpToBeginning = jumpToBeginning;
    this.jumpToLive = jumpToLive;
    this.loadingText = loadingText;
    this.lockIcon = lockIcon;
    this.paddingAfter = paddingAfter;
    this.paddingBefore = paddingBefore;
    this.playPause = playPause;
    this.playerContainer = playerContainer;
    this.playerControls = playerControls;
    this.playerInfoContainer = playerInfoContainer;
    this.playerInfoSubtitle = playerInfoSubtitle;
    this.playerInfoTitle = playerInfoTitle;
    this.playerUiContainer = playerUiContainer;
    this.playerView = playerView;
    this.previewContainer = previewContainer;
    this.previewProgressLabel = previewProgressLabel;
    this.previewProgressLabelFrame = previewProgressLabelFrame;
    this.progressBar = progressBar;
    this.rlSeekHint = rlSeekHint;
    this.rvChannels = rvChannels;
    this.rvEpgChannel = rvEpgChannel;
    this.rvEpgChannelContainer = rvEpgChannelContainer;
    this.surfaceViewContainer = surfaceViewContainer;
    this.timeBar = timeBar;
    this.toolbarTvPlayer = toolbarTvPlayer;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvRetry = tvRetry;
    this.videoPreviewImage = videoPreviewImage;
  }

  public abstract void setVm(@Nullable PlayerFragmentViewModel vm);

  /**
   * Returns mVm as it stands, which is null whenever no model has been assigned.
   */
  @Nullable
  public PlayerFragmentViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the process-wide default component. With attachToRoot false, the parent only supplies
   * layout parameters, and the caller adds getRoot() itself.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here. inflateInternal inflates R.layout.fragment_player and returns
   * its binding, handing the component to it for binding adapters.
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_player instead of inflating a new one, using the
   * default component.
   */
  public static FragmentPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding by layout id, and the cast assumes the result for
    // fragment_player is this class.
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
