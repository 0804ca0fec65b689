/*
 * Binds the views of the fragment_channel_reorder layout to typed fields. inflate loads the layout
 * and passes its root to bind. bind looks up the app bar, the default button, the progress bar and
 * the channel list by id, and stops at the first one it cannot find. The app bar is wrapped in its
 * own AppBarBaseBinding, so its inner views are reached through that object. bind casts the root
 * to LinearLayout, so the layout's root must be one.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class FragmentChannelReorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBaseBinding appBar;

  @NonNull
  public final Button btnDefault;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewChannels;

  private FragmentChannelReorderBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarBaseBinding appBar, @NonNull Button btnDefault,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewChannels) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDefault = btnDefault;
    this.progressBar = progressBar;
    this.recyclerViewChannels = recyclerViewChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelReorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added by hand afterwards. The
    // parent still supplies the layout params. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_channel_reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelReorderBinding bind(@NonNull View rootView) {
    // id holds the id being looked up when the block is left, so the exception names the first
    // missing view. For example, if btn_default is absent, the break happens with id set to
    // R.id.btn_default, and the message ends with that resource's name.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      AppBarBaseBinding binding_appBar = AppBarBaseBinding.bind(appBar);

      id = R.id.btn_default;
      Button btnDefault = rootView.findViewById(id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_channels;
      RecyclerView recyclerViewChannels = rootView.findViewById(id);
      if (recyclerViewChannels == null) {
        break missingId;
      }

      // The checks above only prove that the child views exist. The cast throws a
      // ClassCastException if the root is some other kind of view.
      return new FragmentChannelReorderBinding((LinearLayout) rootView, binding_appBar, btnDefault,
          progressBar, recyclerViewChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
