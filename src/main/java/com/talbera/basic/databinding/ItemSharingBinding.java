/*
 * Binds the item_sharing layout, a RelativeLayout root holding a check box, two images, six
 * RelativeLayout rows and eleven text views, to public final fields. inflate produces the root and
 * delegates to bind. bind looks up the twenty children one by one in a fixed order and stops at
 * the first absent id with a NullPointerException that names it. When every lookup succeeds, all
 * references plus the root go into the private constructor. The built object is the only place
 * these references are stored.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemSharingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivSharingCodeCopy;

  /**
   * Holds the root view itself rather than a looked-up child, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final RelativeLayout rlFromAccount;

  @NonNull
  public final RelativeLayout rlInstanceLeftTime;

  @NonNull
  public final RelativeLayout rlSharingCode;

  @NonNull
  public final RelativeLayout rlSharingEndTime;

  @NonNull
  public final RelativeLayout rlSharingLeftTime;

  @NonNull
  public final RelativeLayout rlToAccount;

  @NonNull
  public final AppCompatTextView tvFromAccount;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvSharingCode;

  @NonNull
  public final AppCompatTextView tvSharingEndTime;

  @NonNull
  public final AppCompatTextView tvSharingLeftTime;

  @NonNull
  public final AppCompatTextView tvTitleFromAccount;

  @NonNull
  public final AppCompatTextView tvTitleInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvTitleToAccount;

  @NonNull
  public final AppCompatTextView tvToAccount;

  /**
   * Arguments are positional and many share a type: swapping two RelativeLayout or two
   * AppCompatTextView arguments in the call from bind would still compile but bind the wrong
   * views. The order here must match that call exactly.
   */
  private ItemSharingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull AppCompatImageView ivSharingCodeCopy, @NonNull RelativeLayout llItem,
      @NonNull RelativeLayout rlFromAccount, @NonNull RelativeLayout rlInstanceLeftTime,
      @NonNull RelativeLayout rlSharingCode, @NonNull RelativeLayout rlSharingEndTime,
      @NonNull RelativeLayout rlSharingLeftTime, @NonNull RelativeLayout rlToAccount,
      @NonNull AppCompatTextView tvFromAccount, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvInstanceLeftTime, @NonNull AppCompatTextView tvInstanceName,
      @NonNull AppCompatTextView tvSharingCode, @NonNull AppCompatTextView tvSharingEndTime,
      @NonNull AppCompatTextView tvSharingLeftTime, @NonNull AppCompatTextView tvTitleFromAccount,
      @NonNull AppCompatTextView tvTitleInstanceLeftTime,
      @NonNull AppCompatTextView tvTitleToAccount, @NonNull AppCompatTextView tvToAccount) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivSharingCodeCopy = ivSharingCodeCopy;
    this.llItem = llItem;
    this.rlFromAccount = rlFromAccount;
    this.rlInstanceLeftTime = rlInstanceLeftTime;
    this.rlSharingCode = rlSharingCode;
    this.rlSharingEndTime = rlSharingEndTime;
    this.rlSharingLeftTime = rlSharingLeftTime;
    this.rlToAccount = rlToAccount;
    this.tvFromAccount = tvFromAccount;
    this.tvInstanceCode = tvInstanceCode;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
    this.tvSharingCode = tvSharingCode;
    this.tvSharingEndTime = tvSharingEndTime;
    this.tvSharingLeftTime = tvSharingLeftTime;
    this.tvTitleFromAccount = tvTitleFromAccount;
    this.tvTitleInstanceLeftTime = tvTitleInstanceLeftTime;
    this.tvTitleToAccount = tvTitleToAccount;
    this.tvToAccount = tvToAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root typed as RelativeLayout rather than View, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no LayoutParams until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted. With true, the inflater would return
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_sharing, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharingBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so a break leaves id naming the failing view. For
    // example, if tv_sharing_code is absent, the 13 lookups before it succeed, the block exits
    // with id = R.id.tv_sharing_code, and the six after it are never tried.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_sharing_code_copy;
      AppCompatImageView ivSharingCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingCodeCopy == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-RelativeLayout root with the first three ids
      // present throws ClassCastException here. If one of those three ids is absent, the
      // NullPointerException for that id is thrown first.
      RelativeLayout llItem = (RelativeLayout) rootView;

      // The six row containers are looked up next, in field declaration order. Each one must exist
      // even if a caller hides it later.
      id = R.id.rl_from_account;
      RelativeLayout rlFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlFromAccount == null) {
        break missingId;
      }

      id = R.id.rl_instance_left_time;
      RelativeLayout rlInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_code;
      RelativeLayout rlSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCode == null) {
        break missingId;
      }

      id = R.id.rl_sharing_end_time;
      RelativeLayout rlSharingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingEndTime == null) {
        break missingId;
      }

      id = R.id.rl_sharing_left_time;
      RelativeLayout rlSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_to_account;
      RelativeLayout rlToAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlToAccount == null) {
        break missingId;
      }

      // The eleven text views follow, including the title labels. All are required, so removing
      // any of them from the layout makes bind throw rather than leave a null field.
      id = R.id.tv_from_account;
      AppCompatTextView tvFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAccount == null) {
        break missingId;
      }

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_sharing_code;
      AppCompatTextView tvSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingCode == null) {
        break missingId;
      }

      id = R.id.tv_sharing_end_time;
      AppCompatTextView tvSharingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingEndTime == null) {
        break missingId;
      }

      id = R.id.tv_sharing_left_time;
      AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_title_from_account;
      AppCompatTextView tvTitleFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFromAccount == null) {
        break missingId;
      }

      id = R.id.tv_title_instance_left_time;
      AppCompatTextView tvTitleInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_title_to_account;
      AppCompatTextView tvTitleToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToAccount == null) {
        break missingId;
      }

      id = R.id.tv_to_account;
      AppCompatTextView tvToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvToAccount == null) {
        break missingId;
      }

      // The same cast is repeated for rootView, so rootView and llItem end up as one object.
      return new ItemSharingBinding((RelativeLayout) rootView, cbSelect, ivInstanceIcon,
          ivSharingCodeCopy, llItem, rlFromAccount, rlInstanceLeftTime, rlSharingCode,
          rlSharingEndTime, rlSharingLeftTime, rlToAccount, tvFromAccount, tvInstanceCode,
          tvInstanceLeftTime, tvInstanceName, tvSharingCode, tvSharingEndTime, tvSharingLeftTime,
          tvTitleFromAccount, tvTitleInstanceLeftTime, tvTitleToAccount, tvToAccount);
    }
    // Only reached through a break. getResourceName converts the int id to its resource name for
    // the message. The exception type is NullPointerException, so callers catching other types
    // will not intercept it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
