package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/**
 * Typed handles to the views of activity_app_manage. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ActivityAppManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final ImageView ivUnfold;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final View vLineInstanceList;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbStart;

  @NonNull
  public final RadioButton rbStop;

  @NonNull
  public final RadioButton rbUninstall;

  @NonNull
  public final RelativeLayout rlAppList;

  @NonNull
  public final View vLineAppList;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final LinearLayout rlErrorData;

  @NonNull
  public final ImageView ivDataStatus;

  @NonNull
  public final TextView tvDataHint;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final TextView confirmed;

  private ActivityAppManageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSelectInstance, @NonNull TextView tvSelectedCount, @NonNull ImageView ivUnfold, @NonNull RecyclerView rvInstanceList, @NonNull View vLineInstanceList, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbStart, @NonNull RadioButton rbStop, @NonNull RadioButton rbUninstall, @NonNull RelativeLayout rlAppList, @NonNull View vLineAppList, @NonNull RecyclerView rvAppList, @NonNull LinearLayout rlErrorData, @NonNull ImageView ivDataStatus, @NonNull TextView tvDataHint, @NonNull TextView tvReload, @NonNull TextView confirmed) {
    this.rootView = rootView;
    this.llSelectInstance = llSelectInstance;
    this.tvSelectedCount = tvSelectedCount;
    this.ivUnfold = ivUnfold;
    this.rvInstanceList = rvInstanceList;
    this.vLineInstanceList = vLineInstanceList;
    this.radioGroup = radioGroup;
    this.rbStart = rbStart;
    this.rbStop = rbStop;
    this.rbUninstall = rbUninstall;
    this.rlAppList = rlAppList;
    this.vLineAppList = vLineAppList;
    this.rvAppList = rvAppList;
    this.rlErrorData = rlErrorData;
    this.ivDataStatus = ivDataStatus;
    this.tvDataHint = tvDataHint;
    this.tvReload = tvReload;
    this.confirmed = confirmed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      ImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.v_line_instance_list;
      View vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_start;
      RadioButton rbStart = ViewBindings.findChildViewById(rootView, id);
      if (rbStart == null) {
        break missingId;
      }

      id = R.id.rb_stop;
      RadioButton rbStop = ViewBindings.findChildViewById(rootView, id);
      if (rbStop == null) {
        break missingId;
      }

      id = R.id.rb_uninstall;
      RadioButton rbUninstall = ViewBindings.findChildViewById(rootView, id);
      if (rbUninstall == null) {
        break missingId;
      }

      id = R.id.rl_app_list;
      RelativeLayout rlAppList = ViewBindings.findChildViewById(rootView, id);
      if (rlAppList == null) {
        break missingId;
      }

      id = R.id.v_line_app_list;
      View vLineAppList = ViewBindings.findChildViewById(rootView, id);
      if (vLineAppList == null) {
        break missingId;
      }

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.rl_error_data;
      LinearLayout rlErrorData = ViewBindings.findChildViewById(rootView, id);
      if (rlErrorData == null) {
        break missingId;
      }

      id = R.id.iv_data_status;
      ImageView ivDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDataStatus == null) {
        break missingId;
      }

      id = R.id.tv_data_hint;
      TextView tvDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDataHint == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.confirmed;
      TextView confirmed = ViewBindings.findChildViewById(rootView, id);
      if (confirmed == null) {
        break missingId;
      }

      return new ActivityAppManageBinding((LinearLayout) rootView, llSelectInstance, tvSelectedCount, ivUnfold, rvInstanceList, vLineInstanceList, radioGroup, rbStart, rbStop, rbUninstall, rlAppList, vLineAppList, rvAppList, rlErrorData, ivDataStatus, tvDataHint, tvReload, confirmed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
