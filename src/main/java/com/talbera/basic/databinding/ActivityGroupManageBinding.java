/*
 * Gives typed access to the views of the activity_group_manage layout. inflate builds the view
 * tree and always finishes in bind. bind looks up four required children by id and passes them,
 * with the root, to the private constructor. A missing child aborts with an exception naming its
 * resource, so a returned binding always has every field set.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivityGroupManageBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout must have that root type or a
   * ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView elvListView;

  @NonNull
  public final LinearLayout llPadMoveGroup;

  @NonNull
  public final TextView tvSelectedTip;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so the only way to get an instance is through bind once every child has been found.
   */
  private ActivityGroupManageBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView elvListView, @NonNull LinearLayout llPadMoveGroup,
      @NonNull TextView tvSelectedTip, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.elvListView = elvListView;
    this.llPadMoveGroup = llPadMoveGroup;
    this.tvSelectedTip = tvSelectedTip;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each search, so a break leaves it holding the first missing id in this
    // order: list view, move group, tip, then submit.
    missingId: {
      id = R.id.elv_list_view;
      ExpandableListView elvListView = ViewBindings.findChildViewById(rootView, id);
      if (elvListView == null) {
        break missingId;
      }

      id = R.id.ll_pad_move_group;
      LinearLayout llPadMoveGroup = ViewBindings.findChildViewById(rootView, id);
      if (llPadMoveGroup == null) {
        break missingId;
      }

      id = R.id.tv_selected_tip;
      TextView tvSelectedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTip == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityGroupManageBinding((LinearLayout) rootView, elvListView, llPadMoveGroup,
          tvSelectedTip, tvSubmit);
    }
    // The resource name of the missing id makes the message readable before the exception is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
