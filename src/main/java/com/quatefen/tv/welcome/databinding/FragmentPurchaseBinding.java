/*
 * Holds typed references to the fragment_purchase layout: one button, a constraint Group and nine
 * text views under a ScrollView root. inflate builds the tree and hands it to bind, which checks
 * eleven ids in a fixed order and throws an exception naming the first absent one. getRoot returns
 * the ScrollView for display.
 */
package com.quatefen.tv.welcome.databinding;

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

import com.quatefen.tv.welcome.R;

public final class FragmentPurchaseBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnPurchase;

    /**
     * A ConstraintLayout Group: visibility or elevation set on it is applied to every view it
     * references, so toggling it shows or hides that set together.
     */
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

    /**
     * Only bind calls this, after all eleven lookups have returned non-null views.
     */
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
        // Inflates without a parent, so the root is detached and carries no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attachment happens in addView, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPurchaseBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the most recent lookup, so any break names that view. A layout missing
        // tv_terms, but none of the earlier views, stops at tv_terms and reports it.
        missingId: {
            id = R.id.btn_purchase;
            Button btnPurchase = rootView.findViewById(id);
            if (btnPurchase == null) {
                break missingId;
            }

            id = R.id.group_purchase;
            // The generic findViewById result is cast to Group on assignment, so a different view
            // class under group_purchase throws ClassCastException.
            Group groupPurchase = rootView.findViewById(id);
            if (groupPurchase == null) {
                break missingId;
            }

            id = R.id.tv_data_privacy;
            TextView tvDataPrivacy = rootView.findViewById(id);
            if (tvDataPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_divider;
            TextView tvDivider = rootView.findViewById(id);
            if (tvDivider == null) {
                break missingId;
            }

            id = R.id.tv_error;
            TextView tvError = rootView.findViewById(id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_legal_text;
            TextView tvLegalText = rootView.findViewById(id);
            if (tvLegalText == null) {
                break missingId;
            }

            id = R.id.tv_terms;
            TextView tvTerms = rootView.findViewById(id);
            if (tvTerms == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_text;
            TextView tvUserText = rootView.findViewById(id);
            if (tvUserText == null) {
                break missingId;
            }

            id = R.id.tv_user_title;
            TextView tvUserTitle = rootView.findViewById(id);
            if (tvUserTitle == null) {
                break missingId;
            }

            // The root must itself be a ScrollView, or this cast throws ClassCastException even
            // when every child was found.
            return new FragmentPurchaseBinding((ScrollView) rootView, btnPurchase, groupPurchase,
                    tvDataPrivacy, tvDescription, tvDivider, tvError, tvLegalText, tvTerms, tvTitle,
                    tvUserText, tvUserTitle);
        }
        // getResourceName gives the full name for id, in the form package:id/tv_terms for example,
        // and that name is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
