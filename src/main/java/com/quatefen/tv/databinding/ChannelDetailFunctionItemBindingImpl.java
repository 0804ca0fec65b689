/*
 * Binds one function row, a FrameLayout holding a TextView and a divider View, to a
 * FunctionViewHolder.FunctionViewModel. The TextView takes its start drawable from the model's
 * icon field and its text from an Integer title field; the divider's start margin comes from an
 * ObservableInt. Setting the model or a change reported by any of the four watched observables ORs
 * a bit into mDirtyFlags and requests a rebind, and executeBindings re-reads and writes only the
 * values whose mask meets the taken bits. Slots 0 to 3 in updateRegistration must line up with the
 * onFieldChange cases.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChannelDetailFunctionItemBindingImpl extends ChannelDetailFunctionItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public ChannelDetailFunctionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three views: index 0 the root, 1 the text view, 2 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChannelDetailFunctionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: title (0), model (1), divider margin (2) and icon (3).
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit and sits in every read mask below (0x13, 0x16,
                // 0x1a), so all three views are refreshed on the next pass.
                mDirtyFlags = 0x10L;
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
        // Variable id 14 is the only one accepted; other ids return false and leave the model
        // unchanged.
        if (14 == variableId) {
            setVm((com.quatefen.tv.ui.main.player.FunctionViewHolder.FunctionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.quatefen.tv.ui.main.player.FunctionViewHolder.FunctionViewModel Vm) {
        // The model is watched under slot 1, not slot 0, so its notifications arrive as onChangeVm
        // through case 1.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order here differs from the device row: title takes slot 0 and the model slot 1,
        // matching the bit layout 0x1 title, 0x2 model.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVm((com.quatefen.tv.ui.main.player.FunctionViewHolder.FunctionViewModel) object, fieldId);
            case 2 :
                return onChangeVmDividerMarginStart((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.Integer> VmTitle, int fieldId) {
        // Only field id 0 marks the title bit; a notification for any other property id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.quatefen.tv.ui.main.player.FunctionViewHolder.FunctionViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDividerMarginStart(androidx.databinding.ObservableInt VmDividerMarginStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> VmIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under one lock lets a change that lands mid-bind set a new bit
            // and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quatefen.tv.ui.main.player.FunctionViewHolder.FunctionViewModel vm = mVm;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> vmIcon = null;
        int vmTitleGet = 0;
        int vmDividerMarginStart = 0;
        androidx.databinding.ObservableInt vmDividerMarginStart1 = null;
        androidx.databinding.ObservableField<java.lang.Integer> vmTitle = null;
        android.graphics.drawable.Drawable vmIconGet = null;
        java.lang.Integer vmTitleGet1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x13 is title, model and invalidate; for example a divider change alone gives 0x4,
            // and 0x4 & 0x13 is 0, so the title is not re-read.
            if ((dirtyFlags & 0x13L) != 0) {

                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                }
                // Re-registered whenever this branch runs so slot 0 tracks the title field of the
                // current model, including null when there is none.
                updateRegistration(0, vmTitle);

                if (vmTitle != null) {
                    // read vm.title.get()
                    vmTitleGet1 = vmTitle.get();
                }


                // safeUnbox turns a null Integer, from a null model, field or value, into 0.
                vmTitleGet = androidx.databinding.ViewDataBinding.safeUnbox(vmTitleGet1);
            }
            // 0x16 is model, divider margin and invalidate; without a model or field the margin
            // stays 0.
            if ((dirtyFlags & 0x16L) != 0) {

                if (vm != null) {
                    // read vm.dividerMarginStart
                    vmDividerMarginStart1 = vm.getDividerMarginStart();
                }
                updateRegistration(2, vmDividerMarginStart1);


                if (vmDividerMarginStart1 != null) {
                    // read vm.dividerMarginStart.get()
                    vmDividerMarginStart = vmDividerMarginStart1.get();
                }
            }
            // 0x1a is model, icon and invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.icon
                    vmIcon = vm.getIcon();
                }
                updateRegistration(3, vmIcon);


                if (vmIcon != null) {
                    // read vm.icon.get()
                    vmIconGet = vmIcon.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView1, vmIconGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // The int overload of TextView.setText reads the title as a string resource id, not as
            // text.
            this.mboundView1.setText(vmTitleGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The divider's start margin is handed to setMarginStart in ChannelDetailAdapterKt,
            // which applies it to the divider view.
            com.quatefen.tv.ui.main.player.ChannelDetailAdapterKt.setMarginStart(this.mboundView2, vmDividerMarginStart);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm
        flag 2 (0x4L): vm.dividerMarginStart
        flag 3 (0x8L): vm.icon
        flag 4 (0x10L): null
    flag mapping end*/
}
