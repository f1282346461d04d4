/*
 * Binds the order-list layout: a RelativeLayout root holding a refresh layout, a list, a filter
 * text view and a nested status layout. The status layout gets its own BaseLayoutStatusBinding.
 * inflate builds R.layout.activity_order_list and delegates to bind. bind looks up each required
 * id in turn and throws on the first one that is absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The layoutStatus field is a nested binding object, not a view. Callers reach the status layout's
 * views through it.
 */
public final class ActivityOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built by BaseLayoutStatusBinding.bind from the view found under R.id.layout_status.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvFiltrate;

  private ActivityOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvFiltrate) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvFiltrate = tvFiltrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind then casts to
    // RelativeLayout. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found, before the remaining ids are
      // checked. A failure inside it surfaces from that call rather than through this method's
      // missing-id message.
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

      id = R.id.tv_filtrate;
      AppCompatTextView tvFiltrate = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltrate == null) {
        break missingId;
      }

      // Reached only after all four lookups and the nested bind succeed. The root must be a
      // RelativeLayout for the cast.
      return new ActivityOrderListBinding((RelativeLayout) rootView, binding_layoutStatus,
          refreshLayout, rvList, tvFiltrate);
    }
    // id names the first lookup that returned null, so, for example, a layout without rv_list
    // reports R.id.rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
