/*
 * Binds one inflated item_upload_history layout whose root is a SwipeMenuLayout. The inflate
 * overloads create the tree, and bind finds seven child views by id before constructing the
 * binding. The root is used through getRoot. The content area and a RelativeLayout named rightView
 * are exposed as separate fields. Any child missing from the tree makes bind throw a
 * NullPointerException carrying the resource name of the first one not found.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout;

public final class ItemUploadHistoryBinding implements ViewBinding {
  /**
   * Typed as SwipeMenuLayout, so getRoot gives callers that class's own methods without a cast.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * Found by id under the root; not the root itself.
   */
  @NonNull
  public final RelativeLayout rightView;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileTime;

  @NonNull
  public final TextView tvInsName;

  @NonNull
  public final TextView tvUploadStatus;

  private ItemUploadHistoryBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivFileIcon,
      @NonNull RelativeLayout rightView, @NonNull TextView tvFileName,
      @NonNull TextView tvFileTime, @NonNull TextView tvInsName,
      @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivFileIcon = ivFileIcon;
    this.rightView = rightView;
    this.tvFileName = tvFileName;
    this.tvFileTime = tvFileTime;
    this.tvInsName = tvInsName;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemUploadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so the inflater returns the item root instead of the parent. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_upload_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No check is made on the root's type until construction. A root that is not a SwipeMenuLayout,
   * with all seven children present, throws ClassCastException at the final cast.
   */
  @NonNull
  public static ItemUploadHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order. If cl_content and tv_upload_status are both missing, only
      // cl_content is named in the error.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.right_view;
      RelativeLayout rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      TextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      id = R.id.tv_ins_name;
      TextView tvInsName = ViewBindings.findChildViewById(rootView, id);
      if (tvInsName == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ItemUploadHistoryBinding((SwipeMenuLayout) rootView, clContent, ivFileIcon,
          rightView, tvFileName, tvFileTime, tvInsName, tvUploadStatus);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
