package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * View holder for activity_change_password, whose root is a RelativeLayout that is also exposed as
 * llParent. Every public field is non-null once built, since bind() either finds all views or
 * throws.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatEditText etOldPassword;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivDelConfirmPwd;

  @NonNull
  public final AppCompatImageView ivDelOldPwd;

  @NonNull
  public final AppCompatImageView ivDelPwd;

  @NonNull
  public final AppCompatImageView ivPlaintextConfirmPwd;

  @NonNull
  public final AppCompatImageView ivPlaintextOldPwd;

  @NonNull
  public final AppCompatImageView ivPlaintextPwd;

  @NonNull
  public final RelativeLayout llParent;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout oldPasswordLl;

  @NonNull
  public final AppCompatTextView oldPasswordTv;

  @NonNull
  public final AppCompatTextView tvChangePassword;

  @NonNull
  public final AppCompatTextView tvPasswordScript;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etConfirmPassword, @NonNull AppCompatEditText etOldPassword,
      @NonNull AppCompatEditText etPassword, @NonNull AppCompatImageView ivDelConfirmPwd,
      @NonNull AppCompatImageView ivDelOldPwd, @NonNull AppCompatImageView ivDelPwd,
      @NonNull AppCompatImageView ivPlaintextConfirmPwd,
      @NonNull AppCompatImageView ivPlaintextOldPwd, @NonNull AppCompatImageView ivPlaintextPwd,
      @NonNull RelativeLayout llParent, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout oldPasswordLl, @NonNull AppCompatTextView oldPasswordTv,
      @NonNull AppCompatTextView tvChangePassword, @NonNull AppCompatTextView tvPasswordScript) {
    this.rootView = rootView;
    this.etConfirmPassword = etConfirmPassword;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.ivDelConfirmPwd = ivDelConfirmPwd;
    this.ivDelOldPwd = ivDelOldPwd;
    this.ivDelPwd = ivDelPwd;
    this.ivPlaintextConfirmPwd = ivPlaintextConfirmPwd;
    this.ivPlaintextOldPwd = ivPlaintextOldPwd;
    this.ivPlaintextPwd = ivPlaintextPwd;
    this.llParent = llParent;
    this.llPassword = llPassword;
    this.oldPasswordLl = oldPasswordLl;
    this.oldPasswordTv = oldPasswordTv;
    this.tvChangePassword = tvChangePassword;
    this.tvPasswordScript = tvPasswordScript;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent, so the root has no parent-supplied layout params.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false returns the layout root itself, which bind() needs. Adding it to
    // parent afterwards gives the same result as attaching here.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fifteen looked-up views in declaration order. On the first null, the id of that
   * view is named in the exception, and later views are not checked. rootView must be a
   * RelativeLayout.
   */
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // A break from this labeled block means a lookup failed. Only a full pass reaches the return.
    missingId: {
      id = R.id.et_confirm_password;
      AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      AppCompatEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_del_confirm_pwd;
      AppCompatImageView ivDelConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDelConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_del_old_pwd;
      AppCompatImageView ivDelOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDelOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_del_pwd;
      AppCompatImageView ivDelPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDelPwd == null) {
        break missingId;
      }

      id = R.id.iv_plaintext_confirm_pwd;
      AppCompatImageView ivPlaintextConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaintextConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_plaintext_old_pwd;
      AppCompatImageView ivPlaintextOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaintextOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_plaintext_pwd;
      AppCompatImageView ivPlaintextPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaintextPwd == null) {
        break missingId;
      }

      // llParent is the root cast, not a lookup. The cast comes after the nine lookups above, so
      // any of them missing is reported before a non-RelativeLayout root would throw
      // ClassCastException.
      RelativeLayout llParent = (RelativeLayout) rootView;

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.old_password_ll;
      LinearLayout oldPasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLl == null) {
        break missingId;
      }

      id = R.id.old_password_tv;
      AppCompatTextView oldPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTv == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      AppCompatTextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_password_script;
      AppCompatTextView tvPasswordScript = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordScript == null) {
        break missingId;
      }

      return new ActivityChangePasswordBinding((RelativeLayout) rootView, etConfirmPassword,
          etOldPassword, etPassword, ivDelConfirmPwd, ivDelOldPwd, ivDelPwd, ivPlaintextConfirmPwd,
          ivPlaintextOldPwd, ivPlaintextPwd, llParent, llPassword, oldPasswordLl, oldPasswordTv,
          tvChangePassword, tvPasswordScript);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead of
    // the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
