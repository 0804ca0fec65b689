/*
 * Implements the user channel row binding. It keeps three views from the layout, watches the bound
 * UserChannelViewModel, and copies the model's background drawable, its image URI with a Picasso
 * instance, and its channel visibility value onto those views. Changes are tracked as bits in
 * mDirtyFlags under a lock. setVm, a vm change callback or invalidateAll sets a bit and requests a
 * rebind, and executeBindings later takes and clears the bits and writes the views.
 */
package com.quatefen.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class UserChannelListItemBindingImpl extends UserChannelListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;

    public UserChannelListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates the three bound views of the layout and returns them in an array
        // indexed 0 to 2, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserChannelListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, slot 0, where setVm registers the view model for change
        // callbacks.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to 0x2 so the first executeBindings writes every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 14 is the only variable id this binding accepts. Any other id returns false and leaves
        // the binding untouched.
        if (14 == variableId) {
            setVm((com.quatefen.tv.ui.main.player.UserChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.quatefen.tv.ui.main.player.UserChannelViewModel Vm) {
        // Registers the new view model in slot 0, so its later property changes reach
        // onFieldChange with localFieldId 0.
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
                return onChangeVm((com.quatefen.tv.ui.main.player.UserChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.quatefen.tv.ui.main.player.UserChannelViewModel Vm, int fieldId) {
        // Only a notification with field id 0 marks vm dirty. Other field ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while the
            // views are being written therefore sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.squareup.picasso.Picasso vmIconPicasso = null;
        com.quatefen.tv.ui.main.player.UserChannelViewModel vm = mVm;
        int vmChannelNotIncluded = 0;
        android.graphics.drawable.Drawable vmChannelBackgroundColor = null;
        android.net.Uri vmImageUrl = null;

        // Mask 0x3 covers both bits, so a new vm (0x1) and invalidateAll (0x2) each lead to a full
        // refresh. With vm null the defaults stay: no background, a null URI and a null Picasso
        // for loadImage, and visibility 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (vm != null) {
                    // read vm.iconPicasso
                    vmIconPicasso = vm.getIconPicasso();
                    // read vm.channelBackgroundColor
                    vmChannelBackgroundColor = vm.getChannelBackgroundColor();
                    // read vm.imageUrl
                    vmImageUrl = vm.getImageUrl();
                    // read vm.channelNotIncluded
                    vmChannelNotIncluded = vm.getChannelNotIncluded();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, vmChannelBackgroundColor);
            com.quatefen.tv.ui.main.player.UserChannelViewModel.loadImage(this.mboundView1, vmImageUrl, vmIconPicasso);
            this.mboundView2.setVisibility(vmChannelNotIncluded);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
