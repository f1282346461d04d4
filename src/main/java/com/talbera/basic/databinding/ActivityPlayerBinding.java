/*
 * Holds typed references to the views of the player screen layout, so callers reach them without
 * repeating id lookups. The inflate overloads turn the layout resource into a view tree and hand
 * its root to bind. bind finds each required view by id under that root, wraps the three included
 * sub-layouts in their own bindings, and passes everything to the private constructor. bind either
 * returns a fully populated instance or throws with the first id it could not find, so every
 * public field is set once and never reassigned.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.sdk.cphone.view.SdkView;

/**
 * Each public field is a final reference fixed when bind runs; reading one never repeats a lookup,
 * and if a view is later replaced in the tree the field still points at the old instance.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout flMountLoading;

  /**
   * A nested binding for an included sub-layout rather than a plain view; its own fields reach the
   * views inside that include.
   */
  @NonNull
  public final LayoutPermissionBinding iPermission;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatImageView ivNextInstance;

  @NonNull
  public final AppCompatImageView ivPreInstance;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivRecent;

  @NonNull
  public final AppCompatImageView ivSignal;

  @NonNull
  public final AppCompatImageView ivSignalArrow;

  @NonNull
  public final LayoutPadAbnormalBinding layoutAbnormalSwitch;

  @NonNull
  public final LayoutNetworkTipBinding layoutNetworkTip;

  @NonNull
  public final LinearLayout llFps;

  @NonNull
  public final LinearLayout llNetwork;

  /**
   * Typed as SdkView, so the view inflated under play_view must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SdkView playView;

  @NonNull
  public final RelativeLayout playViewLayout;

  @NonNull
  public final RelativeLayout playViewParent;

  @NonNull
  public final FrameLayout playViewSlot;

  @NonNull
  public final LinearLayout playViewStage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlSwitchInstance;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final AppCompatTextView tvExitPlayerTop;

  @NonNull
  public final AppCompatTextView tvFps;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final TextView tvLoadingTip;

  /**
   * Typed as AppCompatImageView, so the view found under tv_more_top must be an image view for
   * bind to succeed.
   */
  @NonNull
  public final AppCompatImageView tvMoreTop;

  @NonNull
  public final AppCompatTextView tvSignal;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores the references.
   */
  private ActivityPlayerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull RelativeLayout flMountLoading, @NonNull LayoutPermissionBinding iPermission,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivHome,
      @NonNull AppCompatImageView ivNextInstance, @NonNull AppCompatImageView ivPreInstance,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivRecent,
      @NonNull AppCompatImageView ivSignal, @NonNull AppCompatImageView ivSignalArrow,
      @NonNull LayoutPadAbnormalBinding layoutAbnormalSwitch,
      @NonNull LayoutNetworkTipBinding layoutNetworkTip, @NonNull LinearLayout llFps,
      @NonNull LinearLayout llNetwork, @NonNull SdkView playView,
      @NonNull RelativeLayout playViewLayout, @NonNull RelativeLayout playViewParent,
      @NonNull FrameLayout playViewSlot, @NonNull LinearLayout playViewStage,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlSwitchInstance,
      @NonNull RelativeLayout topLayout, @NonNull AppCompatTextView tvExitPlayerTop,
      @NonNull AppCompatTextView tvFps, @NonNull AppCompatTextView tvInstanceName,
      @NonNull TextView tvLoadingTip, @NonNull AppCompatImageView tvMoreTop,
      @NonNull AppCompatTextView tvSignal) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.flMountLoading = flMountLoading;
    this.iPermission = iPermission;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivNextInstance = ivNextInstance;
    this.ivPreInstance = ivPreInstance;
    this.ivPreview = ivPreview;
    this.ivRecent = ivRecent;
    this.ivSignal = ivSignal;
    this.ivSignalArrow = ivSignalArrow;
    this.layoutAbnormalSwitch = layoutAbnormalSwitch;
    this.layoutNetworkTip = layoutNetworkTip;
    this.llFps = llFps;
    this.llNetwork = llNetwork;
    this.playView = playView;
    this.playViewLayout = playViewLayout;
    this.playViewParent = playViewParent;
    this.playViewSlot = playViewSlot;
    this.playViewStage = playViewStage;
    this.progress = progress;
    this.rlSwitchInstance = rlSwitchInstance;
    this.topLayout = topLayout;
    this.tvExitPlayerTop = tvExitPlayerTop;
    this.tvFps = tvFps;
    this.tvInstanceName = tvInstanceName;
    this.tvLoadingTip = tvLoadingTip;
    this.tvMoreTop = tvMoreTop;
    this.tvSignal = tvSignal;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params on the layout's root element are not resolved
   * against any container and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout root itself rather than parent,
    // while parent still supplies layout params for the root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    // With attachToParent true the parent must be non-null, since a null parent makes addView
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Views are looked up in a fixed order from bottom_layout to tv_signal, so when several are
   * missing the exception names the earliest; with both iv_back and tv_fps absent it reports
   * iv_back. Each lookup's type is inferred from its local variable, so a view of an unrelated
   * class under the right id throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Every null check breaks out of this labeled block, and only the path where all lookups
    // succeed returns from inside it. When control reaches the code after the block, id holds the
    // id of the lookup that failed.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the children of rootView, not rootView itself, so an id placed
      // on the root element would not be found.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.fl_mount_loading;
      RelativeLayout flMountLoading = ViewBindings.findChildViewById(rootView, id);
      if (flMountLoading == null) {
        break missingId;
      }

      id = R.id.i_permission;
      View iPermission = ViewBindings.findChildViewById(rootView, id);
      if (iPermission == null) {
        break missingId;
      }
      // The include's root is found as a plain View and then handed to
      // LayoutPermissionBinding.bind, which resolves the views inside it.
      LayoutPermissionBinding binditPermission = LayoutPermissionBinding.bind(iPermission);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_home;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_next_instance;
      AppCompatImageView ivNextInstance = ViewBindings.findChildViewById(rootView, id);
      if (ivNextInstance == null) {
        break missingId;
      }

      id = R.id.iv_pre_instance;
      AppCompatImageView ivPreInstance = ViewBindings.findChildViewById(rootView, id);
      if (ivPreInstance == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_recent;
      AppCompatImageView ivRecent = ViewBindings.findChildViewById(rootView, id);
      if (ivRecent == null) {
        break missingId;
      }

      id = R.id.iv_signal;
      AppCompatImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.iv_signal_arrow;
      AppCompatImageView ivSignalArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalArrow == null) {
        break missingId;
      }

      id = R.id.layout_abnormal_switch;
      View layoutAbnormalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbnormalSwitch == null) {
        break missingId;
      }
      // Same pattern as the permission include: locate the include root by id, then build its
      // nested binding.
      LayoutPadAbnormalBinding bindlayoutAbnormalSwitch =
          LayoutPadAbnormalBinding.bind(layoutAbnormalSwitch);

      id = R.id.layout_network_tip;
      View layoutNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkTip == null) {
        break missingId;
      }
      LayoutNetworkTipBinding bindlayoutNetworkTip =
          LayoutNetworkTipBinding.bind(layoutNetworkTip);

      id = R.id.ll_fps;
      LinearLayout llFps = ViewBindings.findChildViewById(rootView, id);
      if (llFps == null) {
        break missingId;
      }

      id = R.id.ll_network;
      LinearLayout llNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNetwork == null) {
        break missingId;
      }

      id = R.id.play_view;
      SdkView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.play_view_layout;
      RelativeLayout playViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (playViewLayout == null) {
        break missingId;
      }

      id = R.id.play_view_parent;
      RelativeLayout playViewParent = ViewBindings.findChildViewById(rootView, id);
      if (playViewParent == null) {
        break missingId;
      }

      id = R.id.play_view_slot;
      FrameLayout playViewSlot = ViewBindings.findChildViewById(rootView, id);
      if (playViewSlot == null) {
        break missingId;
      }

      id = R.id.play_view_stage;
      LinearLayout playViewStage = ViewBindings.findChildViewById(rootView, id);
      if (playViewStage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_switch_instance;
      RelativeLayout rlSwitchInstance = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchInstance == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_exit_player_top;
      AppCompatTextView tvExitPlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (tvExitPlayerTop == null) {
        break missingId;
      }

      id = R.id.tv_fps;
      AppCompatTextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tv_loading_tip;
      TextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = R.id.tv_more_top;
      AppCompatImageView tvMoreTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTop == null) {
        break missingId;
      }

      id = R.id.tv_signal;
      AppCompatTextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a FrameLayout; any other class throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ActivityPlayerBinding((FrameLayout) rootView, bottomLayout, flMountLoading,
          binditPermission, ivBack, ivHome, ivNextInstance, ivPreInstance, ivPreview, ivRecent,
          ivSignal, ivSignalArrow, bindlayoutAbnormalSwitch, bindlayoutNetworkTip, llFps, llNetwork,
          playView, playViewLayout, playViewParent, playViewSlot, playViewStage, progress,
          rlSwitchInstance, topLayout, tvExitPlayerTop, tvFps, tvInstanceName, tvLoadingTip,
          tvMoreTop, tvSignal);
    }
    // getResourceName turns the numeric id into its full resource name in package:id/name form, so
    // the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
