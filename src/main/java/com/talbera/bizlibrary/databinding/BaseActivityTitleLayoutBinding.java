/*
 * Holds the views of a screen layout with a ConstraintLayout root: a FrameLayout content slot plus
 * a status section and a toolbar section, each exposed as its own nested binding. Both inflate
 * overloads end in bind, which looks up each required child, builds the nested bindings from them
 * and throws if any is absent, so a constructed instance never holds a null view.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseActivityTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Built by BaseLayoutStatusBinding.bind from the view found under layout_status, so that
   * section's own children are reached through this field.
   */
  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final BaseLayoutToolbarBinding layoutToolbar;

  private BaseActivityTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutContent, @NonNull BaseLayoutStatusBinding layoutStatus,
      @NonNull BaseLayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutStatus = layoutStatus;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here because attaching is done by hand below, so
    // passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.base_activity_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityTitleLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar's own bind throws naming whichever toolbar child is missing, so a failure here
      // can name an inner view rather than layout_toolbar.
      BaseLayoutToolbarBinding binding_layoutToolbar = BaseLayoutToolbarBinding.bind(layoutToolbar);

      return new BaseActivityTitleLayoutBinding((ConstraintLayout) rootView, layoutContent,
          binding_layoutStatus, binding_layoutToolbar);
    }
    // Reached only by a break, with id still holding the ID being checked, so the message names
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
