/*
 * Holds direct references to the child views of the activity_proxy_info layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each required child by ID and wraps the layout_status child in its own
 * BaseLayoutStatusBinding. It calls the private constructor only after every lookup has succeeded.
 * If any child is absent, bind throws a NullPointerException naming the first missing resource, so
 * a constructed binding has every field set.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding;

/**
 * Instances come only from bind, through either inflate overload or directly, and hold no state
 * beyond the view references captured at that moment.
 */
public final class ActivityProxyInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is a RelativeLayout because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheckStatus;

  /**
   * A nested binding over the layout_status child rather than a raw view, so that block's own
   * children are reached through this object.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final LinearLayout llDetect;

  @NonNull
  public final LinearLayout llInfoContainer;

  /**
   * Declared as RelativeLayout, matching the variable type in bind, so the layout element with
   * this ID must be one or the assignment there fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout llOperationBar;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llRegion;

  @NonNull
  public final LinearLayout llUsername;

  @NonNull
  public final LinearLayout llValidTime;

  /**
   * Declared as LinearLayout; bind assigns the lookup result to this type, so the element with
   * this ID must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlCheckStatusBar;

  @NonNull
  public final AppCompatTextView tvBindCount;

  @NonNull
  public final AppCompatTextView tvCheckStatus;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvSource;

  @NonNull
  public final AppCompatTextView tvUnbind;

  @NonNull
  public final AppCompatTextView tvUsername;

  @NonNull
  public final AppCompatTextView tvValidTime;

  /**
   * Private so that the only caller is bind, which passes a view only after checking it is
   * non-null.
   */
  private ActivityProxyInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivCheckStatus, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull LinearLayout llDetect, @NonNull LinearLayout llInfoContainer,
      @NonNull RelativeLayout llOperationBar, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llRegion, @NonNull LinearLayout llUsername,
      @NonNull LinearLayout llValidTime, @NonNull LinearLayout rlCheckStatusBar,
      @NonNull AppCompatTextView tvBindCount, @NonNull AppCompatTextView tvCheckStatus,
      @NonNull AppCompatTextView tvInfo, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvRegion,
      @NonNull AppCompatTextView tvSource, @NonNull AppCompatTextView tvUnbind,
      @NonNull AppCompatTextView tvUsername, @NonNull AppCompatTextView tvValidTime) {
    this.rootView = rootView;
    this.ivCheckStatus = ivCheckStatus;
    this.layoutStatus = layoutStatus;
    this.llDetect = llDetect;
    this.llInfoContainer = llInfoContainer;
    this.llOperationBar = llOperationBar;
    this.llPassword = llPassword;
    this.llRegion = llRegion;
    this.llUsername = llUsername;
    this.llValidTime = llValidTime;
    this.rlCheckStatusBar = rlCheckStatusBar;
    this.tvBindCount = tvBindCount;
    this.tvCheckStatus = tvCheckStatus;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvRegion = tvRegion;
    this.tvSource = tvSource;
    this.tvUnbind = tvUnbind;
    this.tvUsername = tvUsername;
    this.tvValidTime = tvValidTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Exposes the stored root so the caller can pass it to setContentView or add it to a
    // hierarchy.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_* attributes have no parent to resolve
   * against and are dropped.
   */
  @NonNull
  public static ActivityProxyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProxyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are built for it, but attaching is always
    // deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_proxy_info, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws on the null
    // reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_proxy_info (a RelativeLayout) or a view holding the same
   * IDs, since the final step casts it.
   */
  @NonNull
  public static ActivityProxyInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the block and is reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed, which
      // the code after the block reports.
      id = R.id.iv_check_status;
      AppCompatImageView ivCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckStatus == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Runs only after the null check above; BaseLayoutStatusBinding.bind makes its own lookups
      // inside that child and may throw on its own.
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.ll_detect;
      LinearLayout llDetect = ViewBindings.findChildViewById(rootView, id);
      if (llDetect == null) {
        break missingId;
      }

      id = R.id.ll_info_container;
      LinearLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_operation_bar;
      RelativeLayout llOperationBar = ViewBindings.findChildViewById(rootView, id);
      if (llOperationBar == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_region;
      LinearLayout llRegion = ViewBindings.findChildViewById(rootView, id);
      if (llRegion == null) {
        break missingId;
      }

      id = R.id.ll_username;
      LinearLayout llUsername = ViewBindings.findChildViewById(rootView, id);
      if (llUsername == null) {
        break missingId;
      }

      id = R.id.ll_valid_time;
      LinearLayout llValidTime = ViewBindings.findChildViewById(rootView, id);
      if (llValidTime == null) {
        break missingId;
      }

      id = R.id.rl_check_status_bar;
      LinearLayout rlCheckStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_bind_count;
      AppCompatTextView tvBindCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindCount == null) {
        break missingId;
      }

      id = R.id.tv_check_status;
      AppCompatTextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.tv_info;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      AppCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_source;
      AppCompatTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      AppCompatTextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = R.id.tv_username;
      AppCompatTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      AppCompatTextView tvValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTime == null) {
        break missingId;
      }

      // Reached only when all 20 child lookups returned non-null views.
      return new ActivityProxyInfoBinding((RelativeLayout) rootView, ivCheckStatus,
          binding_layoutStatus, llDetect, llInfoContainer, llOperationBar, llPassword, llRegion,
          llUsername, llValidTime, rlCheckStatusBar, tvBindCount, tvCheckStatus, tvInfo, tvName,
          tvPassword, tvRegion, tvSource, tvUnbind, tvUsername, tvValidTime);
    }
    // getResourceName turns the failing numeric ID into its readable package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
