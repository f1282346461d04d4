/*
 * Binds the item_pay_mode layout. inflate creates the view tree and hands it to bind, which finds
 * the check box, icon and name views and reuses the root RelativeLayout as rlPayItem. It then
 * stores them all in a new instance. Callers read getRoot and the public fields, and a missing
 * child makes bind throw a NullPointerException naming that id.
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

public final class ItemPayModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbPaySelect;

  @NonNull
  public final AppCompatImageView ivPayIcon;

  @NonNull
  public final RelativeLayout rlPayItem;

  @NonNull
  public final AppCompatTextView tvPayName;

  private ItemPayModeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbPaySelect, @NonNull AppCompatImageView ivPayIcon,
      @NonNull RelativeLayout rlPayItem, @NonNull AppCompatTextView tvPayName) {
    this.rootView = rootView;
    this.cbPaySelect = cbPaySelect;
    this.ivPayIcon = ivPayIcon;
    this.rlPayItem = rlPayItem;
    this.tvPayName = tvPayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root, then adds it to
    // parent only when asked.
    View root = inflater.inflate(R.layout.item_pay_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_pay_select;
      AppCompatCheckBox cbPaySelect = ViewBindings.findChildViewById(rootView, id);
      if (cbPaySelect == null) {
        break missingId;
      }

      id = R.id.iv_pay_icon;
      AppCompatImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      // rlPayItem is the root itself, so it is cast rather than searched for, since
      // findChildViewById only looks below the root; the same object therefore reaches the
      // constructor twice.
      RelativeLayout rlPayItem = (RelativeLayout) rootView;

      id = R.id.tv_pay_name;
      AppCompatTextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      return new ItemPayModeBinding((RelativeLayout) rootView, cbPaySelect, ivPayIcon, rlPayItem,
          tvPayName);
    }
    // Reached only via break, with id holding the first missing id, for example tv_pay_name when
    // the check box and icon were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
