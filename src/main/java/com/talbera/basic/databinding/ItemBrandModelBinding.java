/*
 * Wraps the brand-model item layout, whose root is a LinearLayout, and exposes its select image
 * and name text. Both inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the two children by ID and hands them, with the cast root, to the private constructor.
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

public final class ItemBrandModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBrandModelSelect;

  @NonNull
  public final TextView tvBrandModelName;

  private ItemBrandModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBrandModelSelect, @NonNull TextView tvBrandModelName) {
    this.rootView = rootView;
    this.ivBrandModelSelect = ivBrandModelSelect;
    this.tvBrandModelName = tvBrandModelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout passed to the constructor. The return type is narrowed from
    // View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemBrandModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrandModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_brand_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrandModelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_brand_model_select;
      ImageView ivBrandModelSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandModelSelect == null) {
        break missingId;
      }

      id = R.id.tv_brand_model_name;
      TextView tvBrandModelName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandModelName == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout. It runs only after both lookups
      // succeed, so a missing child is reported before a wrong root type can cause
      // ClassCastException.
      return new ItemBrandModelBinding((LinearLayout) rootView, ivBrandModelSelect,
          tvBrandModelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
