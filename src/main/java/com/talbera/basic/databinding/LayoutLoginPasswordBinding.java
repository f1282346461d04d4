/*
 * Wraps the login-password layout so callers reach its username field, password field, four image
 * views and forgot-password text through typed final fields instead of repeated lookups. Both
 * inflate overloads end in bind, which resolves the children by id in a fixed order and builds the
 * object only when all of them are present; otherwise it throws, naming the first absent id. The
 * root is a LinearLayout that also serves as llLoginPassword, so getRoot and that field return the
 * same view. Every field is set once in the private constructor and never changes.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutLoginPasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to LinearLayout, so a layout whose
   * top view has another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actUsername;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatImageView ivDeletePwd;

  @NonNull
  public final AppCompatImageView ivDeleteRecords;

  @NonNull
  public final AppCompatImageView ivDisplayRecord;

  @NonNull
  public final AppCompatImageView ivIsPswVisible;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout llLoginPassword;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  /**
   * Private so that bind is the only way to build one, which means every argument has already been
   * checked for null.
   */
  private LayoutLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actUsername, @NonNull AppCompatEditText etPassword,
      @NonNull AppCompatImageView ivDeletePwd, @NonNull AppCompatImageView ivDeleteRecords,
      @NonNull AppCompatImageView ivDisplayRecord, @NonNull AppCompatImageView ivIsPswVisible,
      @NonNull LinearLayout llLoginPassword, @NonNull AppCompatTextView tvForgotPassword) {
    this.rootView = rootView;
    this.actUsername = actUsername;
    this.etPassword = etPassword;
    this.ivDeletePwd = ivDeletePwd;
    this.ivDeleteRecords = ivDeleteRecords;
    this.ivDisplayRecord = ivDisplayRecord;
    this.ivIsPswVisible = ivIsPswVisible;
    this.llLoginPassword = llLoginPassword;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach fixed to false, so parent only supplies layout parameters,
   * and attaching is done afterwards by addView; attachToParent may be true only when parent is
   * non-null.
   */
  @NonNull
  public static LayoutLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginPasswordBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id of the view
      // that was not found; the declared type of each local is what the layout must provide, or
      // the assignment throws ClassCastException.
      id = R.id.act_username;
      AutoCompleteTextView actUsername = ViewBindings.findChildViewById(rootView, id);
      if (actUsername == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_delete_pwd;
      AppCompatImageView ivDeletePwd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePwd == null) {
        break missingId;
      }

      id = R.id.iv_delete_records;
      AppCompatImageView ivDeleteRecords = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteRecords == null) {
        break missingId;
      }

      id = R.id.iv_display_record;
      AppCompatImageView ivDisplayRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayRecord == null) {
        break missingId;
      }

      id = R.id.iv_is_psw_visible;
      AppCompatImageView ivIsPswVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivIsPswVisible == null) {
        break missingId;
      }

      // The root itself plays this role, so it is cast rather than searched for; because the cast
      // comes after six lookups, a missing earlier child is reported before a wrong root type.
      LinearLayout llLoginPassword = (LinearLayout) rootView;

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      return new LayoutLoginPasswordBinding((LinearLayout) rootView, actUsername, etPassword,
          ivDeletePwd, ivDeleteRecords, ivDisplayRecord, ivIsPswVisible, llLoginPassword,
          tvForgotPassword);
    }
    // getResourceName turns the int id into a name of the form package:id/entry; for example, a
    // missing password field gives a message ending in ":id/et_password". An id unknown to the
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
