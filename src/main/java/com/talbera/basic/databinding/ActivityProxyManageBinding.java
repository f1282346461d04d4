/*
 * Holds direct references to the child views of the activity_proxy_manage layout, a screen with a
 * SmartRefreshLayout, a RecyclerView list, a select-all checkbox and several action text views.
 * Both inflate overloads inflate the layout and pass the result to bind. bind resolves each
 * required child by ID and wraps layout_status in a BaseLayoutStatusBinding. It constructs the
 * object only when all lookups succeed and otherwise throws a NullPointerException naming the
 * first absent ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Only bind creates instances, so each one reflects a single successful lookup pass over one view
 * tree.
 */
public final class ActivityProxyManageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAllCheck;

  /**
   * Nested binding built over the layout_status child, giving typed access to that included
   * block's own views.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llAllCheck;

  @NonNull
  public final LinearLayout llDetect;

  /**
   * Declared as RelativeLayout; the matching lookup in bind assigns to this type, so a different
   * element type here ends in ClassCastException.
   */
  @NonNull
  public final RelativeLayout llFunctionBar;

  @NonNull
  public final RelativeLayout llOperationBar;

  /**
   * A SmartRefreshLayout from the scwang refresh library, found by the camel-case ID
   * refreshLayout, unlike the underscore IDs used elsewhere.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvBind;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvFiltrate;

  @NonNull
  public final AppCompatTextView tvIpAdd;

  @NonNull
  public final AppCompatTextView tvIpRenew;

  @NonNull
  public final AppCompatTextView tvIpSubscription;

  @NonNull
  public final AppCompatTextView tvManage;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvUnbind;

  /**
   * Private; bind is the only caller and passes each argument only after a non-null check.
   */
  private ActivityProxyManageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbAllCheck, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull LinearLayout llAllCheck, @NonNull LinearLayout llDetect,
      @NonNull RelativeLayout llFunctionBar, @NonNull RelativeLayout llOperationBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvBind, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvFiltrate, @NonNull AppCompatTextView tvIpAdd,
      @NonNull AppCompatTextView tvIpRenew, @NonNull AppCompatTextView tvIpSubscription,
      @NonNull AppCompatTextView tvManage, @NonNull AppCompatTextView tvSelectedCount,
      @NonNull AppCompatTextView tvUnbind) {
    this.rootView = rootView;
    this.cbAllCheck = cbAllCheck;
    this.layoutStatus = layoutStatus;
    this.llAllCheck = llAllCheck;
    this.llDetect = llDetect;
    this.llFunctionBar = llFunctionBar;
    this.llOperationBar = llOperationBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvBind = tvBind;
    this.tvDelete = tvDelete;
    this.tvFiltrate = tvFiltrate;
    this.tvIpAdd = tvIpAdd;
    this.tvIpRenew = tvIpRenew;
    this.tvIpSubscription = tvIpSubscription;
    this.tvManage = tvManage;
    this.tvSelectedCount = tvSelectedCount;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxyManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so layout_* attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to build matching layout params; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_proxy_manage, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is invoked on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is expected to be a LinearLayout containing every ID looked up here; a missing child
   * throws before any object is built.
   */
  @NonNull
  public static ActivityProxyManageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      // Updating id before each lookup lets the code after the block report exactly which view was
      // not found.
      id = R.id.cb_all_check;
      AppCompatCheckBox cbAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbAllCheck == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // BaseLayoutStatusBinding.bind runs only after layout_status is confirmed present, and it
      // may throw for its own missing children.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_all_check;
      LinearLayout llAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (llAllCheck == null) {
        break missingId;
      }

      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
        break missingId;
      }

      id = R.id.ll_function_bar;
      RelativeLayout llFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionBar == null) {
        break missingId;
      }

      id = R.id.ll_operation_bar;
      RelativeLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
        break missingId;
      }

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

      id = R.id.tv_bind;
      AppCompatTextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_filtrate;
      AppCompatTextView tvFiltrate = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltrate == null) {
        break missingId;
      }

      id = R.id.tv_ip_add;
      AppCompatTextView tvIpAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAdd == null) {
        break missingId;
      }

      id = R.id.tv_ip_renew;
      AppCompatTextView tvIpRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvIpRenew == null) {
        break missingId;
      }

      id = R.id.tv_ip_subscription;
      AppCompatTextView tvIpSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvIpSubscription == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      AppCompatTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      AppCompatTextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // Reached only after all 17 child lookups have returned non-null views.
      return new ActivityProxyManageBinding((LinearLayout) rootView, cbAllCheck,
          binding_layoutStatus, llAllCheck, llDetect, llFunctionBar, llOperationBar, refreshLayout,
          rvList, tvBind, tvDelete, tvFiltrate, tvIpAdd, tvIpRenew, tvIpSubscription, tvManage,
          tvSelectedCount, tvUnbind);
    }
    // The first missing ID is converted to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
