package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.talbera.bizlibrary.widget.VerificationEditView;

/**
 * Typed handles to the views of activity_rebind_phone_limit. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ActivityRebindPhoneLimitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlAccountNumberOld;

  @NonNull
  public final AppCompatTextView tvAccountNumber;

  @NonNull
  public final AppCompatTextView tvSendCaptchaOld;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final AppCompatTextView tvCaptchaPrompt;

  @NonNull
  public final VerificationEditView vciVerifyEdit;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final RelativeLayout rlAccountNumberNew;

  @NonNull
  public final AppCompatTextView tvPageNewTitle;

  @NonNull
  public final AppCompatTextView tvAccountNumberWarn;

  @NonNull
  public final AppCompatEditText etAccountNumber;

  @NonNull
  public final AppCompatImageView ivDeleteMobile;

  @NonNull
  public final AppCompatTextView tvSendCaptchaNew;

  private ActivityRebindPhoneLimitBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlAccountNumberOld, @NonNull AppCompatTextView tvAccountNumber, @NonNull AppCompatTextView tvSendCaptchaOld, @NonNull LinearLayout llVerification, @NonNull AppCompatTextView tvCaptchaPrompt, @NonNull VerificationEditView vciVerifyEdit, @NonNull AppCompatTextView tvCountDown, @NonNull RelativeLayout rlAccountNumberNew, @NonNull AppCompatTextView tvPageNewTitle, @NonNull AppCompatTextView tvAccountNumberWarn, @NonNull AppCompatEditText etAccountNumber, @NonNull AppCompatImageView ivDeleteMobile, @NonNull AppCompatTextView tvSendCaptchaNew) {
    this.rootView = rootView;
    this.rlAccountNumberOld = rlAccountNumberOld;
    this.tvAccountNumber = tvAccountNumber;
    this.tvSendCaptchaOld = tvSendCaptchaOld;
    this.llVerification = llVerification;
    this.tvCaptchaPrompt = tvCaptchaPrompt;
    this.vciVerifyEdit = vciVerifyEdit;
    this.tvCountDown = tvCountDown;
    this.rlAccountNumberNew = rlAccountNumberNew;
    this.tvPageNewTitle = tvPageNewTitle;
    this.tvAccountNumberWarn = tvAccountNumberWarn;
    this.etAccountNumber = etAccountNumber;
    this.ivDeleteMobile = ivDeleteMobile;
    this.tvSendCaptchaNew = tvSendCaptchaNew;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRebindPhoneLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRebindPhoneLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rebind_phone_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRebindPhoneLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_account_number_old;
      RelativeLayout rlAccountNumberOld = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountNumberOld == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      AppCompatTextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha_old;
      AppCompatTextView tvSendCaptchaOld = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptchaOld == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      id = R.id.tv_captcha_prompt;
      AppCompatTextView tvCaptchaPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaPrompt == null) {
        break missingId;
      }

      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.rl_account_number_new;
      RelativeLayout rlAccountNumberNew = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountNumberNew == null) {
        break missingId;
      }

      id = R.id.tv_page_new_title;
      AppCompatTextView tvPageNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_account_number_warn;
      AppCompatTextView tvAccountNumberWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumberWarn == null) {
        break missingId;
      }

      id = R.id.et_account_number;
      AppCompatEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.iv_delete_mobile;
      AppCompatImageView ivDeleteMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMobile == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha_new;
      AppCompatTextView tvSendCaptchaNew = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptchaNew == null) {
        break missingId;
      }

      return new ActivityRebindPhoneLimitBinding((FrameLayout) rootView, rlAccountNumberOld, tvAccountNumber, tvSendCaptchaOld, llVerification, tvCaptchaPrompt, vciVerifyEdit, tvCountDown, rlAccountNumberNew, tvPageNewTitle, tvAccountNumberWarn, etAccountNumber, ivDeleteMobile, tvSendCaptchaNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
