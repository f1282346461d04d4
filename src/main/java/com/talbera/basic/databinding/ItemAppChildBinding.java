/*
 * Binds the app-entry row layout: a check box, an app icon, an inner RelativeLayout and text views
 * for the app name and package name. Callers either inflate the layout through an inflate overload
 * or hand an already inflated row to bind. Both paths resolve every child by ID below the root and
 * throw if any is absent, so a returned holder has all five child views set.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemAppChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final RelativeLayout rlAppLayout;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvAppPackageName;

  private ItemAppChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatImageView ivAppIcon,
      @NonNull RelativeLayout rlAppLayout, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvAppPackageName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivAppIcon = ivAppIcon;
    this.rlAppLayout = rlAppLayout;
    this.tvAppName = tvAppName;
    this.tvAppPackageName = tvAppPackageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_child, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppChildBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The lookups run in this fixed order, so when several children are absent the exception names
    // check_box ahead of iv_app_icon, and so on down the list.
    missingId: {
      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.rl_app_layout;
      RelativeLayout rlAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAppLayout == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_package_name;
      AppCompatTextView tvAppPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPackageName == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. Any other root type fails this cast with
      // ClassCastException even when every child was found.
      return new ItemAppChildBinding((RelativeLayout) rootView, checkBox, ivAppIcon, rlAppLayout,
          tvAppName, tvAppPackageName);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into a
    // package:type/entry string, so a missing name text view gives a message ending in
    // id/tv_app_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
