/*
 * Holds typed references to the views of the fragment_purchase layout, whose root is a ScrollView.
 * Both inflate overloads create the layout and hand its root to bind. bind looks up every required
 * view by id and builds the instance only when all are present; a missing view ends in a
 * NullPointerException naming its id. The constructor is private, so instances come only from
 * bind, and getRoot returns the root for the caller to place.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;

public final class FragmentPurchaseBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, whose return type is narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final Group groupPurchase;

  @NonNull
  public final TextView tvDataPrivacy;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLegalText;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserText;

  @NonNull
  public final TextView tvUserTitle;

  private FragmentPurchaseBinding(@NonNull ScrollView rootView, @NonNull Button btnPurchase,
      @NonNull Group groupPurchase, @NonNull TextView tvDataPrivacy,
      @NonNull TextView tvDescription, @NonNull TextView tvDivider, @NonNull TextView tvError,
      @NonNull TextView tvLegalText, @NonNull TextView tvTerms, @NonNull TextView tvTitle,
      @NonNull TextView tvUserText, @NonNull TextView tvUserTitle) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.groupPurchase = groupPurchase;
    this.tvDataPrivacy = tvDataPrivacy;
    this.tvDescription = tvDescription;
    this.tvDivider = tvDivider;
    this.tvError = tvError;
    this.tvLegalText = tvLegalText;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.tvUserText = tvUserText;
    this.tvUserTitle = tvUserTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent still supplies layout parameters and
    // attaching happens only below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of missingId it still holds the id whose view
    // was not found.
    int id;
    // Each lookup breaks out on null, so the constructor call at the end is reached only if every
    // view exists. For example, if tv_error is absent, the first five lookups succeed, id is set
    // to R.id.tv_error, its lookup returns null and control jumps past the block.
    missingId: {
      id = R.id.btn_purchase;
      Button btnPurchase = (Button) rootView.findViewById(id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.group_purchase;
      Group groupPurchase = (Group) rootView.findViewById(id);
      if (groupPurchase == null) {
        break missingId;
      }

      id = R.id.tv_data_privacy;
      TextView tvDataPrivacy = (TextView) rootView.findViewById(id);
      if (tvDataPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      TextView tvDivider = (TextView) rootView.findViewById(id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_legal_text;
      TextView tvLegalText = (TextView) rootView.findViewById(id);
      if (tvLegalText == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = (TextView) rootView.findViewById(id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_text;
      TextView tvUserText = (TextView) rootView.findViewById(id);
      if (tvUserText == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = (TextView) rootView.findViewById(id);
      if (tvUserTitle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ScrollView; any other root type throws
      // ClassCastException here even when every id was found.
      return new FragmentPurchaseBinding((ScrollView) rootView, btnPurchase, groupPurchase,
          tvDataPrivacy, tvDescription, tvDivider, tvError, tvLegalText, tvTerms, tvTitle,
          tvUserText, tvUserTitle);
    }
    // Reached only by a break. getResourceName turns the int id into its full resource name so the
    // message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
