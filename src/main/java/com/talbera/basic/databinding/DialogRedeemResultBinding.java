/*
 * Binds the views of the dialog_redeem_result layout: a RelativeLayout root with a title row, a
 * tip image, a status count row with success and fail counts, a list of failures, and text views
 * for the code, copy, fail title and finish. The inflate overloads inflate the layout and hand its
 * root to bind. bind finds nine children by id, reuses the root itself as a tenth view, and either
 * builds the binding or throws naming the first missing id. Once built, every final field is
 * non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogRedeemResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTip;

  @NonNull
  public final LinearLayout llStatusCount;

  /**
   * Unlike the other fields this is not a child: bind fills it with the root view itself, so it is
   * the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout payMethodLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Only located here; filling it with failure rows is left to the caller, as this class sets no
   * adapter.
   */
  @NonNull
  public final RecyclerView rvFailList;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvFailCount;

  @NonNull
  public final AppCompatTextView tvFailTitle;

  @NonNull
  public final AppCompatTextView tvFinish;

  @NonNull
  public final AppCompatTextView tvRedeemCode;

  @NonNull
  public final AppCompatTextView tvSuccessCount;

  private DialogRedeemResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTip, @NonNull LinearLayout llStatusCount,
      @NonNull RelativeLayout payMethodLayout, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvFailList, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvFailCount, @NonNull AppCompatTextView tvFailTitle,
      @NonNull AppCompatTextView tvFinish, @NonNull AppCompatTextView tvRedeemCode,
      @NonNull AppCompatTextView tvSuccessCount) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.llStatusCount = llStatusCount;
    this.payMethodLayout = payMethodLayout;
    this.rlTitle = rlTitle;
    this.rvFailList = rvFailList;
    this.tvCopy = tvCopy;
    this.tvFailCount = tvFailCount;
    this.tvFailTitle = tvFailTitle;
    this.tvFinish = tvFinish;
    this.tvRedeemCode = tvRedeemCode;
    this.tvSuccessCount = tvSuccessCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedeemResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DialogRedeemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts to
    // RelativeLayout twice; attaching during inflation would return parent instead.
    View root = inflater.inflate(R.layout.dialog_redeem_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast for payMethodLayout throws ClassCastException
   * before any later lookup runs.
   */
  @NonNull
  public static DialogRedeemResultBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_tip;
      AppCompatImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_status_count;
      LinearLayout llStatusCount = ViewBindings.findChildViewById(rootView, id);
      if (llStatusCount == null) {
        break missingId;
      }

      // No lookup happens for this view, so it can never be reported missing and id is left
      // unchanged; a failure after this step reports the id of the later lookup, not this view's.
      RelativeLayout payMethodLayout = (RelativeLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_fail_list;
      RecyclerView rvFailList = ViewBindings.findChildViewById(rootView, id);
      if (rvFailList == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_fail_count;
      AppCompatTextView tvFailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailCount == null) {
        break missingId;
      }

      id = R.id.tv_fail_title;
      AppCompatTextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      AppCompatTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_redeem_code;
      AppCompatTextView tvRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemCode == null) {
        break missingId;
      }

      id = R.id.tv_success_count;
      AppCompatTextView tvSuccessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as payMethodLayout, so the two fields
      // hold the same view.
      return new DialogRedeemResultBinding((RelativeLayout) rootView, ivTip, llStatusCount,
          payMethodLayout, rlTitle, rvFailList, tvCopy, tvFailCount, tvFailTitle, tvFinish,
          tvRedeemCode, tvSuccessCount);
    }
    // Example: with iv_tip, ll_status_count, rl_title and rv_fail_list found but tv_copy absent,
    // id holds R.id.tv_copy and the message names that resource in the form package:id/tv_copy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
