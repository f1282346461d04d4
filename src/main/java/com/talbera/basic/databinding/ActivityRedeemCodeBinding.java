package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of activity_redeem_code. */
public final class ActivityRedeemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlExchangeAdd;

  @NonNull
  public final AppCompatTextView tvTitlePurchase;

  @NonNull
  public final RelativeLayout rlExchangeRenewal;

  @NonNull
  public final AppCompatTextView tvTitleRenew;

  private ActivityRedeemCodeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlExchangeAdd, @NonNull AppCompatTextView tvTitlePurchase, @NonNull RelativeLayout rlExchangeRenewal, @NonNull AppCompatTextView tvTitleRenew) {
    this.rootView = rootView;
    this.rlExchangeAdd = rlExchangeAdd;
    this.tvTitlePurchase = tvTitlePurchase;
    this.rlExchangeRenewal = rlExchangeRenewal;
    this.tvTitleRenew = tvTitleRenew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_redeem_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_exchange_add;
      RelativeLayout rlExchangeAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeAdd == null) {
        break missingId;
      }

      id = R.id.tv_title_purchase;
      AppCompatTextView tvTitlePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePurchase == null) {
        break missingId;
      }

      id = R.id.rl_exchange_renewal;
      RelativeLayout rlExchangeRenewal = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeRenewal == null) {
        break missingId;
      }

      id = R.id.tv_title_renew;
      AppCompatTextView tvTitleRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRenew == null) {
        break missingId;
      }

      return new ActivityRedeemCodeBinding((LinearLayout) rootView, rlExchangeAdd, tvTitlePurchase, rlExchangeRenewal, tvTitleRenew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
