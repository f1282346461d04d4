/*
 * Wraps the layout_login_other layout, a RelativeLayout containing five image views and two
 * LinearLayouts, in typed references. inflate creates the tree, and bind looks up all seven
 * children in a fixed order. It returns the holder only when each is present and otherwise throws
 * for the first one absent. Every field except rootView comes from a lookup, since none aliases
 * the root.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutLoginOtherBinding implements ViewBinding {
  /**
   * The layout's root; getRoot returns it, and no other field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmail;

  @NonNull
  public final AppCompatImageView ivGoogle;

  @NonNull
  public final AppCompatImageView ivMobile;

  @NonNull
  public final AppCompatImageView ivQq;

  @NonNull
  public final AppCompatImageView ivWechat;

  @NonNull
  public final LinearLayout llOtherDescription;

  @NonNull
  public final LinearLayout llOtherLogin;

  /**
   * Private, so a holder exists only after bind has found all seven views.
   */
  private LayoutLoginOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivEmail, @NonNull AppCompatImageView ivGoogle,
      @NonNull AppCompatImageView ivMobile, @NonNull AppCompatImageView ivQq,
      @NonNull AppCompatImageView ivWechat, @NonNull LinearLayout llOtherDescription,
      @NonNull LinearLayout llOtherLogin) {
    this.rootView = rootView;
    this.ivEmail = ivEmail;
    this.ivGoogle = ivGoogle;
    this.ivMobile = ivMobile;
    this.ivQq = ivQq;
    this.ivWechat = ivWechat;
    this.llOtherDescription = llOtherDescription;
    this.llOtherLogin = llOtherLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only, and attaching follows. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_login_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_email;
      AppCompatImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_google;
      AppCompatImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_mobile;
      AppCompatImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      AppCompatImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.ll_other_description;
      // Found by lookup among the root's descendants. The root is cast to RelativeLayout below, so
      // it cannot stand in for this view.
      LinearLayout llOtherDescription = ViewBindings.findChildViewById(rootView, id);
      if (llOtherDescription == null) {
        break missingId;
      }

      id = R.id.ll_other_login;
      LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLogin == null) {
        break missingId;
      }

      // The root is cast only now, after every lookup succeeded, so a root of another type throws
      // ClassCastException even when all children exist.
      return new LayoutLoginOtherBinding((RelativeLayout) rootView, ivEmail, ivGoogle, ivMobile,
          ivQq, ivWechat, llOtherDescription, llOtherLogin);
    }
    // id names the lookup that failed, e.g. R.id.iv_qq when iv_email, iv_google and iv_mobile are
    // found but iv_qq is not; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
