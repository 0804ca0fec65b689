package com.quatefen.tv.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.quatefen.tv.BR;
import com.quatefen.tv.injection.component.DaggerFragmentComponent;
import com.quatefen.tv.injection.component.FragmentComponent;
import com.quatefen.tv.injection.component.HasActivityComponent;
import com.quatefen.tv.injection.module.FragmentModule;
import com.quatefen.tv.ui.base.view.MvvmView;
import com.quatefen.tv.ui.base.viewmodel.ViewModel;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;

/**
 * Base of the fragments with a data-bound layout and a view model. Subclasses inject through
 * {@link #fragmentComponent()} and return {@link #setAndBindContentView} from onCreateView.
 */
public abstract class BaseFragment<B extends ViewDataBinding, V extends ViewModel> extends Fragment implements MvvmView {

    public B binding;
    @Inject
    public V viewModel;
    @Inject
    public RefWatcher refWatcher;

    private FragmentComponent mFragmentComponent;

    /**
     * Built on first call and then reused. The host must be attached and implement
     * HasActivityComponent.
     */
    public FragmentComponent fragmentComponent() {
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFragmentComponent.builder()
                    .fragmentModule(new FragmentModule(this))
                    .activityComponent(((HasActivityComponent) getActivity()).getActivityComponent())
                    .build();
        }
        return mFragmentComponent;
    }

    /**
     * Inflates and binds the layout, binds the view model to its vm variable and attaches this
     * view to the view model; returns the root view for onCreateView.
     */
    @SuppressWarnings("unchecked")
    protected final View setAndBindContentView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container,
                                               @Nullable Bundle savedInstanceState, @LayoutRes int layoutResId) {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false);
        binding.setVariable(BR.vm, viewModel);
        viewModel.attachView(this, savedInstanceState);
        return binding.getRoot();
    }


    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        if (viewModel != null) viewModel.detachView();
        binding = null;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        if (refWatcher != null) refWatcher.watch(this);
    }
}
