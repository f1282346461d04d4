/*
 * Binds the activity_sharing_manage layout: a LinearLayout root holding two LinearLayout entries,
 * llSharingCodeManage and llSharingManage. inflate creates the tree, and bind checks both children
 * before building the binding. If one is missing, bind throws with the resource name of whichever
 * is absent first.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivitySharingManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSharingCodeManage;

  @NonNull
  public final LinearLayout llSharingManage;

  private ActivitySharingManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSharingCodeManage, @NonNull LinearLayout llSharingManage) {
    this.rootView = rootView;
    this.llSharingCodeManage = llSharingCodeManage;
    this.llSharingManage = llSharingManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharingManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharingManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout's own root is returned. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sharing_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharingManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // ll_sharing_code_manage is checked first, so when both are absent the message names it and
      // ll_sharing_manage is not searched.
      id = R.id.ll_sharing_code_manage;
      LinearLayout llSharingCodeManage = ViewBindings.findChildViewById(rootView, id);
      if (llSharingCodeManage == null) {
        break missingId;
      }

      id = R.id.ll_sharing_manage;
      LinearLayout llSharingManage = ViewBindings.findChildViewById(rootView, id);
      if (llSharingManage == null) {
        break missingId;
      }

      // Casts to LinearLayout, so a root of another type raises ClassCastException.
      return new ActivitySharingManageBinding((LinearLayout) rootView, llSharingCodeManage,
          llSharingManage);
    }
    // id still holds the failing lookup's id, which getResourceName turns into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
