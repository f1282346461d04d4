/*
 * Binds one inflated item_upload_apk_child layout. Either inflate overload builds the tree and
 * hands it to bind. bind looks up a CheckBoxX, an image view, an inner RelativeLayout and two text
 * views by id and stores them in final fields. The first view not found, in lookup order, ends
 * bind with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ItemUploadApkChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  @NonNull
  public final AppCompatImageView ivApkIcon;

  /**
   * A child found by id and distinct from the root, even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlLayoutApp;

  @NonNull
  public final TextView tvApkName;

  @NonNull
  public final TextView tvApkSize;

  private ItemUploadApkChildBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxX cbSelect,
      @NonNull AppCompatImageView ivApkIcon, @NonNull RelativeLayout rlLayoutApp,
      @NonNull TextView tvApkName, @NonNull TextView tvApkSize) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivApkIcon = ivApkIcon;
    this.rlLayoutApp = rlLayoutApp;
    this.tvApkName = tvApkName;
    this.tvApkSize = tvApkSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadApkChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadApkChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value the item root, which bind
    // needs. Attaching is then done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_apk_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. It is cast only at construction, so a root of another type
   * with all five children present fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ItemUploadApkChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id is reported: if cb_select and tv_apk_size are both absent, only
      // cb_select is named.
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_apk_icon;
      AppCompatImageView ivApkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivApkIcon == null) {
        break missingId;
      }

      id = R.id.rl_layout_app;
      RelativeLayout rlLayoutApp = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutApp == null) {
        break missingId;
      }

      id = R.id.tv_apk_name;
      TextView tvApkName = ViewBindings.findChildViewById(rootView, id);
      if (tvApkName == null) {
        break missingId;
      }

      id = R.id.tv_apk_size;
      TextView tvApkSize = ViewBindings.findChildViewById(rootView, id);
      if (tvApkSize == null) {
        break missingId;
      }

      return new ItemUploadApkChildBinding((RelativeLayout) rootView, cbSelect, ivApkIcon,
          rlLayoutApp, tvApkName, tvApkSize);
    }
    // Uses the id saved at the failed step to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
