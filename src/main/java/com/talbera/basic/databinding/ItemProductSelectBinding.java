/*
 * Binds the item_product_select layout. inflate builds the tree and hands it to bind. bind finds
 * the background image, product icon and name views below the root and reuses the root
 * RelativeLayout itself as rlProductSelect. The resulting instance therefore holds the root twice,
 * once as rootView and once as rlProductSelect.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemProductSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  @NonNull
  public final AppCompatImageView ivProductIcon;

  @NonNull
  public final RelativeLayout rlProductSelect;

  @NonNull
  public final AppCompatTextView tvProductName;

  private ItemProductSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull AppCompatImageView ivProductIcon,
      @NonNull RelativeLayout rlProductSelect, @NonNull AppCompatTextView tvProductName) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.ivProductIcon = ivProductIcon;
    this.rlProductSelect = rlProductSelect;
    this.tvProductName = tvProductName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item root is returned; parent, if given, supplies layout
    // params and receives the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_background;
      AppCompatImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      AppCompatImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById never matches the root view; the cast
      // also means a root that is not a RelativeLayout fails with ClassCastException before
      // tv_product_name is searched.
      RelativeLayout rlProductSelect = (RelativeLayout) rootView;

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      return new ItemProductSelectBinding((RelativeLayout) rootView, ivItemBackground, ivProductIcon,
          rlProductSelect, tvProductName);
    }
    // If only tv_product_name is missing, the two image lookups and the root cast succeed first,
    // and the message names tv_product_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
