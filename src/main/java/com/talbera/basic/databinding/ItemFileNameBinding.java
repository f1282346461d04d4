/*
 * Gives typed, non-null access to the checkbox, icons and text views of the item_file_name layout.
 * Both inflate overloads inflate the layout and pass its root to bind, which finds each child by
 * ID and builds the only instance. bind also works on a view inflated elsewhere, and it throws as
 * soon as a required child is absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ItemFileNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final LinearLayout llFileItem;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Private, so every instance comes from bind, after each view has passed its null check.
   */
  private ItemFileNameBinding(@NonNull LinearLayout rootView, @NonNull CheckBoxX cbSelect,
      @NonNull ImageView ivArrow, @NonNull ImageView ivFileIcon, @NonNull LinearLayout llFileItem,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivArrow = ivArrow;
    this.ivFileIcon = ivFileIcon;
    this.llFileItem = llFileItem;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes this return the layout root
    // instead of the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves the missing view's ID for the error; the
    // first absent view in this order is the one reported.
    missingId: {
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      // llFileItem is the root itself, cast rather than looked up, so it is the same object
      // getRoot() returns; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llFileItem = (LinearLayout) rootView;

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new ItemFileNameBinding((LinearLayout) rootView, cbSelect, ivArrow, ivFileIcon,
          llFileItem, tvFileName, tvFileSize);
    }
    // Example: if cb_select is found but iv_arrow is missing, id is R.id.iv_arrow and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
