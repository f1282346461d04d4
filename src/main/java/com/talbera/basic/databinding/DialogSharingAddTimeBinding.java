/*
 * Keeps direct references to the views of the dialog_sharing_add_time layout, so callers can reach
 * its check boxes, edit text, image views and text views without looking each one up again. An
 * instance comes from one of the two inflate methods, which inflate the layout and hand its root
 * to bind, or from calling bind directly on a view that is already inflated. bind finds every
 * child id in a fixed order, casts the root to RelativeLayout and passes all the views to the
 * private constructor. A returned binding therefore has every field set, and if any child is
 * absent bind throws instead of returning a partly filled object.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class DialogSharingAddTimeBinding implements ViewBinding {
  /**
   * The layout's root view, private and reachable only through getRoot; it is the same object that
   * bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and is set once by the constructor from the view bind found
   * under the matching id, so it never changes for the life of the binding.
   */
  @NonNull
  public final CheckBoxX cbCustomLeftTime;

  @NonNull
  public final AppCompatCheckBox cbDay;

  @NonNull
  public final CheckBoxX cbHour;

  @NonNull
  public final CheckBoxX cbUserLeftTime;

  @NonNull
  public final AppCompatEditText etTime;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHint;

  @NonNull
  public final LinearLayout llCheckDay;

  @NonNull
  public final LinearLayout llCheckHour;

  @NonNull
  public final LinearLayout llCustomLeftTime;

  @NonNull
  public final LinearLayout llUseLeftTime;

  @NonNull
  public final RelativeLayout rlCustomTime;

  @NonNull
  public final RelativeLayout rlInfoBar;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvCustomTimeLeft;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final AppCompatTextView tvSelectCount;

  @NonNull
  public final AppCompatTextView tvTimeTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUserTimeLeft;

  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without
   * checking them, because bind has already rejected any null before calling it.
   */
  private DialogSharingAddTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbCustomLeftTime, @NonNull AppCompatCheckBox cbDay,
      @NonNull CheckBoxX cbHour, @NonNull CheckBoxX cbUserLeftTime,
      @NonNull AppCompatEditText etTime, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHint, @NonNull LinearLayout llCheckDay,
      @NonNull LinearLayout llCheckHour, @NonNull LinearLayout llCustomLeftTime,
      @NonNull LinearLayout llUseLeftTime, @NonNull RelativeLayout rlCustomTime,
      @NonNull RelativeLayout rlInfoBar, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvCustomTimeLeft, @NonNull TextView tvDay, @NonNull TextView tvHour,
      @NonNull AppCompatTextView tvSelectCount, @NonNull AppCompatTextView tvTimeTip,
      @NonNull AppCompatTextView tvTitle, @NonNull TextView tvUserTimeLeft, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbCustomLeftTime = cbCustomLeftTime;
    this.cbDay = cbDay;
    this.cbHour = cbHour;
    this.cbUserLeftTime = cbUserLeftTime;
    this.etTime = etTime;
    this.ivClose = ivClose;
    this.ivHint = ivHint;
    this.llCheckDay = llCheckDay;
    this.llCheckHour = llCheckHour;
    this.llCustomLeftTime = llCustomLeftTime;
    this.llUseLeftTime = llUseLeftTime;
    this.rlCustomTime = rlCustomTime;
    this.rlInfoBar = rlInfoBar;
    this.tvConfirm = tvConfirm;
    this.tvCustomTimeLeft = tvCustomTimeLeft;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvSelectCount = tvSelectCount;
    this.tvTimeTip = tvTimeTip;
    this.tvTitle = tvTitle;
    this.tvUserTimeLeft = tvUserTimeLeft;
    this.vLine = vLine;
  }

  /**
   * Returns the view passed to bind, typed as RelativeLayout because bind cast it; after inflate
   * this is the layout's top-level element.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so LayoutInflater ignores the root element's layout_
   * attributes and the caller decides where getRoot goes.
   */
  @NonNull
  public static DialogSharingAddTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharingAddTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so LayoutInflater returns the layout's own root instead of
    // parent, while passing parent still lets it build LayoutParams for that root; any attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.dialog_sharing_add_time, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * May be called directly on a view inflated elsewhere, as long as its root is a RelativeLayout
   * holding every id below; a root of another class makes the cast before the constructor throw
   * ClassCastException.
   */
  @NonNull
  public static DialogSharingAddTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // and its id is reported in the exception below.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // failed. Checks run in the order shown: if both et_time and tv_title are absent, et_time is
    // checked fifth and reported, and tv_title is never looked up.
    missingId: {
      id = R.id.cb_custom_left_time;
      // findChildViewById is generic, so each assignment casts to the declared type; a view with
      // the right id but an incompatible class throws ClassCastException here instead of returning
      // null.
      CheckBoxX cbCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbCustomLeftTime == null) {
        break missingId;
      }

      id = R.id.cb_day;
      AppCompatCheckBox cbDay = ViewBindings.findChildViewById(rootView, id);
      if (cbDay == null) {
        break missingId;
      }

      id = R.id.cb_hour;
      CheckBoxX cbHour = ViewBindings.findChildViewById(rootView, id);
      if (cbHour == null) {
        break missingId;
      }

      id = R.id.cb_user_left_time;
      CheckBoxX cbUserLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (cbUserLeftTime == null) {
        break missingId;
      }

      id = R.id.et_time;
      AppCompatEditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      AppCompatImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.ll_check_day;
      LinearLayout llCheckDay = ViewBindings.findChildViewById(rootView, id);
      if (llCheckDay == null) {
        break missingId;
      }

      id = R.id.ll_check_hour;
      LinearLayout llCheckHour = ViewBindings.findChildViewById(rootView, id);
      if (llCheckHour == null) {
        break missingId;
      }

      id = R.id.ll_custom_left_time;
      LinearLayout llCustomLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llCustomLeftTime == null) {
        break missingId;
      }

      id = R.id.ll_use_left_time;
      LinearLayout llUseLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (llUseLeftTime == null) {
        break missingId;
      }

      id = R.id.rl_custom_time;
      RelativeLayout rlCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (rlCustomTime == null) {
        break missingId;
      }

      id = R.id.rl_info_bar;
      RelativeLayout rlInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_custom_time_left;
      AppCompatTextView tvCustomTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      AppCompatTextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_time_tip;
      AppCompatTextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_time_left;
      TextView tvUserTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTimeLeft == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed, so every constructor argument is non-null.
      return new DialogSharingAddTimeBinding((RelativeLayout) rootView, cbCustomLeftTime, cbDay,
          cbHour, cbUserLeftTime, etTime, ivClose, ivHint, llCheckDay, llCheckHour,
          llCustomLeftTime, llUseLeftTime, rlCustomTime, rlInfoBar, tvConfirm, tvCustomTimeLeft,
          tvDay, tvHour, tvSelectCount, tvTimeTip, tvTitle, tvUserTimeLeft, vLine);
    }
    // Turns the numeric id into its full resource name (package:type/entry), so the message names
    // the layout entry and not an integer; the block label and this local share a name without
    // clashing, because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
