/*
 * Gives typed access to the views of the activity_group_instance layout, so callers avoid repeated
 * id lookups. Both inflate variants build the view tree and pass it to bind. bind finds nine
 * required children by id, wraps the layout_status child in its own BaseLayoutStatusBinding and
 * hands them all to the private constructor. A binding is returned only when every lookup
 * succeeds, and its fields are final, so it always refers to the tree it was built from.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ActivityGroupInstanceBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's root must be that type or a
   * ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAllSelect;

  @NonNull
  public final ConstraintLayout clFunctionBar;

  @NonNull
  public final ExpandableListView elvListView;

  @NonNull
  public final FrameLayout flSearchContent;

  /**
   * Holds a nested binding rather than a bare view, so the included status layout's own children
   * are reached through it.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final AppCompatTextView tvAllSelect;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ActivityGroupInstanceBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAllSelect, @NonNull ConstraintLayout clFunctionBar,
      @NonNull ExpandableListView elvListView, @NonNull FrameLayout flSearchContent,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull RelativeLayout rlSelectAll,
      @NonNull AppCompatTextView tvAllSelect, @NonNull AppCompatTextView tvSelectCount,
      @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clFunctionBar = clFunctionBar;
    this.elvListView = elvListView;
    this.flSearchContent = flSearchContent;
    this.layoutStatus = layoutStatus;
    this.rlSelectAll = rlSelectAll;
    this.tvAllSelect = tvAllSelect;
    this.tvSelectCount = tvSelectCount;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInstanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while the
    // view is attached separately below. When attachToParent is true, the parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_group_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the required-view checks run on every inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInstanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each search, so on a break it holds the first missing view in the order
    // written here. For example, if cl_function_bar is absent, the error names it even when later
    // views are also missing.
    missingId: {
      id = R.id.cb_all_select;
      CheckBoxX cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cl_function_bar;
      ConstraintLayout clFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (clFunctionBar == null) {
        break missingId;
      }

      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.fl_search_content;
      FrameLayout flSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (flSearchContent == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // Looked up as a plain View and wrapped straight after, since the field exposes the nested
      // binding.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      AppCompatTextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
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

      return new ActivityGroupInstanceBinding((LinearLayout) rootView, cbAllSelect, clFunctionBar,
          elvListView, flSearchContent, binding_layoutStatus, rlSelectAll, tvAllSelect,
          tvSelectCount, tvSubmit);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message. The
    // method throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
