/*
 * Declares the binding type for the section header layout, exposing its TextView as tvHeader and
 * holding a HeaderViewHolder.HeaderViewModel as a bindable variable. Static factories either
 * inflate R.layout.channel_detail_header_item or attach to a view already inflated from it;
 * overloads without a component argument supply DataBindingUtil's default component and forward to
 * the overloads that take one.
 */
package com.quatefen.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;

public abstract class ChannelDetailHeaderItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView tvHeader;
    // variables
    @androidx.databinding.Bindable
    public com.quatefen.tv.ui.main.player.HeaderViewHolder.HeaderViewModel mVm;

    /**
     * The header view is passed in by the subclass after mapBindings has located it, so this field
     * is set before any binding pass.
     */
    public ChannelDetailHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvHeader) {
        super(_bindingComponent, _root, _localFieldCount
            );
        this.tvHeader = tvHeader;
    }
    public abstract void setVm(@Nullable com.quatefen.tv.ui.main.player.HeaderViewHolder.HeaderViewModel Vm);

    public @Nullable com.quatefen.tv.ui.main.player.HeaderViewHolder.HeaderViewModel getVm() {
        return mVm;
    }


    @NonNull
    public static ChannelDetailHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelDetailHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChannelDetailHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component-taking inflate overloads reach inflateInternal with the header layout id.
        return androidx.databinding.ViewDataBinding.<ChannelDetailHeaderItemBinding>inflateInternal(inflater, R.layout.channel_detail_header_item, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ChannelDetailHeaderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Called without a parent and without attaching, so the header comes back detached and its
        // root layout_ attributes are not applied as layout params.
        return androidx.databinding.ViewDataBinding.<ChannelDetailHeaderItemBinding>inflateInternal(inflater, R.layout.channel_detail_header_item, null, false, component);
    }
    public static ChannelDetailHeaderItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChannelDetailHeaderItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only for a view inflated from the header layout id given here.
        return (ChannelDetailHeaderItemBinding)bind(component, view, R.layout.channel_detail_header_item);
    }
}
