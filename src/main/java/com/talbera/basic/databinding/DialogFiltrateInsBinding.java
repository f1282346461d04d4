package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;
import com.talbera.basic.widget.MaxHeightRecyclerView;

/**
 * Typed handles to the views of dialog_filtrate_ins. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class DialogFiltrateInsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvOffline;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvMaintenance;

  @NonNull
  public final TextView tvDisable;

  @NonNull
  public final TextView tvTitleGroup;

  @NonNull
  public final MaxHeightRecyclerView rvGroup;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvConfirm;

  private DialogFiltrateInsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull TextView tvOnline, @NonNull TextView tvOffline, @NonNull TextView tvExpire, @NonNull TextView tvMaintenance, @NonNull TextView tvDisable, @NonNull TextView tvTitleGroup, @NonNull MaxHeightRecyclerView rvGroup, @NonNull TextView tvReset, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvOnline = tvOnline;
    this.tvOffline = tvOffline;
    this.tvExpire = tvExpire;
    this.tvMaintenance = tvMaintenance;
    this.tvDisable = tvDisable;
    this.tvTitleGroup = tvTitleGroup;
    this.rvGroup = rvGroup;
    this.tvReset = tvReset;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltrateInsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltrateInsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filtrate_ins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltrateInsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_maintenance;
      TextView tvMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_disable;
      TextView tvDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvDisable == null) {
        break missingId;
      }

      id = R.id.tv_title_group;
      TextView tvTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGroup == null) {
        break missingId;
      }

      id = R.id.rv_group;
      MaxHeightRecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogFiltrateInsBinding((LinearLayout) rootView, ivClose, tvOnline, tvOffline, tvExpire, tvMaintenance, tvDisable, tvTitleGroup, rvGroup, tvReset, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
