/*
 * Binds the cphone control menu item layout: a LinearLayout root holding an icon image and a name
 * label. inflate creates the row and hands it to bind. bind requires both children under the root
 * and otherwise throws, naming the first one missing.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemCphoneControlMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImg;

  /**
   * Named after its view ID. It holds the text view itself, not a string.
   */
  @NonNull
  public final AppCompatTextView name;

  private ItemCphoneControlMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView iconImg, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCphoneControlMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCphoneControlMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cphone_control_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCphoneControlMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_img;
      AppCompatImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      // R.id.name is searched only among the root's descendants, so a root carrying this ID itself
      // would not satisfy the lookup.
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A missing icon or label is therefore
      // reported before a non-LinearLayout root could cause ClassCastException.
      return new ItemCphoneControlMenuBinding((LinearLayout) rootView, iconImg, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
