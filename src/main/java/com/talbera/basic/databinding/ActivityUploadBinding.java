/*
 * Turns the activity_upload layout into a holder of typed references for its sixteen required ids
 * plus the root. inflate creates the tree and hands the root to bind. bind resolves each id in
 * turn, wraps the included permission view in a LayoutPermissionBinding, and builds the holder
 * only after every lookup has succeeded. The tab bar, pager, instance list and bottom-bar controls
 * are exposed as public final fields that are set once in the constructor. A layout missing any of
 * the ids makes bind throw a NullPointerException that names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;
import com.google.android.material.tabs.TabLayout;

public final class ActivityUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBoxX cbAutoInstall;

  @NonNull
  public final LayoutPermissionBinding iPermission;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTransfer;

  @NonNull
  public final ImageView ivUnfold;

  @NonNull
  public final LinearLayout llAutoInstall;

  @NonNull
  public final LinearLayout llSelectInstance;

  @NonNull
  public final RelativeLayout mainTabLayout;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final RecyclerView rvInstanceList;

  @NonNull
  public final TabLayout tlTitleBar;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvUpFileSize;

  @NonNull
  public final TextView tvUpload;

  /**
   * Typed as ImageView. The generic lookup casts to the declared type, so if the view with this id
   * is another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView vLineInstanceList;

  @NonNull
  public final ViewPager2 vpContext;

  /**
   * Private and unchecked. bind is the only path that creates instances, and it passes only views
   * whose lookups returned non-null.
   */
  private ActivityUploadBinding(@NonNull LinearLayout rootView, @NonNull CheckBoxX cbAutoInstall,
      @NonNull LayoutPermissionBinding iPermission, @NonNull ImageView ivBack,
      @NonNull ImageView ivTransfer, @NonNull ImageView ivUnfold,
      @NonNull LinearLayout llAutoInstall, @NonNull LinearLayout llSelectInstance,
      @NonNull RelativeLayout mainTabLayout, @NonNull RelativeLayout rlBottomBar,
      @NonNull RecyclerView rvInstanceList, @NonNull TabLayout tlTitleBar,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvUpFileSize,
      @NonNull TextView tvUpload, @NonNull ImageView vLineInstanceList,
      @NonNull ViewPager2 vpContext) {
    this.rootView = rootView;
    this.cbAutoInstall = cbAutoInstall;
    this.iPermission = iPermission;
    this.ivBack = ivBack;
    this.ivTransfer = ivTransfer;
    this.ivUnfold = ivUnfold;
    this.llAutoInstall = llAutoInstall;
    this.llSelectInstance = llSelectInstance;
    this.mainTabLayout = mainTabLayout;
    this.rlBottomBar = rlBottomBar;
    this.rvInstanceList = rvInstanceList;
    this.tlTitleBar = tlTitleBar;
    this.tvSelectedCount = tvSelectedCount;
    this.tvUpFileSize = tvUpFileSize;
    this.tvUpload = tvUpload;
    this.vLineInstanceList = vLineInstanceList;
    this.vpContext = vpContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When given, parent only lends layout parameters to the inflater. The root is attached by the
   * addView below, so attachToParent true with a null parent throws NullPointerException there.
   */
  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in the same order as the fields and stops at the first lookup that returns
   * null. Each lookup takes the first match among rootView's children in child order, so a
   * repeated id resolves to whichever occurrence comes first.
   */
  @NonNull
  public static ActivityUploadBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cb_auto_install;
      CheckBoxX cbAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoInstall == null) {
        break missingId;
      }

      id = R.id.i_permission;
      // The include is found as a plain View because only its binding is stored.
      View iPermission = ViewBindings.findChildViewById(rootView, id);
      if (iPermission == null) {
        break missingId;
      }
      // Built right away, so it exists before the fourteen later ids are checked. A later failure
      // drops it along with everything else.
      LayoutPermissionBinding binding_iPermission = LayoutPermissionBinding.bind(iPermission);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_transfer;
      ImageView ivTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfer == null) {
        break missingId;
      }

      id = R.id.iv_unfold;
      ImageView ivUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfold == null) {
        break missingId;
      }

      id = R.id.ll_auto_install;
      LinearLayout llAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (llAutoInstall == null) {
        break missingId;
      }

      id = R.id.ll_select_instance;
      LinearLayout llSelectInstance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectInstance == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      RelativeLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rv_instance_list;
      RecyclerView rvInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstanceList == null) {
        break missingId;
      }

      id = R.id.tl_title_bar;
      TabLayout tlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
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

      id = R.id.v_line_instance_list;
      ImageView vLineInstanceList = ViewBindings.findChildViewById(rootView, id);
      if (vLineInstanceList == null) {
        break missingId;
      }

      id = R.id.vp_context;
      // Last lookup: reaching the return below means all sixteen ids were found.
      ViewPager2 vpContext = ViewBindings.findChildViewById(rootView, id);
      if (vpContext == null) {
        break missingId;
      }

      return new ActivityUploadBinding((LinearLayout) rootView, cbAutoInstall, binding_iPermission,
          ivBack, ivTransfer, ivUnfold, llAutoInstall, llSelectInstance, mainTabLayout,
          rlBottomBar, rvInstanceList, tlTitleBar, tvSelectedCount, tvUpFileSize, tvUpload,
          vLineInstanceList, vpContext);
    }
    // Example: if iv_unfold is missing, id was last set to R.id.iv_unfold and the eleven later
    // lookups never run. The message names that id in the package:id/iv_unfold form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
