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

/** Typed handles to the views of dialog_filtrate_order. */
public final class DialogFiltrateOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvTitleGoodsType;

  @NonNull
  public final LinearLayout glGoodsType;

  @NonNull
  public final AppCompatTextView tvInstance;

  @NonNull
  public final AppCompatTextView tvIp;

  @NonNull
  public final AppCompatTextView tvSubscription;

  @NonNull
  public final AppCompatTextView tvRenew;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private DialogFiltrateOrderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvTitleGoodsType, @NonNull LinearLayout glGoodsType, @NonNull AppCompatTextView tvInstance, @NonNull AppCompatTextView tvIp, @NonNull AppCompatTextView tvSubscription, @NonNull AppCompatTextView tvRenew, @NonNull AppCompatTextView tvReset, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitleGoodsType = tvTitleGoodsType;
    this.glGoodsType = glGoodsType;
    this.tvInstance = tvInstance;
    this.tvIp = tvIp;
    this.tvSubscription = tvSubscription;
    this.tvRenew = tvRenew;
    this.tvReset = tvReset;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltrateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltrateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filtrate_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltrateOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_title_goods_type;
      AppCompatTextView tvTitleGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGoodsType == null) {
        break missingId;
      }

      id = R.id.gl_goods_type;
      LinearLayout glGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (glGoodsType == null) {
        break missingId;
      }

      id = R.id.tv_instance;
      AppCompatTextView tvInstance = ViewBindings.findChildViewById(rootView, id);
      if (tvInstance == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      AppCompatTextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      AppCompatTextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_renew;
      AppCompatTextView tvRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogFiltrateOrderBinding((LinearLayout) rootView, ivClose, tvTitleGoodsType, glGoodsType, tvInstance, tvIp, tvSubscription, tvRenew, tvReset, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
