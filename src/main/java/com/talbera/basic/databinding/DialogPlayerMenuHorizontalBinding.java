/*
 * Holds typed references to the views of the dialog_player_menu_horizontal layout: the root and
 * twenty named views. The inflate methods build the tree from the layout resource and give its
 * root to bind. bind looks up nineteen views by ID in a fixed order and takes rlDialogContainer to
 * be the root itself. It builds the binding only when every lookup found a view. A failed lookup
 * ends bind with a NullPointerException naming that view's resource ID, so a tree lacking any of
 * these views cannot yield a partial binding.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogPlayerMenuHorizontalBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts its argument to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView consultIcon;

  @NonNull
  public final LinearLayout consultLayout;

  @NonNull
  public final LinearLayout exitCphone;

  @NonNull
  public final AppCompatTextView fpsText;

  @NonNull
  public final LinearLayout instanceInfoLayout;

  @NonNull
  public final AppCompatImageView ivInsIcon;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  @NonNull
  public final LinearLayout layoutInstanceBar;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final LinearLayout reboot;

  /**
   * Same object as rootView; bind assigns it by casting the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlDialogContainer;

  @NonNull
  public final RelativeLayout rlInsIcon;

  @NonNull
  public final RecyclerView rvListDefinition;

  @NonNull
  public final AppCompatImageView signalImg;

  @NonNull
  public final AppCompatTextView signalText;

  @NonNull
  public final LinearLayout toggleModel;

  @NonNull
  public final AppCompatTextView tvInstanceName;

  @NonNull
  public final LinearLayout upload;

  /**
   * Takes the root and the twenty views in field order; it is called only from bind, after all
   * nineteen lookups have returned non-null.
   */
  private DialogPlayerMenuHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView consultIcon, @NonNull LinearLayout consultLayout,
      @NonNull LinearLayout exitCphone, @NonNull AppCompatTextView fpsText,
      @NonNull LinearLayout instanceInfoLayout, @NonNull AppCompatImageView ivInsIcon,
      @NonNull AppCompatImageView ivSharingStatus, @NonNull LinearLayout layoutInstanceBar,
      @NonNull LinearLayout llNavigation, @NonNull LinearLayout menuLayout,
      @NonNull RecyclerView menuList, @NonNull LinearLayout reboot,
      @NonNull RelativeLayout rlDialogContainer, @NonNull RelativeLayout rlInsIcon,
      @NonNull RecyclerView rvListDefinition, @NonNull AppCompatImageView signalImg,
      @NonNull AppCompatTextView signalText, @NonNull LinearLayout toggleModel,
      @NonNull AppCompatTextView tvInstanceName, @NonNull LinearLayout upload) {
    this.rootView = rootView;
    this.consultIcon = consultIcon;
    this.consultLayout = consultLayout;
    this.exitCphone = exitCphone;
    this.fpsText = fpsText;
    this.instanceInfoLayout = instanceInfoLayout;
    this.ivInsIcon = ivInsIcon;
    this.ivSharingStatus = ivSharingStatus;
    this.layoutInstanceBar = layoutInstanceBar;
    this.llNavigation = llNavigation;
    this.menuLayout = menuLayout;
    this.menuList = menuList;
    this.reboot = reboot;
    this.rlDialogContainer = rlDialogContainer;
    this.rlInsIcon = rlInsIcon;
    this.rvListDefinition = rvListDefinition;
    this.signalImg = signalImg;
    this.signalText = signalText;
    this.toggleModel = toggleModel;
    this.tvInstanceName = tvInstanceName;
    this.upload = upload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and attachToParent false, so the root is left detached and
   * has no layout params from a container.
   */
  @NonNull
  public static DialogPlayerMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root; when a parent is
    // given, that root still receives layout params generated by the parent.
    View root = inflater.inflate(R.layout.dialog_player_menu_horizontal, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerMenuHorizontalBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup returns null, control leaves the block
    // with id unchanged, so the error below names that view.
    int id;
    // Lookups run in field order and stop at the first failure; if both menu_list and upload were
    // absent, only menu_list would be reported.
    missingId: {
      id = R.id.consult_icon;
      // findChildViewById searches the descendants of rootView but not rootView itself, and
      // returns null when no match exists or rootView is not a ViewGroup.
      AppCompatImageView consultIcon = ViewBindings.findChildViewById(rootView, id);
      if (consultIcon == null) {
        break missingId;
      }

      id = R.id.consult_layout;
      LinearLayout consultLayout = ViewBindings.findChildViewById(rootView, id);
      if (consultLayout == null) {
        break missingId;
      }

      id = R.id.exit_cphone;
      LinearLayout exitCphone = ViewBindings.findChildViewById(rootView, id);
      if (exitCphone == null) {
        break missingId;
      }

      id = R.id.fps_text;
      AppCompatTextView fpsText = ViewBindings.findChildViewById(rootView, id);
      if (fpsText == null) {
        break missingId;
      }

      id = R.id.instance_info_layout;
      LinearLayout instanceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (instanceInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_ins_icon;
      AppCompatImageView ivInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInsIcon == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      id = R.id.layout_instance_bar;
      LinearLayout layoutInstanceBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstanceBar == null) {
        break missingId;
      }

      id = R.id.ll_navigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.reboot;
      LinearLayout reboot = ViewBindings.findChildViewById(rootView, id);
      if (reboot == null) {
        break missingId;
      }

      // No lookup for this field: the root is cast directly, which succeeds only for a
      // RelativeLayout and otherwise throws ClassCastException before rl_ins_icon and the later
      // IDs are checked.
      RelativeLayout rlDialogContainer = (RelativeLayout) rootView;

      id = R.id.rl_ins_icon;
      RelativeLayout rlInsIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlInsIcon == null) {
        break missingId;
      }

      id = R.id.rv_list_definition;
      RecyclerView rvListDefinition = ViewBindings.findChildViewById(rootView, id);
      if (rvListDefinition == null) {
        break missingId;
      }

      id = R.id.signal_img;
      AppCompatImageView signalImg = ViewBindings.findChildViewById(rootView, id);
      if (signalImg == null) {
        break missingId;
      }

      id = R.id.signal_text;
      AppCompatTextView signalText = ViewBindings.findChildViewById(rootView, id);
      if (signalText == null) {
        break missingId;
      }

      id = R.id.toggle_model;
      LinearLayout toggleModel = ViewBindings.findChildViewById(rootView, id);
      if (toggleModel == null) {
        break missingId;
      }

      id = R.id.tv_instance_name;
      AppCompatTextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.upload;
      LinearLayout upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlDialogContainer, so getRoot() and
      // rlDialogContainer return the same object.
      return new DialogPlayerMenuHorizontalBinding((RelativeLayout) rootView, consultIcon,
          consultLayout, exitCphone, fpsText, instanceInfoLayout, ivInsIcon, ivSharingStatus,
          layoutInstanceBar, llNavigation, menuLayout, menuList, reboot, rlDialogContainer,
          rlInsIcon, rvListDefinition, signalImg, signalText, toggleModel, tvInstanceName, upload);
    }
    // Only reachable through a break; getResourceName yields a package-qualified name, such as one
    // ending in id/upload, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
