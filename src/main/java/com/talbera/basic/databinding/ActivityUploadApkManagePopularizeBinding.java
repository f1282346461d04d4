/*
 * Turns the activity_upload_apk_manage_popularize layout into one object that holds typed
 * references to its required views. inflate builds the view tree and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the holder only once every lookup
 * succeeds. The root also serves as the main field, and the included permission layout is kept as
 * its own LayoutPermissionBinding. If any id is absent, bind throws a NullPointerException that
 * names the first missing one.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivityUploadApkManagePopularizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LayoutPermissionBinding iPermission;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final TextView tvAbleSpace;

  @NonNull
  public final TextView tvUpFileSize;

  @NonNull
  public final TextView tvUpload;

  private ActivityUploadApkManagePopularizeBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LayoutPermissionBinding iPermission,
      @NonNull RelativeLayout main, @NonNull RelativeLayout rlBottomBar,
      @NonNull TextView tvAbleSpace, @NonNull TextView tvUpFileSize, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.iPermission = iPermission;
    this.main = main;
    this.rlBottomBar = rlBottomBar;
    this.tvAbleSpace = tvAbleSpace;
    this.tvUpFileSize = tvUpFileSize;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached.
   */
  @NonNull
  public static ActivityUploadApkManagePopularizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so parent only supplies layout parameters.
   * Attaching is done by addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityUploadApkManagePopularizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_apk_manage_popularize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadApkManagePopularizeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.fragment_container;
      // findChildViewById searches only below rootView and returns null if rootView is not a
      // ViewGroup, so a leaf root fails at this first id.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.i_permission;
      View iPermission = ViewBindings.findChildViewById(rootView, id);
      if (iPermission == null) {
        break missingId;
      }
      LayoutPermissionBinding binding_iPermission = LayoutPermissionBinding.bind(iPermission);

      // The main id sits on the root, and the child search never matches the root, so the root is
      // cast directly. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_able_space;
      TextView tvAbleSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvAbleSpace == null) {
        break missingId;
      }

      id = R.id.tv_up_file_size;
      TextView tvUpFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpFileSize == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new ActivityUploadApkManagePopularizeBinding((RelativeLayout) rootView,
          fragmentContainer, binding_iPermission, main, rlBottomBar, tvAbleSpace, tvUpFileSize,
          tvUpload);
    }
    // Example: with tv_able_space absent, the break leaves id at R.id.tv_able_space and
    // tv_up_file_size and tv_upload are never looked up. The message then ends with a name of the
    // form package:id/tv_able_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
