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

/** Typed handles to the views of activity_instance_sharing_info. */
public final class ActivityInstanceSharingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivInstanceIcon;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final AppCompatTextView tvInstanceCode;

  @NonNull
  public final RelativeLayout rlInstanceLeftTime;

  @NonNull
  public final AppCompatTextView tvInstanceLeftTime;

  @NonNull
  public final RelativeLayout rlSharingMode;

  @NonNull
  public final AppCompatTextView tvSharingMode;

  @NonNull
  public final RelativeLayout rlSharingCode;

  @NonNull
  public final AppCompatTextView tvSharingCode;

  @NonNull
  public final RelativeLayout rlSharingTime;

  @NonNull
  public final AppCompatTextView tvSharingLeftTime;

  @NonNull
  public final RelativeLayout rlToAccount;

  @NonNull
  public final AppCompatTextView tvToAccount;

  @NonNull
  public final RelativeLayout rlFromAccount;

  @NonNull
  public final AppCompatTextView tvFromAccount;

  @NonNull
  public final RelativeLayout rlSharingStartTime;

  @NonNull
  public final AppCompatTextView tvSharingStartTime;

  @NonNull
  public final AppCompatTextView tvSharingEndTime;

  @NonNull
  public final RelativeLayout rlSharingCreateTime;

  @NonNull
  public final AppCompatTextView tvSharingCreateTime;

  @NonNull
  public final RelativeLayout rlSharingCancelBar;

  @NonNull
  public final AppCompatTextView tvCancel;

  private ActivityInstanceSharingInfoBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivInstanceIcon, @NonNull AppCompatTextView tvInstanceName, @NonNull AppCompatTextView tvInstanceCode, @NonNull RelativeLayout rlInstanceLeftTime, @NonNull AppCompatTextView tvInstanceLeftTime, @NonNull RelativeLayout rlSharingMode, @NonNull AppCompatTextView tvSharingMode, @NonNull RelativeLayout rlSharingCode, @NonNull AppCompatTextView tvSharingCode, @NonNull RelativeLayout rlSharingTime, @NonNull AppCompatTextView tvSharingLeftTime, @NonNull RelativeLayout rlToAccount, @NonNull AppCompatTextView tvToAccount, @NonNull RelativeLayout rlFromAccount, @NonNull AppCompatTextView tvFromAccount, @NonNull RelativeLayout rlSharingStartTime, @NonNull AppCompatTextView tvSharingStartTime, @NonNull AppCompatTextView tvSharingEndTime, @NonNull RelativeLayout rlSharingCreateTime, @NonNull AppCompatTextView tvSharingCreateTime, @NonNull RelativeLayout rlSharingCancelBar, @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.ivInstanceIcon = ivInstanceIcon;
    this.tvInstanceName = tvInstanceName;
    this.tvInstanceCode = tvInstanceCode;
    this.rlInstanceLeftTime = rlInstanceLeftTime;
    this.tvInstanceLeftTime = tvInstanceLeftTime;
    this.rlSharingMode = rlSharingMode;
    this.tvSharingMode = tvSharingMode;
    this.rlSharingCode = rlSharingCode;
    this.tvSharingCode = tvSharingCode;
    this.rlSharingTime = rlSharingTime;
    this.tvSharingLeftTime = tvSharingLeftTime;
    this.rlToAccount = rlToAccount;
    this.tvToAccount = tvToAccount;
    this.rlFromAccount = rlFromAccount;
    this.tvFromAccount = tvFromAccount;
    this.rlSharingStartTime = rlSharingStartTime;
    this.tvSharingStartTime = tvSharingStartTime;
    this.tvSharingEndTime = tvSharingEndTime;
    this.rlSharingCreateTime = rlSharingCreateTime;
    this.tvSharingCreateTime = tvSharingCreateTime;
    this.rlSharingCancelBar = rlSharingCancelBar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstanceSharingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstanceSharingInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_instance_sharing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstanceSharingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_instance_icon;
      AppCompatImageView ivInstanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInstanceIcon == null) {
        break missingId;
      }
      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }
      id = R.id.tv_instance_code;
      AppCompatTextView tvInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceCode == null) {
        break missingId;
      }
      id = R.id.rl_instance_left_time;
      RelativeLayout rlInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (rlInstanceLeftTime == null) {
        break missingId;
      }
      id = R.id.tv_instance_left_time;
      AppCompatTextView tvInstanceLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceLeftTime == null) {
        break missingId;
      }
      id = R.id.rl_sharing_mode;
      RelativeLayout rlSharingMode = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingMode == null) {
        break missingId;
      }
      id = R.id.tv_sharing_mode;
      AppCompatTextView tvSharingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingMode == null) {
        break missingId;
      }
      id = R.id.rl_sharing_code;
      RelativeLayout rlSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCode == null) {
        break missingId;
      }
      id = R.id.tv_sharing_code;
      AppCompatTextView tvSharingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingCode == null) {
        break missingId;
      }
      id = R.id.rl_sharing_time;
      RelativeLayout rlSharingTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingTime == null) {
        break missingId;
      }
      id = R.id.tv_sharing_left_time;
      AppCompatTextView tvSharingLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingLeftTime == null) {
        break missingId;
      }
      id = R.id.rl_to_account;
      RelativeLayout rlToAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlToAccount == null) {
        break missingId;
      }
      id = R.id.tv_to_account;
      AppCompatTextView tvToAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvToAccount == null) {
        break missingId;
      }
      id = R.id.rl_from_account;
      RelativeLayout rlFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlFromAccount == null) {
        break missingId;
      }
      id = R.id.tv_from_account;
      AppCompatTextView tvFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAccount == null) {
        break missingId;
      }
      id = R.id.rl_sharing_start_time;
      RelativeLayout rlSharingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingStartTime == null) {
        break missingId;
      }
      id = R.id.tv_sharing_start_time;
      AppCompatTextView tvSharingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingStartTime == null) {
        break missingId;
      }
      id = R.id.tv_sharing_end_time;
      AppCompatTextView tvSharingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingEndTime == null) {
        break missingId;
      }
      id = R.id.rl_sharing_create_time;
      RelativeLayout rlSharingCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCreateTime == null) {
        break missingId;
      }
      id = R.id.tv_sharing_create_time;
      AppCompatTextView tvSharingCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingCreateTime == null) {
        break missingId;
      }
      id = R.id.rl_sharing_cancel_bar;
      RelativeLayout rlSharingCancelBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSharingCancelBar == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }
      return new ActivityInstanceSharingInfoBinding((LinearLayout) rootView, ivInstanceIcon, tvInstanceName, tvInstanceCode, rlInstanceLeftTime, tvInstanceLeftTime, rlSharingMode, tvSharingMode, rlSharingCode, tvSharingCode, rlSharingTime, tvSharingLeftTime, rlToAccount, tvToAccount, rlFromAccount, tvFromAccount, rlSharingStartTime, tvSharingStartTime, tvSharingEndTime, rlSharingCreateTime, tvSharingCreateTime, rlSharingCancelBar, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
