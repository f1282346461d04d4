/*
 * Holds typed references to the views of the activity_instance_replace layout: the instance and OS
 * lists, the scroll view, the warning row and its text, the rule and selected-count labels, the
 * confirm text, the unfold icon and the line image beside the instance list. Callers either
 * inflate the layout, optionally adding it to a parent, or hand an existing view to bind. bind
 * requires all twelve child views and a LinearLayout root; if any child is missing, it throws a
 * NullPointerException that names the first missing id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * Every field is final and filled only by the private constructor, so each instance reflects one
 * bind in which every view was found.
 */
public final class ActivityInstanceReplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivUnfold;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final LinearLayout llSelectOs;

  @NonNull
  public final LinearLayout llWarnTips;

  /**
   * This class sets no adapter or layout manager on either RecyclerView; it only hands out the
   * references.
   */
  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final RecyclerView rvOsList;

  /**
   * The layout id is already camelCase (scrollView), so the field name matches it as written.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvRule;

  @NonNull
  public final AppCompatTextView tvSelectedCount;

  @NonNull
  public final AppCompatTextView tvWarnTips;

  @NonNull
  public final AppCompatImageView vLineInstanceList;

  /**
   * Arguments are stored unchanged; callers cannot reach this constructor, so the non-null
   * guarantees rest on the checks in bind.
   */
  private ActivityInstanceReplaceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivUnfold, @NonNull LinearLayout llSelectInstance,
      @NonNull LinearLayout llSelectOs, @NonNull LinearLayout llWarnTips,
      @NonNull RecyclerView rvInstanceList, @NonNull RecyclerView rvOsList,
      @NonNull ScrollView scrollView, @NonNull TextView tvConfirm, @NonNull AppCompatTextView tvRule,
      @NonNull AppCompatTextView tvSelectedCount, @NonNull AppCompatTextView tvWarnTips,
      @NonNull AppCompatImageView vLineInstanceList) {
    this.rootView = rootView;
    this.ivUnfold = ivUnfold;
    this.llSelectInstance = llSelectInstance;
    this.llSelectOs = llSelectOs;
    this.llWarnTips = llWarnTips;
    this.rvInstanceList = rvInstanceList;
    this.rvOsList = rvOsList;
    this.scrollView = scrollView;
    this.tvConfirm = tvConfirm;
    this.tvRule = tvRule;
    this.tvSelectedCount = tvSelectedCount;
    this.tvWarnTips = tvWarnTips;
    this.vLineInstanceList = vLineInstanceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstanceReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstanceReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added below, so parent
    // must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_instance_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, on the same root view in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityInstanceReplaceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in declaration order and stop at the first miss; if rv_os_list is absent, the
    // first five succeed, id is left at rv_os_list when the block breaks, and the six views after
    // it are never searched.
    missingId: {
      id = R.id.iv_unfold;
      AppCompatImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.ll_select_os;
      LinearLayout llSelectOs = ViewBindings.findChildViewById(rootView, id);
      if (llSelectOs == null) {
        break missingId;
      }

      id = R.id.ll_warn_tips;
      LinearLayout llWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (llWarnTips == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.rv_os_list;
      RecyclerView rvOsList = ViewBindings.findChildViewById(rootView, id);
      if (rvOsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      AppCompatTextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      AppCompatTextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      AppCompatTextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      AppCompatImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the layout root is not a LinearLayout.
      return new ActivityInstanceReplaceBinding((LinearLayout) rootView, ivUnfold, llSelectInstance,
          llSelectOs, llWarnTips, rvInstanceList, rvOsList, scrollView, tvConfirm, tvRule,
          tvSelectedCount, tvWarnTips, vLineInstanceList);
    }
    // Reached only through a break; the thrown NullPointerException reports a missing view by its
    // full resource name, not a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
