/*
 * Binds one inflated item_uploading_child layout whose root is a SwipeMenuLayout holding a content
 * area, icons, a progress bar, a right menu view and four text views. Either inflate overload
 * builds the tree and passes it to bind. bind finds each child by id in a fixed order and builds
 * the binding. The root is stored twice, as rootView and as smlItem. The first child not found
 * ends bind with a NullPointerException naming that id.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout;
import com.talbera.bizlibrary.widget.swipemenu.SwipeRightMenuView;

public final class ItemUploadingChildBinding implements ViewBinding {
  /**
   * The same object as smlItem; both come from casting the view passed to bind.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivFileIcon;

  @NonNull
  public final AppCompatImageView ivUploadFunction;

  @NonNull
  public final ProgressBar pbUploading;

  /**
   * Typed as SwipeRightMenuView and found under R.id.right_menu_view, apart from rightView below,
   * which is a TextView under R.id.right_view.
   */
  @NonNull
  public final SwipeRightMenuView rightMenuView;

  @NonNull
  public final TextView rightView;

  /**
   * Not looked up by id: bind casts the root into this field, so it always equals getRoot().
   */
  @NonNull
  public final SwipeMenuLayout smlItem;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvUploadProgress;

  @NonNull
  public final AppCompatTextView tvUploadStatus;

  private ItemUploadingChildBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivFileIcon,
      @NonNull AppCompatImageView ivUploadFunction, @NonNull ProgressBar pbUploading,
      @NonNull SwipeRightMenuView rightMenuView, @NonNull TextView rightView,
      @NonNull SwipeMenuLayout smlItem, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvUploadProgress,
      @NonNull AppCompatTextView tvUploadStatus) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivFileIcon = ivFileIcon;
    this.ivUploadFunction = ivUploadFunction;
    this.pbUploading = pbUploading;
    this.rightMenuView = rightMenuView;
    this.rightView = rightView;
    this.smlItem = smlItem;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvUploadProgress = tvUploadProgress;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadingChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ItemUploadingChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the item root, which bind needs. Attaching, when asked for,
    // happens next by hand.
    View root = inflater.inflate(R.layout.item_uploading_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SwipeMenuLayout. The outcome depends on where a mismatch shows up. For
   * example, if the root is another type and iv_file_icon is missing, the NullPointerException for
   * iv_file_icon comes first. If the root is another type and the first six lookups succeed, the
   * cast for smlItem throws ClassCastException.
   */
  @NonNull
  public static ItemUploadingChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing id in place for the
      // message.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      AppCompatImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_upload_function;
      AppCompatImageView ivUploadFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadFunction == null) {
        break missingId;
      }

      id = R.id.pb_uploading;
      ProgressBar pbUploading = ViewBindings.findChildViewById(rootView, id);
      if (pbUploading == null) {
        break missingId;
      }

      id = R.id.right_menu_view;
      SwipeRightMenuView rightMenuView = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuView == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      // This cast sits between the lookups, not before them, which decides whether a root of the
      // wrong type is reported as a ClassCastException or as a missing view.
      SwipeMenuLayout smlItem = (SwipeMenuLayout) rootView;

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_upload_progress;
      AppCompatTextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      AppCompatTextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the second cast of rootView cannot fail here,
      // as the same cast already passed above.
      return new ItemUploadingChildBinding((SwipeMenuLayout) rootView, clContent, ivFileIcon,
          ivUploadFunction, pbUploading, rightMenuView, rightView, smlItem, tvFileName, tvFileSize,
          tvUploadProgress, tvUploadStatus);
    }
    // Converts the saved id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
