/*
 * Binds the item_os layout, whose RelativeLayout root must contain a tv_os text view. inflate
 * hands the new root to bind, which throws a NullPointerException with tv_os's resource name if
 * that view is absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemOsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvOs;

  private ItemOsBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvOs) {
    this.rootView = rootView;
    this.tvOs = tvOs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the root, so bind receives the item root; addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_os, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOsBinding bind(@NonNull View rootView) {
    // With only one required view, a plain if check replaces the labeled-block jump used by the
    // other bindings.
    int id = R.id.tv_os;
    AppCompatTextView tvOs = ViewBindings.findChildViewById(rootView, id);
    if (tvOs == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new ItemOsBinding((RelativeLayout) rootView, tvOs);
  }
}
