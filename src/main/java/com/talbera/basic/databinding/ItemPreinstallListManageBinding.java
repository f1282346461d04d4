/*
 * Binds the item_preinstall_list_manage layout: a RelativeLayout root with an icon, name, size,
 * version, remove and error-tip views plus a LinearLayout named versionLayout. inflate builds the
 * tree and passes it to bind. bind searches for seven children in field order and builds the
 * instance only when all of them exist. Callers take getRoot as the row view and write to the
 * public fields, which are final and set once.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemPreinstallListManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView errorTip;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvAppSize;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRemove;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final LinearLayout versionLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemPreinstallListManageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView errorTip, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatTextView tvAppSize, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRemove, @NonNull AppCompatTextView tvVersion,
      @NonNull LinearLayout versionLayout) {
    this.rootView = rootView;
    this.errorTip = errorTip;
    this.imgIcon = imgIcon;
    this.tvAppSize = tvAppSize;
    this.tvName = tvName;
    this.tvRemove = tvRemove;
    this.tvVersion = tvVersion;
    this.versionLayout = versionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreinstallListManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreinstallListManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned and handed to bind; it is added to parent
    // only when requested.
    View root = inflater.inflate(R.layout.item_preinstall_list_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreinstallListManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_tip;
      // Lookups start with error_tip; this order decides which id a failure reports when several
      // are missing.
      AppCompatTextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      // The same id name appears in item_preinstall_app_list, but each lookup is confined to this
      // rootView, so the two layouts do not interfere.
      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_size;
      AppCompatTextView tvAppSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSize == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      AppCompatTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.version_layout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemPreinstallListManageBinding((RelativeLayout) rootView, errorTip, imgIcon,
          tvAppSize, tvName, tvRemove, tvVersion, versionLayout);
    }
    // For example, with tv_version and version_layout both missing, the message names only
    // tv_version, since the block breaks there first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
