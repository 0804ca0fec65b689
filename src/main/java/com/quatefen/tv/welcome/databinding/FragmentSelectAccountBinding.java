/*
 * Binds the fragment_select_account layout: three buttons, four text views and an included row,
 * under a ScrollView root. bind resolves each id in a fixed order and throws an exception naming
 * the first absent one. For the included row, bind finds the row's root by id and passes it to
 * ItemOrLineBinding.bind, so that field holds a nested binding. Both inflate overloads end in
 * bind, and getRoot returns the ScrollView.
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
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.welcome.R;

public final class FragmentSelectAccountBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnLoginAmazon;

    @NonNull
    public final Button btnLoginDrei;

    @NonNull
    public final Button btnLoginGoogle;

    /**
     * This field is a binding object rather than a View. Reach the included row's views through it
     * instead of through this class.
     */
    @NonNull
    public final ItemOrLineBinding iOrRow;

    @NonNull
    public final TextView tvFirstDescription;

    @NonNull
    public final TextView tvSecondDescription;

    @NonNull
    public final TextView tvThirdDescription;

    @NonNull
    public final TextView tvTitleDrei;

    /**
     * Private; instances come from bind once every view and the nested binding exist.
     */
    private FragmentSelectAccountBinding(@NonNull ScrollView rootView,
            @NonNull Button btnLoginAmazon, @NonNull Button btnLoginDrei,
            @NonNull Button btnLoginGoogle, @NonNull ItemOrLineBinding iOrRow,
            @NonNull TextView tvFirstDescription, @NonNull TextView tvSecondDescription,
            @NonNull TextView tvThirdDescription, @NonNull TextView tvTitleDrei) {
        this.rootView = rootView;
        this.btnLoginAmazon = btnLoginAmazon;
        this.btnLoginDrei = btnLoginDrei;
        this.btnLoginGoogle = btnLoginGoogle;
        this.iOrRow = iOrRow;
        this.tvFirstDescription = tvFirstDescription;
        this.tvSecondDescription = tvSecondDescription;
        this.tvThirdDescription = tvThirdDescription;
        this.tvTitleDrei = tvTitleDrei;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. addView below does the attaching and needs a
        // non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_select_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectAccountBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup updates id before its null check, so the exception after the block names the
        // first view that was missing.
        missingId: {
            id = R.id.btn_login_amazon;
            Button btnLoginAmazon = rootView.findViewById(id);
            if (btnLoginAmazon == null) {
                break missingId;
            }

            id = R.id.btn_login_drei;
            Button btnLoginDrei = rootView.findViewById(id);
            if (btnLoginDrei == null) {
                break missingId;
            }

            id = R.id.btn_login_google;
            Button btnLoginGoogle = rootView.findViewById(id);
            if (btnLoginGoogle == null) {
                break missingId;
            }

            id = R.id.i_or_row;
            // Fetched as a plain View because only its presence matters here; its own children are
            // resolved by the nested bind.
            View iOrRow = rootView.findViewById(id);
            if (iOrRow == null) {
                break missingId;
            }
            // This runs before the remaining text-view checks, so any exception it raises surfaces
            // before those views are looked up.
            ItemOrLineBinding binding_iOrRow = ItemOrLineBinding.bind(iOrRow);

            id = R.id.tv_first_description;
            TextView tvFirstDescription = rootView.findViewById(id);
            if (tvFirstDescription == null) {
                break missingId;
            }

            id = R.id.tv_second_description;
            TextView tvSecondDescription = rootView.findViewById(id);
            if (tvSecondDescription == null) {
                break missingId;
            }

            id = R.id.tv_third_description;
            TextView tvThirdDescription = rootView.findViewById(id);
            if (tvThirdDescription == null) {
                break missingId;
            }

            id = R.id.tv_title_drei;
            TextView tvTitleDrei = rootView.findViewById(id);
            if (tvTitleDrei == null) {
                break missingId;
            }

            // The nested binding, not the raw row view, goes to the constructor, matching the type
            // of the iOrRow field.
            return new FragmentSelectAccountBinding((ScrollView) rootView, btnLoginAmazon,
                    btnLoginDrei, btnLoginGoogle, binding_iOrRow, tvFirstDescription,
                    tvSecondDescription, tvThirdDescription, tvTitleDrei);
        }
        // getResourceName turns id into a readable name. For example, an absent tv_title_drei is
        // reported by that name after all earlier lookups have passed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
