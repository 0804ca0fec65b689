/*
 * Connects the player screen's views to a PlayerFragmentViewModel, so that the model's state
 * drives visibility, alpha, text, icons, click listeners and time-bar values. The constructor
 * collects the views into a 36-slot array, passes them to the superclass, clears their tags and
 * requests a full bind. Changes arrive in two ways: setVm replaces the model, and observables
 * registered with updateRegistration report through onFieldChange, which sets one bit per source
 * in mDirtyFlags. executeBindings then takes and clears those bits under a lock, re-reads only the
 * values whose mask matches, re-registers their observables and writes the results into the
 * matching views. Every read or write of mDirtyFlags is synchronized on the binding instance.
 */
package com.quatefen.tv.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.branovex.android.player.PlayerView;
import com.branovex.sdk.thumbs.DefaultThumbnailView;
import com.quatefen.tv.R;
import com.quatefen.tv.player.ui.DreiTvPlayerWindowTimebar;
import com.quatefen.tv.ui.main.player.PlayerFragmentViewModel;
import com.quatefen.tv.ui.main.player.PlayerFragmentViewModelKt;
import com.quatefen.tv.view.FitSystemWindowsFrameLayout;

/**
 * Holds the current model, the cached click listeners and the dirty bits; mDirtyFlags starts at
 * -1, so every bit is set until the constructor's invalidateAll replaces it with the single
 * full-rebind bit.
 */
public class FragmentPlayerBindingImpl extends FragmentPlayerBinding  {

    /**
     * Null, so mapBindings receives no include information and builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are reached by id; slots 22 to
     * 35 are filled through this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The value is the array index the constructor reads back; for example rv_epg_channel
        // lands in bindings[22] and is passed on as a RecyclerView.
        sViewsWithIds.put(R.id.rv_epg_channel, 22);
        sViewsWithIds.put(R.id.divider_gradient, 23);
        sViewsWithIds.put(R.id.player_container, 24);
        sViewsWithIds.put(R.id.surface_view_container, 25);
        sViewsWithIds.put(R.id.player_view, 26);
        sViewsWithIds.put(R.id.iv_fast_forward, 27);
        sViewsWithIds.put(R.id.iv_rewind, 28);
        sViewsWithIds.put(R.id.rl_seek_hint, 29);
        sViewsWithIds.put(R.id.iv_rewind_hint, 30);
        sViewsWithIds.put(R.id.iv_fast_forward_hint, 31);
        sViewsWithIds.put(R.id.player_controls, 32);
        sViewsWithIds.put(R.id.loading_text, 33);
        // Slot 34 is the first view handed to the superclass constructor, where it is cast to
        // DefaultThumbnailView.
        sViewsWithIds.put(R.id.thumbnailView, 34);
        sViewsWithIds.put(R.id.preview_progress_label_frame, 35);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mVmOnJumpToBeginningClickedAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first bind with a non-null model and reused
     * afterwards; a rebind only swaps the model it forwards clicks to, so no new listener is
     * allocated per pass.
     */
    private OnClickListenerImpl1 mVmOnRetryClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnPlayPauseClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOnJumpToLiveClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmOnToggleFullscreenClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the view tree under root and fills a 36-element array: slot 0 is the root
     * RelativeLayout, and slots 22 to 35 come from sViewsWithIds.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the widget type the superclass expects; the order of the arguments, not
     * the slot numbers, decides which superclass field each view is stored in.
     */
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of observable registration slots, matching localFieldId 0 to 21 used by
        // updateRegistration and dispatched in onFieldChange.
        super(bindingComponent, root, 22
            , (DefaultThumbnailView) bindings[34]
            , (View) bindings[23]
            , (AppCompatImageView) bindings[13]
            , (ImageView) bindings[27]
            , (ImageView) bindings[31]
            , (ImageView) bindings[28]
            , (ImageView) bindings[30]
            , (AppCompatImageView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[33]
            , (AppCompatImageView) bindings[6]
            , (View) bindings[18]
            , (View) bindings[15]
            , (AppCompatImageView) bindings[10]
            , (FrameLayout) bindings[24]
            , (RelativeLayout) bindings[32]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (FitSystemWindowsFrameLayout) bindings[7]
            , (PlayerView) bindings[26]
            , (FrameLayout) bindings[16]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[35]
            , (ProgressBar) bindings[21]
            , (RelativeLayout) bindings[29]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[22]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[25]
            , (DreiTvPlayerWindowTimebar) bindings[19]
            , (Toolbar) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[20]
            , (AppCompatImageView) bindings[5]
            );
        // Clears the tag on each view that receives a bound value; the lookup in mapBindings
        // relied on these tags, and afterwards the views are reached only through their fields.
        this.fullscreen.setTag(null);
        this.jumpToBeginning.setTag(null);
        this.jumpToLive.setTag(null);
        this.lockIcon.setTag(null);
        // Slot 0 is the root layout; it is kept in a field of its own and receives no bound values
        // in executeBindings.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paddingAfter.setTag(null);
        this.paddingBefore.setTag(null);
        this.playPause.setTag(null);
        this.playerInfoContainer.setTag(null);
        this.playerInfoSubtitle.setTag(null);
        this.playerInfoTitle.setTag(null);
        this.playerUiContainer.setTag(null);
        this.previewContainer.setTag(null);
        this.previewProgressLabel.setTag(null);
        this.progressBar.setTag(null);
        this.rvChannels.setTag(null);
        this.rvEpgChannelContainer.setTag(null);
        this.timeBar.setTag(null);
        this.toolbarTvPlayer.setTag(null);
        this.tvCurrentProgress.setTag(null);
        this.tvRetry.setTag(null);
        this.videoPreviewImage.setTag(null);
        // Links the root view back to this binding so that the binding can later be found from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views show
        // default values even before setVm is called.
        invalidateAll();
    }

    /**
     * Forces a complete rebind on the next executeBindings pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: pending bits are replaced by bit 29 alone. That is
                // enough because every mask tested in executeBindings contains 0x20000000, so
                // every block runs; for example 0x20000000 & 0x20000009 is non-zero, so the
                // UI-container visibility is recomputed although bit 0 is clear.
                mDirtyFlags = 0x20000000L;
        }
        // The dirty bits are written under the lock, but the rebind request is made after the lock
        // is released.
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings; it becomes false only after
     * executeBindings zeroes mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Lets callers that know the variable only by numeric id set it; the vm id is the only one
        // handled.
        boolean variableSet = true;
        // 14: variable id of vm
        if (14 == variableId) {
            // Casts without a check, so an object of another type with id 14 throws
            // ClassCastException.
            setVm((com.quatefen.tv.ui.main.player.PlayerFragmentViewModel) variable);
        }
        else {
            // Any other id is ignored and reported as not set, which tells the caller that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the model and schedules a rebind of every value read from it.
     */
    @Override
    public void setVm(@Nullable com.quatefen.tv.ui.main.player.PlayerFragmentViewModel Vm) {
        // Registers the model itself in slot 3 so that its property notifications reach
        // onChangeVm. Registering a different object in the same slot drops the listener on the
        // old one, and a null model leaves the slot empty.
        updateRegistration(3, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 3 appears in every mask of executeBindings, so a new model causes all values to
            // be re-read and every observable slot to be re-registered against the new model's
            // fields.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that the vm variable (id 14) changed.
        notifyPropertyChanged(14);
        // Only requests a pass; the views change when executeBindings runs, not inside setVm.
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot given to
     * updateRegistration, and returning true tells the caller that a dirty bit was set and a
     * rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to dirty bit 1 << n; for example slot 12 (progressBarDuration) sets 0x1000.
        // Slot 3 is the model itself and has its own dispatch by property id.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPlayerUiContainerVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmProgressBarPosition((androidx.databinding.ObservableLong) object, fieldId);
            case 2 :
                return onChangeVmRvEpgChannelContainerVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVm((com.quatefen.tv.ui.main.player.PlayerFragmentViewModel) object, fieldId);
            case 4 :
                return onChangeVmLiveBadgeBackground((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeVmRvChannelsVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmProgressBarBufferedPosition((androidx.databinding.ObservableLong) object, fieldId);
            case 7 :
                return onChangeVmPreviewPlayerPaddingBefore((androidx.databinding.ObservableFloat) object, fieldId);
            case 8 :
                return onChangeVmPlayerUiContainerAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 9 :
                return onChangeVmPlayerInfoContainerVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmShowProgressBar((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeVmShowRetry((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeVmProgressBarDuration((androidx.databinding.ObservableLong) object, fieldId);
            case 13 :
                return onChangeVmToolbarTvPlayerAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 14 :
                return onChangeVmCurrentProgressLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmToolbarTvPlayerVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeVmLiveBadgeDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 17 :
                return onChangeVmRetryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeVmStartOverAvailableOverall((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeVmPreviewProgressLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeVmPlayerInfoContainerAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 21 :
                return onChangeVmPreviewPlayerPaddingAfter((androidx.databinding.ObservableFloat) object, fieldId);
        }
        // Unknown slots set no bit and cause no rebind.
        return false;
    }
    /**
     * fieldId 0 means that the observable as a whole changed, which is how ObservableBoolean,
     * ObservableLong, ObservableFloat and ObservableField report set(); any other id is ignored
     * here and in the handlers below.
     */
    private boolean onChangeVmPlayerUiContainerVisibility(androidx.databinding.ObservableBoolean VmPlayerUiContainerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1: a new playback position sets bit 1. The next pass then runs only the block with mask
     * 0x2000000a and the setPosition call, because 0x2 & 0x20000009 and the other masks are zero.
     */
    private boolean onChangeVmProgressBarPosition(androidx.databinding.ObservableLong VmProgressBarPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 2, which selects the EPG channel container visibility block (mask
     * 0x2000000c).
     */
    private boolean onChangeVmRvEpgChannelContainerVisibility(androidx.databinding.ObservableBoolean VmRvEpgChannelContainerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles notifications from the model object itself. fieldId is a property id sent by the
     * model, and each recognised id sets the bit of a plain, non-observable getter that
     * executeBindings re-reads.
     */
    private boolean onChangeVm(com.quatefen.tv.ui.main.player.PlayerFragmentViewModel Vm, int fieldId) {
        // 0 is the whole object, the other ids are single vm properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // Other property ids set no bit. Values such as seeking and the click listeners, which
        // have no bit of their own, are therefore refreshed only when bit 3 or bit 29 is set.
        return false;
    }
    /**
     * Slot 4: the live badge background drawable sets bit 4 and is applied as the background of
     * jumpToLive.
     */
    private boolean onChangeVmLiveBadgeBackground(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> VmLiveBadgeBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 5, which selects the block that chooses the channel list height.
     */
    private boolean onChangeVmRvChannelsVisibility(androidx.databinding.ObservableBoolean VmRvChannelsVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6: the buffered position sets bit 6 and is passed to setBufferedPosition on the time
     * bar.
     */
    private boolean onChangeVmProgressBarBufferedPosition(androidx.databinding.ObservableLong VmProgressBarBufferedPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7: bit 7 drives the value passed with the paddingBefore view.
     */
    private boolean onChangeVmPreviewPlayerPaddingBefore(androidx.databinding.ObservableFloat VmPreviewPlayerPaddingBefore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8: bit 8 drives the alpha of playerUiContainer.
     */
    private boolean onChangeVmPlayerUiContainerAlpha(androidx.databinding.ObservableFloat VmPlayerUiContainerAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9: bit 9 drives the visibility of playerInfoContainer.
     */
    private boolean onChangeVmPlayerInfoContainerVisibility(androidx.databinding.ObservableBoolean VmPlayerInfoContainerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10: bit 10 drives the visibility of progressBar.
     */
    private boolean onChangeVmShowProgressBar(androidx.databinding.ObservableBoolean VmShowProgressBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11: bit 11 drives the visibility of tvRetry.
     */
    private boolean onChangeVmShowRetry(androidx.databinding.ObservableBoolean VmShowRetry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12: bit 12 drives the duration of the time bar.
     */
    private boolean onChangeVmProgressBarDuration(androidx.databinding.ObservableLong VmProgressBarDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13: bit 13 drives the alpha of the toolbar.
     */
    private boolean onChangeVmToolbarTvPlayerAlpha(androidx.databinding.ObservableFloat VmToolbarTvPlayerAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14: bit 14 drives the tvCurrentProgress text. This registration slot is unrelated to
     * variable id 14.
     */
    private boolean onChangeVmCurrentProgressLabel(androidx.databinding.ObservableField<java.lang.String> VmCurrentProgressLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15: bit 15 drives the visibility of the toolbar.
     */
    private boolean onChangeVmToolbarTvPlayerVisibility(androidx.databinding.ObservableBoolean VmToolbarTvPlayerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16: bit 16 drives the start drawable of jumpToLive.
     */
    private boolean onChangeVmLiveBadgeDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> VmLiveBadgeDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17: bit 17 drives the tvRetry text.
     */
    private boolean onChangeVmRetryText(androidx.databinding.ObservableField<java.lang.String> VmRetryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 18: one bit drives three views, namely the visibility of jumpToBeginning and playPause
     * and the enabled state of the time bar.
     */
    private boolean onChangeVmStartOverAvailableOverall(androidx.databinding.ObservableBoolean VmStartOverAvailableOverall, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 19: bit 19 drives previewProgressLabel.
     */
    private boolean onChangeVmPreviewProgressLabel(androidx.databinding.ObservableField<java.lang.String> VmPreviewProgressLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 20: bit 20 drives the alpha of playerInfoContainer.
     */
    private boolean onChangeVmPlayerInfoContainerAlpha(androidx.databinding.ObservableFloat VmPlayerInfoContainerAlpha, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 21 is the last registration slot; it sets bit 21 for the value passed with the
     * paddingAfter view.
     */
    private boolean onChangeVmPreviewPlayerPaddingAfter(androidx.databinding.ObservableFloat VmPreviewPlayerPaddingAfter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits, computes each needed value from the current model,
     * re-registers the observables it reads, and then writes only to the views whose mask
     * intersects the snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means that a change arriving while views are
            // being updated sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one model reference.
        PlayerFragmentViewModel vm = mVm;
        // Locals start at the values used when the model or an observable is null: false, 0, 0f or
        // null. These become GONE visibility, the zero-height dimension for the channel list,
        // alpha 0 and null texts.
        ObservableBoolean vmPlayerUiContainerVisibility = null;
        boolean vmPlayerUiContainerVisibilityGet = false;
        int vmPlayerUiContainerVisibilityGetVisibility = 0;
        ObservableLong vmProgressBarPosition = null;
        long vmProgressBarPositionGet = 0;
        ObservableBoolean vmRvEpgChannelContainerVisibility = null;
        boolean vmRvEpgChannelContainerVisibilityGet = false;
        int vmRvEpgChannelContainerVisibilityGetVisibility = 0;
        Uri vmImageUrl = null;
        ObservableField<Drawable> vmLiveBadgeBackground = null;
        Drawable vmLiveBadgeBackgroundGet = null;
        ObservableBoolean vmRvChannelsVisibility = null;
        boolean vmRvChannelsVisibilityGet = false;
        float vmRvChannelsVisibilityGetHeight = 0;
        int vmPreviewVisibility = 0;
        OnClickListenerImpl vmOnJumpToBeginningClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOnRetryClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmOnPlayPauseClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 vmOnJumpToLiveClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 vmOnToggleFullscreenClickedAndroidViewViewOnClickListener = null;
        boolean vmSeeking = false;
        int vmSeekingVisibility = 0;
        ObservableLong vmProgressBarBufferedPosition = null;
        long vmProgressBarBufferedPositionGet = 0;
        ObservableFloat vmPreviewPlayerPaddingBefore = null;
        float vmPreviewPlayerPaddingBeforeGet = 0;
        int vmToggleFullscreenIconSrc = 0;
        ObservableFloat vmPlayerUiContainerAlpha = null;
        float vmPlayerUiContainerAlphaGet = 0;
        ObservableBoolean vmPlayerInfoContainerVisibility = null;
        boolean vmPlayerInfoContainerVisibilityGet = false;
        int vmPlayerInfoContainerVisibilityGetVisibility = 0;
        ObservableBoolean vmShowProgressBar = null;
        boolean vmShowProgressBarGet = false;
        int vmShowProgressBarGetVisibility = 0;
        ObservableBoolean vmShowRetry = null;
        boolean vmShowRetryGet = false;
        int vmShowRetryGetVisibility = 0;
        String vmInfoSubtitle = null;
        ObservableLong vmProgressBarDuration = null;
        long vmProgressBarDurationGet = 0;
        String vmInfoTitle = null;
        ObservableFloat vmToolbarTvPlayerAlpha = null;
        float vmToolbarTvPlayerAlphaGet = 0;
        ObservableField<String> vmCurrentProgressLabel = null;
        String vmCurrentProgressLabelGet = null;
        ObservableBoolean vmToolbarTvPlayerVisibility = null;
        boolean vmToolbarTvPlayerVisibilityGet = false;
        int vmToolbarTvPlayerVisibilityGetVisibility = 0;
        ObservableField<Drawable> vmLiveBadgeDrawable = null;
        Drawable vmLiveBadgeDrawableGet = null;
        int vmPlayPauseIconSrc = 0;
        ObservableField<String> vmRetryText = null;
        String vmRetryTextGet = null;
        ObservableBoolean vmStartOverAvailableOverall = null;
        boolean vmStartOverAvailableOverallGet = false;
        int vmStartOverAvailableOverallGetVisibility = 0;
        int vmLockedVisibility = 0;
        ObservableField<String> vmPreviewProgressLabel = null;
        String vmPreviewProgressLabelGet = null;
        ObservableFloat vmPlayerInfoContainerAlpha = null;
        float vmPlayerInfoContainerAlphaGet = 0;
        ObservableFloat vmPreviewPlayerPaddingAfter = null;
        float vmPreviewPlayerPaddingAfterGet = 0;

        // 0x3fffffff covers bits 0 to 29, the bits that onFieldChange, setVm and invalidateAll can
        // set; if none is set, no value is computed and every write block below is skipped.
        if ((dirtyFlags & 0x3fffffffL) != 0) {

            // Mask 0x20000009 combines the full rebind (bit 29), a new model (bit 3) and the
            // observable itself (bit 0); the same three-part pattern repeats for each observable
            // below.
            if ((dirtyFlags & 0x20000009L) != 0) {
                if (vm != null) {
                    // read vm.playerUiContainerVisibility
                    vmPlayerUiContainerVisibility = vm.getPlayerUiContainerVisibility();
                }
                // Re-subscribes slot 0 to whatever observable the current model returns. With a
                // null model this passes null and drops the old subscription, so the previous
                // model's field no longer triggers rebinds.
                updateRegistration(0, vmPlayerUiContainerVisibility);

                // A null observable leaves the default false, so the container becomes GONE.
                if (vmPlayerUiContainerVisibility != null) {
                    // read vm.playerUiContainerVisibility.get()
                    vmPlayerUiContainerVisibilityGet = vmPlayerUiContainerVisibility.get();
                }
                if ((dirtyFlags & 0x20000009L) != 0) {
                    // Records in the local copy which branch is taken: bit 47 for true, bit 46 for
                    // false.
                    if (vmPlayerUiContainerVisibilityGet) {
                        dirtyFlags |= 0x800000000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }

                // read vm.playerUiContainerVisibility.get() ? View.VISIBLE : View.GONE
                vmPlayerUiContainerVisibilityGetVisibility = ((vmPlayerUiContainerVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
            // The position is a primitive long; with no model or observable it stays 0.
            if ((dirtyFlags & 0x2000000aL) != 0) {
                if (vm != null) {
                    // read vm.progressBarPosition
                    vmProgressBarPosition = vm.getProgressBarPosition();
                }
                updateRegistration(1, vmProgressBarPosition);

                if (vmProgressBarPosition != null) {
                    // read vm.progressBarPosition.get()
                    vmProgressBarPositionGet = vmProgressBarPosition.get();
                }
            }
            if ((dirtyFlags & 0x2000000cL) != 0) {
                if (vm != null) {
                    // read vm.rvEpgChannelContainerVisibility
                    vmRvEpgChannelContainerVisibility = vm.getRvEpgChannelContainerVisibility();
                }
                updateRegistration(2, vmRvEpgChannelContainerVisibility);

                if (vmRvEpgChannelContainerVisibility != null) {
                    // read vm.rvEpgChannelContainerVisibility.get()
                    vmRvEpgChannelContainerVisibilityGet = vmRvEpgChannelContainerVisibility.get();
                }
                if ((dirtyFlags & 0x2000000cL) != 0) {
                    // Records the branch for the EPG container: bit 31 for true, bit 30 for false.
                    if (vmRvEpgChannelContainerVisibilityGet) {
                        dirtyFlags |= 0x80000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                    }
                }

                // read vm.rvEpgChannelContainerVisibility.get() ? View.VISIBLE : View.GONE
                vmRvEpgChannelContainerVisibilityGetVisibility = ((vmRvEpgChannelContainerVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
            // imageUrl comes from a plain getter, not an observable, so nothing is registered; it
            // is re-read on a full rebind, on a new model or on model property 4 (bit 25).
            if ((dirtyFlags & 0x22000008L) != 0) {
                if (vm != null) {
                    // read vm.imageUrl
                    vmImageUrl = vm.getImageUrl();
                }
            }
            // Drawable observable in slot 4; when it is missing, null is passed to setBackground.
            if ((dirtyFlags & 0x20000018L) != 0) {
                if (vm != null) {
                    // read vm.liveBadgeBackground
                    vmLiveBadgeBackground = vm.getLiveBadgeBackground();
                }
                updateRegistration(4, vmLiveBadgeBackground);

                if (vmLiveBadgeBackground != null) {
                    // read vm.liveBadgeBackground.get()
                    vmLiveBadgeBackgroundGet = vmLiveBadgeBackground.get();
                }
            }
            if ((dirtyFlags & 0x20000028L) != 0) {
                if (vm != null) {
                    // read vm.rvChannelsVisibility
                    vmRvChannelsVisibility = vm.getRvChannelsVisibility();
                }
                updateRegistration(5, vmRvChannelsVisibility);

                if (vmRvChannelsVisibility != null) {
                    // read vm.rvChannelsVisibility.get()
                    vmRvChannelsVisibilityGet = vmRvChannelsVisibility.get();
                }
                if ((dirtyFlags & 0x20000028L) != 0) {
                    // The boolean chooses between two dimension resources, not a visibility: true
                    // reads rv_channels_height_container and false reads rv_channels_height_zero.
                    // Both are read in pixels from rvChannels' resources, and the float is passed
                    // to setCustomHeight.
                    if (vmRvChannelsVisibilityGet) {
                        dirtyFlags |= 0x80000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }

                // read vm.rvChannelsVisibility.get() ? @dimen/rv_channels_height_container : @dimen/rv_channels_height_zero
                vmRvChannelsVisibilityGetHeight = ((vmRvChannelsVisibilityGet) ? (rvChannels.getResources().getDimension(com.quatefen.tv.R.dimen.rv_channels_height_container)) : (rvChannels.getResources().getDimension(com.quatefen.tv.R.dimen.rv_channels_height_zero)));
            }
            // previewVisibility is already an int visibility value, so it goes to setVisibility
            // unchanged; it defaults to 0 when the model is null.
            if ((dirtyFlags & 0x21000008L) != 0) {
                if (vm != null) {
                    // read vm.previewVisibility
                    vmPreviewVisibility = vm.getPreviewVisibility();
                }
            }
            // The listeners and seeking have no bit of their own and are refreshed only on a full
            // rebind or a new model.
            if ((dirtyFlags & 0x20000008L) != 0) {
                // Each expression creates its listener on first use, stores it in its field and
                // points it at vm; setValue returns that same instance because vm is non-null
                // here.
                if (vm != null) {
                    // read vm::onJumpToBeginningClicked
                    vmOnJumpToBeginningClickedAndroidViewViewOnClickListener = (((mVmOnJumpToBeginningClickedAndroidViewViewOnClickListener == null) ? (mVmOnJumpToBeginningClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnJumpToBeginningClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm.seeking
                    vmSeeking = vm.isSeeking();
                    // read vm::onRetryClicked
                    vmOnRetryClickedAndroidViewViewOnClickListener = (((mVmOnRetryClickedAndroidViewViewOnClickListener == null) ? (mVmOnRetryClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnRetryClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onPlayPauseClicked
                    vmOnPlayPauseClickedAndroidViewViewOnClickListener = (((mVmOnPlayPauseClickedAndroidViewViewOnClickListener == null) ? (mVmOnPlayPauseClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnPlayPauseClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onJumpToLiveClicked
                    vmOnJumpToLiveClickedAndroidViewViewOnClickListener = (((mVmOnJumpToLiveClickedAndroidViewViewOnClickListener == null) ? (mVmOnJumpToLiveClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmOnJumpToLiveClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onToggleFullscreenClicked
                    vmOnToggleFullscreenClickedAndroidViewViewOnClickListener = (((mVmOnToggleFullscreenClickedAndroidViewViewOnClickListener == null) ? (mVmOnToggleFullscreenClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mVmOnToggleFullscreenClickedAndroidViewViewOnClickListener).setValue(vm));
                }
                if ((dirtyFlags & 0x20000008L) != 0) {
                    // Records the seeking branch in the local copy: bit 35 for true, bit 34 for
                    // false.
                    if (vmSeeking) {
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                    }
                }

                // read vm.seeking ? View.VISIBLE : View.GONE
                vmSeekingVisibility = ((vmSeeking) ? (View.VISIBLE) : (View.GONE));
            }
            // Buffered position in slot 6; it defaults to 0.
            if ((dirtyFlags & 0x20000048L) != 0) {
                if (vm != null) {
                    // read vm.progressBarBufferedPosition
                    vmProgressBarBufferedPosition = vm.getProgressBarBufferedPosition();
                }
                updateRegistration(6, vmProgressBarBufferedPosition);

                if (vmProgressBarBufferedPosition != null) {
                    // read vm.progressBarBufferedPosition.get()
                    vmProgressBarBufferedPositionGet = vmProgressBarBufferedPosition.get();
                }
            }
            // Padding-before float in slot 7; it is 0 when the model or observable is missing.
            if ((dirtyFlags & 0x20000088L) != 0) {
                if (vm != null) {
                    // read vm.previewPlayerPaddingBefore
                    vmPreviewPlayerPaddingBefore = vm.getPreviewPlayerPaddingBefore();
                }
                updateRegistration(7, vmPreviewPlayerPaddingBefore);

                if (vmPreviewPlayerPaddingBefore != null) {
                    // read vm.previewPlayerPaddingBefore.get()
                    vmPreviewPlayerPaddingBeforeGet = vmPreviewPlayerPaddingBefore.get();
                }
            }
            // Icon resource id for the fullscreen button, read from a plain getter and refreshed
            // through model property 13 (bit 28); it defaults to 0.
            if ((dirtyFlags & 0x30000008L) != 0) {
                if (vm != null) {
                    // read vm.toggleFullscreenIconSrc
                    vmToggleFullscreenIconSrc = vm.getToggleFullscreenIconSrc();
                }
            }
            // Alpha in slot 8; with no model the container alpha is set to 0, which makes it fully
            // transparent.
            if ((dirtyFlags & 0x20000108L) != 0) {
                if (vm != null) {
                    // read vm.playerUiContainerAlpha
                    vmPlayerUiContainerAlpha = vm.getPlayerUiContainerAlpha();
                }
                updateRegistration(8, vmPlayerUiContainerAlpha);

                if (vmPlayerUiContainerAlpha != null) {
                    // read vm.playerUiContainerAlpha.get()
                    vmPlayerUiContainerAlphaGet = vmPlayerUiContainerAlpha.get();
                }
            }
            if ((dirtyFlags & 0x20000208L) != 0) {
                if (vm != null) {
                    // read vm.playerInfoContainerVisibility
                    vmPlayerInfoContainerVisibility = vm.getPlayerInfoContainerVisibility();
                }
                updateRegistration(9, vmPlayerInfoContainerVisibility);

                if (vmPlayerInfoContainerVisibility != null) {
                    // read vm.playerInfoContainerVisibility.get()
                    vmPlayerInfoContainerVisibilityGet = vmPlayerInfoContainerVisibility.get();
                }
                if ((dirtyFlags & 0x20000208L) != 0) {
                    if (vmPlayerInfoContainerVisibilityGet) {
                        dirtyFlags |= 0x20000000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }

                // read vm.playerInfoContainerVisibility.get() ? View.VISIBLE : View.GONE
                vmPlayerInfoContainerVisibilityGetVisibility = ((vmPlayerInfoContainerVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Progress bar visibility from slot 10; true gives VISIBLE, and false or a missing
            // value gives GONE.
            if ((dirtyFlags & 0x20000408L) != 0) {
                if (vm != null) {
                    // read vm.showProgressBar
                    vmShowProgressBar = vm.getShowProgressBar();
                }
                updateRegistration(10, vmShowProgressBar);

                if (vmShowProgressBar != null) {
                    // read vm.showProgressBar.get()
                    vmShowProgressBarGet = vmShowProgressBar.get();
                }
                if ((dirtyFlags & 0x20000408L) != 0) {
                    if (vmShowProgressBarGet) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
                }

                // read vm.showProgressBar.get() ? View.VISIBLE : View.GONE
                vmShowProgressBarGetVisibility = ((vmShowProgressBarGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Retry visibility from slot 11, mapped the same way: true gives VISIBLE, anything
            // else GONE.
            if ((dirtyFlags & 0x20000808L) != 0) {
                if (vm != null) {
                    // read vm.showRetry
                    vmShowRetry = vm.getShowRetry();
                }
                updateRegistration(11, vmShowRetry);

                if (vmShowRetry != null) {
                    // read vm.showRetry.get()
                    vmShowRetryGet = vmShowRetry.get();
                }
                if ((dirtyFlags & 0x20000808L) != 0) {
                    if (vmShowRetryGet) {
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }

                // read vm.showRetry.get() ? View.VISIBLE : View.GONE
                vmShowRetryGetVisibility = ((vmShowRetryGet) ? (View.VISIBLE) : (View.GONE));
            }
            // infoSubtitle string from a plain getter; its own bit 23 comes from model property 5.
            if ((dirtyFlags & 0x20800008L) != 0) {
                if (vm != null) {
                    // read vm.infoSubtitle
                    vmInfoSubtitle = vm.getInfoSubtitle();
                }
            }
            // Duration in slot 12, passed to setDuration; it defaults to 0.
            if ((dirtyFlags & 0x20001008L) != 0) {
                if (vm != null) {
                    // read vm.progressBarDuration
                    vmProgressBarDuration = vm.getProgressBarDuration();
                }
                updateRegistration(12, vmProgressBarDuration);

                if (vmProgressBarDuration != null) {
                    // read vm.progressBarDuration.get()
                    vmProgressBarDurationGet = vmProgressBarDuration.get();
                }
            }
            // infoTitle string from a plain getter; its own bit 22 comes from model property 6.
            if ((dirtyFlags & 0x20400008L) != 0) {
                if (vm != null) {
                    // read vm.infoTitle
                    vmInfoTitle = vm.getInfoTitle();
                }
            }
            // Toolbar alpha in slot 13; it defaults to 0.
            if ((dirtyFlags & 0x20002008L) != 0) {
                if (vm != null) {
                    // read vm.toolbarTvPlayerAlpha
                    vmToolbarTvPlayerAlpha = vm.getToolbarTvPlayerAlpha();
                }
                updateRegistration(13, vmToolbarTvPlayerAlpha);

                if (vmToolbarTvPlayerAlpha != null) {
                    // read vm.toolbarTvPlayerAlpha.get()
                    vmToolbarTvPlayerAlphaGet = vmToolbarTvPlayerAlpha.get();
                }
            }
            // Label for the current position, slot 14; a null value is passed as null text.
            if ((dirtyFlags & 0x20004008L) != 0) {
                if (vm != null) {
                    // read vm.currentProgressLabel
                    vmCurrentProgressLabel = vm.getCurrentProgressLabel();
                }
                updateRegistration(14, vmCurrentProgressLabel);

                if (vmCurrentProgressLabel != null) {
                    // read vm.currentProgressLabel.get()
                    vmCurrentProgressLabelGet = vmCurrentProgressLabel.get();
                }
            }
            // Toolbar visibility in slot 15, mapped to VISIBLE or GONE.
            if ((dirtyFlags & 0x20008008L) != 0) {
                if (vm != null) {
                    // read vm.toolbarTvPlayerVisibility
                    vmToolbarTvPlayerVisibility = vm.getToolbarTvPlayerVisibility();
                }
                updateRegistration(15, vmToolbarTvPlayerVisibility);

                if (vmToolbarTvPlayerVisibility != null) {
                    // read vm.toolbarTvPlayerVisibility.get()
                    vmToolbarTvPlayerVisibilityGet = vmToolbarTvPlayerVisibility.get();
                }
                if ((dirtyFlags & 0x20008008L) != 0) {
                    if (vmToolbarTvPlayerVisibilityGet) {
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }

                // read vm.toolbarTvPlayerVisibility.get() ? View.VISIBLE : View.GONE
                vmToolbarTvPlayerVisibilityGetVisibility = ((vmToolbarTvPlayerVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Start drawable for the live badge, slot 16; it is null when missing.
            if ((dirtyFlags & 0x20010008L) != 0) {
                if (vm != null) {
                    // read vm.liveBadgeDrawable
                    vmLiveBadgeDrawable = vm.getLiveBadgeDrawable();
                }
                updateRegistration(16, vmLiveBadgeDrawable);

                if (vmLiveBadgeDrawable != null) {
                    // read vm.liveBadgeDrawable.get()
                    vmLiveBadgeDrawableGet = vmLiveBadgeDrawable.get();
                }
            }
            // Play/pause icon id, refreshed through model property 9 (bit 27).
            if ((dirtyFlags & 0x28000008L) != 0) {
                if (vm != null) {
                    // read vm.playPauseIconSrc
                    vmPlayPauseIconSrc = vm.getPlayPauseIconSrc();
                }
            }
            // Retry text in slot 17.
            if ((dirtyFlags & 0x20020008L) != 0) {
                if (vm != null) {
                    // read vm.retryText
                    vmRetryText = vm.getRetryText();
                }
                updateRegistration(17, vmRetryText);

                if (vmRetryText != null) {
                    // read vm.retryText.get()
                    vmRetryTextGet = vmRetryText.get();
                }
            }
            // One flag in slot 18 feeds three views: the raw boolean is kept for
            // timeBar.setEnabled, and the mapped value is kept for the two visibilities.
            if ((dirtyFlags & 0x20040008L) != 0) {
                if (vm != null) {
                    // read vm.startOverAvailableOverall
                    vmStartOverAvailableOverall = vm.getStartOverAvailableOverall();
                }
                updateRegistration(18, vmStartOverAvailableOverall);

                if (vmStartOverAvailableOverall != null) {
                    // read vm.startOverAvailableOverall.get()
                    vmStartOverAvailableOverallGet = vmStartOverAvailableOverall.get();
                }
                if ((dirtyFlags & 0x20040008L) != 0) {
                    if (vmStartOverAvailableOverallGet) {
                        dirtyFlags |= 0x200000000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }

                // read vm.startOverAvailableOverall.get() ? View.VISIBLE : View.GONE
                vmStartOverAvailableOverallGetVisibility = ((vmStartOverAvailableOverallGet) ? (View.VISIBLE) : (View.GONE));
            }
            // lockedVisibility is an int from the model and goes straight to lockIcon.
            if ((dirtyFlags & 0x24000008L) != 0) {
                if (vm != null) {
                    // read vm.lockedVisibility
                    vmLockedVisibility = vm.getLockedVisibility();
                }
            }
            // Preview progress label in slot 19.
            if ((dirtyFlags & 0x20080008L) != 0) {
                if (vm != null) {
                    // read vm.previewProgressLabel
                    vmPreviewProgressLabel = vm.getPreviewProgressLabel();
                }
                updateRegistration(19, vmPreviewProgressLabel);

                if (vmPreviewProgressLabel != null) {
                    // read vm.previewProgressLabel.get()
                    vmPreviewProgressLabelGet = vmPreviewProgressLabel.get();
                }
            }
            // Info container alpha in slot 20.
            if ((dirtyFlags & 0x20100008L) != 0) {
                if (vm != null) {
                    // read vm.playerInfoContainerAlpha
                    vmPlayerInfoContainerAlpha = vm.getPlayerInfoContainerAlpha();
                }
                updateRegistration(20, vmPlayerInfoContainerAlpha);

                if (vmPlayerInfoContainerAlpha != null) {
                    // read vm.playerInfoContainerAlpha.get()
                    vmPlayerInfoContainerAlphaGet = vmPlayerInfoContainerAlpha.get();
                }
            }
            // Padding-after float in slot 21.
            if ((dirtyFlags & 0x20200008L) != 0) {
                if (vm != null) {
                    // read vm.previewPlayerPaddingAfter
                    vmPreviewPlayerPaddingAfter = vm.getPreviewPlayerPaddingAfter();
                }
                updateRegistration(21, vmPreviewPlayerPaddingAfter);

                if (vmPreviewPlayerPaddingAfter != null) {
                    // read vm.previewPlayerPaddingAfter.get()
                    vmPreviewPlayerPaddingAfterGet = vmPreviewPlayerPaddingAfter.get();
                }
            }
        }
        // Listener wiring and preview container visibility share the mask that covers only the
        // model and the full rebind. With a null model every listener here is null, which removes
        // the click listener from these views.
        if ((dirtyFlags & 0x20000008L) != 0) {
            this.fullscreen.setOnClickListener(vmOnToggleFullscreenClickedAndroidViewViewOnClickListener);
            this.jumpToBeginning.setOnClickListener(vmOnJumpToBeginningClickedAndroidViewViewOnClickListener);
            this.jumpToLive.setOnClickListener(vmOnJumpToLiveClickedAndroidViewViewOnClickListener);
            this.playPause.setOnClickListener(vmOnPlayPauseClickedAndroidViewViewOnClickListener);
            // previewContainer is shown only if the model reported seeking when this pass ran; a
            // later change to seeking alone does not update it.
            this.previewContainer.setVisibility(vmSeekingVisibility);
            this.tvRetry.setOnClickListener(vmOnRetryClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x30000008L) != 0) {
            // srcCompat in PlayerFragmentViewModelKt receives the icon resource id; playPause is
            // handled the same way below with its own bit 27.
            PlayerFragmentViewModelKt.srcCompat(this.fullscreen, vmToggleFullscreenIconSrc);
        }
        // When start-over is unavailable, both buttons are GONE and the time bar is disabled.
        if ((dirtyFlags & 0x20040008L) != 0) {
            this.jumpToBeginning.setVisibility(vmStartOverAvailableOverallGetVisibility);
            this.playPause.setVisibility(vmStartOverAvailableOverallGetVisibility);
            this.timeBar.setEnabled(vmStartOverAvailableOverallGet);
        }
        if ((dirtyFlags & 0x20000018L) != 0) {
            // A null drawable from a missing model or observable is passed on as the background.
            ViewBindingAdapter.setBackground(this.jumpToLive, vmLiveBadgeBackgroundGet);
        }
        if ((dirtyFlags & 0x20010008L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.jumpToLive, vmLiveBadgeDrawableGet);
        }
        if ((dirtyFlags & 0x24000008L) != 0) {
            this.lockIcon.setVisibility(vmLockedVisibility);
        }
        if ((dirtyFlags & 0x20200008L) != 0) {
            // The padding values go to helpers in PlayerFragmentViewModelKt together with the
            // paddingAfter and paddingBefore views, each under its own bit.
            PlayerFragmentViewModelKt.setPreviewPlayerPaddingAfter(this.paddingAfter, vmPreviewPlayerPaddingAfterGet);
        }
        if ((dirtyFlags & 0x20000088L) != 0) {
            PlayerFragmentViewModelKt.setPreviewPlayerPaddingBefore(this.paddingBefore, vmPreviewPlayerPaddingBeforeGet);
        }
        if ((dirtyFlags & 0x28000008L) != 0) {
            PlayerFragmentViewModelKt.srcCompat(this.playPause, vmPlayPauseIconSrc);
        }
        if ((dirtyFlags & 0x20100008L) != 0) {
            // View.setAlpha needs API 11
            if(getBuildSdkInt() >= 11) {
                this.playerInfoContainer.setAlpha(vmPlayerInfoContainerAlphaGet);
            }
        }
        if ((dirtyFlags & 0x20000208L) != 0) {
            this.playerInfoContainer.setVisibility(vmPlayerInfoContainerVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x20800008L) != 0) {
            TextViewBindingAdapter.setText(this.playerInfoSubtitle, vmInfoSubtitle);
        }
        if ((dirtyFlags & 0x20400008L) != 0) {
            TextViewBindingAdapter.setText(this.playerInfoTitle, vmInfoTitle);
        }
        // Uses the same API level check as playerInfoContainer; below level 11 the alpha is
        // computed but not applied.
        if ((dirtyFlags & 0x20000108L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.playerUiContainer.setAlpha(vmPlayerUiContainerAlphaGet);
            }
        }
        // Visibility and alpha come from separate observables, so each can change without the
        // other being rewritten.
        if ((dirtyFlags & 0x20000009L) != 0) {
            this.playerUiContainer.setVisibility(vmPlayerUiContainerVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x20080008L) != 0) {
            TextViewBindingAdapter.setText(this.previewProgressLabel, vmPreviewProgressLabelGet);
        }
        if ((dirtyFlags & 0x20000408L) != 0) {
            this.progressBar.setVisibility(vmShowProgressBarGetVisibility);
        }
        // Height in pixels taken from the dimension chosen above.
        if ((dirtyFlags & 0x20000028L) != 0) {
            PlayerFragmentViewModelKt.setCustomHeight(this.rvChannels, vmRvChannelsVisibilityGetHeight);
        }
        if ((dirtyFlags & 0x2000000cL) != 0) {
            this.rvEpgChannelContainer.setVisibility(vmRvEpgChannelContainerVisibilityGetVisibility);
        }
        // The time bar gets three separate writes with separate masks, so a position tick (bit 1)
        // updates the position alone without resetting duration or buffer.
        if ((dirtyFlags & 0x20000048L) != 0) {
            PlayerFragmentViewModelKt.setBufferedPosition(this.timeBar, vmProgressBarBufferedPositionGet);
        }
        if ((dirtyFlags & 0x20001008L) != 0) {
            PlayerFragmentViewModelKt.setDuration(this.timeBar, vmProgressBarDurationGet);
        }
        if ((dirtyFlags & 0x2000000aL) != 0) {
            PlayerFragmentViewModelKt.setPosition(this.timeBar, vmProgressBarPositionGet);
        }
        if ((dirtyFlags & 0x20002008L) != 0) {
            if(getBuildSdkInt() >= 11) {
                this.toolbarTvPlayer.setAlpha(vmToolbarTvPlayerAlphaGet);
            }
        }
        if ((dirtyFlags & 0x20008008L) != 0) {
            this.toolbarTvPlayer.setVisibility(vmToolbarTvPlayerVisibilityGetVisibility);
        }
        if ((dirtyFlags & 0x20004008L) != 0) {
            TextViewBindingAdapter.setText(this.tvCurrentProgress, vmCurrentProgressLabelGet);
        }
        if ((dirtyFlags & 0x20020008L) != 0) {
            TextViewBindingAdapter.setText(this.tvRetry, vmRetryTextGet);
        }
        if ((dirtyFlags & 0x20000808L) != 0) {
            this.tvRetry.setVisibility(vmShowRetryGetVisibility);
        }
        // The preview image's visibility and content depend on different model properties (11 and
        // 4), so each is applied only when its own bit or a model-wide bit is set.
        if ((dirtyFlags & 0x21000008L) != 0) {
            this.videoPreviewImage.setVisibility(vmPreviewVisibility);
        }
        if ((dirtyFlags & 0x22000008L) != 0) {
            // loadImage receives null when the model is null or returns no URL.
            PlayerFragmentViewModelKt.loadImage(this.videoPreviewImage, vmImageUrl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on every pass where bit 3 or bit
         * 29 is set.
         */
        private com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value;
        public OnClickListenerImpl setValue(com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener instead of one whose
            // onClick would call through a null reference.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to onJumpToBeginningClicked on the current model.
            this.value.onJumpToBeginningClicked(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl, forwarding to onRetryClicked; it is installed on tvRetry.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value;
        public OnClickListenerImpl1 setValue(com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRetryClicked(arg0);
        }
    }
    /**
     * Forwards clicks to onPlayPauseClicked; it is installed on playPause.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value;
        public OnClickListenerImpl2 setValue(com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPlayPauseClicked(arg0);
        }
    }
    /**
     * Forwards clicks to onJumpToLiveClicked; it is installed on jumpToLive.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value;
        public OnClickListenerImpl3 setValue(com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onJumpToLiveClicked(arg0);
        }
    }
    /**
     * Forwards clicks to onToggleFullscreenClicked; it is installed on fullscreen.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value;
        public OnClickListenerImpl4 setValue(com.quatefen.tv.ui.main.player.PlayerFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleFullscreenClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): vm.playerUiContainerVisibility
        flag 1 (0x2L): vm.progressBarPosition
        flag 2 (0x4L): vm.rvEpgChannelContainerVisibility
        flag 3 (0x8L): vm
        flag 4 (0x10L): vm.liveBadgeBackground
        flag 5 (0x20L): vm.rvChannelsVisibility
        flag 6 (0x40L): vm.progressBarBufferedPosition
        flag 7 (0x80L): vm.previewPlayerPaddingBefore
        flag 8 (0x100L): vm.playerUiContainerAlpha
        flag 9 (0x200L): vm.playerInfoContainerVisibility
        flag 10 (0x400L): vm.showProgressBar
        flag 11 (0x800L): vm.showRetry
        flag 12 (0x1000L): vm.progressBarDuration
        flag 13 (0x2000L): vm.toolbarTvPlayerAlpha
        flag 14 (0x4000L): vm.currentProgressLabel
        flag 15 (0x8000L): vm.toolbarTvPlayerVisibility
        flag 16 (0x10000L): vm.liveBadgeDrawable
        flag 17 (0x20000L): vm.retryText
        flag 18 (0x40000L): vm.startOverAvailableOverall
        flag 19 (0x80000L): vm.previewProgressLabel
        flag 20 (0x100000L): vm.playerInfoContainerAlpha
        flag 21 (0x200000L): vm.previewPlayerPaddingAfter
        flag 22 (0x400000L): vm.infoTitle
        flag 23 (0x800000L): vm.infoSubtitle
        flag 24 (0x1000000L): vm.previewVisibility
        flag 25 (0x2000000L): vm.imageUrl
        flag 26 (0x4000000L): vm.lockedVisibility
        flag 27 (0x8000000L): vm.playPauseIconSrc
        flag 28 (0x10000000L): vm.toggleFullscreenIconSrc
        flag 29 (0x20000000L): null
        flag 30 (0x40000000L): vm.rvEpgChannelContainerVisibility.get() false
        flag 31 (0x80000000L): vm.rvEpgChannelContainerVisibility.get() true
        flag 32 (0x100000000L): vm.showProgressBar.get() false
        flag 33 (0x200000000L): vm.showProgressBar.get() true
        flag 34 (0x400000000L): vm.seeking false
        flag 35 (0x800000000L): vm.seeking true
        flag 36 (0x1000000000L): vm.showRetry.get() false
        flag 37 (0x2000000000L): vm.showRetry.get() true
        flag 38 (0x4000000000L): vm.toolbarTvPlayerVisibility.get() false
        flag 39 (0x8000000000L): vm.toolbarTvPlayerVisibility.get() true
        flag 40 (0x10000000000L): vm.playerInfoContainerVisibility.get() false
        flag 41 (0x20000000000L): vm.playerInfoContainerVisibility.get() true
        flag 42 (0x40000000000L): vm.rvChannelsVisibility.get() false
        flag 43 (0x80000000000L): vm.rvChannelsVisibility.get() true
        flag 44 (0x100000000000L): vm.startOverAvailableOverall.get() false
        flag 45 (0x200000000000L): vm.startOverAvailableOverall.get() true
        flag 46 (0x400000000000L): vm.playerUiContainerVisibility.get() false
        flag 47 (0x800000000000L): vm.playerUiContainerVisibility.get() true
    flag mapping end*/
}
