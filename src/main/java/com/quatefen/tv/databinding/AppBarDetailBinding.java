/*
 * View binding for app_bar_detail, with the same flow as the base app bar. inflate loads the
 * layout detached, optionally attaches it, and passes the root to bind. bind requires the
 * toolbar_tv view and fails with a NullPointerException naming that resource when it is absent.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quatefen.tv.R;

public final class AppBarDetailBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbarTv;

  private AppBarDetailBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbarTv) {
    this.rootView = rootView;
    this.toolbarTv = toolbarTv;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind always gets the app bar root. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.app_bar_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and falls through to the shared error
    // path below.
    missingId: {
      id = R.id.toolbar_tv;
      Toolbar toolbarTv = rootView.findViewById(id);
      if (toolbarTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AppBarLayout; any other root type throws
      // ClassCastException.
      return new AppBarDetailBinding((AppBarLayout) rootView, toolbarTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
