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

/**
 * Typed handles to the views of item_pad_layout_info_3. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ItemPadLayoutInfo3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatImageView ivRenew;

  @NonNull
  public final AppCompatImageView ivManage;

  private ItemPadLayoutInfo3Binding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivInstanceIcon, @NonNull AppCompatTextView tvInstanceName, @NonNull AppCompatImageView ivRenew, @NonNull AppCompatImageView ivManage) {
    this.rootView = rootView;
    this.ivInstanceIcon = ivInstanceIcon;
    this.tvInstanceName = tvInstanceName;
    this.ivRenew = ivRenew;
    this.ivManage = ivManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadLayoutInfo3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadLayoutInfo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pad_layout_info_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadLayoutInfo3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.iv_renew;
      AppCompatImageView ivRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivRenew == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      AppCompatImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      return new ItemPadLayoutInfo3Binding((LinearLayout) rootView, ivInstanceIcon, tvInstanceName, ivRenew, ivManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
