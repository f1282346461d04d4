/*
 * Wraps the layout_login_captcha layout, a LinearLayout with a countdown text, two prompt texts
 * and a VerificationEditView, in typed references. inflate builds the tree, and bind resolves the
 * four children in order. It returns the holder only when all are present and otherwise throws for
 * the first absent one. llLoginCaptcha is the root itself, so it and getRoot return the same view.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.VerificationEditView;

public final class LayoutLoginCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoginCaptcha;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvSmsPrompt;

  @NonNull
  public final AppCompatTextView tvSmsPromptFront;

  @NonNull
  public final VerificationEditView vciVerifyEdit;

  /**
   * Private so that instances come only from bind, which has already checked every view.
   */
  private LayoutLoginCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoginCaptcha, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvSmsPrompt, @NonNull AppCompatTextView tvSmsPromptFront,
      @NonNull VerificationEditView vciVerifyEdit) {
    this.rootView = rootView;
    this.llLoginCaptcha = llLoginCaptcha;
    this.tvCountDown = tvCountDown;
    this.tvSmsPrompt = tvSmsPrompt;
    this.tvSmsPromptFront = tvSmsPromptFront;
    this.vciVerifyEdit = vciVerifyEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_login_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, since findChildViewById only searches its descendants.
      // A root of another type throws here before any id is checked.
      LinearLayout llLoginCaptcha = (LinearLayout) rootView;

      id = R.id.tv_count_down;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_sms_prompt;
      AppCompatTextView tvSmsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPrompt == null) {
        break missingId;
      }

      id = R.id.tv_sms_prompt_front;
      AppCompatTextView tvSmsPromptFront = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsPromptFront == null) {
        break missingId;
      }

      // Checked last, so if this view and tv_count_down are both absent the message names
      // tv_count_down.
      id = R.id.vci_verify_edit;
      VerificationEditView vciVerifyEdit = ViewBindings.findChildViewById(rootView, id);
      if (vciVerifyEdit == null) {
        break missingId;
      }

      return new LayoutLoginCaptchaBinding((LinearLayout) rootView, llLoginCaptcha, tvCountDown,
          tvSmsPrompt, tvSmsPromptFront, vciVerifyEdit);
    }
    // id is always set before each break, so it names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
