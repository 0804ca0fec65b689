/*
 * Keeps the EPG grid layout in step with its EpgGridViewModel: status text, status row visibility,
 * and click handlers for the header date, status row and two header text views. The constructor
 * maps the views into a 14-slot array, fills the base fields from it and calls invalidateAll.
 * setVm and model change events set dirty bits. executeBindings later takes and clears those bits
 * under a lock and applies the values. Four small listener classes forward clicks to the model and
 * are reused across rebinds.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.epg.EpgGridViewModel;

public class LayoutEpgGridBindingImpl extends LayoutEpgGridBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grid_header, 6);
        sViewsWithIds.put(com.quatefen.tv.appcore.R.id.toolbar, 7);
        sViewsWithIds.put(R.id.timeline_frame, 8);
        sViewsWithIds.put(R.id.timeline_recycler_view, 9);
        sViewsWithIds.put(R.id.epg_recycler_view, 10);
        sViewsWithIds.put(R.id.now_line_timeline_part, 11);
        sViewsWithIds.put(R.id.now_line_grid_part, 12);
        sViewsWithIds.put(R.id.now_line_past_gradient, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Listener instances are created on the first non-null model and then reused, so each rebind
     * only repoints them instead of allocating new ones.
     */
    private OnClickListenerImpl1 mVmOnDateClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnNowClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOn2015ClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmOnStatusClickedAndroidViewViewOnClickListener;

    public LayoutEpgGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the views array: six tagged slots plus the eight id slots listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private LayoutEpgGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; slot 0 is the view model, registered in setVm.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.quatefen.tv.views.DreiFontTextView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (com.quatefen.tv.views.DreiFontTextView) bindings[2]
            , (com.quatefen.tv.views.DreiFontTextView) bindings[3]
            );
        // Once the views array is built, the layout's binding tags on these views are reset to
        // null.
        this.gridHeaderDate.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvNow.setTag(null);
        this.tvPrimeTime.setTag(null);
        // Links the root view to this binding so it can be found from the root. invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means re-evaluate everything and replaces the initial all-ones value.
                // executeBindings treats it like a model change, since both fall under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending, whether it came from setVm, a model
            // change or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable is recognised; its id matches the one setVm passes to
        // notifyPropertyChanged. Any other id returns false, telling the caller the variable was
        // not set.
        if (14 == variableId) {
            setVm((com.quatefen.tv.ui.epg.EpgGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.quatefen.tv.ui.epg.EpgGridViewModel Vm) {
        // Registers for change events on the new model, dropping the old registration, before
        // storing it. Later notifications then reach onFieldChange as local field 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the model as changed, and requestRebind then schedules
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.quatefen.tv.ui.epg.EpgGridViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.quatefen.tv.ui.epg.EpgGridViewModel Vm, int fieldId) {
        // Only fieldId 0, the whole-object notification, marks the bindings dirty; notifications
        // for a specific property id return false.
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
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are updating sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model is null: status string 0, visibility 0 (View.VISIBLE), and
        // null listeners that clear the click handlers.
        int vmStatusString = 0;
        int vmStatusVisibility = 0;
        OnClickListenerImpl1 vmOnDateClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl vmOnStatusClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmOnNowClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 vmOn2015ClickedAndroidViewViewOnClickListener = null;
        com.quatefen.tv.ui.epg.EpgGridViewModel vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {

                // getStatusString returns an int, which is applied below through setText(int) as a
                // string resource id.
                if (vm != null) {
                    vmOnStatusClickedAndroidViewViewOnClickListener = ((mVmOnStatusClickedAndroidViewViewOnClickListener == null) ? (mVmOnStatusClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnStatusClickedAndroidViewViewOnClickListener).setValue(vm);
                    vmOnDateClickedAndroidViewViewOnClickListener = ((mVmOnDateClickedAndroidViewViewOnClickListener == null) ? (mVmOnDateClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnDateClickedAndroidViewViewOnClickListener).setValue(vm);
                    vmOnNowClickedAndroidViewViewOnClickListener = ((mVmOnNowClickedAndroidViewViewOnClickListener == null) ? (mVmOnNowClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnNowClickedAndroidViewViewOnClickListener).setValue(vm);
                    // read vmStatusString
                    vmStatusString = vm.getStatusString();
                    vmOn2015ClickedAndroidViewViewOnClickListener = ((mVmOn2015ClickedAndroidViewViewOnClickListener == null) ? (mVmOn2015ClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmOn2015ClickedAndroidViewViewOnClickListener).setValue(vm);
                    // read vmStatusVisibility
                    vmStatusVisibility = vm.getStatusVisibility();
                }
        }
        // Views are updated whether or not a model is present, so setting a null model removes all
        // four click listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.gridHeaderDate.setOnClickListener(vmOnDateClickedAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(vmOnStatusClickedAndroidViewViewOnClickListener);
            this.mboundView4.setVisibility(vmStatusVisibility);
            this.mboundView5.setText(vmStatusString);
            this.tvNow.setOnClickListener(vmOnNowClickedAndroidViewViewOnClickListener);
            this.tvPrimeTime.setOnClickListener(vmOn2015ClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; setValue sets it before the listener is
         * attached.
         */
        private EpgGridViewModel value;
        /**
         * Returning null for a null model lets executeBindings pass the result straight to
         * setOnClickListener, which clears the handler.
         */
        public OnClickListenerImpl setValue(EpgGridViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStatusClicked(arg0);
        }
    }
    /**
     * Same forwarding pattern as OnClickListenerImpl; attached to gridHeaderDate and calling
     * onDateClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private EpgGridViewModel value;
        public OnClickListenerImpl1 setValue(EpgGridViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDateClicked(arg0);
        }
    }
    /**
     * Same forwarding pattern; attached to tvNow and calling onNowClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private EpgGridViewModel value;
        public OnClickListenerImpl2 setValue(EpgGridViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNowClicked(arg0);
        }
    }
    /**
     * Same forwarding pattern; attached to tvPrimeTime and calling on2015Clicked with the clicked
     * view.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private EpgGridViewModel value;
        public OnClickListenerImpl3 setValue(EpgGridViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.on2015Clicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
