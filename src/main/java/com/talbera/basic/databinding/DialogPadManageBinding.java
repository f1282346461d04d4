/*
 * Binds the views of the dialog_pad_manage layout to typed fields, so callers reach them without
 * repeated lookups. The two inflate methods build the view tree from the layout resource and hand
 * its root to bind. bind resolves twelve children by ID and wraps them together with the root.
 * bind can also be called directly on a view already inflated from that layout. A binding holds
 * only final references fixed at construction, so it reflects the tree it was made from and no
 * later one.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.basic.widget.InnerRecyclerView;

public final class DialogPadManageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is typed LinearLayout because bind casts
   * the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InnerRecyclerView irvFunctionMenu;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivInsIcon;

  @NonNull
  public final AppCompatImageView ivProxy;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  @NonNull
  public final LinearLayout llCopyInstanceCode;

  @NonNull
  public final LinearLayout llNameBar;

  @NonNull
  public final LinearLayout llSharingInfoBar;

  @NonNull
  public final AppCompatTextView tvInsName;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvLeftTime;

  @NonNull
  public final AppCompatTextView tvSharingLeftTime;

  /**
   * Private, so instances come only from bind, which checks every child for null before calling
   * it.
   */
  private DialogPadManageBinding(@NonNull LinearLayout rootView,
      @NonNull InnerRecyclerView irvFunctionMenu, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivInsIcon, @NonNull AppCompatImageView ivProxy,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull LinearLayout llCopyInstanceCode,
      @NonNull LinearLayout llNameBar, @NonNull LinearLayout llSharingInfoBar,
      @NonNull AppCompatTextView tvInsName, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvLeftTime, @NonNull AppCompatTextView tvSharingLeftTime) {
    this.rootView = rootView;
    this.irvFunctionMenu = irvFunctionMenu;
    this.ivClose = ivClose;
    this.ivInsIcon = ivInsIcon;
    this.ivProxy = ivProxy;
    this.ivSharingStatus = ivSharingStatus;
    this.llCopyInstanceCode = llCopyInstanceCode;
    this.llNameBar = llNameBar;
    this.llSharingInfoBar = llSharingInfoBar;
    this.tvInsName = tvInsName;
    this.tvInstanceCode = tvInstanceCode;
    this.tvLeftTime = tvLeftTime;
    this.tvSharingLeftTime = tvSharingLeftTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogPadManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPadManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent, yet still return the inflated root itself instead of the parent.
    View root = inflater.inflate(R.layout.dialog_pad_manage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPadManageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control leaves the block, it still
    // holds the resource ID of the view that was missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the exception;
    // lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.irv_function_menu;
      // findChildViewById searches below rootView but not rootView itself, and yields null when
      // nothing carries the ID or rootView is not a ViewGroup.
      InnerRecyclerView irvFunctionMenu = ViewBindings.findChildViewById(rootView, id);
      if (irvFunctionMenu == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ins_icon;
      AppCompatImageView ivInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInsIcon == null) {
        break missingId;
      }

      id = R.id.iv_proxy;
      AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      id = R.id.ll_copy_instance_code;
      LinearLayout llCopyInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (llCopyInstanceCode == null) {
        break missingId;
      }

      id = R.id.ll_name_bar;
      LinearLayout llNameBar = ViewBindings.findChildViewById(rootView, id);
      if (llNameBar == null) {
        break missingId;
      }

      id = R.id.ll_sharing_info_bar;
      LinearLayout llSharingInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (llSharingInfoBar == null) {
        break missingId;
      }

      id = R.id.tv_ins_name;
      AppCompatTextView tvInsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsName == null) {
        break missingId;
      }

      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      AppCompatTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_sharing_left_time;
      AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingLeftTime == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all twelve lookups succeed, so a root of another
      // type fails here with ClassCastException rather than with the missing-view error.
      return new DialogPadManageBinding((LinearLayout) rootView, irvFunctionMenu, ivClose, ivInsIcon,
          ivProxy, ivSharingStatus, llCopyInstanceCode, llNameBar, llSharingInfoBar, tvInsName,
          tvInstanceCode, tvLeftTime, tvSharingLeftTime);
    }
    // getResourceName turns the numeric ID into its package-qualified name, such as one ending in
    // id/tv_left_time, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
