/*
 * Binds the views of the login layout to typed fields so activity code can reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by ID, wraps five included sub-layouts in their own binding
 * classes, and passes everything to the private constructor. All fields are final and set once, so
 * a binding describes exactly one inflated tree. If any required view is absent, bind stops at the
 * first gap and throws a NullPointerException naming that resource, so a partly filled binding is
 * never returned.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as fragmentLogin, because bind
   * passes the cast root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbAgreement;

  @NonNull
  public final FrameLayout flCheckBox;

  @NonNull
  public final RelativeLayout fragmentLogin;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Binding for an included sub-layout, built in bind from the view found under
   * layout_login_captcha rather than holding that view itself. The four fields after it follow the
   * same pattern.
   */
  @NonNull
  public final LayoutLoginCaptchaBinding layoutLoginCaptcha;

  @NonNull
  public final LayoutLoginEmailBinding layoutLoginEmail;

  @NonNull
  public final LayoutLoginMobileBinding layoutLoginMobile;

  @NonNull
  public final LayoutLoginOtherBinding layoutLoginOther;

  @NonNull
  public final LayoutLoginPasswordBinding layoutLoginPassword;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final LinearLayout llLoginContent;

  @NonNull
  public final LinearLayout llLoginTabs;

  @NonNull
  public final LinearLayout llPrivateAgree;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final AppCompatTextView tvAgreePrivate;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvTabEmail;

  @NonNull
  public final AppCompatTextView tvTabPassword;

  @NonNull
  public final AppCompatTextView tvTabPhone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only reachable from bind, which has already checked every argument for null, so the non-null
   * annotations hold for each field.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxX cbAgreement,
      @NonNull FrameLayout flCheckBox, @NonNull RelativeLayout fragmentLogin,
      @NonNull AppCompatImageView ivBack, @NonNull LayoutLoginCaptchaBinding layoutLoginCaptcha,
      @NonNull LayoutLoginEmailBinding layoutLoginEmail,
      @NonNull LayoutLoginMobileBinding layoutLoginMobile,
      @NonNull LayoutLoginOtherBinding layoutLoginOther,
      @NonNull LayoutLoginPasswordBinding layoutLoginPassword,
      @NonNull RelativeLayout layoutToolbar, @NonNull LinearLayout llLoginContent,
      @NonNull LinearLayout llLoginTabs, @NonNull LinearLayout llPrivateAgree,
      @NonNull RelativeLayout rlTitleBar, @NonNull AppCompatTextView tvAgreePrivate,
      @NonNull AppCompatTextView tvLogin, @NonNull AppCompatTextView tvTabEmail,
      @NonNull AppCompatTextView tvTabPassword, @NonNull AppCompatTextView tvTabPhone,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.flCheckBox = flCheckBox;
    this.fragmentLogin = fragmentLogin;
    this.ivBack = ivBack;
    this.layoutLoginCaptcha = layoutLoginCaptcha;
    this.layoutLoginEmail = layoutLoginEmail;
    this.layoutLoginMobile = layoutLoginMobile;
    this.layoutLoginOther = layoutLoginOther;
    this.layoutLoginPassword = layoutLoginPassword;
    this.layoutToolbar = layoutToolbar;
    this.llLoginContent = llLoginContent;
    this.llLoginTabs = llLoginTabs;
    this.llPrivateAgree = llPrivateAgree;
    this.rlTitleBar = rlTitleBar;
    this.tvAgreePrivate = tvAgreePrivate;
    this.tvLogin = tvLogin;
    this.tvTabEmail = tvTabEmail;
    this.tvTabPassword = tvTabPassword;
    this.tvTabPhone = tvTabPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching. Attaching here instead would make inflate return parent, not the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported below.
    int id;
    // Every break happens right after id is set to the ID being looked up, so on leaving the block
    // id names the first missing view in lookup order. The block's only normal exit is the return.
    missingId: {
      id = R.id.cb_agreement;
      // findChildViewById searches only below rootView, so a match on rootView itself is not found
      // here. It returns null when nothing matches.
      CheckBoxX cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.fl_check_box;
      FrameLayout flCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (flCheckBox == null) {
        break missingId;
      }

      // The root itself is the fragmentLogin view, so it is cast rather than looked up. A root
      // that is not a RelativeLayout throws ClassCastException here, before any further lookup.
      RelativeLayout fragmentLogin = (RelativeLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_login_captcha;
      View layoutLoginCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginCaptcha == null) {
        break missingId;
      }
      // The found view is handed to the included layout's binding class. The lookup above only
      // checks that the include's root exists.
      LayoutLoginCaptchaBinding binding_layoutLoginCaptcha = LayoutLoginCaptchaBinding.bind(layoutLoginCaptcha);

      id = R.id.layout_login_email;
      View layoutLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginEmail == null) {
        break missingId;
      }
      LayoutLoginEmailBinding binding_layoutLoginEmail = LayoutLoginEmailBinding.bind(layoutLoginEmail);

      id = R.id.layout_login_mobile;
      View layoutLoginMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginMobile == null) {
        break missingId;
      }
      LayoutLoginMobileBinding binding_layoutLoginMobile = LayoutLoginMobileBinding.bind(layoutLoginMobile);

      id = R.id.layout_login_other;
      View layoutLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginOther == null) {
        break missingId;
      }
      LayoutLoginOtherBinding binding_layoutLoginOther = LayoutLoginOtherBinding.bind(layoutLoginOther);

      id = R.id.layout_login_password;
      View layoutLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginPassword == null) {
        break missingId;
      }
      LayoutLoginPasswordBinding binding_layoutLoginPassword = LayoutLoginPasswordBinding.bind(layoutLoginPassword);

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.ll_login_content;
      LinearLayout llLoginContent = ViewBindings.findChildViewById(rootView, id);
      if (llLoginContent == null) {
        break missingId;
      }

      id = R.id.ll_login_tabs;
      LinearLayout llLoginTabs = ViewBindings.findChildViewById(rootView, id);
      if (llLoginTabs == null) {
        break missingId;
      }

      id = R.id.ll_private_agree;
      LinearLayout llPrivateAgree = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateAgree == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_agree_private;
      AppCompatTextView tvAgreePrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreePrivate == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_tab_email;
      AppCompatTextView tvTabEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTabEmail == null) {
        break missingId;
      }

      id = R.id.tv_tab_password;
      AppCompatTextView tvTabPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPassword == null) {
        break missingId;
      }

      id = R.id.tv_tab_phone;
      AppCompatTextView tvTabPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTabPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast to RelativeLayout again for the
      // private root field, alongside fragmentLogin.
      return new ActivityLoginBinding((RelativeLayout) rootView, cbAgreement, flCheckBox,
          fragmentLogin, ivBack, binding_layoutLoginCaptcha, binding_layoutLoginEmail,
          binding_layoutLoginMobile, binding_layoutLoginOther, binding_layoutLoginPassword,
          layoutToolbar, llLoginContent, llLoginTabs, llPrivateAgree, rlTitleBar, tvAgreePrivate,
          tvLogin, tvTabEmail, tvTabPassword, tvTabPhone, tvTitle);
    }
    // Example: if tv_login is absent, all earlier lookups pass and id holds R.id.tv_login. The
    // message then ends with that ID's full resource name as getResourceName returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
