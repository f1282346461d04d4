package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/**
 * Typed handles to the views of activity_personal_info. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llUserIcon;

  @NonNull
  public final AppCompatImageView ivUserIcon;

  @NonNull
  public final LinearLayout llUserNickname;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final LinearLayout llUserPhone;

  @NonNull
  public final AppCompatTextView tvMobilePhone;

  @NonNull
  public final LinearLayout llUserEmail;

  @NonNull
  public final AppCompatTextView tvEmail;

  @NonNull
  public final LinearLayout llSetPassword;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llAccountManagement;

  @NonNull
  public final LinearLayout llWriteOff;

  private ActivityPersonalInfoBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout llUserIcon, @NonNull AppCompatImageView ivUserIcon, @NonNull LinearLayout llUserNickname, @NonNull AppCompatTextView tvNickname, @NonNull LinearLayout llUserPhone, @NonNull AppCompatTextView tvMobilePhone, @NonNull LinearLayout llUserEmail, @NonNull AppCompatTextView tvEmail, @NonNull LinearLayout llSetPassword, @NonNull LinearLayout llChangePassword, @NonNull LinearLayout llAccountManagement, @NonNull LinearLayout llWriteOff) {
    this.rootView = rootView;
    this.llUserIcon = llUserIcon;
    this.ivUserIcon = ivUserIcon;
    this.llUserNickname = llUserNickname;
    this.tvNickname = tvNickname;
    this.llUserPhone = llUserPhone;
    this.tvMobilePhone = tvMobilePhone;
    this.llUserEmail = llUserEmail;
    this.tvEmail = tvEmail;
    this.llSetPassword = llSetPassword;
    this.llChangePassword = llChangePassword;
    this.llAccountManagement = llAccountManagement;
    this.llWriteOff = llWriteOff;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_user_icon;
      LinearLayout llUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (llUserIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      AppCompatImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_user_nickname;
      LinearLayout llUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (llUserNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.ll_user_phone;
      LinearLayout llUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (llUserPhone == null) {
        break missingId;
      }

      id = R.id.tv_mobile_phone;
      AppCompatTextView tvMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMobilePhone == null) {
        break missingId;
      }

      id = R.id.ll_user_email;
      LinearLayout llUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (llUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_email;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.ll_set_password;
      LinearLayout llSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (llSetPassword == null) {
        break missingId;
      }

      id = R.id.ll_change_password;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.ll_account_management;
      LinearLayout llAccountManagement = ViewBindings.findChildViewById(rootView, id);
      if (llAccountManagement == null) {
        break missingId;
      }

      id = R.id.ll_write_off;
      LinearLayout llWriteOff = ViewBindings.findChildViewById(rootView, id);
      if (llWriteOff == null) {
        break missingId;
      }

      return new ActivityPersonalInfoBinding((NestedScrollView) rootView, llUserIcon, ivUserIcon, llUserNickname, tvNickname, llUserPhone, tvMobilePhone, llUserEmail, tvEmail, llSetPassword, llChangePassword, llAccountManagement, llWriteOff);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
