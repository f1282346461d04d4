/*
 * Binds the item_group_select layout, whose FrameLayout root holds a selection checkbox, delete,
 * edit and unfold icons, two RelativeLayouts and labels for a group name and instance count.
 * Callers obtain an instance from an inflate overload, which inflates the layout and passes the
 * root to bind, or from bind on an existing view. bind resolves the nine children by ID in a fixed
 * order and constructs the binding when all exist. Otherwise it throws, naming the first missing
 * ID.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ItemGroupSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBoxX cbGroupSelect;

  @NonNull
  public final FrameLayout flGroupSelect;

  @NonNull
  public final ImageView ivGroupDelete;

  @NonNull
  public final ImageView ivGroupEdit;

  @NonNull
  public final ImageView ivGroupUnfold;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final RelativeLayout rlGroupOpt;

  @NonNull
  public final TextView tvGroupInstanceCount;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Private, so instances exist only after bind has found every one of these views.
   */
  private ItemGroupSelectBinding(@NonNull FrameLayout rootView, @NonNull CheckBoxX cbGroupSelect,
      @NonNull FrameLayout flGroupSelect, @NonNull ImageView ivGroupDelete,
      @NonNull ImageView ivGroupEdit, @NonNull ImageView ivGroupUnfold,
      @NonNull RelativeLayout rlGroup, @NonNull RelativeLayout rlGroupOpt,
      @NonNull TextView tvGroupInstanceCount, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.cbGroupSelect = cbGroupSelect;
    this.flGroupSelect = flGroupSelect;
    this.ivGroupDelete = ivGroupDelete;
    this.ivGroupEdit = ivGroupEdit;
    this.ivGroupUnfold = ivGroupUnfold;
    this.rlGroup = rlGroup;
    this.rlGroupOpt = rlGroupOpt;
    this.tvGroupInstanceCount = tvGroupInstanceCount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root itself; when attachToParent is true the root
    // is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_group_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search id is set to that view's ID, so whichever check breaks out leaves its own
    // ID for the message below.
    missingId: {
      id = R.id.cb_group_select;
      CheckBoxX cbGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbGroupSelect == null) {
        break missingId;
      }

      // flGroupSelect is looked up by ID, unlike the root, which is taken from the argument; both
      // are FrameLayouts.
      id = R.id.fl_group_select;
      FrameLayout flGroupSelect = ViewBindings.findChildViewById(rootView, id);
      if (flGroupSelect == null) {
        break missingId;
      }

      id = R.id.iv_group_delete;
      ImageView ivGroupDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupDelete == null) {
        break missingId;
      }

      id = R.id.iv_group_edit;
      ImageView ivGroupEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupEdit == null) {
        break missingId;
      }

      id = R.id.iv_group_unfold;
      ImageView ivGroupUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupUnfold == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      id = R.id.rl_group_opt;
      RelativeLayout rlGroupOpt = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupOpt == null) {
        break missingId;
      }

      id = R.id.tv_group_instance_count;
      TextView tvGroupInstanceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInstanceCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other view type throws ClassCastException before
      // a binding is created.
      return new ItemGroupSelectBinding((FrameLayout) rootView, cbGroupSelect, flGroupSelect,
          ivGroupDelete, ivGroupEdit, ivGroupUnfold, rlGroup, rlGroupOpt, tvGroupInstanceCount,
          tvGroupName);
    }
    // Example: with everything but tv_group_name present, all eight earlier checks pass and this
    // resolves R.id.tv_group_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
