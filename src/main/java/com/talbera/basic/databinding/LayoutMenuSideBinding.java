/*
 * Wraps the side-menu layout: a RelativeLayout root holding a user area (icon, name, id and
 * level), a function container and ten rl_item_side rows, plus twelve image views, all exposed as
 * typed final fields. Both inflate overloads lead into bind, which looks up twenty-nine children
 * by id in a fixed order. It constructs the object only when every lookup succeeds and otherwise
 * throws with the name of the first missing id. The thirtieth public field, rlMenuSide, is the
 * root itself. Nothing is mutable after construction, so the object only carries references.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutMenuSideBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the inflated root to RelativeLayout, so the layout's top
   * view must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ConstraintLayout, so the layout must inflate that exact class (or a subclass)
   * under cl_function, or the typed assignment in bind fails.
   */
  @NonNull
  public final ConstraintLayout clFunction;

  /**
   * Each image field is typed AppCompatImageView; a layout that uses a plain ImageView under these
   * ids would make the corresponding assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivAppManage;

  @NonNull
  public final AppCompatImageView ivFactoryReset;

  @NonNull
  public final AppCompatImageView ivGroupManage;

  /**
   * Unlike the other row icons, this one has no rl_item_side_* row field in this binding, so
   * callers reach it only through this field.
   */
  @NonNull
  public final AppCompatImageView ivItemSidePay;

  @NonNull
  public final AppCompatImageView ivNewInfo;

  @NonNull
  public final AppCompatImageView ivRenameMode;

  @NonNull
  public final AppCompatImageView ivRenew;

  @NonNull
  public final AppCompatImageView ivRestart;

  @NonNull
  public final AppCompatImageView ivScript;

  @NonNull
  public final AppCompatImageView ivSharing;

  @NonNull
  public final AppCompatImageView ivUpload;

  @NonNull
  public final AppCompatImageView ivUserIcon;

  @NonNull
  public final LinearLayout llFunction;

  /**
   * The ten row containers share one type, so their order in the constructor and in bind's return
   * call must line up by position; the compiler cannot catch two swapped rows.
   */
  @NonNull
  public final RelativeLayout rlItemSideAppManage;

  @NonNull
  public final RelativeLayout rlItemSideFactoryReset;

  @NonNull
  public final RelativeLayout rlItemSideGroupManage;

  @NonNull
  public final RelativeLayout rlItemSideNewInfo;

  @NonNull
  public final RelativeLayout rlItemSideRenameMode;

  @NonNull
  public final RelativeLayout rlItemSideRenew;

  @NonNull
  public final RelativeLayout rlItemSideRestart;

  @NonNull
  public final RelativeLayout rlItemSideScript;

  @NonNull
  public final RelativeLayout rlItemSideSharing;

  @NonNull
  public final RelativeLayout rlItemSideUpload;

  /**
   * Same object as rootView, obtained by cast in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlMenuSide;

  @NonNull
  public final RelativeLayout rlUserIcon;

  @NonNull
  public final AppCompatTextView tvTitleRenew;

  /**
   * tvUserId, tvUserLevel and tvUsername are plain TextView while tvTitleRenew is
   * AppCompatTextView; each field's type is the narrowest class the layout is required to supply.
   */
  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUsername;

  /**
   * Thirty-one parameters in field order; many share a type, so the positional order of arguments,
   * not their types, decides which view lands in which field.
   */
  private LayoutMenuSideBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clFunction, @NonNull AppCompatImageView ivAppManage,
      @NonNull AppCompatImageView ivFactoryReset, @NonNull AppCompatImageView ivGroupManage,
      @NonNull AppCompatImageView ivItemSidePay, @NonNull AppCompatImageView ivNewInfo,
      @NonNull AppCompatImageView ivRenameMode, @NonNull AppCompatImageView ivRenew,
      @NonNull AppCompatImageView ivRestart, @NonNull AppCompatImageView ivScript,
      @NonNull AppCompatImageView ivSharing, @NonNull AppCompatImageView ivUpload,
      @NonNull AppCompatImageView ivUserIcon, @NonNull LinearLayout llFunction,
      @NonNull RelativeLayout rlItemSideAppManage, @NonNull RelativeLayout rlItemSideFactoryReset,
      @NonNull RelativeLayout rlItemSideGroupManage, @NonNull RelativeLayout rlItemSideNewInfo,
      @NonNull RelativeLayout rlItemSideRenameMode, @NonNull RelativeLayout rlItemSideRenew,
      @NonNull RelativeLayout rlItemSideRestart, @NonNull RelativeLayout rlItemSideScript,
      @NonNull RelativeLayout rlItemSideSharing, @NonNull RelativeLayout rlItemSideUpload,
      @NonNull RelativeLayout rlMenuSide, @NonNull RelativeLayout rlUserIcon,
      @NonNull AppCompatTextView tvTitleRenew, @NonNull TextView tvUserId,
      @NonNull TextView tvUserLevel, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clFunction = clFunction;
    this.ivAppManage = ivAppManage;
    this.ivFactoryReset = ivFactoryReset;
    this.ivGroupManage = ivGroupManage;
    this.ivItemSidePay = ivItemSidePay;
    this.ivNewInfo = ivNewInfo;
    this.ivRenameMode = ivRenameMode;
    this.ivRenew = ivRenew;
    this.ivRestart = ivRestart;
    this.ivScript = ivScript;
    this.ivSharing = ivSharing;
    this.ivUpload = ivUpload;
    this.ivUserIcon = ivUserIcon;
    this.llFunction = llFunction;
    this.rlItemSideAppManage = rlItemSideAppManage;
    this.rlItemSideFactoryReset = rlItemSideFactoryReset;
    this.rlItemSideGroupManage = rlItemSideGroupManage;
    this.rlItemSideNewInfo = rlItemSideNewInfo;
    this.rlItemSideRenameMode = rlItemSideRenameMode;
    this.rlItemSideRenew = rlItemSideRenew;
    this.rlItemSideRestart = rlItemSideRestart;
    this.rlItemSideScript = rlItemSideScript;
    this.rlItemSideSharing = rlItemSideSharing;
    this.rlItemSideUpload = rlItemSideUpload;
    this.rlMenuSide = rlMenuSide;
    this.rlUserIcon = rlUserIcon;
    this.tvTitleRenew = tvTitleRenew;
    this.tvUserId = tvUserId;
    this.tvUserLevel = tvUserLevel;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attach and then calls addView itself, so parent mainly
   * supplies layout parameters; attachToParent may be true only with a non-null parent.
   */
  @NonNull
  public static LayoutMenuSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Every call inflates a fresh view tree, so two bindings from two calls never share views.
    View root = inflater.inflate(R.layout.layout_menu_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSideBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it pointing at the missing
      // view; checks run top to bottom, so with several views missing only the first in this order
      // is reported.
      id = R.id.cl_function;
      ConstraintLayout clFunction = ViewBindings.findChildViewById(rootView, id);
      if (clFunction == null) {
        break missingId;
      }

      id = R.id.iv_app_manage;
      AppCompatImageView ivAppManage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppManage == null) {
        break missingId;
      }

      id = R.id.iv_factory_reset;
      AppCompatImageView ivFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (ivFactoryReset == null) {
        break missingId;
      }

      id = R.id.iv_group_manage;
      AppCompatImageView ivGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupManage == null) {
        break missingId;
      }

      id = R.id.iv_item_side_pay;
      AppCompatImageView ivItemSidePay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSidePay == null) {
        break missingId;
      }

      id = R.id.iv_new_info;
      AppCompatImageView ivNewInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivNewInfo == null) {
        break missingId;
      }

      id = R.id.iv_rename_mode;
      AppCompatImageView ivRenameMode = ViewBindings.findChildViewById(rootView, id);
      if (ivRenameMode == null) {
        break missingId;
      }

      id = R.id.iv_renew;
      AppCompatImageView ivRenew = ViewBindings.findChildViewById(rootView, id);
      if (ivRenew == null) {
        break missingId;
      }

      id = R.id.iv_restart;
      AppCompatImageView ivRestart = ViewBindings.findChildViewById(rootView, id);
      if (ivRestart == null) {
        break missingId;
      }

      id = R.id.iv_script;
      AppCompatImageView ivScript = ViewBindings.findChildViewById(rootView, id);
      if (ivScript == null) {
        break missingId;
      }

      id = R.id.iv_sharing;
      AppCompatImageView ivSharing = ViewBindings.findChildViewById(rootView, id);
      if (ivSharing == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      AppCompatImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      AppCompatImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      // llFunction and clFunction are looked up separately; nothing here requires one to contain
      // the other, only that both exist somewhere under the root.
      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.rl_item_side_app_manage;
      RelativeLayout rlItemSideAppManage = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideAppManage == null) {
        break missingId;
      }

      id = R.id.rl_item_side_factory_reset;
      RelativeLayout rlItemSideFactoryReset = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideFactoryReset == null) {
        break missingId;
      }

      id = R.id.rl_item_side_group_manage;
      RelativeLayout rlItemSideGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideGroupManage == null) {
        break missingId;
      }

      id = R.id.rl_item_side_new_info;
      RelativeLayout rlItemSideNewInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideNewInfo == null) {
        break missingId;
      }

      id = R.id.rl_item_side_rename_mode;
      RelativeLayout rlItemSideRenameMode = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideRenameMode == null) {
        break missingId;
      }

      id = R.id.rl_item_side_renew;
      RelativeLayout rlItemSideRenew = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideRenew == null) {
        break missingId;
      }

      id = R.id.rl_item_side_restart;
      RelativeLayout rlItemSideRestart = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideRestart == null) {
        break missingId;
      }

      id = R.id.rl_item_side_script;
      RelativeLayout rlItemSideScript = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideScript == null) {
        break missingId;
      }

      id = R.id.rl_item_side_sharing;
      RelativeLayout rlItemSideSharing = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideSharing == null) {
        break missingId;
      }

      id = R.id.rl_item_side_upload;
      RelativeLayout rlItemSideUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlItemSideUpload == null) {
        break missingId;
      }

      // The root fills the rlMenuSide role, so it is cast instead of searched; this happens after
      // the first twenty lookups, so missing children before it are reported ahead of a wrong root
      // type.
      RelativeLayout rlMenuSide = (RelativeLayout) rootView;

      id = R.id.rl_user_icon;
      RelativeLayout rlUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlUserIcon == null) {
        break missingId;
      }

      id = R.id.tv_title_renew;
      AppCompatTextView tvTitleRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRenew == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-nine lookups returned non-null
      // views.
      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // rootView is cast twice, once above for rlMenuSide and once here for the root field, so
      // both fields hold the same reference.
      return new LayoutMenuSideBinding((RelativeLayout) rootView, clFunction, ivAppManage,
          ivFactoryReset, ivGroupManage, ivItemSidePay, ivNewInfo, ivRenameMode, ivRenew,
          ivRestart, ivScript, ivSharing, ivUpload, ivUserIcon, llFunction, rlItemSideAppManage,
          rlItemSideFactoryReset, rlItemSideGroupManage, rlItemSideNewInfo, rlItemSideRenameMode,
          rlItemSideRenew, rlItemSideRestart, rlItemSideScript, rlItemSideSharing,
          rlItemSideUpload, rlMenuSide, rlUserIcon, tvTitleRenew, tvUserId, tvUserLevel, tvUsername);
    }
    // getResourceName gives a package:id/entry string; for example, a layout lacking tv_user_level
    // yields a message ending in ":id/tv_user_level". An id the resources do not know makes this
    // call throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
