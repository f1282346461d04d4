package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/** Typed handles to the views of fragment_manage_apk. */
public final class FragmentManageApkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llInstalled;

  @NonNull
  public final TextView tvCountInstalled;

  @NonNull
  public final ImageView ivUnfoldInstalled;

  @NonNull
  public final RelativeLayout rlInstalledList;

  @NonNull
  public final RecyclerView rvInstalledList;

  @NonNull
  public final RelativeLayout rlInstalledErrorData;

  @NonNull
  public final ImageView ivInstalledDataStatus;

  @NonNull
  public final TextView tvInstalledDataHint;

  @NonNull
  public final ImageView vLineInstalledList;

  @NonNull
  public final LinearLayout llUninstalled;

  @NonNull
  public final TextView tvCountUninstalled;

  @NonNull
  public final ImageView ivUnfoldUninstalled;

  @NonNull
  public final RelativeLayout rlUninstalledList;

  @NonNull
  public final RecyclerView rvUninstalledList;

  @NonNull
  public final RelativeLayout rlUninstalledErrorData;

  @NonNull
  public final ImageView ivUninstalledDataStatus;

  @NonNull
  public final TextView tvUninstalledDataHint;

  @NonNull
  public final ImageView vLineUninstalledList;

  private FragmentManageApkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llInstalled, @NonNull TextView tvCountInstalled, @NonNull ImageView ivUnfoldInstalled, @NonNull RelativeLayout rlInstalledList, @NonNull RecyclerView rvInstalledList, @NonNull RelativeLayout rlInstalledErrorData, @NonNull ImageView ivInstalledDataStatus, @NonNull TextView tvInstalledDataHint, @NonNull ImageView vLineInstalledList, @NonNull LinearLayout llUninstalled, @NonNull TextView tvCountUninstalled, @NonNull ImageView ivUnfoldUninstalled, @NonNull RelativeLayout rlUninstalledList, @NonNull RecyclerView rvUninstalledList, @NonNull RelativeLayout rlUninstalledErrorData, @NonNull ImageView ivUninstalledDataStatus, @NonNull TextView tvUninstalledDataHint, @NonNull ImageView vLineUninstalledList) {
    this.rootView = rootView;
    this.llInstalled = llInstalled;
    this.tvCountInstalled = tvCountInstalled;
    this.ivUnfoldInstalled = ivUnfoldInstalled;
    this.rlInstalledList = rlInstalledList;
    this.rvInstalledList = rvInstalledList;
    this.rlInstalledErrorData = rlInstalledErrorData;
    this.ivInstalledDataStatus = ivInstalledDataStatus;
    this.tvInstalledDataHint = tvInstalledDataHint;
    this.vLineInstalledList = vLineInstalledList;
    this.llUninstalled = llUninstalled;
    this.tvCountUninstalled = tvCountUninstalled;
    this.ivUnfoldUninstalled = ivUnfoldUninstalled;
    this.rlUninstalledList = rlUninstalledList;
    this.rvUninstalledList = rvUninstalledList;
    this.rlUninstalledErrorData = rlUninstalledErrorData;
    this.ivUninstalledDataStatus = ivUninstalledDataStatus;
    this.tvUninstalledDataHint = tvUninstalledDataHint;
    this.vLineUninstalledList = vLineUninstalledList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageApkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageApkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_installed;
      LinearLayout llInstalled = ViewBindings.findChildViewById(rootView, id);
      if (llInstalled == null) {
        break missingId;
      }
      id = R.id.tv_count_installed;
      TextView tvCountInstalled = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInstalled == null) {
        break missingId;
      }
      id = R.id.iv_unfold_installed;
      ImageView ivUnfoldInstalled = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfoldInstalled == null) {
        break missingId;
      }
      id = R.id.rl_installed_list;
      RelativeLayout rlInstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rlInstalledList == null) {
        break missingId;
      }
      id = R.id.rv_installed_list;
      RecyclerView rvInstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstalledList == null) {
        break missingId;
      }
      id = R.id.rl_installed_error_data;
      RelativeLayout rlInstalledErrorData = ViewBindings.findChildViewById(rootView, id);
      if (rlInstalledErrorData == null) {
        break missingId;
      }
      id = R.id.iv_installed_data_status;
      ImageView ivInstalledDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivInstalledDataStatus == null) {
        break missingId;
      }
      id = R.id.tv_installed_data_hint;
      TextView tvInstalledDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInstalledDataHint == null) {
        break missingId;
      }
      id = R.id.v_line_installed_list;
      ImageView vLineInstalledList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstalledList == null) {
        break missingId;
      }
      id = R.id.ll_uninstalled;
      LinearLayout llUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (llUninstalled == null) {
        break missingId;
      }
      id = R.id.tv_count_uninstalled;
      TextView tvCountUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (tvCountUninstalled == null) {
        break missingId;
      }
      id = R.id.iv_unfold_uninstalled;
      ImageView ivUnfoldUninstalled = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfoldUninstalled == null) {
        break missingId;
      }
      id = R.id.rl_uninstalled_list;
      RelativeLayout rlUninstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rlUninstalledList == null) {
        break missingId;
      }
      id = R.id.rv_uninstalled_list;
      RecyclerView rvUninstalledList = ViewBindings.findChildViewById(rootView, id);
      if (rvUninstalledList == null) {
        break missingId;
      }
      id = R.id.rl_uninstalled_error_data;
      RelativeLayout rlUninstalledErrorData = ViewBindings.findChildViewById(rootView, id);
      if (rlUninstalledErrorData == null) {
        break missingId;
      }
      id = R.id.iv_uninstalled_data_status;
      ImageView ivUninstalledDataStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivUninstalledDataStatus == null) {
        break missingId;
      }
      id = R.id.tv_uninstalled_data_hint;
      TextView tvUninstalledDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstalledDataHint == null) {
        break missingId;
      }
      id = R.id.v_line_uninstalled_list;
      ImageView vLineUninstalledList = ViewBindings.findChildViewById(rootView, id);
      if (vLineUninstalledList == null) {
        break missingId;
      }
      return new FragmentManageApkBinding((LinearLayout) rootView, llInstalled, tvCountInstalled, ivUnfoldInstalled, rlInstalledList, rvInstalledList, rlInstalledErrorData, ivInstalledDataStatus, tvInstalledDataHint, vLineInstalledList, llUninstalled, tvCountUninstalled, ivUnfoldUninstalled, rlUninstalledList, rvUninstalledList, rlUninstalledErrorData, ivUninstalledDataStatus, tvUninstalledDataHint, vLineUninstalledList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
