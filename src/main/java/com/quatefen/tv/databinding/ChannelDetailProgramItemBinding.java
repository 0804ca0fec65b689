/*
 * Declares the binding type for the program row layout, holding a
 * ProgramViewHolder.ProgramViewModel as a bindable variable. Static factories either inflate
 * R.layout.channel_detail_program_item or attach to a view already inflated from it; overloads
 * without a component argument supply DataBindingUtil's default component and forward to the
 * overloads that take one.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

public abstract class ChannelDetailProgramItemBinding extends ViewDataBinding {
    // variables
    @androidx.databinding.Bindable
    public com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel mVm;

    /**
     * _localFieldCount is the number of observable slots the concrete binding watches.
     */
    public ChannelDetailProgramItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
            );
    }
    /**
     * Each subclass stores the model, watches it and schedules a rebind here.
     */
    public abstract void setVm(@Nullable com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel Vm);

    public @Nullable com.quatefen.tv.ui.main.player.ProgramViewHolder.ProgramViewModel getVm() {
        return mVm;
    }


    @NonNull
    public static ChannelDetailProgramItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelDetailProgramItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChannelDetailProgramItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component-taking inflate overloads pass the program row layout id to
        // inflateInternal.
        return androidx.databinding.ViewDataBinding.<ChannelDetailProgramItemBinding>inflateInternal(inflater, R.layout.channel_detail_program_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ChannelDetailProgramItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the row returns detached and the layout's root layout_
        // attributes are not applied as layout params.
        return androidx.databinding.ViewDataBinding.<ChannelDetailProgramItemBinding>inflateInternal(inflater, R.layout.channel_detail_program_item, null, false, component);
    }
    public static ChannelDetailProgramItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChannelDetailProgramItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from the program row layout id passed here.
        return (ChannelDetailProgramItemBinding)bind(component, view, R.layout.channel_detail_program_item);
    }
}
