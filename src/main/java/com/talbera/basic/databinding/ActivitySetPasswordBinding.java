package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/**
 * Typed handles to the views of activity_set_password. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actPsw;

  @NonNull
  public final AppCompatImageView ivVisiblePsw;

  @NonNull
  public final AppCompatImageView ivDeletePsw;

  @NonNull
  public final AutoCompleteTextView actPswAffirm;

  @NonNull
  public final AppCompatImageView ivVisiblePswAffirm;

  @NonNull
  public final AppCompatImageView ivDeletePswAffirm;

  @NonNull
  public final AppCompatTextView tvSetPsw;

  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull AutoCompleteTextView actPsw, @NonNull AppCompatImageView ivVisiblePsw, @NonNull AppCompatImageView ivDeletePsw, @NonNull AutoCompleteTextView actPswAffirm, @NonNull AppCompatImageView ivVisiblePswAffirm, @NonNull AppCompatImageView ivDeletePswAffirm, @NonNull AppCompatTextView tvSetPsw) {
    this.rootView = rootView;
    this.actPsw = actPsw;
    this.ivVisiblePsw = ivVisiblePsw;
    this.ivDeletePsw = ivDeletePsw;
    this.actPswAffirm = actPswAffirm;
    this.ivVisiblePswAffirm = ivVisiblePswAffirm;
    this.ivDeletePswAffirm = ivDeletePswAffirm;
    this.tvSetPsw = tvSetPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.act_psw;
      AutoCompleteTextView actPsw = ViewBindings.findChildViewById(rootView, id);
      if (actPsw == null) {
        break missingId;
      }

      id = R.id.iv_visible_psw;
      AppCompatImageView ivVisiblePsw = ViewBindings.findChildViewById(rootView, id);
      if (ivVisiblePsw == null) {
        break missingId;
      }

      id = R.id.iv_delete_psw;
      AppCompatImageView ivDeletePsw = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePsw == null) {
        break missingId;
      }

      id = R.id.act_psw_affirm;
      AutoCompleteTextView actPswAffirm = ViewBindings.findChildViewById(rootView, id);
      if (actPswAffirm == null) {
        break missingId;
      }

      id = R.id.iv_visible_psw_affirm;
      AppCompatImageView ivVisiblePswAffirm = ViewBindings.findChildViewById(rootView, id);
      if (ivVisiblePswAffirm == null) {
        break missingId;
      }

      id = R.id.iv_delete_psw_affirm;
      AppCompatImageView ivDeletePswAffirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePswAffirm == null) {
        break missingId;
      }

      id = R.id.tv_set_psw;
      AppCompatTextView tvSetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPsw == null) {
        break missingId;
      }

      return new ActivitySetPasswordBinding((LinearLayout) rootView, actPsw, ivVisiblePsw, ivDeletePsw, actPswAffirm, ivVisiblePswAffirm, ivDeletePswAffirm, tvSetPsw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
