/*
 * Binds the item_os_version layout. Its ConstraintLayout root holds a background image and a text
 * view, and the root itself is exposed a second time as rlItem. inflate passes the new root to
 * bind. bind looks up the two children by id and throws a NullPointerException naming the first
 * one that is missing.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemOsVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  /**
   * bind never looks this up by id: it is the root itself, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final AppCompatTextView tvOsVersionName;

  private ItemOsVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull ConstraintLayout rlItem,
      @NonNull AppCompatTextView tvOsVersionName) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.rlItem = rlItem;
    this.tvOsVersionName = tvOsVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOsVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOsVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater. When attachToParent is true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_os_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOsVersionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, skipping the return, with id still set to the
    // missing view's id.
    missingId: {
      id = R.id.iv_item_background;
      AppCompatImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      // This needs no null check because it is just the root. The cast throws ClassCastException
      // for a non-ConstraintLayout root, and that happens before tv_os_version_name is searched.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.tv_os_version_name;
      AppCompatTextView tvOsVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersionName == null) {
        break missingId;
      }

      return new ItemOsVersionBinding((ConstraintLayout) rootView, ivItemBackground, rlItem,
          tvOsVersionName);
    }
    // The message carries the resource name of the first id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
