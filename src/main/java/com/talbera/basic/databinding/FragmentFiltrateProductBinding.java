/*
 * Wraps the fragment_filtrate_product layout in typed, non-null view references so callers never
 * look ids up by hand. Both inflate overloads inflate the layout and end in bind; bind can also be
 * called directly on a view that is already inflated. bind resolves ten child ids in a fixed order
 * and calls the private constructor only after every one is found. The resulting object keeps
 * those references for its lifetime and exposes the root through getRoot.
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

public final class FragmentFiltrateProductBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed LinearLayout because bind casts the supplied root view to
   * that type.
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
   * Holds a nested binding, not a view. bind finds the included layout's root by id and wraps it
   * with LayoutFiltrateProductSelectBinding.bind.
   */
  @NonNull
  public final LayoutFiltrateProductSelectBinding iProductSelect;

  /**
   * Nested binding from the bizlibrary module, built the same way from the view with id
   * layout_status.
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
   * Private, so instances come only from bind, which passes the constructor only views it has
   * already found non-null.
   */
  private FragmentFiltrateProductBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxX cbAllSelect, @NonNull ConstraintLayout clFunctionBar,
      @NonNull ExpandableListView elvListView, @NonNull FrameLayout flSearchContent,
      @NonNull LayoutFiltrateProductSelectBinding iProductSelect,
      @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull RelativeLayout rlSelectAll,
      @NonNull AppCompatTextView tvAllSelect, @NonNull AppCompatTextView tvSelectCount,
      @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clFunctionBar = clFunctionBar;
    this.elvListView = elvListView;
    this.flSearchContent = flSearchContent;
    this.iProductSelect = iProductSelect;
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
  public static FragmentFiltrateProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached to
    // any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltrateProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and attaches by hand below. A non-null parent still supplies layout
    // params, and inflate returns the layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_filtrate_product, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltrateProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.cb_all_select;
      // Lookups run in this order, and the first failure ends the search. For example, if
      // cb_all_select is present but cl_function_bar is not, id still holds R.id.cl_function_bar
      // when the block exits.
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

      id = R.id.i_product_select;
      // The include is fetched as a plain View and wrapped only after the null check, so a missing
      // include is reported under this block's id.
      View iProductSelect = ViewBindings.findChildViewById(rootView, id);
      if (iProductSelect == null) {
        break missingId;
      }
      LayoutFiltrateProductSelectBinding binding_iProductSelect = LayoutFiltrateProductSelectBinding.bind(iProductSelect);

      id = R.id.layout_status;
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

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentFiltrateProductBinding((LinearLayout) rootView, cbAllSelect, clFunctionBar,
          elvListView, flSearchContent, binding_iProductSelect, binding_layoutStatus, rlSelectAll,
          tvAllSelect, tvSelectCount, tvSubmit);
    }
    // Turns the numeric id into its package:type/entry name so the exception message names the
    // missing view, for example one ending in id/tv_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
