/*
 * Maps the four activity_web slots (root, toolbar, refresh layout, web view) into fields and keeps
 * one dirty-flag word of its own. Pending checks, lifecycle owner and execution are each forwarded
 * to the toolbar binding as well. A rebind only clears the flags and then runs the toolbar's
 * bindings.
 */
package com.quatefen.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quatefen.tv.R;

/**
 * Binds no variables. Its only child binding is the included toolbar, which it rebinds and
 * invalidates with itself.
 */
public class ActivityWebBindingImpl extends ActivityWebBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar is included directly under the root (index 0) and bound at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_drei_tv_sub"},
            new int[] {1},
            new int[] {R.layout.toolbar_drei_tv_sub});
        sViewsWithIds = new SparseIntArray();
        // Indices 2 and 3 are where mapBindings stores the refresh layout and web view, matching
        // the casts in the private constructor.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: root at 0, toolbar at 1, refresh layout at 2, web
        // view at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.quatefen.tv.databinding.ToolbarDreiTvSubBinding) bindings[1]
            , (com.quatefen.tv.ui.base.DreiSwipeRefreshLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // Registers include as a contained binding of this one. It must run after super() has
        // assigned include.
        setContainedBinding(this.include);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the flags dirty so that the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the "all" flag 0x2 is set. The include flag 0x1 stays clear because include
                // is invalidated directly just below.
                mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts as pending here, so a caller sees the state of
        // the whole layout.
        return include.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id, even one this layout does not declare.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar binding has the same lifecycle owner as this one.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; its changes need nothing here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the toolbar runs, so an invalidation
            // that arrives during execution marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }

    // dirty flags: 0x1 include, 0x2 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
