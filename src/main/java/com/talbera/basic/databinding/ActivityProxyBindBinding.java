/*
 * Binds the proxy-bind layout, whose root is a LinearLayout, to typed fields. These are a status
 * sub-layout wrapped as its own binding, a pull-to-refresh container holding a RecyclerView list,
 * and the operation-bar views. inflate produces the view tree and bind resolves each id in turn.
 * bind returns a complete binding or throws with the resource name of the first view it could not
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityProxyBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding from the com.talbera.bizlibrary package, built by bind from the included
   * status view rather than looked up as a plain view.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llDetect;

  @NonNull
  public final RelativeLayout llOperationBar;

  /**
   * Typed as SmartRefreshLayout and looked up under R.id.refreshLayout, the only id in this layout
   * written in camel case.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvBind;

  private ActivityProxyBindBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull LinearLayout llDetect,
      @NonNull RelativeLayout llOperationBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvBind) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.llDetect = llDetect;
    this.llOperationBar = llOperationBar;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvBind = tvBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProxyBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxyBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is returned; parent only supplies layout
    // params until the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_proxy_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProxyBindBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Lookups run from layout_status to tv_bind. The first null breaks out with id still set to
    // that view's id, so the message names the earliest missing view.
    missingId: {
      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // The include root is found as a plain View and handed to BaseLayoutStatusBinding.bind,
      // which resolves the views inside it.
      BaseLayoutStatusBinding bindlayoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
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

      // The cast requires the view given to bind to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ActivityProxyBindBinding((LinearLayout) rootView, bindlayoutStatus, llDetect,
          llOperationBar, refreshLayout, rvList, tvBind);
    }
    // getResourceName converts the failed numeric id to its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
