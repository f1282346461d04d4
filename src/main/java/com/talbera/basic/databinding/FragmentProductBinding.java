/*
 * Holds typed references to the views of the fragment_product layout, so callers can reach them
 * without their own lookups. Callers enter through inflate, which inflates
 * R.layout.fragment_product and hands the root to bind, or they call bind on a view already
 * inflated from that layout. bind looks up each required child by id in a fixed order and wraps
 * the four included sub-layouts in their own binding classes. Only after that does it call the
 * private constructor, so an instance exists only when every view was found. The first view that
 * cannot be found ends binding with a NullPointerException naming that view's resource id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.HorizontalRecyclerView;

/**
 * Immutable once built: every field is final and is set once by the constructor.
 */
public final class FragmentProductBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to RelativeLayout, so the
   * layout's top element must be one. The field is private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final AppCompatEditText etGoodsCount;

  /**
   * Binding for the layout included under R.id.i_os_version. Views inside that include are reached
   * through this object, not as fields of this class.
   */
  @NonNull
  public final LayoutSystemVersionBinding iOsVersion;

  /**
   * Binding for the layout included under R.id.i_product_select; its inner views are reached
   * through this object.
   */
  @NonNull
  public final LayoutProductSelectBinding iProductSelect;

  /**
   * Binding for the layout included under R.id.i_region; its inner views are reached through this
   * object.
   */
  @NonNull
  public final TransactionLayoutRegionSelectBinding iRegion;

  @NonNull
  public final AppCompatImageView ivDetailArrow;

  @NonNull
  public final AppCompatImageView ivDetailClose;

  @NonNull
  public final AppCompatImageView ivGoodsAdd;

  @NonNull
  public final AppCompatImageView ivGoodsSubtract;

  @NonNull
  public final AppCompatImageView ivMask;

  /**
   * Binding type from the com.talbera.bizlibrary module, found here by this module's
   * R.id.layout_status.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RelativeLayout llPayInfo;

  @NonNull
  public final LinearLayout llPaymentDetail;

  @NonNull
  public final LinearLayout llProductDetails;

  @NonNull
  public final NestedScrollView nsvProductContent;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final RelativeLayout rlGoodsCount;

  @NonNull
  public final RelativeLayout rlInstanceCount;

  @NonNull
  public final RelativeLayout rlPay;

  @NonNull
  public final RelativeLayout rlPayMode;

  @NonNull
  public final HorizontalRecyclerView rvGoodsRecommend;

  @NonNull
  public final HorizontalRecyclerView rvPayMode;

  @NonNull
  public final HorizontalRecyclerView rvProductAttribute;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvDetailGoodsCount;

  @NonNull
  public final AppCompatTextView tvDetailGoodsName;

  @NonNull
  public final AppCompatTextView tvDetailPriceTotal;

  @NonNull
  public final AppCompatTextView tvDetailPriceUnit;

  @NonNull
  public final AppCompatTextView tvGoodsTitle;

  @NonNull
  public final AppCompatTextView tvInstanceCount;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final AppCompatTextView tvPayInfoDetail;

  @NonNull
  public final AppCompatTextView tvPayMode;

  @NonNull
  public final AppCompatTextView tvPriceCalculated;

  /**
   * Typed as LinearLayout, not as a text view, so only LinearLayout and View methods can be called
   * on it without a cast.
   */
  @NonNull
  public final LinearLayout tvRulesTip;

  @NonNull
  public final AppCompatTextView tvSkuIntroduction;

  @NonNull
  public final AppCompatTextView tvTitleCount;

  @NonNull
  public final AppCompatTextView tvTitleInstanceCount;

  private FragmentProductBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbAgreement, @NonNull AppCompatEditText etGoodsCount,
      @NonNull LayoutSystemVersionBinding iOsVersion,
      @NonNull LayoutProductSelectBinding iProductSelect,
      @NonNull TransactionLayoutRegionSelectBinding iRegion,
      @NonNull AppCompatImageView ivDetailArrow, @NonNull AppCompatImageView ivDetailClose,
      @NonNull AppCompatImageView ivGoodsAdd, @NonNull AppCompatImageView ivGoodsSubtract,
      @NonNull AppCompatImageView ivMask, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull RelativeLayout llPayInfo, @NonNull LinearLayout llPaymentDetail,
      @NonNull LinearLayout llProductDetails, @NonNull NestedScrollView nsvProductContent,
      @NonNull RelativeLayout rlAgreement, @NonNull RelativeLayout rlGoodsCount,
      @NonNull RelativeLayout rlInstanceCount, @NonNull RelativeLayout rlPay,
      @NonNull RelativeLayout rlPayMode, @NonNull HorizontalRecyclerView rvGoodsRecommend,
      @NonNull HorizontalRecyclerView rvPayMode,
      @NonNull HorizontalRecyclerView rvProductAttribute, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvDetailGoodsCount,
      @NonNull AppCompatTextView tvDetailGoodsName, @NonNull AppCompatTextView tvDetailPriceTotal,
      @NonNull AppCompatTextView tvDetailPriceUnit, @NonNull AppCompatTextView tvGoodsTitle,
      @NonNull AppCompatTextView tvInstanceCount, @NonNull AppCompatTextView tvPay,
      @NonNull AppCompatTextView tvPayInfoDetail, @NonNull AppCompatTextView tvPayMode,
      @NonNull AppCompatTextView tvPriceCalculated, @NonNull LinearLayout tvRulesTip,
      @NonNull AppCompatTextView tvSkuIntroduction, @NonNull AppCompatTextView tvTitleCount,
      @NonNull AppCompatTextView tvTitleInstanceCount) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.etGoodsCount = etGoodsCount;
    this.iOsVersion = iOsVersion;
    this.iProductSelect = iProductSelect;
    this.iRegion = iRegion;
    this.ivDetailArrow = ivDetailArrow;
    this.ivDetailClose = ivDetailClose;
    this.ivGoodsAdd = ivGoodsAdd;
    this.ivGoodsSubtract = ivGoodsSubtract;
    this.ivMask = ivMask;
    this.layoutStatus = layoutStatus;
    this.llPayInfo = llPayInfo;
    this.llPaymentDetail = llPaymentDetail;
    this.llProductDetails = llProductDetails;
    this.nsvProductContent = nsvProductContent;
    this.rlAgreement = rlAgreement;
    this.rlGoodsCount = rlGoodsCount;
    this.rlInstanceCount = rlInstanceCount;
    this.rlPay = rlPay;
    this.rlPayMode = rlPayMode;
    this.rvGoodsRecommend = rvGoodsRecommend;
    this.rvPayMode = rvPayMode;
    this.rvProductAttribute = rvProductAttribute;
    this.tvAgreement = tvAgreement;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvDetailGoodsCount = tvDetailGoodsCount;
    this.tvDetailGoodsName = tvDetailGoodsName;
    this.tvDetailPriceTotal = tvDetailPriceTotal;
    this.tvDetailPriceUnit = tvDetailPriceUnit;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvInstanceCount = tvInstanceCount;
    this.tvPay = tvPay;
    this.tvPayInfoDetail = tvPayInfoDetail;
    this.tvPayMode = tvPayMode;
    this.tvPriceCalculated = tvPriceCalculated;
    this.tvRulesTip = tvRulesTip;
    this.tvSkuIntroduction = tvSkuIntroduction;
    this.tvTitleCount = tvTitleCount;
    this.tvTitleInstanceCount = tvTitleInstanceCount;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use it as such without a
   * cast. It returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. With a null parent the inflater turns
   * none of the root element's layout_ attributes into layout params.
   */
  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards. With attachToRoot true
    // the inflater would return the parent instead of the layout root, and bind would then search
    // and cast the wrong view. A non-null parent still lets the inflater build layout params for
    // the root.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from fragment_product. Ids are searched only under rootView, and
   * rootView itself must be a RelativeLayout for the cast at the end.
   */
  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with id holding that view's id.
    int id;
    // The labeled block lets every failed lookup jump to the shared error code below with a single
    // break, instead of repeating the throw for each view. Control can only leave the block
    // through a break, because the block's last statement returns.
    missingId: {
      // Each step stores the id in id before the lookup, so at a break id already names the view
      // that was missing.
      id = R.id.cb_agreement;
      // findChildViewById searches the views under rootView and returns null when none of them has
      // this id.
      AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.et_goods_count;
      AppCompatEditText etGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (etGoodsCount == null) {
        break missingId;
      }

      id = R.id.i_os_version;
      // An included layout is looked up as a plain View and then wrapped by its own binding class.
      View iOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (iOsVersion == null) {
        break missingId;
      }
      // The wrapping happens only after the null check, so bind is never given null.
      LayoutSystemVersionBinding binditOsVersion = LayoutSystemVersionBinding.bind(iOsVersion);

      id = R.id.i_product_select;
      View iProductSelect = ViewBindings.findChildViewById(rootView, id);
      if (iProductSelect == null) {
        break missingId;
      }
      LayoutProductSelectBinding binditProductSelect = LayoutProductSelectBinding.bind(iProductSelect);

      id = R.id.i_region;
      View iRegion = ViewBindings.findChildViewById(rootView, id);
      if (iRegion == null) {
        break missingId;
      }
      TransactionLayoutRegionSelectBinding binditRegion = TransactionLayoutRegionSelectBinding.bind(iRegion);

      id = R.id.iv_detail_arrow;
      AppCompatImageView ivDetailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailArrow == null) {
        break missingId;
      }

      id = R.id.iv_detail_close;
      AppCompatImageView ivDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailClose == null) {
        break missingId;
      }

      id = R.id.iv_goods_add;
      AppCompatImageView ivGoodsAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsAdd == null) {
        break missingId;
      }

      id = R.id.iv_goods_subtract;
      AppCompatImageView ivGoodsSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsSubtract == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Wraps the status layout in the bizlibrary binding only after its root was found.
      BaseLayoutStatusBinding binditLayoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_pay_info;
      RelativeLayout llPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPayInfo == null) {
        break missingId;
      }

      id = R.id.ll_payment_detail;
      LinearLayout llPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentDetail == null) {
        break missingId;
      }

      id = R.id.ll_product_details;
      LinearLayout llProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (llProductDetails == null) {
        break missingId;
      }

      id = R.id.nsv_product_content;
      NestedScrollView nsvProductContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvProductContent == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_goods_count;
      RelativeLayout rlGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (rlGoodsCount == null) {
        break missingId;
      }

      id = R.id.rl_instance_count;
      RelativeLayout rlInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceCount == null) {
        break missingId;
      }

      id = R.id.rl_pay;
      RelativeLayout rlPay = ViewBindings.findChildViewById(rootView, id);
      if (rlPay == null) {
        break missingId;
      }

      id = R.id.rl_pay_mode;
      RelativeLayout rlPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlPayMode == null) {
        break missingId;
      }

      // HorizontalRecyclerView comes from the bizlibrary widget package, so the layout must use
      // that class under this id.
      id = R.id.rv_goods_recommend;
      HorizontalRecyclerView rvGoodsRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvGoodsRecommend == null) {
        break missingId;
      }

      // Order matters for error reporting. If both rv_pay_mode and tv_pay were missing, the walk
      // breaks at rv_pay_mode first, so only that id is reported and tv_pay is never looked up.
      id = R.id.rv_pay_mode;
      HorizontalRecyclerView rvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (rvPayMode == null) {
        break missingId;
      }

      id = R.id.rv_product_attribute;
      HorizontalRecyclerView rvProductAttribute = ViewBindings.findChildViewById(rootView, id);
      if (rvProductAttribute == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_detail_goods_count;
      AppCompatTextView tvDetailGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_goods_name;
      AppCompatTextView tvDetailGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_total;
      AppCompatTextView tvDetailPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceTotal == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_unit;
      AppCompatTextView tvDetailPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_goods_title;
      AppCompatTextView tvGoodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tv_instance_count;
      AppCompatTextView tvInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCount == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_info_detail;
      AppCompatTextView tvPayInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfoDetail == null) {
        break missingId;
      }

      id = R.id.tv_pay_mode;
      AppCompatTextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      id = R.id.tv_price_calculated;
      AppCompatTextView tvPriceCalculated = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCalculated == null) {
        break missingId;
      }

      id = R.id.tv_rules_tip;
      // Assigned to a LinearLayout, so the layout's element with this id must be one.
      LinearLayout tvRulesTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRulesTip == null) {
        break missingId;
      }

      id = R.id.tv_sku_introduction;
      AppCompatTextView tvSkuIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvSkuIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_title_count;
      AppCompatTextView tvTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCount == null) {
        break missingId;
      }

      // Last lookup. Passing it means no break was taken and every local above holds a non-null
      // view.
      id = R.id.tv_title_instance_count;
      AppCompatTextView tvTitleInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstanceCount == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The RelativeLayout cast runs last, so a layout
      // whose root is another type fails with ClassCastException only after every child was found.
      return new FragmentProductBinding((RelativeLayout) rootView, cbAgreement, etGoodsCount,
          binditOsVersion, binditProductSelect, binditRegion, ivDetailArrow, ivDetailClose, ivGoodsAdd,
          ivGoodsSubtract, ivMask, binditLayoutStatus, llPayInfo, llPaymentDetail, llProductDetails,
          nsvProductContent, rlAgreement, rlGoodsCount, rlInstanceCount, rlPay, rlPayMode,
          rvGoodsRecommend, rvPayMode, rvProductAttribute, tvAgreement, tvCoinSymbol,
          tvDetailGoodsCount, tvDetailGoodsName, tvDetailPriceTotal, tvDetailPriceUnit, tvGoodsTitle,
          tvInstanceCount, tvPay, tvPayInfoDetail, tvPayMode, tvPriceCalculated, tvRulesTip,
          tvSkuIntroduction, tvTitleCount, tvTitleInstanceCount);
    }
    // Reached only through a break, so id is the id of the first view not found. getResourceName
    // turns it into a readable name of the form package:id/entry. For example, if the first lookup
    // fails, the name ends in id/cb_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException and never get a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
