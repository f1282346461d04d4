/*
 * Wraps the item_select_group_sub layout, exposing its name text view and its image view as final
 * fields. Inflation goes through bind, which checks that both children exist before the private
 * constructor is called. bind can also be used alone on a root that is already inflated.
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

public final class ItemSelectGroupSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView instanceName;

  @NonNull
  public final AppCompatImageView ivAuthState;

  private ItemSelectGroupSubBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView instanceName, @NonNull AppCompatImageView ivAuthState) {
    this.rootView = rootView;
    this.instanceName = instanceName;
    this.ivAuthState = ivAuthState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGroupSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGroupSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the value handed to bind is the layout root, not the
    // parent. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_select_group_sub, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGroupSubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order instance_name, then iv_auth_state. The id left in id when the block
    // is exited is the first absent one; a second absent id is only reported once the first is
    // present.
    missingId: {
      id = R.id.instance_name;
      AppCompatTextView instanceName = ViewBindings.findChildViewById(rootView, id);
      if (instanceName == null) {
        break missingId;
      }

      id = R.id.iv_auth_state;
      AppCompatImageView ivAuthState = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthState == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here
      // after both lookups have passed.
      return new ItemSelectGroupSubBinding((RelativeLayout) rootView, instanceName, ivAuthState);
    }
    // Reached only through a break, so id always refers to a view that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
