/*
 * Binds the pad-info layout's LinearLayout root, three image views and one text view to typed
 * final fields. Either inflate overload inflates the layout and passes the root to bind, which can
 * also be called on an already inflated view. bind looks up the four children in a fixed order and
 * throws on the first one that is absent. The rlPadInfoBg field is the root view itself, so it and
 * getRoot always return the same object.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutPadInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivPadManage;

  @NonNull
  public final AppCompatImageView ivPadRenew;

  @NonNull
  public final LinearLayout rlPadInfoBg;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  private LayoutPadInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivInstanceIcon, @NonNull AppCompatImageView ivPadManage,
      @NonNull AppCompatImageView ivPadRenew, @NonNull LinearLayout rlPadInfoBg,
      @NonNull AppCompatTextView tvInstanceName) {
    this.rootView = rootView;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivPadManage = ivPadManage;
    this.ivPadRenew = ivPadRenew;
    this.rlPadInfoBg = rlPadInfoBg;
    this.tvInstanceName = tvInstanceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params, and addView below attaches
    // the view, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pad_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPadInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // If several children are missing, the first one in this order is reported: with iv_pad_manage
    // and tv_instance_name both absent, the message names iv_pad_manage.
    missingId: {
      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_pad_manage;
      AppCompatImageView ivPadManage = ViewBindings.findChildViewById(rootView, id);
      if (ivPadManage == null) {
        break missingId;
      }

      id = R.id.iv_pad_renew;
      AppCompatImageView ivPadRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivPadRenew == null) {
        break missingId;
      }

      // No lookup is done here, so this step can never break out; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rlPadInfoBg = (LinearLayout) rootView;

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      // rootView and rlPadInfoBg are the same object, passed in twice.
      return new LayoutPadInfoBinding((LinearLayout) rootView, ivInstanceIcon, ivPadManage,
          ivPadRenew, rlPadInfoBg, tvInstanceName);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
