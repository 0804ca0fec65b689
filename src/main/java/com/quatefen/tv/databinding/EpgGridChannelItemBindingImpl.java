/*
 * Implements the channel row binding by copying values from the view model into the divider, the
 * preview image and its click handler when executeBindings runs. Changes arrive two ways: setVm
 * replaces the view model and sets bit 0x1, while the observed view model's own notifications come
 * through onFieldChange and set 0x1 or 0x2 depending on the property id. invalidateAll sets 0x4,
 * which every update test includes. Image loading reacts to all three bits, but the divider,
 * content description and listener react only to 0x1 and 0x4.
 */
package com.quatefen.tv.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.epg.EpgGridChannelViewModel;
import com.squareup.picasso.Picasso;

public class EpgGridChannelItemBindingImpl extends EpgGridChannelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The program list has no binding expression, so it is found by id instead and stored at
        // index 3 of the mapped array.
        sViewsWithIds.put(R.id.recycler_view_programs, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The listener is kept across rebinds, so a new view model reuses this object instead of
     * allocating one per pass.
     */
    private OnClickListenerImpl mVmOnPreviewImageClickedAndroidViewViewOnClickListener;

    public EpgGridChannelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: index 0 is the root, 1 the preview image, 2 the top divider and 3
        // the program list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EpgGridChannelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field slot, slot 0, which setVm uses to observe the view model.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[3]
            );
        this.dividerTop.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.previewImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned outright, because 0x4 is part of both the 0x7 and the 0x5
                // tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        boolean variableSet = true;
        // 14 is the id that setVm passes to notifyPropertyChanged; any other id leaves the binding
        // unchanged and returns false.
        if (14 == variableId) {
            setVm((EpgGridChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable EpgGridChannelViewModel Vm) {
        // Observation moves to this view model in slot 0, so its later changes reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so every other slot reports no change.
                return onChangeVm((EpgGridChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(EpgGridChannelViewModel Vm, int fieldId) {
        // fieldId 0 is treated like a new view model: bit 0x1 re-reads every value from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other property change is ignored and causes no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String channelTitle = null;
        Uri vmPreviewImageUrl = null;
        EpgGridChannelViewModel vm = mVm;
        int vmDividerVisibility = 0;
        Picasso vmIconPicasso = null;
        OnClickListenerImpl vmOnPreviewImageClickedListener = null;

        // 0x7 covers all three bits. For example, after a property-10 change the mask is 0x2, 0x2
        // & 0x7 is nonzero, so the image URL and Picasso instance are read again.
        if ((dirtyFlags & 0x7L) != 0) {


            if (vm != null) {
                    // read vm.iconPicasso
                    vmIconPicasso = vm.getIconPicasso();
                    // read vm.previewImageUrl
                    vmPreviewImageUrl = vm.getPreviewImageUrl();
            }
        }
        // With that same 0x2 mask, 0x2 & 0x5 is 0, so the title, divider and listener are neither
        // recomputed nor reapplied.
        if ((dirtyFlags & 0x5L) != 0) {



            // With a null vm the defaults above remain: title null, divider visibility 0 and no
            // listener.
            if (vm != null) {
                    // read vm.channelTitle
                    channelTitle = vm.getChannelTitle();
                    // reuse one click listener instance, pointed at the current view model
                    if (this.mVmOnPreviewImageClickedAndroidViewViewOnClickListener == null) {
                        this.mVmOnPreviewImageClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null vm, which clears the image's click
                    // listener.
                    vmOnPreviewImageClickedListener = this.mVmOnPreviewImageClickedAndroidViewViewOnClickListener.setValue(vm);
                    // read vm.dividerVisibility
                    vmDividerVisibility = vm.getDividerVisibility();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.dividerTop.setVisibility(vmDividerVisibility);
            this.previewImage.setOnClickListener(vmOnPreviewImageClickedListener);
            // The content description is set only when ViewDataBinding's build SDK value is at
            // least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.previewImage.setContentDescription(channelTitle);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // loadPreviewImage receives the view, URL and Picasso instance read above; the URL and
            // Picasso are both null when vm is null.
            EpgGridChannelViewModel.loadPreviewImage(this.previewImage, vmPreviewImageUrl, vmIconPicasso);
        }
    }
    /**
     * Because one instance is reused, updating its value redirects clicks already wired to the
     * image to the newest view model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private EpgGridChannelViewModel value;
        public OnClickListenerImpl setValue(EpgGridChannelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // The clicked view goes to whichever view model the last setValue stored.
            this.value.onPreviewImageClicked(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
