/*
 * Binds the order-detail layout's root and every view this class needs into one object, so callers
 * read typed fields instead of calling findViewById. Either inflate overload builds the layout
 * from R.layout.activity_order_detail and passes the new root to bind. bind can also wrap a view
 * that already exists. bind looks up each required id in a fixed order and calls the private
 * constructor only when every lookup succeeds. If any lookup fails it throws and names the first
 * missing id. After construction the fields never change, so a binding stays tied to the one view
 * tree it was built from.
 */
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances come only from bind, directly or through inflate. A binding therefore exists only if
 * every view below was found, which is what lets each field be marked NonNull.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view bind found for the matching resource id, for example
   * R.id.ll_instance_check for this one. A new field needs its own lookup in bind and a new
   * constructor parameter, in the same position in both places.
   */
  @NonNull
  public final LinearLayout llInstanceCheck;

  @NonNull
  public final LinearLayout llOrderCopy;

  @NonNull
  public final LinearLayout llOrderInfo;

  @NonNull
  public final LinearLayout llProxyCheck;

  @NonNull
  public final LinearLayout llTitlePrice;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvDealType;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvGoodsType;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvOrderCode;

  @NonNull
  public final AppCompatTextView tvOrderTime;

  @NonNull
  public final AppCompatTextView tvOsVersion;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvProxyName;

  @NonNull
  public final AppCompatTextView tvProxyQuality;

  @NonNull
  public final AppCompatTextView tvProxyType;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvTipStatus;

  @NonNull
  public final AppCompatTextView tvTitleInstance;

  @NonNull
  public final AppCompatTextView tvTitleOsVersion;

  @NonNull
  public final AppCompatTextView tvTitlePrice;

  @NonNull
  public final AppCompatTextView tvTitleProxyAddress;

  @NonNull
  public final AppCompatTextView tvTitleProxyQuality;

  @NonNull
  public final AppCompatTextView tvTitleProxyType;

  @NonNull
  public final AppCompatTextView tvTitleRegion;

  /**
   * The arguments must follow the order bind passes them. Many have the same type, so a swapped
   * pair would still compile and would silently bind the wrong view to a field.
   */
  private ActivityOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llInstanceCheck, @NonNull LinearLayout llOrderCopy,
      @NonNull LinearLayout llOrderInfo, @NonNull LinearLayout llProxyCheck,
      @NonNull LinearLayout llTitlePrice, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvDealType, @NonNull AppCompatTextView tvGoodsName,
      @NonNull AppCompatTextView tvGoodsType, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvOrderCode, @NonNull AppCompatTextView tvOrderTime,
      @NonNull AppCompatTextView tvOsVersion, @NonNull AppCompatTextView tvPayMode,
      @NonNull AppCompatTextView tvPrice, @NonNull AppCompatTextView tvProxyName,
      @NonNull AppCompatTextView tvProxyQuality, @NonNull AppCompatTextView tvProxyType,
      @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvTipStatus,
      @NonNull AppCompatTextView tvTitleInstance, @NonNull AppCompatTextView tvTitleOsVersion,
      @NonNull AppCompatTextView tvTitlePrice, @NonNull AppCompatTextView tvTitleProxyAddress,
      @NonNull AppCompatTextView tvTitleProxyQuality, @NonNull AppCompatTextView tvTitleProxyType,
      @NonNull AppCompatTextView tvTitleRegion) {
    // References are stored exactly as found. The binding shares the views with the layout tree
    // and does not own or copy them.
    this.rootView = rootView;
    this.llInstanceCheck = llInstanceCheck;
    this.llOrderCopy = llOrderCopy;
    this.llOrderInfo = llOrderInfo;
    this.llProxyCheck = llProxyCheck;
    this.llTitlePrice = llTitlePrice;
    this.refreshLayout = refreshLayout;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvCount = tvCount;
    this.tvDealType = tvDealType;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsType = tvGoodsType;
    this.tvInstanceCode = tvInstanceCode;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderTime = tvOrderTime;
    this.tvOsVersion = tvOsVersion;
    this.tvPayMode = tvPayMode;
    this.tvPrice = tvPrice;
    this.tvProxyName = tvProxyName;
    this.tvProxyQuality = tvProxyQuality;
    this.tvProxyType = tvProxyType;
    this.tvRegion = tvRegion;
    this.tvTipStatus = tvTipStatus;
    this.tvTitleInstance = tvTitleInstance;
    this.tvTitleOsVersion = tvTitleOsVersion;
    this.tvTitlePrice = tvTitlePrice;
    this.tvTitleProxyAddress = tvTitleProxyAddress;
    this.tvTitleProxyQuality = tvTitleProxyQuality;
    this.tvTitleProxyType = tvTitleProxyType;
    this.tvTitleRegion = tvTitleRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the view to hand to Activity.setContentView or to add to a container. When inflate
    // was used, it is the freshly inflated root.
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the inflated root gets no layout
    // params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the root's layout params match it, and
    // attachToRoot stays false. That keeps the returned View the layout root rather than the
    // parent, which bind needs because it casts that root to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException. The view is attached before binding, so a bind failure leaves it
    // already added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one code path, so a layout that lacks an id fails here in the
    // same way it would when bind is called directly.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids. The root itself must be a
   * RelativeLayout, or the cast before construction throws a ClassCastException after every lookup
   * has already succeeded.
   */
  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Any break in this block jumps to the error code after it. Finishing the block normally
    // always returns, so the code after the block runs only for a missing view.
    missingId: {
      // id is reassigned before each lookup, so when a break happens it still holds the id that
      // failed. For example, if ll_instance_check exists but ll_order_copy does not, the break at
      // the second check leaves id equal to R.id.ll_order_copy.
      id = R.id.ll_instance_check;
      // ViewBindings.findChildViewById searches below rootView and returns null when no descendant
      // has this id. It infers the declared type from the local variable, so a view of the wrong
      // class would throw a ClassCastException rather than break.
      LinearLayout llInstanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (llInstanceCheck == null) {
        break missingId;
      }

      id = R.id.ll_order_copy;
      LinearLayout llOrderCopy = ViewBindings.findChildViewById(rootView, id);
      if (llOrderCopy == null) {
        break missingId;
      }

      id = R.id.ll_order_info;
      LinearLayout llOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOrderInfo == null) {
        break missingId;
      }

      id = R.id.ll_proxy_check;
      LinearLayout llProxyCheck = ViewBindings.findChildViewById(rootView, id);
      if (llProxyCheck == null) {
        break missingId;
      }

      id = R.id.ll_title_price;
      LinearLayout llTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (llTitlePrice == null) {
        break missingId;
      }

      // Unlike the other ids, this resource id is spelled refreshLayout rather than with
      // underscores. The lookup must use exactly that spelling to match the layout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_deal_type;
      AppCompatTextView tvDealType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealType == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      AppCompatTextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_type;
      AppCompatTextView tvGoodsType = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsType == null) {
        break missingId;
      }

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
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

      id = R.id.tv_os_version;
      AppCompatTextView tvOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOsVersion == null) {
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

      id = R.id.tv_proxy_name;
      AppCompatTextView tvProxyName = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyName == null) {
        break missingId;
      }

      id = R.id.tv_proxy_quality;
      AppCompatTextView tvProxyQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyQuality == null) {
        break missingId;
      }

      id = R.id.tv_proxy_type;
      AppCompatTextView tvProxyType = ViewBindings.findChildViewById(rootView, id);
      if (tvProxyType == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_tip_status;
      AppCompatTextView tvTipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_instance;
      AppCompatTextView tvTitleInstance = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstance == null) {
        break missingId;
      }

      id = R.id.tv_title_os_version;
      AppCompatTextView tvTitleOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOsVersion == null) {
        break missingId;
      }

      id = R.id.tv_title_price;
      AppCompatTextView tvTitlePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice == null) {
        break missingId;
      }

      id = R.id.tv_title_proxy_address;
      AppCompatTextView tvTitleProxyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProxyAddress == null) {
        break missingId;
      }

      id = R.id.tv_title_proxy_quality;
      AppCompatTextView tvTitleProxyQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProxyQuality == null) {
        break missingId;
      }

      id = R.id.tv_title_proxy_type;
      AppCompatTextView tvTitleProxyType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleProxyType == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the constructor means all 29 views were found.
      id = R.id.tv_title_region;
      AppCompatTextView tvTitleRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRegion == null) {
        break missingId;
      }

      // Hands the views to the constructor in parameter order. The cast on rootView is the only
      // point where the root's own type is checked.
      return new ActivityOrderDetailBinding((RelativeLayout) rootView, llInstanceCheck, llOrderCopy,
          llOrderInfo, llProxyCheck, llTitlePrice, refreshLayout, tvCoinSymbol, tvCount, tvDealType,
          tvGoodsName, tvGoodsType, tvInstanceCode, tvOrderCode, tvOrderTime, tvOsVersion, tvPayMode,
          tvPrice, tvProxyName, tvProxyQuality, tvProxyType, tvRegion, tvTipStatus, tvTitleInstance,
          tvTitleOsVersion, tvTitlePrice, tvTitleProxyAddress, tvTitleProxyQuality, tvTitleProxyType,
          tvTitleRegion);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than as a null return, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
