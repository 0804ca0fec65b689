/*
 * Binds the welcome feature item layout to typed fields by looking up its views by id. inflate
 * creates the layout and hands the root to bind. bind requires tv_text and tv_title, allows the
 * guideline to be absent, and fails with a NullPointerException naming the first required id it
 * cannot find.
 */
package com.quatefen.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.R;
import com.quatefen.tv.views.DreiFontTextView;

public final class WelcomeFeatureItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @Nullable
    public final Guideline guideline;

    @NonNull
    public final DreiFontTextView tvText;

    @NonNull
    public final DreiFontTextView tvTitle;

    private WelcomeFeatureItemBinding(@NonNull ConstraintLayout rootView, @Nullable Guideline guideline, @NonNull DreiFontTextView tvText, @NonNull DreiFontTextView tvTitle) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeFeatureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the layout. When attachToParent is true, the root is
        // added with addView afterward, which requires a non-null parent.
        View root = inflater.inflate(R.layout.welcome_feature_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeFeatureItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block lets the
        // code after it report exactly which view was missing. For example, if tv_text is found
        // but tv_title is not, id is R.id.tv_title when the break happens.
        missingId: {
            Guideline guideline = rootView.findViewById(R.id.guideline);
            id = R.id.tv_text;
            DreiFontTextView tvText = rootView.findViewById(R.id.tv_text);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            DreiFontTextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new WelcomeFeatureItemBinding((ConstraintLayout) rootView, guideline, tvText,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example "com.quatefen.tv:id/tv_title".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
