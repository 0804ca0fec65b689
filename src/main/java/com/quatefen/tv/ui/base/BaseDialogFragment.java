/*
 * Base class for data-binding dialog fragments that hold a binding, a view model and an injected
 * RefWatcher, with helpers that read resources through getResources(). fragmentComponent builds a
 * FragmentComponent from this fragment and the hosting activity's ActivityComponent on first use
 * and caches it. onDestroy hands the fragment to the RefWatcher only after the superclass has
 * finished destroying it.
 */
package com.quatefen.tv.ui.base;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.quatefen.tv.injection.component.DaggerFragmentComponent;
import com.quatefen.tv.injection.component.FragmentComponent;
import com.quatefen.tv.injection.component.HasActivityComponent;
import com.quatefen.tv.injection.module.FragmentModule;
import com.quatefen.tv.ui.base.viewmodel.ViewModel;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;

public abstract class BaseDialogFragment<B extends ViewDataBinding, V extends ViewModel> extends DialogFragment {

    public B binding;
    public V viewModel;
    /**
     * Null until fragmentComponent() is first called; the same component is returned after that.
     */
    private FragmentComponent mFragmentComponent;
    @Inject
    public RefWatcher refWatcher;

    public FragmentComponent fragmentComponent() {
        // The host activity must implement HasActivityComponent, otherwise the cast throws
        // ClassCastException. If there is no activity yet, the cast passes on null and
        // getActivityComponent() throws NullPointerException.
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFragmentComponent.builder()
                    .fragmentModule(new FragmentModule(this))
                    .activityComponent(((HasActivityComponent)getActivity()).getActivityComponent())
                    .build();
        }
        return mFragmentComponent;
    }

    public String string(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public int color(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    public int integer(@IntegerRes int resId) {
        return getResources().getInteger(resId);
    }

    public int dimen(@DimenRes int resId) {
        // getDimension returns a float, and the cast truncates toward zero, so 12.7 becomes 12.
        return (int) getResources().getDimension(resId);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // refWatcher stays null when injection never ran, and the check skips watching in that
        // case rather than throwing.
        if (refWatcher != null)
            refWatcher.watch(this);
    }
}
