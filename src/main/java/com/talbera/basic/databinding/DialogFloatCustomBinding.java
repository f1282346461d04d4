/*
 * Inflates the dialog_float_custom layout and gathers references to its views into one holder
 * whose fields cannot be reassigned. Both inflate overloads lead into bind, which looks up each
 * required child by resource id in a fixed order and then passes them all to the private
 * constructor, so a returned binding holds no null view. The first absent id stops binding with an
 * exception that names that id. Callers read the public final fields directly, and getRoot returns
 * the top-level FloatWindowLayout, which is also exposed as rlContent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.basic.widget.AutoFloatOperatorLayout;
import com.talbera.basic.widget.FloatInterFrameLayout;
import com.talbera.basic.widget.FloatWindowLayout;
import com.sdk.cphone.view.SdkView;

/**
 * Instances come only from bind, because the constructor is private; each field is assigned once
 * and keeps pointing at the same view for the life of the binding.
 */
public final class DialogFloatCustomBinding implements ViewBinding {
  /**
   * Private, but reachable through getRoot; it is the same object as rlContent, because bind
   * passes the root for both.
   */
  @NonNull
  private final FloatWindowLayout rootView;

  @NonNull
  public final View bgLayerOperator;

  @NonNull
  public final LinearLayout bottomOperatorLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView closeImv;

  @NonNull
  public final FrameLayout floatTipLayout;

  @NonNull
  public final ImageView layoutBack;

  @NonNull
  public final ImageView layoutBackVer;

  @NonNull
  public final FrameLayout layoutFloatOperator;

  @NonNull
  public final AutoFloatOperatorLayout layoutOperator;

  @NonNull
  public final AutoFloatOperatorLayout layoutOperatorVertical;

  @NonNull
  public final FloatInterFrameLayout layoutPad;

  @NonNull
  public final ImageView lockImv;

  /**
   * A different view from playview below: this one is bound from R.id.play_view as an SdkView, the
   * other from R.id.playview as a FrameLayout, so the capital letter decides which one a caller
   * gets.
   */
  @NonNull
  public final SdkView playView;

  @NonNull
  public final FrameLayout playview;

  /**
   * Not looked up by id: bind casts the root view itself into this field.
   */
  @NonNull
  public final FloatWindowLayout rlContent;

  @NonNull
  public final ImageView rorateScreenImv;

  @NonNull
  public final ImageView rorateScreenImvVer;

  @NonNull
  public final ImageView scaleBtn;

  @NonNull
  public final ImageView scaleBtnVer;

  @NonNull
  public final ImageView soundImv;

  @NonNull
  public final TextView tvFloatStatusTip;

  @NonNull
  public final TextView tvPlayFailOpe;

  @NonNull
  public final View viewSpac;

  private DialogFloatCustomBinding(@NonNull FloatWindowLayout rootView,
      @NonNull View bgLayerOperator, @NonNull LinearLayout bottomOperatorLayout,
      @NonNull ImageView closeBtn, @NonNull ImageView closeImv,
      @NonNull FrameLayout floatTipLayout, @NonNull ImageView layoutBack,
      @NonNull ImageView layoutBackVer, @NonNull FrameLayout layoutFloatOperator,
      @NonNull AutoFloatOperatorLayout layoutOperator,
      @NonNull AutoFloatOperatorLayout layoutOperatorVertical,
      @NonNull FloatInterFrameLayout layoutPad, @NonNull ImageView lockImv,
      @NonNull SdkView playView, @NonNull FrameLayout playview, @NonNull FloatWindowLayout rlContent,
      @NonNull ImageView rorateScreenImv, @NonNull ImageView rorateScreenImvVer,
      @NonNull ImageView scaleBtn, @NonNull ImageView scaleBtnVer, @NonNull ImageView soundImv,
      @NonNull TextView tvFloatStatusTip, @NonNull TextView tvPlayFailOpe, @NonNull View viewSpac) {
    // Stores the arguments without checking them; bind has already rejected every null before
    // calling here.
    this.rootView = rootView;
    this.bgLayerOperator = bgLayerOperator;
    this.bottomOperatorLayout = bottomOperatorLayout;
    this.closeBtn = closeBtn;
    this.closeImv = closeImv;
    this.floatTipLayout = floatTipLayout;
    this.layoutBack = layoutBack;
    this.layoutBackVer = layoutBackVer;
    this.layoutFloatOperator = layoutFloatOperator;
    this.layoutOperator = layoutOperator;
    this.layoutOperatorVertical = layoutOperatorVertical;
    this.layoutPad = layoutPad;
    this.lockImv = lockImv;
    this.playView = playView;
    this.playview = playview;
    this.rlContent = rlContent;
    this.rorateScreenImv = rorateScreenImv;
    this.rorateScreenImvVer = rorateScreenImvVer;
    this.scaleBtn = scaleBtn;
    this.scaleBtnVer = scaleBtnVer;
    this.soundImv = soundImv;
    this.tvFloatStatusTip = tvFloatStatusTip;
    this.tvPlayFailOpe = tvPlayFailOpe;
    this.viewSpac = viewSpac;
  }

  @Override
  @NonNull
  public FloatWindowLayout getRoot() {
    // Narrows ViewBinding's View return type to FloatWindowLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogFloatCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that LayoutInflater returns the layout's own root rather than the parent,
    // which bind needs; the parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.dialog_float_custom, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. The view is added before bind runs, so if a
      // required view is missing the exception is thrown with the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching, so whichever break fires, id still holds the id that
    // failed. Lookups stop at the first miss, so only one missing id is ever reported even when
    // several are absent.
    missingId: {
      id = R.id.bg_layer_operator;
      // findChildViewById searches below rootView and returns null when no view has the id. Its
      // generic result is cast at each assignment, so a view of the wrong class fails with
      // ClassCastException instead of reaching the null check.
      View bgLayerOperator = ViewBindings.findChildViewById(rootView, id);
      if (bgLayerOperator == null) {
        break missingId;
      }

      id = R.id.bottom_operator_layout;
      LinearLayout bottomOperatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomOperatorLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.close_imv;
      ImageView closeImv = ViewBindings.findChildViewById(rootView, id);
      if (closeImv == null) {
        break missingId;
      }

      id = R.id.float_tip_layout;
      FrameLayout floatTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatTipLayout == null) {
        break missingId;
      }

      id = R.id.layout_back;
      ImageView layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_back_ver;
      ImageView layoutBackVer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackVer == null) {
        break missingId;
      }

      id = R.id.layout_float_operator;
      FrameLayout layoutFloatOperator = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloatOperator == null) {
        break missingId;
      }

      id = R.id.layout_operator;
      AutoFloatOperatorLayout layoutOperator = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperator == null) {
        break missingId;
      }

      id = R.id.layout_operator_vertical;
      AutoFloatOperatorLayout layoutOperatorVertical = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperatorVertical == null) {
        break missingId;
      }

      id = R.id.layout_pad;
      FloatInterFrameLayout layoutPad = ViewBindings.findChildViewById(rootView, id);
      if (layoutPad == null) {
        break missingId;
      }

      id = R.id.lock_imv;
      ImageView lockImv = ViewBindings.findChildViewById(rootView, id);
      if (lockImv == null) {
        break missingId;
      }

      id = R.id.play_view;
      SdkView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.playview;
      FrameLayout playview = ViewBindings.findChildViewById(rootView, id);
      if (playview == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of the wrong type throws
      // ClassCastException even when later views would also be missing.
      FloatWindowLayout rlContent = (FloatWindowLayout) rootView;

      id = R.id.rorate_screen_imv;
      ImageView rorateScreenImv = ViewBindings.findChildViewById(rootView, id);
      if (rorateScreenImv == null) {
        break missingId;
      }

      id = R.id.rorate_screen_imv_ver;
      ImageView rorateScreenImvVer = ViewBindings.findChildViewById(rootView, id);
      if (rorateScreenImvVer == null) {
        break missingId;
      }

      id = R.id.scale_btn;
      ImageView scaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (scaleBtn == null) {
        break missingId;
      }

      id = R.id.scale_btn_ver;
      ImageView scaleBtnVer = ViewBindings.findChildViewById(rootView, id);
      if (scaleBtnVer == null) {
        break missingId;
      }

      id = R.id.sound_imv;
      ImageView soundImv = ViewBindings.findChildViewById(rootView, id);
      if (soundImv == null) {
        break missingId;
      }

      id = R.id.tv_float_status_tip;
      TextView tvFloatStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatStatusTip == null) {
        break missingId;
      }

      id = R.id.tv_play_fail_ope;
      TextView tvPlayFailOpe = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayFailOpe == null) {
        break missingId;
      }

      id = R.id.view_spac;
      View viewSpac = ViewBindings.findChildViewById(rootView, id);
      if (viewSpac == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned non-null views.
      return new DialogFloatCustomBinding((FloatWindowLayout) rootView, bgLayerOperator,
          bottomOperatorLayout, closeBtn, closeImv, floatTipLayout, layoutBack, layoutBackVer,
          layoutFloatOperator, layoutOperator, layoutOperatorVertical, layoutPad, lockImv, playView,
          playview, rlContent, rorateScreenImv, rorateScreenImvVer, scaleBtn, scaleBtnVer, soundImv,
          tvFloatStatusTip, tvPlayFailOpe, viewSpac);
    }
    // Turns the numeric id into its full resource name in the package:type/entry form, for example
    // ending in :id/close_btn when that view is absent, so the message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown because the missing view would otherwise have become a null
    // in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
