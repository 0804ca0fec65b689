package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.ui.main.player.DeviceViewHolder;

/**
 * Data-binding variant of a binding. Subclasses implement setVm and update the views from the view
 * model. This class only declares the variable and the factory methods.
 */
public abstract class ChannelDetailDeviceItemBinding extends ViewDataBinding {
  /**
   * The viewmodel of the device item View holder
   */
  @Bindable
  public DeviceViewHolder.DeviceViewModel mVm;

  public ChannelDetailDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The viewmodel of the device item View holder
   * @return The DeviceViewModel instance that is bound with this view holder.
   */
  @Nullable
  public DeviceViewHolder.DeviceViewModel getVm() {
    // Returns null until a view model has been set.
    return mVm;
  }

  /**
   * The viewmodel of the device item View holder
   * @param Vm The DeviceViewModel instance that is bound with this view holder.
   */
  public abstract void setVm(@Nullable com.quatefen.tv.ui.main.player.DeviceViewHolder.DeviceViewModel Vm);

  /**
   * This method will return an instance of the binding class of the {@code channel_detail_device_item.xml}
   * layout file with the views that are bound to controls in this layout.
   *
   * @param view The view that contains the {@code channel_detail_device_item.xml} layout associated
   *             with this binding instance
   * @return a binding instance with access to childrens of the layout file
   */
  public static ChannelDetailDeviceItemBinding bind(@NonNull View view) {
    // Uses the default component, as the non-deprecated inflate overloads do, so bindings made
    // either way share the same component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method will inflate the view associated to the databinding layout
   * @param inflater Inflater to be used. Most of the cases
   *                 {@code LayoutInflater.from(context)}
   * @return ChannelDetailDeviceItemBinding instance
   */
  @NonNull
  public static ChannelDetailDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method will inflate the view associated to the databinding layout
   * @param inflater Inflater to be used. Most of the cases
   *                 {@code LayoutInflater.from(context)}
   * @param container The container that will hold the associated view instance
   * @param attachToParent If set to false, the {@code container} will set the layout
   *                      params for the view. Otherwise doesn't modify the params
   * @return ChannelDetailDeviceItemBinding instance
   */
  @NonNull
  public static ChannelDetailDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method will return an instance of the binding class of the {@code channel_detail_device_item.xml}
   * layout file with the views that are bound to controls in this layout.
   *
   * @param view The view that contains the {@code channel_detail_device_item.xml} layout associated
   *                    with this binding instance
   * @param component The databinding component. If you don't understands the databiding concept,
   * it's recommended to stick with {@code DataBindingUtil.getDefaultComponent}
   * @return a binding instance with access to childrens of the layout file
   */
  @Deprecated
  public static ChannelDetailDeviceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create for the view. The cast assumes the
    // view was inflated from channel_detail_device_item.
    return (ChannelDetailDeviceItemBinding)bind(component, view, R.layout.channel_detail_device_item);
  }

  /**
   * This method will inflate the view associated to the databinding layout
   * @param inflater Inflater to be used. Most of the cases
   *                 {@code LayoutInflater.from(context)}
   * @param component The databinding component. If you don't understands the databiding concept,
   * it's recommended to stick with {@code DataBindingUtil.getDefaultComponent}
   * @return ChannelDetailDeviceItemBinding instance
   */
  @Deprecated
  @NonNull
  public static ChannelDetailDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false, component);
  }

  /**
   * This method will inflate the view associated to the databinding layout
   * @param inflater Inflater to be used. Most of the cases
   *                 {@code LayoutInflater.from(context)}
   * @param container The container that will hold the associated view instance
   * @param attachToParent If set to false, the {@code container} will set the layout
   *                      params for the view. Otherwise doesn't modify the params
   * @param component The databinding component. If you don't understands the databiding concept,
   * it's recommended to stick with {@code DataBindingUtil.getDefaultComponent}
   * @return ChannelDetailDeviceItemBinding instance
   */
  @Deprecated
  @NonNull
  public static ChannelDetailDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes in this package, inflating and attaching are both left to
    // this library call, along with the layout id and component. The result is cast back to this
    // type.
    return (ChannelDetailDeviceItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.channel_detail_device_item, container, attachToParent, component);
  }
}
