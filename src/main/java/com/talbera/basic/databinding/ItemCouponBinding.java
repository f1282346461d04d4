/*
 * Binds the coupon item layout: a selection check box, a discount container, text views for
 * discount, unit, name, actuating range, indate, status, type and to-use, and two plain divider
 * views. A holder is only created through bind, called directly or via inflate. bind succeeds only
 * when all twelve looked-up children exist under the root. The root RelativeLayout is held twice,
 * as rootView and as rlCouponBar, because bind fills the coupon bar field with the root instead of
 * a lookup.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ItemCouponBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbSelect;

  /**
   * Same object as rootView. bind assigns it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout rlCouponBar;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final TextView tvActuatingRange;

  @NonNull
  public final TextView tvCouponName;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvIndate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvToUse;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final TextView tvUnit;

  /**
   * vLine and vUseLine are typed as plain View, so bind accepts a view of any type with those IDs.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vUseLine;

  private ItemCouponBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxX cbSelect,
      @NonNull RelativeLayout rlCouponBar, @NonNull RelativeLayout rlDiscount,
      @NonNull TextView tvActuatingRange, @NonNull TextView tvCouponName,
      @NonNull TextView tvDiscount, @NonNull TextView tvIndate, @NonNull TextView tvStatus,
      @NonNull TextView tvToUse, @NonNull AppCompatTextView tvType, @NonNull TextView tvUnit,
      @NonNull View vLine, @NonNull View vUseLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.rlCouponBar = rlCouponBar;
    this.rlDiscount = rlDiscount;
    this.tvActuatingRange = tvActuatingRange;
    this.tvCouponName = tvCouponName;
    this.tvDiscount = tvDiscount;
    this.tvIndate = tvIndate;
    this.tvStatus = tvStatus;
    this.tvToUse = tvToUse;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
    this.vLine = vLine;
    this.vUseLine = vUseLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so the root is added as the parent's last child. This
      // path needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_select;
      CheckBoxX cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // Assigned without touching id, so if rl_discount turns out to be missing, the message still
      // names rl_discount and not the bar.
      RelativeLayout rlCouponBar = (RelativeLayout) rootView;

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.tv_actuating_range;
      TextView tvActuatingRange = ViewBindings.findChildViewById(rootView, id);
      if (tvActuatingRange == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView tvCouponName = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponName == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_indate;
      TextView tvIndate = ViewBindings.findChildViewById(rootView, id);
      if (tvIndate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_to_use;
      TextView tvToUse = ViewBindings.findChildViewById(rootView, id);
      if (tvToUse == null) {
        break missingId;
      }

      id = R.id.tv_type;
      // The generic result is cast to AppCompatTextView at this assignment. A tv_type view of an
      // unrelated type fails with ClassCastException rather than coming back as null.
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_use_line;
      View vUseLine = ViewBindings.findChildViewById(rootView, id);
      if (vUseLine == null) {
        break missingId;
      }

      // All twelve lookups have succeeded, so every constructor argument is non-null. The first
      // and third arguments are the same RelativeLayout.
      return new ItemCouponBinding((RelativeLayout) rootView, cbSelect, rlCouponBar, rlDiscount,
          tvActuatingRange, tvCouponName, tvDiscount, tvIndate, tvStatus, tvToUse, tvType, tvUnit,
          vLine, vUseLine);
    }
    // Example: with cb_select present but tv_indate and tv_status both absent, the block breaks at
    // tv_indate, so only tv_indate is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
