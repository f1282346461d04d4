package com.talbera.bizlibrary.databinding;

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
import com.talbera.bizlibrary.R;

/**
 * Typed handles to the views of base_layout_status. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class BaseLayoutStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatusIcon;

  @NonNull
  public final TextView tvStatusTips;

  @NonNull
  public final TextView tvStatusFunction;

  private BaseLayoutStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStatusIcon, @NonNull TextView tvStatusTips, @NonNull TextView tvStatusFunction) {
    this.rootView = rootView;
    this.ivStatusIcon = ivStatusIcon;
    this.tvStatusTips = tvStatusTips;
    this.tvStatusFunction = tvStatusFunction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_layout_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_status_tips;
      TextView tvStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTips == null) {
        break missingId;
      }

      id = R.id.tv_status_function;
      TextView tvStatusFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusFunction == null) {
        break missingId;
      }

      return new BaseLayoutStatusBinding((LinearLayout) rootView, ivStatusIcon, tvStatusTips, tvStatusFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
