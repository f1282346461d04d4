/*
 * Holds typed references to the views of the item_pad_list layout so callers can fill a row
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up ten child views by id and calls the private constructor only when all ten are
 * present. The constructor stores them alongside the root FrameLayout. Callers use getRoot as the
 * row view and the public final fields to populate it, and a missing view makes bind throw rather
 * than return a partial binding.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemPadListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAuthStatus;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatImageView ivManage;

  @NonNull
  public final AppCompatImageView ivProxy;

  @NonNull
  public final AppCompatImageView ivRenew;

  @NonNull
  public final LinearLayout llPadItem;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  /**
   * Typed as plain TextView, unlike the other text fields; bind assigns the lookup result to this
   * type, so the view with this id must be a TextView or bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvStatusTip;

  private ItemPadListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAuthStatus, @NonNull AppCompatImageView ivInstanceIcon,
      @NonNull AppCompatImageView ivManage, @NonNull AppCompatImageView ivProxy,
      @NonNull AppCompatImageView ivRenew, @NonNull LinearLayout llPadItem,
      @NonNull AppCompatTextView tvInstanceLeftTime, @NonNull TextView tvInstanceName,
      @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvStatusTip) {
    this.rootView = rootView;
    this.ivAuthStatus = ivAuthStatus;
    this.ivInstanceIcon = ivInstanceIcon;
    this.ivManage = ivManage;
    this.ivProxy = ivProxy;
    this.ivRenew = ivRenew;
    this.llPadItem = llPadItem;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.tvInstanceName = tvInstanceName;
    this.tvRegion = tvRegion;
    this.tvStatusTip = tvStatusTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater still derives layout params from parent
    // but returns the item root itself rather than the parent; attaching is done by hand below so
    // bind always receives the item root.
    View root = inflater.inflate(R.layout.item_pad_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadListBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when the block is left by break, it still holds the id
    // that was not found.
    int id;
    missingId: {
      id = R.id.iv_auth_status;
      // findChildViewById searches only below rootView and returns null if rootView is not a
      // ViewGroup.
      AppCompatImageView ivAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthStatus == null) {
        break missingId;
      }

      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }

      id = R.id.iv_manage;
      AppCompatImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.iv_proxy;
      AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_renew;
      AppCompatImageView ivRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivRenew == null) {
        break missingId;
      }

      id = R.id.ll_pad_item;
      LinearLayout llPadItem = ViewBindings.findChildViewById(rootView, id);
      if (llPadItem == null) {
        break missingId;
      }

      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      TextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_status_tip;
      AppCompatTextView tvStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ItemPadListBinding((FrameLayout) rootView, ivAuthStatus, ivInstanceIcon, ivManage,
          ivProxy, ivRenew, llPadItem, tvInstanceLeftTime, tvInstanceName, tvRegion, tvStatusTip);
    }
    // Lookups run in field order and stop at the first miss: if iv_proxy is absent, the three
    // earlier views are found, iv_proxy ends the block and the last six are never searched;
    // getResourceName turns the id into a name such as com.talbera.basic:id/iv_proxy for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
