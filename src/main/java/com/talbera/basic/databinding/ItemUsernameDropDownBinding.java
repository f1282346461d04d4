/*
 * Wraps the item_username_drop_down layout in typed view references: inflate builds the view tree
 * and hands it to bind, which finds each required child and throws if one is absent. The root
 * LinearLayout is exposed both by getRoot and as llUserItem.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemUsernameDropDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView ctvUsername;

  @NonNull
  public final AppCompatImageView deleteImg;

  /**
   * Same object as the root; bind fills it by casting rather than by lookup.
   */
  @NonNull
  public final LinearLayout llUserItem;

  private ItemUsernameDropDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckedTextView ctvUsername, @NonNull AppCompatImageView deleteImg,
      @NonNull LinearLayout llUserItem) {
    this.rootView = rootView;
    this.ctvUsername = ctvUsername;
    this.deleteImg = deleteImg;
    this.llUserItem = llUserItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsernameDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsernameDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params, and attaching happens below. An
    // attachToParent of true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_username_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsernameDropDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ctv_username;
      AppCompatCheckedTextView ctvUsername = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first absent view, so a layout missing both children reports only
      // ctv_username.
      if (ctvUsername == null) {
        break missingId;
      }

      id = R.id.delete_img;
      AppCompatImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root is cast here.
      // A root that is not a LinearLayout throws ClassCastException.
      LinearLayout llUserItem = (LinearLayout) rootView;

      return new ItemUsernameDropDownBinding((LinearLayout) rootView, ctvUsername, deleteImg,
          llUserItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
