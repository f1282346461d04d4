/*
 * Wraps the layout_login_email layout, a LinearLayout with two edit texts, a clear icon and a
 * text, in typed references. inflate creates the tree, and bind resolves each required child in
 * declaration order, jumping to the error path at the first one missing. The root is exposed as
 * both getRoot and llLoginEmail.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutLoginEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etCaptchaOfEmail;

  @NonNull
  public final AppCompatEditText etUsernameOfEmail;

  @NonNull
  public final AppCompatImageView ivClearEmail;

  /**
   * Same instance as rootView, filled by cast in bind.
   */
  @NonNull
  public final LinearLayout llLoginEmail;

  @NonNull
  public final AppCompatTextView tvGetCaptchaOfEmail;

  private LayoutLoginEmailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etCaptchaOfEmail, @NonNull AppCompatEditText etUsernameOfEmail,
      @NonNull AppCompatImageView ivClearEmail, @NonNull LinearLayout llLoginEmail,
      @NonNull AppCompatTextView tvGetCaptchaOfEmail) {
    this.rootView = rootView;
    this.etCaptchaOfEmail = etCaptchaOfEmail;
    this.etUsernameOfEmail = etUsernameOfEmail;
    this.ivClearEmail = ivClearEmail;
    this.llLoginEmail = llLoginEmail;
    this.tvGetCaptchaOfEmail = tvGetCaptchaOfEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is
    // handled on the next lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_captcha_of_email;
      // The result is cast to AppCompatEditText on assignment. A view of another class under this
      // id throws ClassCastException instead of being reported as missing.
      AppCompatEditText etCaptchaOfEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCaptchaOfEmail == null) {
        break missingId;
      }

      id = R.id.et_username_of_email;
      AppCompatEditText etUsernameOfEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameOfEmail == null) {
        break missingId;
      }

      id = R.id.iv_clear_email;
      AppCompatImageView ivClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivClearEmail == null) {
        break missingId;
      }

      // findChildViewById does not test the root's own id, so the root is obtained by cast. A root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout llLoginEmail = (LinearLayout) rootView;

      id = R.id.tv_get_captcha_of_email;
      AppCompatTextView tvGetCaptchaOfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCaptchaOfEmail == null) {
        break missingId;
      }

      return new LayoutLoginEmailBinding((LinearLayout) rootView, etCaptchaOfEmail,
          etUsernameOfEmail, ivClearEmail, llLoginEmail, tvGetCaptchaOfEmail);
    }
    // E.g. if both edit texts are found but iv_clear_email is not, id holds R.id.iv_clear_email
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
