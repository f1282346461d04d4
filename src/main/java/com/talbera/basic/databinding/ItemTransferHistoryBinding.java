/*
 * Holds direct references to the root and fourteen text views of one inflated
 * item_transfer_history layout, so callers use fields instead of id lookups. Each inflate overload
 * builds the view tree and passes it to bind. bind looks up every required view by id in a fixed
 * order and creates the instance through the private constructor. A binding that is returned has a
 * non-null value in every field. If a view is missing, bind throws a NullPointerException naming
 * the first absent id. The root and clItem are one object.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemTransferHistoryBinding implements ViewBinding {
  /**
   * Backs getRoot: the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final AppCompatTextView tvInstanceCodeLabel;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNicknameLabel;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvProductNameLabel;

  @NonNull
  public final AppCompatTextView tvReceivingAccount;

  @NonNull
  public final AppCompatTextView tvReceivingAccountLabel;

  @NonNull
  public final AppCompatTextView tvRemainTime;

  @NonNull
  public final AppCompatTextView tvRemainTimeLabel;

  @NonNull
  public final AppCompatTextView tvTransferStatus;

  @NonNull
  public final AppCompatTextView tvTransferStatusLabel;

  @NonNull
  public final AppCompatTextView tvTransferTime;

  @NonNull
  public final AppCompatTextView tvTransferTimeLabel;

  private ItemTransferHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatTextView tvInstanceCode,
      @NonNull AppCompatTextView tvInstanceCodeLabel, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvNicknameLabel, @NonNull AppCompatTextView tvProductName,
      @NonNull AppCompatTextView tvProductNameLabel,
      @NonNull AppCompatTextView tvReceivingAccount,
      @NonNull AppCompatTextView tvReceivingAccountLabel, @NonNull AppCompatTextView tvRemainTime,
      @NonNull AppCompatTextView tvRemainTimeLabel, @NonNull AppCompatTextView tvTransferStatus,
      @NonNull AppCompatTextView tvTransferStatusLabel,
      @NonNull AppCompatTextView tvTransferTime,
      @NonNull AppCompatTextView tvTransferTimeLabel) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.tvInstanceCode = tvInstanceCode;
    this.tvInstanceCodeLabel = tvInstanceCodeLabel;
    this.tvNickname = tvNickname;
    this.tvNicknameLabel = tvNicknameLabel;
    this.tvProductName = tvProductName;
    this.tvProductNameLabel = tvProductNameLabel;
    this.tvReceivingAccount = tvReceivingAccount;
    this.tvReceivingAccountLabel = tvReceivingAccountLabel;
    this.tvRemainTime = tvRemainTime;
    this.tvRemainTimeLabel = tvRemainTimeLabel;
    this.tvTransferStatus = tvTransferStatus;
    this.tvTransferStatusLabel = tvTransferStatusLabel;
    this.tvTransferTime = tvTransferTime;
    this.tvTransferTimeLabel = tvTransferTimeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view the binding was built from; after the one-argument inflate it has no parent
    // until a caller adds it somewhere.
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ItemTransferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Passing false
    // keeps the result the item root, because LayoutInflater returns the parent instead when it
    // attaches. bind needs the item root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_transfer_history, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout whose ids do not match fails here with an exception instead of returning a partly
    // filled binding.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout. The lookup order decides
   * which id the error names when several are absent: if both tv_nickname and tv_transfer_time are
   * missing, only tv_nickname is reported.
   */
  @NonNull
  public static ItemTransferHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException even
      // when every child exists.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it still holds the id that failed.
      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }

      id = R.id.tv_instance_code_label;
      AppCompatTextView tvInstanceCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCodeLabel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_label;
      AppCompatTextView tvNicknameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameLabel == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_name_label;
      AppCompatTextView tvProductNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_receiving_account;
      AppCompatTextView tvReceivingAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivingAccount == null) {
        break missingId;
      }

      id = R.id.tv_receiving_account_label;
      AppCompatTextView tvReceivingAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivingAccountLabel == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      AppCompatTextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_remain_time_label;
      AppCompatTextView tvRemainTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimeLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_status;
      AppCompatTextView tvTransferStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferStatus == null) {
        break missingId;
      }

      id = R.id.tv_transfer_status_label;
      AppCompatTextView tvTransferStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_time;
      AppCompatTextView tvTransferTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTime == null) {
        break missingId;
      }

      id = R.id.tv_transfer_time_label;
      AppCompatTextView tvTransferTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTimeLabel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new ItemTransferHistoryBinding((ConstraintLayout) rootView, clItem, tvInstanceCode,
          tvInstanceCodeLabel, tvNickname, tvNicknameLabel, tvProductName, tvProductNameLabel,
          tvReceivingAccount, tvReceivingAccountLabel, tvRemainTime, tvRemainTimeLabel,
          tvTransferStatus, tvTransferStatusLabel, tvTransferTime, tvTransferTimeLabel);
    }
    // Converts the numeric id saved at the failed step into its full resource name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
