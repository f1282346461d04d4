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
 * View holder for activity_bind_account. Every public field is non-null once the object exists,
 * because bind() throws rather than returning a partial binding. The layout root is a FrameLayout
 * and doubles as flParent.
 */
public final class ActivityBindAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText etAccount;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final AppCompatImageView ivDeleteAccount;

  @NonNull
  public final LinearLayout llInputAccount;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final RelativeLayout rlBindAccount;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvCountryCode;

  @NonNull
  public final AppCompatTextView tvPageTips;

  @NonNull
  public final AppCompatTextView tvPageTitle;

  @NonNull
  public final AppCompatTextView tvPromptAccount;

  @NonNull
  public final AppCompatTextView tvPromptFront;

  @NonNull
  public final AppCompatTextView tvSendCaptcha;

  @NonNull
  public final View vLineOfSms;

  @NonNull
  public final VerificationEditView vciVerifyEdit;

  private ActivityBindAccountBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText etAccount, @NonNull FrameLayout flParent,
      @NonNull AppCompatImageView ivDeleteAccount, @NonNull LinearLayout llInputAccount,
      @NonNull LinearLayout llVerification, @NonNull RelativeLayout rlBindAccount,
      @NonNull RelativeLayout rlContent, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvCountryCode, @NonNull AppCompatTextView tvPageTips,
      @NonNull AppCompatTextView tvPageTitle, @NonNull AppCompatTextView tvPromptAccount,
      @NonNull AppCompatTextView tvPromptFront, @NonNull AppCompatTextView tvSendCaptcha,
      @NonNull View vLineOfSms, @NonNull VerificationEditView vciVerifyEdit) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.flParent = flParent;
    this.ivDeleteAccount = ivDeleteAccount;
    this.llInputAccount = llInputAccount;
    this.llVerification = llVerification;
    this.rlBindAccount = rlBindAccount;
    this.rlContent = rlContent;
    this.tvCountDown = tvCountDown;
    this.tvCountryCode = tvCountryCode;
    this.tvPageTips = tvPageTips;
    this.tvPageTitle = tvPageTitle;
    this.tvPromptAccount = tvPromptAccount;
    this.tvPromptFront = tvPromptFront;
    this.tvSendCaptcha = tvSendCaptcha;
    this.vLineOfSms = vLineOfSms;
    this.vciVerifyEdit = vciVerifyEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left
   * unattached.
   */
  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false still lets it supply layout params, and returns the
    // inflated root rather than parent. Attaching separately below keeps bind() working on the
    // layout root.
    View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view in a fixed order and reports only the first one missing. rootView
   * must be a FrameLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityBindAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Any break skips the return and falls to the throw below, so reaching the return means all
    // fifteen lookups succeeded.
    missingId: {
      id = R.id.et_account;
      AppCompatEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      // flParent is the root itself, taken by cast rather than by id lookup. The cast runs after
      // the et_account check, so a missing et_account is reported before a wrong root type is.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.iv_delete_account;
      AppCompatImageView ivDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_input_account;
      LinearLayout llInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (llInputAccount == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      id = R.id.rl_bind_account;
      RelativeLayout rlBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlBindAccount == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      AppCompatTextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_page_tips;
      AppCompatTextView tvPageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTips == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      AppCompatTextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_prompt_account;
      AppCompatTextView tvPromptAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptAccount == null) {
        break missingId;
      }

      id = R.id.tv_prompt_front;
      AppCompatTextView tvPromptFront = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptFront == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      AppCompatTextView tvSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptcha == null) {
        break missingId;
      }

      id = R.id.v_line_of_sms;
      View vLineOfSms = ViewBindings.findChildViewById(rootView, id);
      if (vLineOfSms == null) {
        break missingId;
      }

      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      return new ActivityBindAccountBinding((FrameLayout) rootView, etAccount, flParent,
          ivDeleteAccount, llInputAccount, llVerification, rlBindAccount, rlContent, tvCountDown,
          tvCountryCode, tvPageTips, tvPageTitle, tvPromptAccount, tvPromptFront, tvSendCaptcha,
          vLineOfSms, vciVerifyEdit);
    }
    // Turns the numeric id into its "package:type/entry" name for the message. getResourceName
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means callers never hold a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
