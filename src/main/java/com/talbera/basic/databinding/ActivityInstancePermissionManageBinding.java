/*
 * Holds typed references to the views of the activity_instance_permission_manage layout: the
 * camera, microphone and focus-induction rows, plus each row's icon and label. Callers either
 * inflate the layout, optionally adding it to a parent, or pass an already inflated view to bind.
 * bind looks up all nine child views in a fixed order and builds an instance only when every one
 * is found; otherwise it throws, naming the first id that is missing. The layout root must be a
 * RelativeLayout, because bind casts it.
 */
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

/**
 * Every field is final and set once by the private constructor, so each instance comes from one
 * successful bind.
 */
public final class ActivityInstancePermissionManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraPermissionItem;

  @NonNull
  public final LinearLayout focusInductionPermissionItem;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivFocusInduction;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final LinearLayout microphonePermissionItem;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvFocusInduction;

  @NonNull
  public final TextView tvMicrophone;

  /**
   * Private so that bind's null checks cannot be skipped; it stores each argument unchanged.
   */
  private ActivityInstancePermissionManageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraPermissionItem,
      @NonNull LinearLayout focusInductionPermissionItem, @NonNull ImageView ivCamera,
      @NonNull ImageView ivFocusInduction, @NonNull ImageView ivMicrophone,
      @NonNull LinearLayout microphonePermissionItem, @NonNull TextView tvCamera,
      @NonNull TextView tvFocusInduction, @NonNull TextView tvMicrophone) {
    this.rootView = rootView;
    this.cameraPermissionItem = cameraPermissionItem;
    this.focusInductionPermissionItem = focusInductionPermissionItem;
    this.ivCamera = ivCamera;
    this.ivFocusInduction = ivFocusInduction;
    this.ivMicrophone = ivMicrophone;
    this.microphonePermissionItem = microphonePermissionItem;
    this.tvCamera = tvCamera;
    this.tvFocusInduction = tvFocusInduction;
    this.tvMicrophone = tvMicrophone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstancePermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstancePermissionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_instance_permission_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookup runs on the inflated root whether or not it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInstancePermissionManageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup stores its id before searching, so after a break id still holds the failing one;
    // if tv_camera is absent, the first six lookups succeed and the message names tv_camera, while
    // tv_focus_induction and tv_microphone are never searched.
    missingId: {
      id = R.id.camera_permission_item;
      LinearLayout cameraPermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionItem == null) {
        break missingId;
      }

      id = R.id.focus_induction_permission_item;
      LinearLayout focusInductionPermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (focusInductionPermissionItem == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_focus_induction;
      ImageView ivFocusInduction = ViewBindings.findChildViewById(rootView, id);
      if (ivFocusInduction == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.microphone_permission_item;
      LinearLayout microphonePermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionItem == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_focus_induction;
      TextView tvFocusInduction = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusInduction == null) {
        break missingId;
      }

      id = R.id.tv_microphone;
      TextView tvMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophone == null) {
        break missingId;
      }

      // All children were found, so the only failure left is this cast, which throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityInstancePermissionManageBinding((RelativeLayout) rootView,
          cameraPermissionItem, focusInductionPermissionItem, ivCamera, ivFocusInduction, ivMicrophone,
          microphonePermissionItem, tvCamera, tvFocusInduction, tvMicrophone);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
