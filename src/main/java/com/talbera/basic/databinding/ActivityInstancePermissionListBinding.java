/*
 * Holds typed references to the activity_instance_permission_list layout: a RelativeLayout root
 * with a CheckBoxX, an ExpandableListView, a RelativeLayout and a TextView found by id. The
 * inflate overloads inflate the layout without attaching it through the inflater, add it to the
 * parent only on request, then hand the root to bind. bind returns a binding only when all these
 * views are present.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.androidx.CheckBoxX;

public final class ActivityInstancePermissionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBoxX cbMasterSwitch;

  @NonNull
  public final ExpandableListView elvListView;

  @NonNull
  public final RelativeLayout rlMasterSwitch;

  @NonNull
  public final TextView tvPermission;

  private ActivityInstancePermissionListBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBoxX cbMasterSwitch, @NonNull ExpandableListView elvListView,
      @NonNull RelativeLayout rlMasterSwitch, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.cbMasterSwitch = cbMasterSwitch;
    this.elvListView = elvListView;
    this.rlMasterSwitch = rlMasterSwitch;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstancePermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstancePermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout, not parent; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_instance_permission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstancePermissionListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // so its resource name can be reported.
    int id;
    missingId: {
      // Checked in the order cb_master_switch, elv_list_view, rl_master_switch, tv_permission. If
      // the first two exist but rl_master_switch does not, id stays R.id.rl_master_switch after
      // the break and tv_permission is never looked up.
      id = R.id.cb_master_switch;
      CheckBoxX cbMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbMasterSwitch == null) {
        break missingId;
      }

      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.rl_master_switch;
      RelativeLayout rlMasterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlMasterSwitch == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a root that is not a
      // RelativeLayout gives a ClassCastException rather than the missing-view error.
      return new ActivityInstancePermissionListBinding((RelativeLayout) rootView, cbMasterSwitch,
          elvListView, rlMasterSwitch, tvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
