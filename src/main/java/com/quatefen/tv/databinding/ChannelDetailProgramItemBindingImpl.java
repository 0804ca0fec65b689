/*
 * Binds one program row's views to the observable fields of a ProgramViewModel and keeps them
 * current. setVm or setVariable stores the model, watches it in slot 3 and sets its dirty bit.
 * executeBindings then reads each field group, re-registers each observable in its own slot (0 to
 * 6) and writes the values into the views. Change callbacks arrive through onFieldChange, which
 * turns a slot number into a dirty bit. Every group mask contains the model bit 0x8 and the
 * full-refresh bit 0x80, so a new model or invalidateAll rewrites every view, while a single field
 * change rewrites only its own views.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

public class ChannelDetailProgramItemBindingImpl extends ChannelDetailProgramItemBinding {

    /**
     * Both tables are null: there are no included layouts and no extra id-only views, so
     * mapBindings collects just the five bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;

    public ChannelDetailProgramItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 5 views, indexed by binding position, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChannelDetailProgramItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 sizes the table of observable slots; onFieldChange and executeBindings use slots 0 to
        // 6.
        super(bindingComponent, root, 7
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each view's binding tag is cleared once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules a first full pass so every view is filled before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones starting value; 0x80 alone
                // is enough because every group mask contains it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that guards every write to mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 14 returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 14 is the binding id of the "vm" variable
        if (14 == variableId) {
            setVm((com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel Vm) {
        // Moves the slot 3 listener to the new model before it is stored.
        updateRegistration(3, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of this binding that vm (id 14) changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each handler sets its bit
        // only when fieldId is 0 and returns true; any other id returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSubTitleVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmLive((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVm((com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel) object, fieldId);
            case 4 :
                return onChangeVmTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmDividerMarginStart((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmSubTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubTitleVisibility(androidx.databinding.ObservableBoolean VmSubTitleVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLive(androidx.databinding.ObservableBoolean VmLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 appears in all six group masks, so a change to the model rereads every field.
     */
    private boolean onChangeVm(com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTime(androidx.databinding.ObservableField<java.lang.String> VmTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDividerMarginStart(androidx.databinding.ObservableInt VmDividerMarginStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSubTitle(androidx.databinding.ObservableField<java.lang.String> VmSubTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them in one step under the lock. A change that
        // arrives during the pass sets a fresh bit and asks for another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String VmTimeGet = null;
        java.lang.String VmSubTitleGet = null;
        java.lang.String VmTitleGet = null;
        int VmLiveViewColorTextColor = 0;
        int androidxDatabindingViewDataBindingUpdateRegistration4VmDividerMarginStart = 0;
        int VmSubTitleVisibilityBooleanViewGoneViewVisible = 0;
        androidx.databinding.ObservableInt VmDividerMarginStart = null;
        int VmLiveViewColorBackgroundTint = 0;
        boolean androidxDatabindingViewDataBindingUpdateRegistration4VmLive = false;
        androidx.databinding.ObservableBoolean VmSubTitleVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> VmTime = null;
        androidx.databinding.ObservableField<java.lang.String> VmSubTitle = null;
        androidx.databinding.ObservableBoolean VmLive = null;
        // The model is read once, so the whole pass uses one model even if setVm runs meanwhile.
        com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel Vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> VmTitle = null;
        boolean androidxDatabindingViewDataBindingUpdateRegistration4VmSubTitleVisibility = false;

        // 0xff covers bits 0 to 7. If none of them is set, nothing is read here, and every write
        // below skips too, because each write mask lies inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: a title change sets 0x1, and 0x1 & 0x89 is nonzero. Only the title is
            // reread and only mboundView2 is rewritten; 0x1 shares no bit with the other masks.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (Vm != null) {
                        // read Vm.title
                        VmTitle = Vm.getTitle();
                    }
                    // Registration runs on every pass of this group so slot 0 follows the model's
                    // current title field; with no model it is given null.
                    updateRegistration(0, VmTitle);


                    // With no model or no field, VmTitleGet stays null and setText receives null.
                    if (VmTitle != null) {
                        // read Vm.title.get()
                        VmTitleGet = VmTitle.get();
                    }
            }
            if ((dirtyFlags & 0x8aL) != 0) {

                    if (Vm != null) {
                        // read Vm.subTitleVisibility
                        VmSubTitleVisibility = Vm.getSubTitleVisibility();
                    }
                    updateRegistration(1, VmSubTitleVisibility);


                    // With no model or no field, the boolean stays false, so the subtitle becomes
                    // GONE.
                    if (VmSubTitleVisibility != null) {
                        // read Vm.subTitleVisibility.get()
                        androidxDatabindingViewDataBindingUpdateRegistration4VmSubTitleVisibility = VmSubTitleVisibility.get();
                    }
                if((dirtyFlags & 0x8aL) != 0) {
                    if(androidxDatabindingViewDataBindingUpdateRegistration4VmSubTitleVisibility) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // visible when Vm.subTitleVisibility is set, gone otherwise
                    VmSubTitleVisibilityBooleanViewGoneViewVisible = ((androidxDatabindingViewDataBindingUpdateRegistration4VmSubTitleVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x8cL) != 0) {

                    if (Vm != null) {
                        // read Vm.live
                        VmLive = Vm.getLive();
                    }
                    updateRegistration(2, VmLive);


                    // With no model the flag stays false, so the time text is md_grey_700 on an
                    // md_grey_200 tint.
                    if (VmLive != null) {
                        // read Vm.live.get()
                        androidxDatabindingViewDataBindingUpdateRegistration4VmLive = VmLive.get();
                    }
                if((dirtyFlags & 0x8cL) != 0) {
                    if(androidxDatabindingViewDataBindingUpdateRegistration4VmLive) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // text color depends on Vm.live
                    VmLiveViewColorTextColor = ((androidxDatabindingViewDataBindingUpdateRegistration4VmLive) ? (getColorFromResource(mboundView1, R.color.dreiWhite)) : (getColorFromResource(mboundView1, R.color.md_grey_700)));
                    // background tint depends on Vm.live
                    VmLiveViewColorBackgroundTint = ((androidxDatabindingViewDataBindingUpdateRegistration4VmLive) ? (getColorFromResource(mboundView1, R.color.text_background_live)) : (getColorFromResource(mboundView1, R.color.md_grey_200)));
            }
            if ((dirtyFlags & 0x98L) != 0) {

                    if (Vm != null) {
                        // read Vm.time
                        VmTime = Vm.getTime();
                    }
                    updateRegistration(4, VmTime);


                    if (VmTime != null) {
                        // read Vm.time.get()
                        VmTimeGet = VmTime.get();
                    }
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (Vm != null) {
                        // read Vm.dividerMarginStart
                        VmDividerMarginStart = Vm.getDividerMarginStart();
                    }
                    updateRegistration(5, VmDividerMarginStart);


                    // With no model or no field the margin passed on stays 0.
                    if (VmDividerMarginStart != null) {
                        // read Vm.dividerMarginStart.get()
                        androidxDatabindingViewDataBindingUpdateRegistration4VmDividerMarginStart = VmDividerMarginStart.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (Vm != null) {
                        // read Vm.subTitle
                        VmSubTitle = Vm.getSubTitle();
                    }
                    updateRegistration(6, VmSubTitle);


                    // With no model or no field, VmSubTitleGet stays null and setText receives
                    // null.
                    if (VmSubTitle != null) {
                        // read Vm.subTitle.get()
                        VmSubTitleGet = VmSubTitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8cL) != 0) {

            // setBackgroundTintList exists only from API 21, so older devices get the live text
            // color but no tint.
            if (getBuildSdkInt() >= 21) {
                this.mboundView1.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(VmLiveViewColorBackgroundTint));
            }
            this.mboundView1.setTextColor(VmLiveViewColorTextColor);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            // The time goes into the same view whose colors follow live, under its own mask 0x98.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmTimeGet);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, VmTitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, VmSubTitleGet);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            this.mboundView3.setVisibility(VmSubTitleVisibilityBooleanViewGoneViewVisible);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Passes the margin value, which is 0 when there is no model or no field, to
            // setMarginStart for mboundView4.
            com.quatefen.tv.ui.main.player.ChannelDetailAdapterKt.setMarginStart(this.mboundView4, androidxDatabindingViewDataBindingUpdateRegistration4VmDividerMarginStart);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.subTitleVisibility
        flag 2 (0x4L): vm.live
        flag 3 (0x8L): vm
        flag 4 (0x10L): vm.time
        flag 5 (0x20L): vm.dividerMarginStart
        flag 6 (0x40L): vm.subTitle
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.live ? VmLiveViewColorBackgroundTint
        flag 9 (0x200L): vm.live ? VmLiveViewColorBackgroundTint
        flag 10 (0x400L): vm.subTitleVisibility ? View.VISIBLE : View.GONE
        flag 11 (0x800L): vm.subTitleVisibility ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): vm.live ? VmLiveViewColorTextColor : VmLiveViewColorTextColor
        flag 13 (0x2000L): vm.live ? VmLiveViewColorTextColor : VmLiveViewColorTextColor
    flag mapping end*/
}
