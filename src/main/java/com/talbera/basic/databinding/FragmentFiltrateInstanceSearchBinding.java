/*
 * Binds the fragment_filtrate_instance_search layout: a LinearLayout root holding an included
 * status layout and a RecyclerView. The included part is exposed as its own
 * BaseLayoutStatusBinding instead of a raw view. To build it, bind first finds the include's root,
 * binds it with that class, and then finds the list. The inflate overloads inflate detached,
 * attach only when asked, and end in bind.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;

public final class FragmentFiltrateInstanceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so the status views are reached through layoutStatus's own fields and its
   * getRoot, not through fields of this class.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RecyclerView rvList;

  private FragmentFiltrateInstanceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.layoutStatus = layoutStatus;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltrateInstanceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltrateInstanceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filtrate_instance_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltrateInstanceSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The included layout's root is found by the ID given at the include site, then handed to
      // BaseLayoutStatusBinding.bind. If that call throws, rv_list is never looked up and this
      // method's missing-view message is not produced.
      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root is cast only after both children resolve, so a root that is not a LinearLayout
      // fails here with a ClassCastException.
      return new FragmentFiltrateInstanceSearchBinding((LinearLayout) rootView,
          binding_layoutStatus, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only IDs looked up in this method. A failure inside the nested bind
    // surfaces from that call instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
