/*
 * Exposes the views of the fragment_login_drei layout as typed final fields: two TextInputEditText
 * inputs with their TextInputLayout wrappers, two buttons, a scroll body, layout containers and
 * several text views. A caller gets an instance from either inflate method, which inflates the
 * layout, or from bind on an existing tree. bind looks up every child by id in a fixed order and
 * throws on the first absent one, so a returned instance has no null field. getRoot gives back the
 * ConstraintLayout root to attach to a window or return from a fragment.
 */
package com.quatefen.tv.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quatefen.tv.welcome.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginDreiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ConstraintLayout clFooter;

  /**
   * Holds the entered password text. tilPassword is a separate reference of the TextInputLayout
   * type, where hint and error display are set.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  /**
   * Flow is a ConstraintLayout virtual helper that positions the views it references. It is still
   * a View found by id, so it must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Flow flowFooter;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final NestedScrollView svBody;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordDesc;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRegisterDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order must match the argument list at the end of bind; the body only stores each
   * reference.
   */
  private FragmentLoginDreiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHelp,
      @NonNull Button btnLogin, @NonNull ConstraintLayout clFooter,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPhoneNumber,
      @NonNull Flow flowFooter, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llRegister, @NonNull NestedScrollView svBody,
      @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilPhoneNumber,
      @NonNull TextView tvError, @NonNull TextView tvHelp, @NonNull TextView tvPassword,
      @NonNull TextView tvPasswordDesc, @NonNull TextView tvRegister,
      @NonNull TextView tvRegisterDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnLogin = btnLogin;
    this.clFooter = clFooter;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.flowFooter = flowFooter;
    this.llPassword = llPassword;
    this.llRegister = llRegister;
    this.svBody = svBody;
    this.tilPassword = tilPassword;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvError = tvError;
    this.tvHelp = tvHelp;
    this.tvPassword = tvPassword;
    this.tvPasswordDesc = tvPasswordDesc;
    this.tvRegister = tvRegister;
    this.tvRegisterDesc = tvRegisterDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginDreiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped, because the inflater has no
    // container to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginDreiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching. addView below attaches instead, so attachToParent set to true with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_login_drei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginDreiBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the view that failed. If et_password and
    // tv_error were both absent, the et_password check comes first and is the one reported.
    missingId: {
      id = R.id.btn_help;
      Button btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_footer;
      // findViewById is generic, so assigning its result to ConstraintLayout inserts a cast. A
      // view of another class under cl_footer throws ClassCastException instead of the
      // missing-view error.
      ConstraintLayout clFooter = rootView.findViewById(id);
      if (clFooter == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.flow_footer;
      Flow flowFooter = rootView.findViewById(id);
      if (flowFooter == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = rootView.findViewById(id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.sv_body;
      NestedScrollView svBody = rootView.findViewById(id);
      if (svBody == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = rootView.findViewById(id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.til_phone_number;
      TextInputLayout tilPhoneNumber = rootView.findViewById(id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_desc;
      TextView tvPasswordDesc = rootView.findViewById(id);
      if (tvPasswordDesc == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_register_desc;
      TextView tvRegisterDesc = rootView.findViewById(id);
      if (tvRegisterDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share the TextView type, so
      // swapping two would still compile and silently wire the wrong views.
      return new FragmentLoginDreiBinding((ConstraintLayout) rootView, btnHelp, btnLogin, clFooter,
          etPassword, etPhoneNumber, flowFooter, llPassword, llRegister, svBody, tilPassword,
          tilPhoneNumber, tvError, tvHelp, tvPassword, tvPasswordDesc, tvRegister, tvRegisterDesc,
          tvTitle);
    }
    // Reached only through a break, because the block otherwise returns. getResourceName turns the
    // int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
