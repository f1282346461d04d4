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

/** Typed handles to the views of activity_pay_result. */
public final class ActivityPayResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivTipStatus;

  @NonNull
  public final AppCompatTextView tvTipStatus;

  @NonNull
  public final AppCompatTextView tvTipPrice;

  @NonNull
  public final AppCompatTextView tvOrderCode;

  @NonNull
  public final AppCompatTextView tvOrderTime;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvOrderDetail;

  @NonNull
  public final AppCompatTextView tvToMain;

  private ActivityPayResultBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivTipStatus, @NonNull AppCompatTextView tvTipStatus, @NonNull AppCompatTextView tvTipPrice, @NonNull AppCompatTextView tvOrderCode, @NonNull AppCompatTextView tvOrderTime, @NonNull AppCompatTextView tvPayMode, @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvOrderDetail, @NonNull AppCompatTextView tvToMain) {
    this.rootView = rootView;
    this.ivTipStatus = ivTipStatus;
    this.tvTipStatus = tvTipStatus;
    this.tvTipPrice = tvTipPrice;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderTime = tvOrderTime;
    this.tvPayMode = tvPayMode;
    this.tvPrice = tvPrice;
    this.tvOrderDetail = tvOrderDetail;
    this.tvToMain = tvToMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tip_status;
      AppCompatImageView ivTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTipStatus == null) {
        break missingId;
      }

      id = R.id.tv_tip_status;
      AppCompatTextView tvTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStatus == null) {
        break missingId;
      }

      id = R.id.tv_tip_price;
      AppCompatTextView tvTipPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_code;
      AppCompatTextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      AppCompatTextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      AppCompatTextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_detail;
      AppCompatTextView tvOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetail == null) {
        break missingId;
      }

      id = R.id.tv_to_main;
      AppCompatTextView tvToMain = ViewBindings.findChildViewById(rootView, id);
      if (tvToMain == null) {
        break missingId;
      }

      return new ActivityPayResultBinding((LinearLayout) rootView, ivTipStatus, tvTipStatus, tvTipPrice, tvOrderCode, tvOrderTime, tvPayMode, tvPrice, tvOrderDetail, tvToMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
