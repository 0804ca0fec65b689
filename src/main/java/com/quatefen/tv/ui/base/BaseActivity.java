package com.quatefen.tv.ui.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.BR;
import com.quatefen.tv.DreiTvApplication;
import com.quatefen.tv.injection.component.ActivityComponent;
import com.quatefen.tv.injection.component.DaggerActivityComponent;
import com.quatefen.tv.injection.component.HasActivityComponent;
import com.quatefen.tv.injection.module.ActivityModule;
import com.quatefen.tv.ui.base.view.MvvmView;
import com.quatefen.tv.ui.base.viewmodel.ViewModel;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Inject;

/**
 * Base of the activities with a data-bound layout and a view model. Subclasses inject through
 * {@link #getActivityComponent()} and then call {@link #setAndBindContentView(Bundle, int)}.
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends ViewModel> extends AppCompatActivity
        implements HasActivityComponent, MvvmView {

    public B binding;
    @Inject
    public V viewModel;
    @Inject
    public RefWatcher refWatcher;

    private ActivityComponent mActivityComponent;

    /**
     * Built on first call and then reused.
     */
    @Override
    public ActivityComponent getActivityComponent() {
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .appComponent(DreiTvApplication.getInstance().getAppComponent())
                    .build();
        }
        return mActivityComponent;
    }

    /**
     * Sets the layout as content view, binds the view model to its vm variable and attaches this
     * view to the view model. Injection must have run before.
     */
    @SuppressWarnings("unchecked")
    protected final void setAndBindContentView(@Nullable Bundle savedInstanceState, @LayoutRes int layoutResId) {
        binding = DataBindingUtil.setContentView(this, layoutResId);
        binding.setVariable(BR.vm, viewModel);
        viewModel.attachView(this, savedInstanceState);
    }


    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) viewModel.detachView();
        if (refWatcher != null) refWatcher.watch(this);
        binding = null;
        viewModel = null;
    }
}
