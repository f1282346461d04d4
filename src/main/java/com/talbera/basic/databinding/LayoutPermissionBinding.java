/*
 * Binds the permission layout's LinearLayout root, a nested LinearLayout and two text views to
 * typed final fields. Both inflate overloads inflate the layout and pass the root to bind, which
 * can also be called on an already inflated view. bind requires three looked-up children and
 * throws, naming the first one absent. The llPermission field is the root itself, so it aliases
 * getRoot.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llTipPermission;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final AppCompatTextView tvPermission;

  private LayoutPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPermission, @NonNull LinearLayout llTipPermission,
      @NonNull AppCompatTextView tvBack, @NonNull AppCompatTextView tvPermission) {
    this.rootView = rootView;
    this.llPermission = llPermission;
    this.llTipPermission = llTipPermission;
    this.tvBack = tvBack;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // No lookup is done here, so this step cannot break out, but it throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout llPermission = (LinearLayout) rootView;

      // This lookup is checked first, so if ll_tip_permission and tv_back are both absent, the
      // message names ll_tip_permission.
      id = R.id.ll_tip_permission;
      LinearLayout llTipPermission = ViewBindings.findChildViewById(rootView, id);
      if (llTipPermission == null) {
        break missingId;
      }

      id = R.id.tv_back;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      AppCompatTextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // llPermission and the root are the same object, passed twice.
      return new LayoutPermissionBinding((LinearLayout) rootView, llPermission, llTipPermission,
          tvBack, tvPermission);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
