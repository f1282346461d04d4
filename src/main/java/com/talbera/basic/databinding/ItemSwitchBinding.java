/*
 * Binds the item_switch layout, whose root is a SwipeMenuLayout from com.talbera.bizlibrary, to
 * fields for a constraint container, an image, a RelativeLayout and two text views. inflate
 * produces the root and always delegates to bind. bind checks the five children in declaration
 * order, throwing on the first absent one, then casts the root and builds the holder. The two text
 * views are plain TextView fields, so layout entries for them may be any TextView subclass.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout;

public final class ItemSwitchBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivUserIcon;

  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final TextView tvLoginAccount;

  @NonNull
  public final TextView tvNickName;

  private ItemSwitchBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivUserIcon,
      @NonNull RelativeLayout rightView, @NonNull TextView tvLoginAccount,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivUserIcon = ivUserIcon;
    this.rightView = rightView;
    this.tvLoginAccount = tvLoginAccount;
    this.tvNickName = tvNickName;
  }

  /**
   * Narrows ViewBinding's View return type to SwipeMenuLayout, so callers reach that class's
   * methods without a cast.
   */
  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no LayoutParams from its layout_* attributes at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the SwipeMenuLayout root that bind casts. With true, the
    // parent would be returned and the cast in bind would fail.
    View root = inflater.inflate(R.layout.item_switch, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the first absent view. If
    // right_view is missing, cl_content and iv_user_icon are found, id ends as R.id.right_view,
    // and the two text views are never searched.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      AppCompatImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tv_login_account;
      TextView tvLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccount == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The root cast comes last. A root of another type passes all five lookups and only then
      // throws ClassCastException.
      return new ItemSwitchBinding((SwipeMenuLayout) rootView, clContent, ivUserIcon, rightView,
          tvLoginAccount, tvNickName);
    }
    // Only reached through a break; the exception message carries the resource name of the absent
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
