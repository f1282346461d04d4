/*
 * Holds typed references to the views of the fragment_upload_history layout. inflate builds that
 * layout and passes its root to bind. bind looks up six required views by id in a fixed order,
 * wraps the included empty-state layout in LayoutEmptyBinding, and then builds the instance
 * through the private constructor. The first lookup that returns null stops binding with a
 * NullPointerException naming the missing id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.basic.view.SwipeMenuRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUploadHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView clearAll;

  /**
   * Binding for the layout included under R.id.layout_empty; its inner views are reached through
   * this object.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SwipeMenuRecyclerView rvHistory;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final RelativeLayout tipLayout;

  /**
   * Private, so bind is its only caller and every argument has already passed its null check.
   */
  private FragmentUploadHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView clearAll, @NonNull LayoutEmptyBinding layoutEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SwipeMenuRecyclerView rvHistory,
      @NonNull ImageView tipClose, @NonNull RelativeLayout tipLayout) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.layoutEmpty = layoutEmpty;
    this.refreshLayout = refreshLayout;
    this.rvHistory = rvHistory;
    this.tipClose = tipClose;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view by hand, so bind receives the layout root and
    // not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_upload_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with id holding that view's id.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view not found. For
    // example, if clear_all is present and layout_empty is absent, the message names layout_empty
    // and the remaining four ids are never searched.
    missingId: {
      id = R.id.clear_all;
      AppCompatTextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Wrapped only after the null check, so LayoutEmptyBinding.bind is never given null.
      LayoutEmptyBinding binditLayoutEmpty = LayoutEmptyBinding.bind(layoutEmpty);

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      SwipeMenuRecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout. Otherwise a
      // ClassCastException follows, even though every child was found.
      return new FragmentUploadHistoryBinding((RelativeLayout) rootView, clearAll, binditLayoutEmpty,
          refreshLayout, rvHistory, tipClose, tipLayout);
    }
    // Reached only through a break. The resource name makes the message readable, where a raw
    // integer id would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
