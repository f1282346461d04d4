/*
 * Gives typed access to the layout_tab_content layout: a RelativeLayout root, a
 * SmartRefreshLayout, a RecyclerView and an included status section exposed as its own
 * BaseLayoutStatusBinding. Inflation always routes through bind, which resolves every child before
 * building the instance and throws a NullPointerException naming the first one it cannot find.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutTabContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding over the included status view, so its children are reached through this object
   * rather than by id on this root.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private LayoutTabContentBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only on request; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_tab_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View layoutStatus = ViewBindings.findChildViewById(rootView, R.id.layout_status);
      if (layoutStatus == null) {
        id = R.id.layout_status;
        break missingId;
      }
      // The included view is bound right after it is found and before refreshLayout is checked, so
      // anything BaseLayoutStatusBinding.bind throws surfaces ahead of a missing refresh or list
      // view here.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        id = R.id.refreshLayout;
        break missingId;
      }
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rv_list);
      if (rvList == null) {
        id = R.id.rv_list;
        break missingId;
      }
      // The root cast assumes a RelativeLayout; any other root type throws ClassCastException
      // here, after every lookup has passed.
      return new LayoutTabContentBinding((RelativeLayout) rootView, binding_layoutStatus,
          refreshLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
