/*
 * Holds typed references to the icon and name views of the attribute item layout, whose root is a
 * RelativeLayout. inflate builds the view tree and passes it to bind, which is also the entry
 * point for a tree inflated elsewhere. bind either fills both fields or throws.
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

public final class ItemAttributeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAttributeIcon;

  @NonNull
  public final TextView tvAttributeName;

  private ItemAttributeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAttributeIcon, @NonNull TextView tvAttributeName) {
    this.rootView = rootView;
    this.ivAttributeIcon = ivAttributeIcon;
    this.tvAttributeName = tvAttributeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttributeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_attribute_icon;
      // findChildViewById searches the root's descendants, not the root itself, so the icon has to
      // sit below the root.
      AppCompatImageView ivAttributeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttributeIcon == null) {
        break missingId;
      }

      id = R.id.tv_attribute_name;
      TextView tvAttributeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributeName == null) {
        break missingId;
      }

      return new ItemAttributeBinding((RelativeLayout) rootView, ivAttributeIcon, tvAttributeName);
    }
    // This line is reached only through a break. With two lookups, the message names
    // iv_attribute_icon when the icon is absent. It names tv_attribute_name only when the icon was
    // found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
