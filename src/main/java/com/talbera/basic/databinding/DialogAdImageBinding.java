/*
 * Binds the dialog_ad_image layout, a RelativeLayout root, to five typed fields: a CheckBoxX, two
 * AppCompatImageView children and two nested RelativeLayouts. Both inflate overloads end in bind,
 * which finds each child by id in alphabetical order and throws on the first one absent, so a
 * returned instance never holds a null field.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class DialogAdImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbToday;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final AppCompatImageView ivAdPic;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlCbToday;

  private DialogAdImageBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxX cbToday,
      @NonNull RelativeLayout dialogContent, @NonNull AppCompatImageView ivAdPic,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout rlCbToday) {
    this.rootView = rootView;
    this.cbToday = cbToday;
    this.dialogContent = dialogContent;
    this.ivAdPic = ivAdPic;
    this.ivClose = ivClose;
    this.rlCbToday = rlCbToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the addView below does it, and it fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ad_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks to the shared error path after the block, with id still set to
    // that lookup's id.
    missingId: {
      id = R.id.cb_today;
      // The found view is cast to CheckBoxX on assignment, so an id present on a different view
      // class throws ClassCastException, not the missing-view NullPointerException.
      CheckBoxX cbToday = ViewBindings.findChildViewById(rootView, id);
      if (cbToday == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      RelativeLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_ad_pic;
      AppCompatImageView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_cb_today;
      RelativeLayout rlCbToday = ViewBindings.findChildViewById(rootView, id);
      if (rlCbToday == null) {
        break missingId;
      }

      // Arguments follow the alphabetical order of the lookups above, and the root itself is cast
      // to RelativeLayout without a check.
      return new DialogAdImageBinding((RelativeLayout) rootView, cbToday, dialogContent, ivAdPic,
          ivClose, rlCbToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
