package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;

/** Typed handles to the views of activity_filtrate_proxy. */
public final class ActivityFiltrateProxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlQualityLayout;

  @NonNull
  public final AppCompatTextView tvQuality;

  @NonNull
  public final AppCompatImageView ivQuality;

  @NonNull
  public final RelativeLayout rlTypeLayout;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final RelativeLayout rlRegionLayout;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatImageView ivRegion;

  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final AppCompatCheckBox cbAllSelect;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvSubmit;

  private ActivityFiltrateProxyBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlQualityLayout, @NonNull AppCompatTextView tvQuality, @NonNull AppCompatImageView ivQuality, @NonNull RelativeLayout rlTypeLayout, @NonNull AppCompatTextView tvType, @NonNull AppCompatImageView ivType, @NonNull RelativeLayout rlRegionLayout, @NonNull AppCompatTextView tvRegion, @NonNull AppCompatImageView ivRegion, @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList, @NonNull RelativeLayout rlSelectAll, @NonNull AppCompatCheckBox cbAllSelect, @NonNull AppCompatTextView tvSelectCount, @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.rlQualityLayout = rlQualityLayout;
    this.tvQuality = tvQuality;
    this.ivQuality = ivQuality;
    this.rlTypeLayout = rlTypeLayout;
    this.tvType = tvType;
    this.ivType = ivType;
    this.rlRegionLayout = rlRegionLayout;
    this.tvRegion = tvRegion;
    this.ivRegion = ivRegion;
    this.layoutStatus = layoutStatus;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.rlSelectAll = rlSelectAll;
    this.cbAllSelect = cbAllSelect;
    this.tvSelectCount = tvSelectCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filtrate_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltrateProxyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_quality_layout;
      RelativeLayout rlQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlQualityLayout == null) {
        break missingId;
      }

      id = R.id.tv_quality;
      AppCompatTextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = R.id.iv_quality;
      AppCompatImageView ivQuality = ViewBindings.findChildViewById(rootView, id);
      if (ivQuality == null) {
        break missingId;
      }

      id = R.id.rl_type_layout;
      RelativeLayout rlTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTypeLayout == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.iv_type;
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.rl_region_layout;
      RelativeLayout rlRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRegionLayout == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.iv_region;
      AppCompatImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.cb_all_select;
      AppCompatCheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityFiltrateProxyBinding((LinearLayout) rootView, rlQualityLayout, tvQuality, ivQuality, rlTypeLayout, tvType, ivType, rlRegionLayout, tvRegion, ivRegion, binding_layoutStatus, refreshLayout, rvList, rlSelectAll, cbAllSelect, tvSelectCount, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
