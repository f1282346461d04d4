/*
 * Holds the views of the fragment_device layout: a ConstraintLayout root plus twenty-nine
 * descendants, each a non-null final field. Each field has the class the lookup assigns it to,
 * except bottomView and line, which are plain View. The two inflate overloads inflate the layout
 * detached, add it to the parent only when asked, and always finish in bind. bind resolves the
 * descendants one by one in field order and either returns a fully populated instance or throws
 * naming the first absent ID, so no partly filled binding is ever returned.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so the element with ID bottom_view may be any view class and its lookup
   * cannot fail on type. Code that needs subclass methods must cast it.
   */
  @NonNull
  public final View bottomView;

  /**
   * A ConstraintLayout nested below the root. It is a separate view from rootView, which getRoot
   * returns, even though both share a type.
   */
  @NonNull
  public final ConstraintLayout clDeviceCommon;

  @NonNull
  public final AppCompatEditText etSearchText;

  @NonNull
  public final AppCompatImageView exitSearch;

  @NonNull
  public final FrameLayout flPadList;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView ivDisplayMode;

  @NonNull
  public final AppCompatImageView ivFiltrateTip;

  @NonNull
  public final AppCompatImageView ivPurchase;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final AppCompatImageView ivStatusIcon;

  /**
   * Like bottomView, this is held as plain View, so the layout may use any view class for line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDeviceStatus;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout rlDisplayMode;

  @NonNull
  public final RelativeLayout rlFilterLayout;

  @NonNull
  public final RelativeLayout rlSortLayout;

  @NonNull
  public final AppCompatImageView searchBtn;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final AppCompatImageView searchSwitch;

  @NonNull
  public final AppCompatTextView tvBatchOperation;

  @NonNull
  public final AppCompatTextView tvClear;

  @NonNull
  public final AppCompatTextView tvDisplayMode;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvStatusTips;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments are positional and many share a type: nine AppCompatImageView, seven
   * AppCompatTextView and four RelativeLayout. A swapped pair would still compile and bind one
   * field to another view, so bind passes them in exactly this order.
   */
  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull ConstraintLayout clDeviceCommon, @NonNull AppCompatEditText etSearchText,
      @NonNull AppCompatImageView exitSearch, @NonNull FrameLayout flPadList,
      @NonNull FrameLayout fragmentContainer, @NonNull AppCompatImageView ivDisplayMode,
      @NonNull AppCompatImageView ivFiltrateTip, @NonNull AppCompatImageView ivPurchase,
      @NonNull AppCompatImageView ivRefresh, @NonNull AppCompatImageView ivSort,
      @NonNull AppCompatImageView ivStatusIcon, @NonNull View line,
      @NonNull LinearLayout llDeviceStatus, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout rightLayout, @NonNull RelativeLayout rlDisplayMode,
      @NonNull RelativeLayout rlFilterLayout, @NonNull RelativeLayout rlSortLayout,
      @NonNull AppCompatImageView searchBtn, @NonNull RelativeLayout searchLayout,
      @NonNull AppCompatImageView searchSwitch, @NonNull AppCompatTextView tvBatchOperation,
      @NonNull AppCompatTextView tvClear, @NonNull AppCompatTextView tvDisplayMode,
      @NonNull AppCompatTextView tvFilter, @NonNull AppCompatTextView tvSort,
      @NonNull AppCompatTextView tvStatusTips, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.clDeviceCommon = clDeviceCommon;
    this.etSearchText = etSearchText;
    this.exitSearch = exitSearch;
    this.flPadList = flPadList;
    this.fragmentContainer = fragmentContainer;
    this.ivDisplayMode = ivDisplayMode;
    this.ivFiltrateTip = ivFiltrateTip;
    this.ivPurchase = ivPurchase;
    this.ivRefresh = ivRefresh;
    this.ivSort = ivSort;
    this.ivStatusIcon = ivStatusIcon;
    this.line = line;
    this.llDeviceStatus = llDeviceStatus;
    this.llFunction = llFunction;
    this.rightLayout = rightLayout;
    this.rlDisplayMode = rlDisplayMode;
    this.rlFilterLayout = rlFilterLayout;
    this.rlSortLayout = rlSortLayout;
    this.searchBtn = searchBtn;
    this.searchLayout = searchLayout;
    this.searchSwitch = searchSwitch;
    this.tvBatchOperation = tvBatchOperation;
    this.tvClear = tvClear;
    this.tvDisplayMode = tvDisplayMode;
    this.tvFilter = tvFilter;
    this.tvSort = tvSort;
    this.tvStatusTips = tvStatusTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, typed more narrowly than the interface so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflates detached even when attaching, because with attach set to true the
    // inflater would return the parent rather than the layout root that bind needs. The parent is
    // still passed so its layout params are built, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so after a break, id names the view that failed.
      // Dropping one assignment would make the message name the previous view instead.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cl_device_common;
      // findChildViewById infers its return type from the variable. A view with this ID but of
      // another class therefore fails here with a ClassCastException, not the missing-view
      // message.
      ConstraintLayout clDeviceCommon = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceCommon == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      AppCompatEditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.exit_search;
      AppCompatImageView exitSearch = ViewBindings.findChildViewById(rootView, id);
      if (exitSearch == null) {
        break missingId;
      }

      id = R.id.fl_pad_list;
      FrameLayout flPadList = ViewBindings.findChildViewById(rootView, id);
      if (flPadList == null) {
        break missingId;
      }

      // Uses R.id.fragmentContainer, the one camel-case ID in this sequence; all the others use
      // underscores.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_display_mode;
      AppCompatImageView ivDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayMode == null) {
        break missingId;
      }

      id = R.id.iv_filtrate_tip;
      AppCompatImageView ivFiltrateTip = ViewBindings.findChildViewById(rootView, id);
      if (ivFiltrateTip == null) {
        break missingId;
      }

      id = R.id.iv_purchase;
      AppCompatImageView ivPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      AppCompatImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      // line matches any view class, so only its absence can stop bind at this step.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_device_status;
      LinearLayout llDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceStatus == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rl_display_mode;
      RelativeLayout rlDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplayMode == null) {
        break missingId;
      }

      id = R.id.rl_filter_layout;
      RelativeLayout rlFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlFilterLayout == null) {
        break missingId;
      }

      id = R.id.rl_sort_layout;
      RelativeLayout rlSortLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlSortLayout == null) {
        break missingId;
      }

      // Order matters only for the error message. For example, with search_btn and tv_title both
      // absent, the message names search_btn because it is checked first.
      id = R.id.search_btn;
      AppCompatImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_switch;
      AppCompatImageView searchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitch == null) {
        break missingId;
      }

      id = R.id.tv_batch_operation;
      AppCompatTextView tvBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchOperation == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      AppCompatTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_display_mode;
      AppCompatTextView tvDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayMode == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_status_tips;
      AppCompatTextView tvStatusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTips == null) {
        break missingId;
      }

      // tv_title is the final check. Reaching the return below means all twenty-nine lookups
      // returned a view.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a root of another class fails here with a
      // ClassCastException even when every child is present.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, bottomView, clDeviceCommon,
          etSearchText, exitSearch, flPadList, fragmentContainer, ivDisplayMode, ivFiltrateTip,
          ivPurchase, ivRefresh, ivSort, ivStatusIcon, line, llDeviceStatus, llFunction, rightLayout,
          rlDisplayMode, rlFilterLayout, rlSortLayout, searchBtn, searchLayout, searchSwitch,
          tvBatchOperation, tvClear, tvDisplayMode, tvFilter, tvSort, tvStatusTips, tvTitle);
    }
    // getResourceName maps the int ID back to its package:type/entry name, so the message
    // identifies the missing view by its layout ID, not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
