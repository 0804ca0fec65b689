/*
 * Binds one device row, a FrameLayout holding one AppCompatTextView whose start drawable and text
 * come from a DeviceViewHolder.DeviceViewModel. Setting the model, or a change reported by the
 * model or by its icon or name observable fields, ORs a bit into mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock and re-reads
 * only the values the set bits cover. The slot numbers given to updateRegistration (0 for the
 * model, 1 for icon, 2 for name) must match the cases in onFieldChange so each notification
 * reaches the right handler.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChannelDetailDeviceItemBindingImpl extends ChannelDetailDeviceItemBinding {

    /**
     * Both stay null because this binding maps no included layouts and no views that are reached
     * only by id.
     */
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
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    public ChannelDetailDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, with the root at index 0 and the text view at index
        // 1, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChannelDetailDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots watched here: the view model, its icon field and its
        // name field.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starting with a full invalidate makes a first pass run even before setVm, which leaves
        // the text and drawable set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit; it lies in both the 0xb icon mask and the 0xd
                // name mask, so the next pass refreshes both views.
                mDirtyFlags = 0x8L;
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
        // 14 is the only variable id this binding accepts; any other id returns false so the
        // caller knows nothing was applied.
        if (14 == variableId) {
            setVm((com.quatefen.tv.ui.main.player.DeviceViewHolder.DeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.quatefen.tv.ui.main.player.DeviceViewHolder.DeviceViewModel Vm) {
        // Registering the new model under slot 0 replaces any listener on the previous model, so
        // later notifications from it arrive as onChangeVm.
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
                return onChangeVm((com.quatefen.tv.ui.main.player.DeviceViewHolder.DeviceViewModel) object, fieldId);
            case 1 :
                return onChangeVmIcon((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangeVmName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.quatefen.tv.ui.main.player.DeviceViewHolder.DeviceViewModel Vm, int fieldId) {
        // Only a notification with field id 0 dirties the model bit; any other property id returns
        // false and leaves the views alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIcon(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> VmIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is only in the name mask 0xd: a name change alone gives dirtyFlags 0x4, 0x4 & 0xb is
     * 0 and 0x4 & 0xd is not, so only setText runs.
     */
    private boolean onChangeVmName(androidx.databinding.ObservableField<java.lang.String> VmName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one lock means a change arriving while views are
            // updated sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quatefen.tv.ui.main.player.DeviceViewHolder.DeviceViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmName = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> vmIcon = null;
        java.lang.String vmNameGet = null;
        android.graphics.drawable.Drawable vmIconGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.icon
                    vmIcon = vm.getIcon();
                }
                // Called each time this branch runs, even with a null field, so slot 1 follows
                // whichever icon field the current model exposes.
                updateRegistration(1, vmIcon);


                if (vmIcon != null) {
                    // read vm.icon.get()
                    vmIconGet = vmIcon.get();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.name
                    vmName = vm.getName();
                }
                updateRegistration(2, vmName);

                if (vmName != null) {
                    // read vm.name.get()
                    vmNameGet = vmName.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            // The writes reuse the read masks, so a view is touched only when its value was
            // re-read above; a null model or field gives a null drawable or text.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.mboundView1, vmIconGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.icon
        flag 2 (0x4L): vm.name
        flag 3 (0x8L): null
    flag mapping end*/
}
