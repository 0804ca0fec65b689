/*
 * Keeps the profile screen's views in step with a MyProfileFragmentViewModel. It wires eight
 * clickable views to model methods, shows or hides the logout button, a progress bar and the
 * profile text from three observable booleans, and fills two text views from observable strings.
 * setVm, or a change in any observed model field, sets a bit in the shared mDirtyFlags mask and
 * asks for a rebind. executeBindings later takes and clears that mask and updates only the views
 * whose inputs are marked. Every read and write of the mask happens under synchronized(this), and
 * each pass re-registers observers on whatever observable objects the model returns at that
 * moment.
 */
package com.quatefen.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

/**
 * Holds the views found in the layout, the cached click listeners and the dirty mask that decides
 * which of them the next bind pass touches.
 */
public class FragmentMyProfileBindingImpl extends FragmentMyProfileBinding  {

    /**
     * Null, so mapBindings is given no included-layout table for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the four listed view ids to their slots, 12 to 15, in the bindings array built by
        // mapBindings; the constructor reads slots 0 to 11 for the other views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 12);
        sViewsWithIds.put(R.id.userContainer, 13);
        sViewsWithIds.put(R.id.profile_image, 14);
        sViewsWithIds.put(R.id.myStuffContainer, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views without an id, each taken from a fixed slot of the bindings array; their roles show in
     * executeBindings, e.g. slot 3 is the progress bar driven by requestIsPending.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // OnClickListener
    private OnClickListenerImpl mVmOnImprintClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmOnLogoutClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnFeedbackClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOnHelpClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmOnMySubscriptionsClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mVmOnWhatsNewClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mVmOnAboutClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mVmOnSettingsClickedAndroidViewViewOnClickListener;
    // dirty flags: 0x1 vm.manualLogin, 0x2 vm, 0x4 vm.requestIsPending,
    // 0x8 vm.msisdn, 0x10 vm.profileText, 0x20 vm.showProfileText, 0x40 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Collects the layout's views into an array of 16 slots, indices 0 to 15, which matches the
     * highest slot in sViewsWithIds, and hands it to the private constructor.
     */
    public FragmentMyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable ids, 0 to 5, that updateRegistration and
        // onFieldChange use. Slot 12 becomes a nested AppBarBaseBinding only if that view was
        // found; otherwise the app bar binding is null.
        super(bindingComponent, root, 6
            , (bindings[12] != null) ? com.quatefen.tv.databinding.AppBarBaseBinding.bind((android.view.View) bindings[12]) : null
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            );
        // Each view taken from the array has its tag reset to null, and setRootTag then attaches
        // this binding to the root view.
        this.logoutButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.profileMsisdn.setTag(null);
        this.profileText.setTag(null);
        this.tvAbo.setTag(null);
        this.tvSettings.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; until executeBindings runs, the views keep whatever state
        // the layout gave them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the 0x40 all bit instead of ORing it in; every mask
                // tested in executeBindings contains 0x40, so the next pass refreshes every
                // listener, visibility and text.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; the check takes the same lock the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 14, the id setVm announces, is accepted; any other id stores nothing and
     * returns false, and a value of another type under id 14 fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setVm((com.quatefen.tv.ui.profile.MyProfileFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.quatefen.tv.ui.profile.MyProfileFragmentViewModel Vm) {
        // Moves observation slot 1 from the previous model to the new one, or drops it when Vm is
        // null, before mVm is replaced.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is part of every mask tested in executeBindings, so a new model refreshes
            // all views. Example: setVm(null) leads to null listeners on all eight views, the
            // logout button, progress bar and profile text set to GONE, and null texts.
            mDirtyFlags |= 0x2L;
        }
        // Announces variable 14 as changed to observers of this binding before scheduling the
        // rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n sets bit 1 << n, e.g.
        // slot 3, the msisdn field, sets 0x8. An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmManualLogin((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVm((com.quatefen.tv.ui.profile.MyProfileFragmentViewModel) object, fieldId);
            case 2 :
                return onChangeVmRequestIsPending((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmMsisdn((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmProfileText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmShowProfileText((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmManualLogin(androidx.databinding.ObservableBoolean VmManualLogin, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean and ObservableField report
        // when their value is set; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel Vm, int fieldId) {
        // For the model itself only a whole-object notification counts; a notification about a
        // single property of the model returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRequestIsPending(androidx.databinding.ObservableBoolean VmRequestIsPending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMsisdn(androidx.databinding.ObservableField<java.lang.String> VmMsisdn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProfileText(androidx.databinding.ObservableField<java.lang.String> VmProfileText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowProfileText(androidx.databinding.ObservableBoolean VmShowProfileText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it inside one lock means a change that arrives during this
        // pass sets fresh bits and asks for another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmManualLoginGet = false;
        android.view.View.OnClickListener vmOnImprintClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean vmRequestIsPending = null;
        androidx.databinding.ObservableField<java.lang.String> vmMsisdn = null;
        java.lang.String vmMsisdnGet = null;
        android.view.View.OnClickListener vmOnLogoutClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmProfileText = null;
        android.view.View.OnClickListener vmOnFeedbackClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean vmManualLogin = null;
        android.view.View.OnClickListener vmOnHelpClickedAndroidViewViewOnClickListener = null;
        java.lang.String vmProfileTextGet = null;
        android.view.View.OnClickListener vmOnMySubscriptionsClickedAndroidViewViewOnClickListener = null;
        com.quatefen.tv.ui.profile.MyProfileFragmentViewModel vm = mVm;
        android.view.View.OnClickListener vmOnWhatsNewClickedAndroidViewViewOnClickListener = null;
        int vmShowProfileTextViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener vmOnAboutClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmOnSettingsClickedAndroidViewViewOnClickListener = null;
        int vmRequestIsPendingViewVISIBLEViewGONE = 0;
        int vmManualLoginViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean vmShowProfileText = null;
        boolean vmShowProfileTextGet = false;
        boolean vmRequestIsPendingGet = false;

        // 0x7f covers the six field bits plus the all bit. Each group below tests its own bit
        // together with the model bit 0x2 and the all bit 0x40, e.g. 0x46 = 0x40 | 0x4 | 0x2 for
        // the pending flag.
        if ((dirtyFlags & 0x7fL) != 0) {


            // With a null model none of the listener locals are assigned, so they stay null and
            // the apply step below removes the click handlers from all eight views.
            if ((dirtyFlags & 0x42L) != 0) {
                    // read vm
                if (vm != null) {
                    // read vm::onImprintClicked
                    vmOnImprintClickedAndroidViewViewOnClickListener = (((mVmOnImprintClickedAndroidViewViewOnClickListener == null) ? (mVmOnImprintClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnImprintClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onLogoutClicked
                    vmOnLogoutClickedAndroidViewViewOnClickListener = (((mVmOnLogoutClickedAndroidViewViewOnClickListener == null) ? (mVmOnLogoutClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnLogoutClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onFeedbackClicked
                    vmOnFeedbackClickedAndroidViewViewOnClickListener = (((mVmOnFeedbackClickedAndroidViewViewOnClickListener == null) ? (mVmOnFeedbackClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnFeedbackClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onHelpClicked
                    vmOnHelpClickedAndroidViewViewOnClickListener = (((mVmOnHelpClickedAndroidViewViewOnClickListener == null) ? (mVmOnHelpClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmOnHelpClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onMySubscriptionsClicked
                    vmOnMySubscriptionsClickedAndroidViewViewOnClickListener = (((mVmOnMySubscriptionsClickedAndroidViewViewOnClickListener == null) ? (mVmOnMySubscriptionsClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mVmOnMySubscriptionsClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onWhatsNewClicked
                    vmOnWhatsNewClickedAndroidViewViewOnClickListener = (((mVmOnWhatsNewClickedAndroidViewViewOnClickListener == null) ? (mVmOnWhatsNewClickedAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mVmOnWhatsNewClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onAboutClicked
                    vmOnAboutClickedAndroidViewViewOnClickListener = (((mVmOnAboutClickedAndroidViewViewOnClickListener == null) ? (mVmOnAboutClickedAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mVmOnAboutClickedAndroidViewViewOnClickListener).setValue(vm));
                    // read vm::onSettingsClicked
                    vmOnSettingsClickedAndroidViewViewOnClickListener = (((mVmOnSettingsClickedAndroidViewViewOnClickListener == null) ? (mVmOnSettingsClickedAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mVmOnSettingsClickedAndroidViewViewOnClickListener).setValue(vm));
                }
            }
            // manualLogin group, which drives the logout button's visibility.
            if ((dirtyFlags & 0x43L) != 0) {

                if (vm != null) {
                    // read vm.manualLogin
                    vmManualLogin = vm.getManualLogin();
                }
                // Registers slot 0 on the current observable even when it is null, so an
                // observable that the model has replaced no longer reports into this binding.
                updateRegistration(0, vmManualLogin);

                // If the model or its field is null, vmManualLoginGet stays false and the logout
                // button ends up hidden.
                if (vmManualLogin != null) {
                    // read vm.manualLogin.get()
                    vmManualLoginGet = vmManualLogin.get();
                }
                if((dirtyFlags & 0x43L) != 0) {
                    if(vmManualLoginGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // Example: manualLogin true gives VISIBLE; false or missing gives GONE, never
                // INVISIBLE, so the hidden button also gives up its layout space.
                if((dirtyFlags & 0x43L) != 0) {
                    if(vmManualLoginGet) {
                        vmManualLoginViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                        vmManualLoginViewVISIBLEViewGONE = android.view.View.GONE;
                    }
                }
            }
            // requestIsPending group, which drives the visibility of the progress bar in slot 3.
            if ((dirtyFlags & 0x46L) != 0) {

                if (vm != null) {
                    // read vm.requestIsPending
                    vmRequestIsPending = vm.getRequestIsPending();
                }
                // Registered under slot 2 so a later set on this flag marks bit 0x4.
                updateRegistration(2, vmRequestIsPending);

                if (vmRequestIsPending != null) {
                    // read vm.requestIsPending.get()
                    vmRequestIsPendingGet = vmRequestIsPending.get();
                }
                if((dirtyFlags & 0x46L) != 0) {
                    if(vmRequestIsPendingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                if((dirtyFlags & 0x46L) != 0) {
                    if(vmRequestIsPendingGet)
                        vmRequestIsPendingViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    else
                        vmRequestIsPendingViewVISIBLEViewGONE = android.view.View.GONE;
                }
            }
            // msisdn group: only text, no visibility. A null model or field leaves vmMsisdnGet
            // null, and that null is what gets passed to setText.
            if ((dirtyFlags & 0x4aL) != 0) {

                if (vm != null) {
                    // read vm.msisdn
                    vmMsisdn = vm.getMsisdn();
                }
                // Registered under slot 3, so setting the string marks bit 0x8 and reruns only
                // this group and its text update.
                updateRegistration(3, vmMsisdn);

                if (vmMsisdn != null) {
                    // read vm.msisdn.get()
                    vmMsisdnGet = vmMsisdn.get();
                }
            }
            // profileText group: supplies only the string; whether the view is shown comes from
            // the separate showProfileText group.
            if ((dirtyFlags & 0x52L) != 0) {

                if (vm != null) {
                    // read vm.profileText
                    vmProfileText = vm.getProfileText();
                }
                updateRegistration(4, vmProfileText);

                if (vmProfileText != null) {
                    // read vm.profileText.get()
                    vmProfileTextGet = vmProfileText.get();
                }
            }
            // showProfileText group, which controls the profile text view's visibility.
            if ((dirtyFlags & 0x62L) != 0) {

                if (vm != null) {
                    // read vm.showProfileText
                    vmShowProfileText = vm.getShowProfileText();
                }
                // Registered under slot 5, so toggling the flag marks 0x20 and reruns only this
                // group.
                updateRegistration(5, vmShowProfileText);

                if (vmShowProfileText != null) {
                    // read vm.showProfileText.get()
                    vmShowProfileTextGet = vmShowProfileText.get();
                }

                if((dirtyFlags & 0x62L) != 0) {
                    if(vmShowProfileTextGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // Example: showProfileText true gives VISIBLE; false or a missing model gives
                // GONE.
                if((dirtyFlags & 0x62L) != 0) {
                    if(vmShowProfileTextGet) {
                        vmShowProfileTextViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                        vmShowProfileTextViewVISIBLEViewGONE = android.view.View.GONE;
                    }
                }
            }
        }
        // Apply step: each guard repeats the mask used to compute its values, so a view is touched
        // only when its inputs or the model changed. Example: with only 0x4 set, just the progress
        // bar visibility is updated.
        if ((dirtyFlags & 0x42L) != 0) {

            this.logoutButton.setOnClickListener(vmOnLogoutClickedAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(vmOnImprintClickedAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(vmOnAboutClickedAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(vmOnFeedbackClickedAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(vmOnWhatsNewClickedAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(vmOnHelpClickedAndroidViewViewOnClickListener);
            this.tvAbo.setOnClickListener(vmOnMySubscriptionsClickedAndroidViewViewOnClickListener);
            this.tvSettings.setOnClickListener(vmOnSettingsClickedAndroidViewViewOnClickListener);
        }
        // The logout button gets both a listener and a visibility; they sit under different masks,
        // so a manualLogin change leaves its listener alone.
        if ((dirtyFlags & 0x43L) != 0) {

            this.logoutButton.setVisibility(vmManualLoginViewVISIBLEViewGONE);
        }
        // Slot 3 progress bar, shown while requestIsPending is true.
        if ((dirtyFlags & 0x46L) != 0) {

            this.mboundView3.setVisibility(vmRequestIsPendingViewVISIBLEViewGONE);
        }
        // Runs for a msisdn change, a model change or a full refresh.
        if ((dirtyFlags & 0x4aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileMsisdn, vmMsisdnGet);
        }
        // The profile text's content and its visibility sit under separate masks, so toggling
        // showProfileText (0x20) does not rewrite the text.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileText, vmProfileTextGet);
        }
        // Visibility follows showProfileText only; an empty or null text does not hide the view.
        if ((dirtyFlags & 0x62L) != 0) {

            this.profileText.setVisibility(vmShowProfileTextViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; set only through setValue.
         */
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        /**
         * Returns this for a non-null model so it can be attached, or null so a null model leaves
         * the view with no listener; the cached instance stays in its field either way.
         */
        public OnClickListenerImpl setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onImprintClicked; this listener is attached to slot 10
            // only while a non-null model is set.
            this.value.onImprintClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, attached to logoutButton.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl1 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onLogoutClicked.
            this.value.onLogoutClicked(arg0); 
        }
    }
    /**
     * Same pattern, attached to the slot 7 text view.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl2 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onFeedbackClicked.
            this.value.onFeedbackClicked(arg0); 
        }
    }
    /**
     * Same pattern, attached to the slot 9 text view.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl3 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onHelpClicked.
            this.value.onHelpClicked(arg0); 
        }
    }
    /**
     * Same pattern, attached to tvAbo.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl4 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onMySubscriptionsClicked.
            this.value.onMySubscriptionsClicked(arg0); 
        }
    }
    /**
     * Same pattern, attached to the slot 8 text view.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl5 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onWhatsNewClicked.
            this.value.onWhatsNewClicked(arg0); 
        }
    }
    /**
     * Same pattern, attached to the slot 11 text view.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl6 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onAboutClicked.
            this.value.onAboutClicked(arg0); 
        }
    }
    /**
     * Same pattern, attached to tvSettings.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value;
        public OnClickListenerImpl7 setValue(com.quatefen.tv.ui.profile.MyProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onSettingsClicked.
            this.value.onSettingsClicked(arg0); 
        }
    }
}
