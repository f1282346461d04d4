package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of activity_deal_ip. */
public final class ActivityDealIpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llSubscriptionOptions;

  @NonNull
  public final RecyclerView rvIpQuality;

  @NonNull
  public final RecyclerView rvIpType;

  @NonNull
  public final LinearLayout llRegionSelector;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final RecyclerView rvIpGoods;

  @NonNull
  public final AppCompatTextView tvSkuIntroduction;

  @NonNull
  public final RelativeLayout rlSubscribeCount;

  @NonNull
  public final AppCompatImageView ivIpSubtract;

  @NonNull
  public final EditText etSubscribeCount;

  @NonNull
  public final AppCompatImageView ivIpAdd;

  @NonNull
  public final RelativeLayout rlRenewCount;

  @NonNull
  public final AppCompatTextView tvRenewCount;

  @NonNull
  public final RelativeLayout rlPayMode;

  @NonNull
  public final RecyclerView rvPayMode;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatImageView ivMask;

  @NonNull
  public final LinearLayout llPaymentDetail;

  @NonNull
  public final AppCompatImageView ivDetailClose;

  @NonNull
  public final AppCompatTextView tvDetailGoodsName;

  @NonNull
  public final AppCompatTextView tvDetailGoodsCount;

  @NonNull
  public final AppCompatTextView tvDetailPriceUnit;

  @NonNull
  public final AppCompatTextView tvDetailPriceTotal;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llPayInfo;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvPriceCalculated;

  @NonNull
  public final AppCompatTextView tvPayInfoDetail;

  @NonNull
  public final AppCompatImageView ivDetailArrow;

  @NonNull
  public final AppCompatTextView tvPay;

  private ActivityDealIpBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llSubscriptionOptions, @NonNull RecyclerView rvIpQuality, @NonNull RecyclerView rvIpType, @NonNull LinearLayout llRegionSelector, @NonNull AppCompatTextView tvRegion, @NonNull RecyclerView rvIpGoods, @NonNull AppCompatTextView tvSkuIntroduction, @NonNull RelativeLayout rlSubscribeCount, @NonNull AppCompatImageView ivIpSubtract, @NonNull EditText etSubscribeCount, @NonNull AppCompatImageView ivIpAdd, @NonNull RelativeLayout rlRenewCount, @NonNull AppCompatTextView tvRenewCount, @NonNull RelativeLayout rlPayMode, @NonNull RecyclerView rvPayMode, @NonNull RelativeLayout rlAgreement, @NonNull AppCompatCheckBox cbAgreement, @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatImageView ivMask, @NonNull LinearLayout llPaymentDetail, @NonNull AppCompatImageView ivDetailClose, @NonNull AppCompatTextView tvDetailGoodsName, @NonNull AppCompatTextView tvDetailGoodsCount, @NonNull AppCompatTextView tvDetailPriceUnit, @NonNull AppCompatTextView tvDetailPriceTotal, @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llPayInfo, @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvPriceCalculated, @NonNull AppCompatTextView tvPayInfoDetail, @NonNull AppCompatImageView ivDetailArrow, @NonNull AppCompatTextView tvPay) {
    this.rootView = rootView;
    this.llSubscriptionOptions = llSubscriptionOptions;
    this.rvIpQuality = rvIpQuality;
    this.rvIpType = rvIpType;
    this.llRegionSelector = llRegionSelector;
    this.tvRegion = tvRegion;
    this.rvIpGoods = rvIpGoods;
    this.tvSkuIntroduction = tvSkuIntroduction;
    this.rlSubscribeCount = rlSubscribeCount;
    this.ivIpSubtract = ivIpSubtract;
    this.etSubscribeCount = etSubscribeCount;
    this.ivIpAdd = ivIpAdd;
    this.rlRenewCount = rlRenewCount;
    this.tvRenewCount = tvRenewCount;
    this.rlPayMode = rlPayMode;
    this.rvPayMode = rvPayMode;
    this.rlAgreement = rlAgreement;
    this.cbAgreement = cbAgreement;
    this.tvAgreement = tvAgreement;
    this.ivMask = ivMask;
    this.llPaymentDetail = llPaymentDetail;
    this.ivDetailClose = ivDetailClose;
    this.tvDetailGoodsName = tvDetailGoodsName;
    this.tvDetailGoodsCount = tvDetailGoodsCount;
    this.tvDetailPriceUnit = tvDetailPriceUnit;
    this.tvDetailPriceTotal = tvDetailPriceTotal;
    this.llBottomBar = llBottomBar;
    this.llPayInfo = llPayInfo;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvPriceCalculated = tvPriceCalculated;
    this.tvPayInfoDetail = tvPayInfoDetail;
    this.ivDetailArrow = ivDetailArrow;
    this.tvPay = tvPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDealIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDealIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deal_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDealIpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_subscription_options;
      LinearLayout llSubscriptionOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionOptions == null) {
        break missingId;
      }

      id = R.id.rv_ip_quality;
      RecyclerView rvIpQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvIpQuality == null) {
        break missingId;
      }

      id = R.id.rv_ip_type;
      RecyclerView rvIpType = ViewBindings.findChildViewById(rootView, id);
      if (rvIpType == null) {
        break missingId;
      }

      id = R.id.ll_region_selector;
      LinearLayout llRegionSelector = ViewBindings.findChildViewById(rootView, id);
      if (llRegionSelector == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.rv_ip_goods;
      RecyclerView rvIpGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvIpGoods == null) {
        break missingId;
      }

      id = R.id.tv_sku_introduction;
      AppCompatTextView tvSkuIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuIntroduction == null) {
        break missingId;
      }

      id = R.id.rl_subscribe_count;
      RelativeLayout rlSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscribeCount == null) {
        break missingId;
      }

      id = R.id.iv_ip_subtract;
      AppCompatImageView ivIpSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivIpSubtract == null) {
        break missingId;
      }

      id = R.id.et_subscribe_count;
      EditText etSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (etSubscribeCount == null) {
        break missingId;
      }

      id = R.id.iv_ip_add;
      AppCompatImageView ivIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivIpAdd == null) {
        break missingId;
      }

      id = R.id.rl_renew_count;
      RelativeLayout rlRenewCount = ViewBindings.findChildViewById(rootView, id);
      if (rlRenewCount == null) {
        break missingId;
      }

      id = R.id.tv_renew_count;
      AppCompatTextView tvRenewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewCount == null) {
        break missingId;
      }

      id = R.id.rl_pay_mode;
      RelativeLayout rlPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlPayMode == null) {
        break missingId;
      }

      id = R.id.rv_pay_mode;
      RecyclerView rvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rvPayMode == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ll_payment_detail;
      LinearLayout llPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDetail == null) {
        break missingId;
      }

      id = R.id.iv_detail_close;
      AppCompatImageView ivDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailClose == null) {
        break missingId;
      }

      id = R.id.tv_detail_goods_name;
      AppCompatTextView tvDetailGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_detail_goods_count;
      AppCompatTextView tvDetailGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_unit;
      AppCompatTextView tvDetailPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_total;
      AppCompatTextView tvDetailPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceTotal == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_pay_info;
      LinearLayout llPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPayInfo == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_price_calculated;
      AppCompatTextView tvPriceCalculated = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCalculated == null) {
        break missingId;
      }

      id = R.id.tv_pay_info_detail;
      AppCompatTextView tvPayInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfoDetail == null) {
        break missingId;
      }

      id = R.id.iv_detail_arrow;
      AppCompatImageView ivDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailArrow == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      return new ActivityDealIpBinding((RelativeLayout) rootView, llSubscriptionOptions, rvIpQuality, rvIpType, llRegionSelector, tvRegion, rvIpGoods, tvSkuIntroduction, rlSubscribeCount, ivIpSubtract, etSubscribeCount, ivIpAdd, rlRenewCount, tvRenewCount, rlPayMode, rvPayMode, rlAgreement, cbAgreement, tvAgreement, ivMask, llPaymentDetail, ivDetailClose, tvDetailGoodsName, tvDetailGoodsCount, tvDetailPriceUnit, tvDetailPriceTotal, llBottomBar, llPayInfo, tvCoinSymbol, tvPriceCalculated, tvPayInfoDetail, ivDetailArrow, tvPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
