/*
 * Binds the catch-up program card: mapBindings walks the view tree once and places each view whose
 * id appears in sViewsWithIds into a ten-slot array, with the CardView root at slot 0. The private
 * constructor hands slots 1 to 9 to the superclass in that constructor's parameter order, then
 * records the binding on the root. A dirty-flag long guarded by this object's monitor tracks
 * pending work: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatefen.tv.R;

public class ItemCatchupProgramBindingImpl extends ItemCatchupProgramBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preview_image, 1);
        sViewsWithIds.put(R.id.llProgress, 2);
        // This id is taken from the appcore module's R class, while every other id in the map
        // comes from the app's R.
        sViewsWithIds.put(com.quatefen.tv.appcore.R.id.progress, 3);
        sViewsWithIds.put(R.id.progressLive, 4);
        sViewsWithIds.put(R.id.progressRemaining, 5);
        sViewsWithIds.put(R.id.program_name, 6);
        sViewsWithIds.put(R.id.program_subtitle, 7);
        sViewsWithIds.put(R.id.time, 8);
        sViewsWithIds.put(R.id.channel, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemCatchupProgramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root at 0 plus the nine mapped ids, 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemCatchupProgramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by index, not by position: channel is mapped to 9, so bindings[9] is
        // passed first to match the superclass's first view parameter, channel.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
