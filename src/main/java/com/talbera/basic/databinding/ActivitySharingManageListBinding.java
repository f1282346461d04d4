/*
 * Binds the activity_sharing_manage_list layout. Its LinearLayout root holds a SmartRefreshLayout,
 * a RecyclerView list, operation and selection bars, four text controls and a status block exposed
 * as its own BaseLayoutStatusBinding. inflate builds the tree and calls bind, which resolves each
 * child in a fixed order and delegates the status block to BaseLayoutStatusBinding.bind. bind
 * throws, naming the first absent id; otherwise the private constructor stores the results.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySharingManageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object rather than a view, built in bind from the view found under layout_status.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llOperationBar;

  @NonNull
  public final LinearLayout llSelectBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvManage;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  private ActivitySharingManageListBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull LinearLayout llOperationBar,
      @NonNull LinearLayout llSelectBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvManage,
      @NonNull AppCompatTextView tvSelectCount) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.llOperationBar = llOperationBar;
    this.llSelectBar = llSelectBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvManage = tvManage;
    this.tvSelectCount = tvSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharingManageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharingManageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the list layout's own root reaches bind. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sharing_manage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharingManageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_status;
      // Fetched as a plain View, since this method only checks that it is present before handing
      // it to BaseLayoutStatusBinding.bind.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Runs before ll_operation_bar and the rest are searched, so whatever this call does with
      // the status view happens first. This method itself reports only a missing layout_status
      // view.
      BaseLayoutStatusBinding binding__layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_operation_bar;
      LinearLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
        break missingId;
      }

      id = R.id.ll_select_bar;
      LinearLayout llSelectBar = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // If every view up to refreshLayout is found but rv_list is not, id is R.id.rv_list and the
      // four text views are never searched.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      AppCompatTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      // Casts to LinearLayout; any other root type raises ClassCastException.
      return new ActivitySharingManageListBinding((LinearLayout) rootView, binding__layoutStatus,
          llOperationBar, llSelectBar, refreshLayout, rvList, tvCancel, tvConfirm, tvManage,
          tvSelectCount);
    }
    // getResourceName yields the package:type/entry name of the failing id, which for the example
    // above ends in id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
