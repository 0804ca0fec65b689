/*
 * Binds the catch-up library view model to its layout. The only expression shows the progress bar
 * while vm.isLoading is true and sets it to GONE otherwise. Two observed local fields feed the
 * dirty flags: field 1 is the vm itself and field 0 is its isLoading ObservableBoolean. setVm, or
 * a change to either field, sets a flag and requests a rebind. executeBindings then re-reads
 * vm.isLoading, moves the field-0 registration to the current instance and updates the visibility.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatefen.tv.R;

public class FragmentCatchupLibraryBindingImpl extends FragmentCatchupLibraryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar has no entry here, yet the constructor reads it from index 1, next to
        // the ID-mapped app bar at 2 and the list at 3.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flags: 0x1 vm.isLoading, 0x2 vm, 0x4 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCatchupLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCatchupLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is vm.isLoading and field 1 is vm. The app bar slot holds a plain view, so
        // it is wrapped through AppBarBaseBinding.bind, which throws if the toolbar is missing.
        super(bindingComponent, root, 2
            , com.quatefen.tv.databinding.AppBarBaseBinding.bind((android.view.View) bindings[2])
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the progress bar's view tag now that the view is held in a field, as was done for
        // the root above.
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because executeBindings tests the mask 0x7 and any
                // single bit triggers a full refresh.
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
        // There is no included or contained binding to ask, so only this binding's own flags
        // count.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.quatefen.tv.BR.vm == variableId) {
            setVm((com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel) variable);
        }
        else {
            // Unknown ids are rejected, so callers can tell that the variable was not applied.
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel Vm) {
        // Moves the field-1 listener to the new view model, or drops it when the value is null,
        // before storing it. After this, changes on the old view model stop marking this binding
        // dirty.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's vm property, then schedules executeBindings.
        notifyPropertyChanged(com.quatefen.tv.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Changes to the ObservableBoolean arrive here. Only BR._all counts, and it sets
                // 0x1.
                return onChangeVmIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVm((com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableBoolean VmIsLoading, int fieldId) {
        if (fieldId == com.quatefen.tv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel Vm, int fieldId) {
        if (fieldId == com.quatefen.tv.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean vmIsLoading = null;
        boolean vmIsLoadingGet = false;
        com.quatefen.tv.ui.catchuplibrary.CatchupLibraryFragmentViewModel vm = mVm;
        int vmIsLoadingViewVISIBLEViewGONE = 0;

        // Every flag leads to the same work. With vm set and isLoading true, the bar becomes
        // VISIBLE; with vm null, or isLoading null or false, it becomes GONE.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.isLoading
                    vmIsLoading = vm.isLoading();
                }
                // Re-registers field 0 on every pass, so a replaced isLoading instance is observed
                // and the old one released. A null value clears the registration.
                updateRegistration(0, vmIsLoading);

                if (vmIsLoading != null) {
                    // read vm.isLoading.get()
                    vmIsLoadingGet = vmIsLoading.get();
                }
                vmIsLoadingViewVISIBLEViewGONE = vmIsLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same mask as the block above, so the visibility computed there is always
            // the one that gets applied.
            this.progressBar.setVisibility(vmIsLoadingViewVISIBLEViewGONE);
        }
    }
}
