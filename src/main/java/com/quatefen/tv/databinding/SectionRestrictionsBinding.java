/*
 * Gives typed access to the four image views of the restrictions section, whose root must be a
 * LinearLayout. Both inflate overloads end in bind, and bind can also take a view inflated
 * elsewhere. It looks up each child once, so the returned object holds only those fixed
 * references.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class SectionRestrictionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRestrictionAd;

  @NonNull
  public final ImageView ivRestrictionForbidden;

  @NonNull
  public final ImageView ivRestrictionRecordings;

  @NonNull
  public final ImageView ivRestrictionReplayNotallowed;

  private SectionRestrictionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRestrictionAd, @NonNull ImageView ivRestrictionForbidden,
      @NonNull ImageView ivRestrictionRecordings,
      @NonNull ImageView ivRestrictionReplayNotallowed) {
    this.rootView = rootView;
    this.ivRestrictionAd = ivRestrictionAd;
    this.ivRestrictionForbidden = ivRestrictionForbidden;
    this.ivRestrictionRecordings = ivRestrictionRecordings;
    this.ivRestrictionReplayNotallowed = ivRestrictionReplayNotallowed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionRestrictionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionRestrictionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand still lets the parent supply layout
    // params, while attachment happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.section_restrictions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRestrictionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order below and the first miss leaves the block. For example, if
    // iv_restriction_ad is found but iv_restriction_forbidden is not, id still holds
    // R.id.iv_restriction_forbidden and the exception names that resource.
    missingId: {
      id = R.id.iv_restriction_ad;
      ImageView ivRestrictionAd = rootView.findViewById(id);
      if (ivRestrictionAd == null) {
        break missingId;
      }

      id = R.id.iv_restriction_forbidden;
      ImageView ivRestrictionForbidden = rootView.findViewById(id);
      if (ivRestrictionForbidden == null) {
        break missingId;
      }

      id = R.id.iv_restriction_recordings;
      ImageView ivRestrictionRecordings = rootView.findViewById(id);
      if (ivRestrictionRecordings == null) {
        break missingId;
      }

      id = R.id.iv_restriction_replay_notallowed;
      ImageView ivRestrictionReplayNotallowed = rootView.findViewById(id);
      if (ivRestrictionReplayNotallowed == null) {
        break missingId;
      }

      // Runs only after all four views were found; a root that is not a LinearLayout then fails
      // here with ClassCastException.
      return new SectionRestrictionsBinding((LinearLayout) rootView, ivRestrictionAd,
          ivRestrictionForbidden, ivRestrictionRecordings, ivRestrictionReplayNotallowed);
    }
    // Reachable only by a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
