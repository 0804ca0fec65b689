/*
 * Base RecyclerView holder that carries a data binding and an @Inject-marked view model, and
 * builds a ViewHolderComponent from the application's AppComponent on first use. The fields are
 * filled from outside this class, which only reads them.
 */
package com.quatefen.tv.ui.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatefen.tv.DreiTvApplication;
import com.quatefen.tv.injection.component.DaggerViewHolderComponent;
import com.quatefen.tv.injection.component.ViewHolderComponent;
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel;

import javax.inject.Inject;

public abstract class BaseViewHolder<B extends ViewDataBinding, V extends BaseViewModel> extends RecyclerView.ViewHolder {

    public B binding;
    @Inject
    public V viewModel;
    private ViewHolderComponent viewHolderComponent;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public final void executePendingBindings() {
        // binding stays null until something assigns it; in that case the call does nothing.
        if (binding != null)
            binding.executePendingBindings();
    }

    public V viewModel(){
        return viewModel;
    }

    public final ViewHolderComponent viewHolderComponent(){
        // Built once per holder and cached. The first call depends on
        // DreiTvApplication.getInstance() returning a non-null application.
        if (viewHolderComponent == null){
            viewHolderComponent = DaggerViewHolderComponent.builder()
                    .appComponent(DreiTvApplication.getInstance().getAppComponent())
                    .build();
        }
        return viewHolderComponent;
    }
}
