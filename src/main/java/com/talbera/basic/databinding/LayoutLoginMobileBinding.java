/*
 * Wraps the layout_login_mobile layout, a LinearLayout with phone and captcha edit texts, a clear
 * icon and a text, in typed references. inflate builds the view tree and passes it to bind, which
 * looks up the four children in order. bind builds the holder only if every one is found.
 * llLoginMobile and getRoot return the root itself.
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

public final class LayoutLoginMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etCaptchaOfPhone;

  @NonNull
  public final AppCompatEditText etUsernameOfPhone;

  @NonNull
  public final AppCompatImageView ivClearPhone;

  /**
   * Refers to the root view, not to a child.
   */
  @NonNull
  public final LinearLayout llLoginMobile;

  @NonNull
  public final AppCompatTextView tvGetCaptchaOfPhone;

  /**
   * Private; callers go through bind, which supplies only non-null views.
   */
  private LayoutLoginMobileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etCaptchaOfPhone,
      @NonNull AppCompatEditText etUsernameOfPhone, @NonNull AppCompatImageView ivClearPhone,
      @NonNull LinearLayout llLoginMobile, @NonNull AppCompatTextView tvGetCaptchaOfPhone) {
    this.rootView = rootView;
    this.etCaptchaOfPhone = etCaptchaOfPhone;
    this.etUsernameOfPhone = etUsernameOfPhone;
    this.ivClearPhone = ivClearPhone;
    this.llLoginMobile = llLoginMobile;
    this.tvGetCaptchaOfPhone = tvGetCaptchaOfPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given. Attachment happens separately below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_login_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_captcha_of_phone;
      AppCompatEditText etCaptchaOfPhone = ViewBindings.findChildViewById(rootView, id);
      // Returns null when no descendant of the root has this id, which leads to the error path.
      if (etCaptchaOfPhone == null) {
        break missingId;
      }

      id = R.id.et_username_of_phone;
      AppCompatEditText etUsernameOfPhone = ViewBindings.findChildViewById(rootView, id);
      if (etUsernameOfPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      AppCompatImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPhone == null) {
        break missingId;
      }

      // The root is cast here because findChildViewById skips it; a root of another class throws
      // ClassCastException.
      LinearLayout llLoginMobile = (LinearLayout) rootView;

      id = R.id.tv_get_captcha_of_phone;
      AppCompatTextView tvGetCaptchaOfPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCaptchaOfPhone == null) {
        break missingId;
      }

      return new LayoutLoginMobileBinding((LinearLayout) rootView, etCaptchaOfPhone,
          etUsernameOfPhone, ivClearPhone, llLoginMobile, tvGetCaptchaOfPhone);
    }
    // id is whichever lookup last ran, e.g. R.id.tv_get_captcha_of_phone when only that text is
    // missing. getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
