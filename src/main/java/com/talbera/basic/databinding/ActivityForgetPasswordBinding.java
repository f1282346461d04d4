package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/**
 * Typed handles to the views of activity_forget_password. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llResetTabs;

  @NonNull
  public final AppCompatTextView tvTabPhone;

  @NonNull
  public final AppCompatTextView tvTabEmail;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final AppCompatTextView tvAccountLabel;

  @NonNull
  public final AppCompatTextView tvAreaCode;

  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final AppCompatImageView ivDeleteAccount;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  @NonNull
  public final AppCompatTextView tvGetVerifyCode;

  @NonNull
  public final AppCompatEditText etNewPassword;

  @NonNull
  public final AppCompatImageView ivNewPasswordVisible;

  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatImageView ivConfirmPasswordVisible;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llResetTabs, @NonNull AppCompatTextView tvTabPhone, @NonNull AppCompatTextView tvTabEmail, @NonNull NestedScrollView svContent, @NonNull AppCompatTextView tvAccountLabel, @NonNull AppCompatTextView tvAreaCode, @NonNull AppCompatEditText etAccount, @NonNull AppCompatImageView ivDeleteAccount, @NonNull AppCompatEditText etVerifyCode, @NonNull AppCompatTextView tvGetVerifyCode, @NonNull AppCompatEditText etNewPassword, @NonNull AppCompatImageView ivNewPasswordVisible, @NonNull AppCompatEditText etConfirmPassword, @NonNull AppCompatImageView ivConfirmPasswordVisible, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llResetTabs = llResetTabs;
    this.tvTabPhone = tvTabPhone;
    this.tvTabEmail = tvTabEmail;
    this.svContent = svContent;
    this.tvAccountLabel = tvAccountLabel;
    this.tvAreaCode = tvAreaCode;
    this.etAccount = etAccount;
    this.ivDeleteAccount = ivDeleteAccount;
    this.etVerifyCode = etVerifyCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.etNewPassword = etNewPassword;
    this.ivNewPasswordVisible = ivNewPasswordVisible;
    this.etConfirmPassword = etConfirmPassword;
    this.ivConfirmPasswordVisible = ivConfirmPasswordVisible;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_reset_tabs;
      LinearLayout llResetTabs = ViewBindings.findChildViewById(rootView, id);
      if (llResetTabs == null) {
        break missingId;
      }

      id = R.id.tv_tab_phone;
      AppCompatTextView tvTabPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPhone == null) {
        break missingId;
      }

      id = R.id.tv_tab_email;
      AppCompatTextView tvTabEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTabEmail == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_account_label;
      AppCompatTextView tvAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLabel == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      AppCompatTextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.et_account;
      AppCompatEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.iv_delete_account;
      AppCompatImageView ivDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccount == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      AppCompatTextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      AppCompatEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.iv_new_password_visible;
      AppCompatImageView ivNewPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPasswordVisible == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.iv_confirm_password_visible;
      AppCompatImageView ivConfirmPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPasswordVisible == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, ivBack, llResetTabs, tvTabPhone, tvTabEmail, svContent, tvAccountLabel, tvAreaCode, etAccount, ivDeleteAccount, etVerifyCode, tvGetVerifyCode, etNewPassword, ivNewPasswordVisible, etConfirmPassword, ivConfirmPasswordVisible, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
