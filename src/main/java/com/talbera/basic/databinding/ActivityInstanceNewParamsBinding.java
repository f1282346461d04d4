/*
 * Holds typed references to the views of the activity_instance_new_params layout so callers can
 * reach them without their own lookups. Callers start with one of the inflate overloads, which
 * inflate the layout and hand its root to bind, or they call bind directly on a root view inflated
 * elsewhere. bind resolves each listed child id under that root and stops at the first one that is
 * absent. Otherwise it passes every view to the private constructor, so any instance it returns
 * has every field filled. getRoot then gives back the same root view that bind was given.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

/**
 * Every field is final and assigned once in the constructor, so the references never change for
 * the life of the binding; getRoot narrows the ViewBinding return type to LinearLayout.
 */
public final class ActivityInstanceNewParamsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is filled by bind from the R.id entry matching its name, for example
   * allSelectLayout from R.id.all_select_layout and cbWifiMac from R.id.cb_wifi_mac.
   */
  @NonNull
  public final LinearLayout allSelectLayout;

  /**
   * The declared type of each field must be the view class used in the layout or a supertype of
   * it, because the lookup result is cast to this type when bind assigns it.
   */
  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final CheckBoxX cbAndroidId;

  @NonNull
  public final CheckBoxX cbGps;

  @NonNull
  public final CheckBoxX cbImei;

  @NonNull
  public final CheckBoxX cbIndexCode;

  @NonNull
  public final CheckBoxX cbSim;

  @NonNull
  public final CheckBoxX cbWifiMac;

  /**
   * The arrow fields are AppCompatImageView, while ivUnfold below is a plain ImageView. Changing a
   * layout tag to a class incompatible with one of these types makes bind fail with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatImageView ivBrandArrow;

  @NonNull
  public final AppCompatImageView ivLanguageArrow;

  @NonNull
  public final AppCompatImageView ivModelArrow;

  @NonNull
  public final AppCompatImageView ivOperatorArrow;

  @NonNull
  public final AppCompatImageView ivRegionArrow;

  @NonNull
  public final ImageView ivUnfold;

  @NonNull
  public final LinearLayout llBrand;

  @NonNull
  public final LinearLayout llBtnAndroidId;

  @NonNull
  public final LinearLayout llBtnGps;

  @NonNull
  public final LinearLayout llBtnImei;

  @NonNull
  public final LinearLayout llBtnIndexCode;

  /**
   * Typed RelativeLayout, unlike the LinearLayout fields around it; bind only succeeds if the
   * layout declares this id as a RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout llBtnSim;

  @NonNull
  public final LinearLayout llBtnWifiMac;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llModel;

  @NonNull
  public final LinearLayout llOperator;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final LinearLayout llSettingDepth;

  @NonNull
  public final LinearLayout llSettingItem;

  @NonNull
  public final LinearLayout llWarnTips;

  /**
   * The binding only finds this RecyclerView and sets no adapter or layout manager on it, so the
   * caller has to supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Text views are split between TextView and AppCompatTextView, so AppCompat-specific methods are
   * reachable without a cast only through the fields declared AppCompatTextView.
   */
  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final AppCompatTextView tvAndroidId;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvGps;

  @NonNull
  public final AppCompatTextView tvImei;

  @NonNull
  public final AppCompatTextView tvIndexCode;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvOperator;

  @NonNull
  public final AppCompatTextView tvPhoneBrand;

  @NonNull
  public final AppCompatTextView tvPhoneModel;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvWarnTips;

  @NonNull
  public final AppCompatTextView tvWifiMac;

  /**
   * bind requires the view with id v_line_instance_list to be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView vLineInstanceList;

  private ActivityInstanceNewParamsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allSelectLayout, @NonNull CheckBoxX cbAllSelect,
      @NonNull CheckBoxX cbAndroidId, @NonNull CheckBoxX cbGps, @NonNull CheckBoxX cbImei,
      @NonNull CheckBoxX cbIndexCode, @NonNull CheckBoxX cbSim, @NonNull CheckBoxX cbWifiMac,
      @NonNull AppCompatImageView ivBrandArrow, @NonNull AppCompatImageView ivLanguageArrow,
      @NonNull AppCompatImageView ivModelArrow, @NonNull AppCompatImageView ivOperatorArrow,
      @NonNull AppCompatImageView ivRegionArrow, @NonNull ImageView ivUnfold,
      @NonNull LinearLayout llBrand, @NonNull LinearLayout llBtnAndroidId,
      @NonNull LinearLayout llBtnGps, @NonNull LinearLayout llBtnImei,
      @NonNull LinearLayout llBtnIndexCode, @NonNull RelativeLayout llBtnSim,
      @NonNull LinearLayout llBtnWifiMac, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llModel, @NonNull LinearLayout llOperator,
      @NonNull LinearLayout llRegion, @NonNull LinearLayout llSelectInstance,
      @NonNull LinearLayout llSettingDepth, @NonNull LinearLayout llSettingItem,
      @NonNull LinearLayout llWarnTips, @NonNull RecyclerView rvInstanceList,
      @NonNull ScrollView scrollView, @NonNull TextView tvAllSelect,
      @NonNull AppCompatTextView tvAndroidId, @NonNull TextView tvConfirm,
      @NonNull AppCompatTextView tvGps, @NonNull AppCompatTextView tvImei,
      @NonNull AppCompatTextView tvIndexCode, @NonNull AppCompatTextView tvLanguage,
      @NonNull AppCompatTextView tvOperator, @NonNull AppCompatTextView tvPhoneBrand,
      @NonNull AppCompatTextView tvPhoneModel, @NonNull AppCompatTextView tvRegion,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvWarnTips,
      @NonNull AppCompatTextView tvWifiMac, @NonNull ImageView vLineInstanceList) {
    // The arguments are stored as received, and bind passes them positionally. Reordering
    // parameters here without reordering that call could silently swap two views of the same type,
    // such as cbGps and cbImei, and still compile.
    this.rootView = rootView;
    this.allSelectLayout = allSelectLayout;
    this.cbAllSelect = cbAllSelect;
    this.cbAndroidId = cbAndroidId;
    this.cbGps = cbGps;
    this.cbImei = cbImei;
    this.cbIndexCode = cbIndexCode;
    this.cbSim = cbSim;
    this.cbWifiMac = cbWifiMac;
    this.ivBrandArrow = ivBrandArrow;
    this.ivLanguageArrow = ivLanguageArrow;
    this.ivModelArrow = ivModelArrow;
    this.ivOperatorArrow = ivOperatorArrow;
    this.ivRegionArrow = ivRegionArrow;
    this.ivUnfold = ivUnfold;
    this.llBrand = llBrand;
    this.llBtnAndroidId = llBtnAndroidId;
    this.llBtnGps = llBtnGps;
    this.llBtnImei = llBtnImei;
    this.llBtnIndexCode = llBtnIndexCode;
    this.llBtnSim = llBtnSim;
    this.llBtnWifiMac = llBtnWifiMac;
    this.llLanguage = llLanguage;
    this.llModel = llModel;
    this.llOperator = llOperator;
    this.llRegion = llRegion;
    this.llSelectInstance = llSelectInstance;
    this.llSettingDepth = llSettingDepth;
    this.llSettingItem = llSettingItem;
    this.llWarnTips = llWarnTips;
    this.rvInstanceList = rvInstanceList;
    this.scrollView = scrollView;
    this.tvAllSelect = tvAllSelect;
    this.tvAndroidId = tvAndroidId;
    this.tvConfirm = tvConfirm;
    this.tvGps = tvGps;
    this.tvImei = tvImei;
    this.tvIndexCode = tvIndexCode;
    this.tvLanguage = tvLanguage;
    this.tvOperator = tvOperator;
    this.tvPhoneBrand = tvPhoneBrand;
    this.tvPhoneModel = tvPhoneModel;
    this.tvRegion = tvRegion;
    this.tvSelectedCount = tvSelectedCount;
    this.tvWarnTips = tvWarnTips;
    this.tvWifiMac = tvWifiMac;
    this.vLineInstanceList = vLineInstanceList;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityInstanceNewParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build the root's layout params for that parent's type. The
   * view is attached only when attachToParent is true, and in that case parent must be non-null or
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityInstanceNewParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout root itself rather than
    // the parent, which is the view bind must search below.
    View root = inflater.inflate(R.layout.activity_instance_new_params, parent, false);
    // Example: inflate(inflater, container, true) uses container only for layout params during
    // inflation, then adds the view as container's last child and binds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for the required ids and also needs rootView itself to be a
   * LinearLayout.
   */
  @NonNull
  public static ActivityInstanceNewParamsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // so its resource name can be reported.
    int id;
    // The labelled block lets each failed check jump straight to the error code after it; the
    // block never ends normally because its last statement returns.
    missingId: {
      // Assigning id before each lookup is what lets the code after the block know which id
      // failed.
      id = R.id.all_select_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view has the id. A view of the wrong type under this id
      // throws ClassCastException on assignment instead of breaking out.
      LinearLayout allSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (allSelectLayout == null) {
        break missingId;
      }

      id = R.id.cb_all_select;
      CheckBoxX cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cb_android_id;
      CheckBoxX cbAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (cbAndroidId == null) {
        break missingId;
      }

      // Example: if every view up to cb_android_id exists but cb_gps does not, this check breaks
      // out with id still equal to R.id.cb_gps, and none of the later ids are looked up.
      id = R.id.cb_gps;
      CheckBoxX cbGps = ViewBindings.findChildViewById(rootView, id);
      if (cbGps == null) {
        break missingId;
      }

      id = R.id.cb_imei;
      CheckBoxX cbImei = ViewBindings.findChildViewById(rootView, id);
      if (cbImei == null) {
        break missingId;
      }

      id = R.id.cb_index_code;
      CheckBoxX cbIndexCode = ViewBindings.findChildViewById(rootView, id);
      if (cbIndexCode == null) {
        break missingId;
      }

      id = R.id.cb_sim;
      CheckBoxX cbSim = ViewBindings.findChildViewById(rootView, id);
      if (cbSim == null) {
        break missingId;
      }

      id = R.id.cb_wifi_mac;
      CheckBoxX cbWifiMac = ViewBindings.findChildViewById(rootView, id);
      if (cbWifiMac == null) {
        break missingId;
      }

      id = R.id.iv_brand_arrow;
      AppCompatImageView ivBrandArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandArrow == null) {
        break missingId;
      }

      id = R.id.iv_language_arrow;
      AppCompatImageView ivLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageArrow == null) {
        break missingId;
      }

      id = R.id.iv_model_arrow;
      AppCompatImageView ivModelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivModelArrow == null) {
        break missingId;
      }

      id = R.id.iv_operator_arrow;
      AppCompatImageView ivOperatorArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivOperatorArrow == null) {
        break missingId;
      }

      id = R.id.iv_region_arrow;
      AppCompatImageView ivRegionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionArrow == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      ImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_brand;
      LinearLayout llBrand = ViewBindings.findChildViewById(rootView, id);
      if (llBrand == null) {
        break missingId;
      }

      id = R.id.ll_btn_android_id;
      LinearLayout llBtnAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAndroidId == null) {
        break missingId;
      }

      id = R.id.ll_btn_gps;
      LinearLayout llBtnGps = ViewBindings.findChildViewById(rootView, id);
      if (llBtnGps == null) {
        break missingId;
      }

      id = R.id.ll_btn_imei;
      LinearLayout llBtnImei = ViewBindings.findChildViewById(rootView, id);
      if (llBtnImei == null) {
        break missingId;
      }

      id = R.id.ll_btn_index_code;
      LinearLayout llBtnIndexCode = ViewBindings.findChildViewById(rootView, id);
      if (llBtnIndexCode == null) {
        break missingId;
      }

      id = R.id.ll_btn_sim;
      RelativeLayout llBtnSim = ViewBindings.findChildViewById(rootView, id);
      if (llBtnSim == null) {
        break missingId;
      }

      id = R.id.ll_btn_wifi_mac;
      LinearLayout llBtnWifiMac = ViewBindings.findChildViewById(rootView, id);
      if (llBtnWifiMac == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_model;
      LinearLayout llModel = ViewBindings.findChildViewById(rootView, id);
      if (llModel == null) {
        break missingId;
      }

      id = R.id.ll_operator;
      LinearLayout llOperator = ViewBindings.findChildViewById(rootView, id);
      if (llOperator == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.ll_setting_depth;
      LinearLayout llSettingDepth = ViewBindings.findChildViewById(rootView, id);
      if (llSettingDepth == null) {
        break missingId;
      }

      id = R.id.ll_setting_item;
      LinearLayout llSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItem == null) {
        break missingId;
      }

      id = R.id.ll_warn_tips;
      LinearLayout llWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (llWarnTips == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields, so when several ids are missing only the
      // earliest in this sequence is reported; restoring it can expose the next one on the
      // following run.
      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      // Unlike the other ids this one is not snake_case, so this lookup only succeeds while the
      // layout keeps the id spelled scrollView.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_android_id;
      AppCompatTextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_gps;
      AppCompatTextView tvGps = ViewBindings.findChildViewById(rootView, id);
      if (tvGps == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      AppCompatTextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_index_code;
      AppCompatTextView tvIndexCode = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexCode == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      AppCompatTextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_phone_brand;
      AppCompatTextView tvPhoneBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBrand == null) {
        break missingId;
      }

      id = R.id.tv_phone_model;
      AppCompatTextView tvPhoneModel = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneModel == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      id = R.id.tv_wifi_mac;
      AppCompatTextView tvWifiMac = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiMac == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      ImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to LinearLayout throws
      // ClassCastException if the root is another view type, and because it comes after all child
      // checks, a missing child is reported first.
      return new ActivityInstanceNewParamsBinding((LinearLayout) rootView, allSelectLayout,
          cbAllSelect, cbAndroidId, cbGps, cbImei, cbIndexCode, cbSim, cbWifiMac, ivBrandArrow,
          ivLanguageArrow, ivModelArrow, ivOperatorArrow, ivRegionArrow, ivUnfold, llBrand,
          llBtnAndroidId, llBtnGps, llBtnImei, llBtnIndexCode, llBtnSim, llBtnWifiMac, llLanguage,
          llModel, llOperator, llRegion, llSelectInstance, llSettingDepth, llSettingItem,
          llWarnTips, rvInstanceList, scrollView, tvAllSelect, tvAndroidId, tvConfirm, tvGps,
          tvImei, tvIndexCode, tvLanguage, tvOperator, tvPhoneBrand, tvPhoneModel, tvRegion,
          tvSelectedCount, tvWarnTips, tvWifiMac, vLineInstanceList);
    }
    // getResourceName turns the failed id into its full resource name, which in the cb_gps example
    // ends in id/cb_gps.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is raised as a NullPointerException carrying that name, so a layout that drops or
    // renames a required id fails at bind time rather than at the first later use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
