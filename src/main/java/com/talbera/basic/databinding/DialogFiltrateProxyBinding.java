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

/** Typed handles to the views of dialog_filtrate_proxy. */
public final class DialogFiltrateProxyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatImageView ivClose;
  @NonNull
  public final TextView tvSubscription;
  @NonNull
  public final TextView tvMine;
  @NonNull
  public final TextView tvOneDay;
  @NonNull
  public final TextView tvThreeDay;
  @NonNull
  public final TextView tvSevenDay;
  @NonNull
  public final MaxHeightRecyclerView rvRegion;
  @NonNull
  public final TextView tvReset;
  @NonNull
  public final TextView tvConfirm;

  private DialogFiltrateProxyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull TextView tvSubscription, @NonNull TextView tvMine, @NonNull TextView tvOneDay, @NonNull TextView tvThreeDay, @NonNull TextView tvSevenDay, @NonNull MaxHeightRecyclerView rvRegion, @NonNull TextView tvReset, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSubscription = tvSubscription;
    this.tvMine = tvMine;
    this.tvOneDay = tvOneDay;
    this.tvThreeDay = tvThreeDay;
    this.tvSevenDay = tvSevenDay;
    this.rvRegion = rvRegion;
    this.tvReset = tvReset;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiltrateProxyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filtrate_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltrateProxyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }
      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }
      id = R.id.tv_one_day;
      TextView tvOneDay = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDay == null) {
        break missingId;
      }
      id = R.id.tv_three_day;
      TextView tvThreeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeDay == null) {
        break missingId;
      }
      id = R.id.tv_seven_day;
      TextView tvSevenDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSevenDay == null) {
        break missingId;
      }
      id = R.id.rv_region;
      MaxHeightRecyclerView rvRegion = ViewBindings.findChildViewById(rootView, id);
      if (rvRegion == null) {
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
      return new DialogFiltrateProxyBinding((LinearLayout) rootView, ivClose, tvSubscription, tvMine, tvOneDay, tvThreeDay, tvSevenDay, rvRegion, tvReset, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
