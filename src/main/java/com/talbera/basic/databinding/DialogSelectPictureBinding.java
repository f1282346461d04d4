/*
 * Binds the views of the dialog_select_picture layout: a RelativeLayout root, a LinearLayout bar,
 * and text views for camera, photo album and cancel. Both inflate overloads inflate the layout and
 * pass the root to bind, which finds each child by id and returns a binding only when all are
 * present, otherwise throwing with the missing id's full name. The fields are final and set once,
 * so the binding keeps pointing at the same views.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class DialogSelectPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llFunctionBar;

  @NonNull
  public final AppCompatTextView tvCamera;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvPhotoAlbum;

  /**
   * Reached only from bind once all four lookups have succeeded, so none of its arguments is null.
   */
  private DialogSelectPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llFunctionBar, @NonNull AppCompatTextView tvCamera,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvPhotoAlbum) {
    this.rootView = rootView;
    this.llFunctionBar = llFunctionBar;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvPhotoAlbum = tvPhotoAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root while parent still
    // shapes its layout params; bind needs that root for its RelativeLayout cast.
    View root = inflater.inflate(R.layout.dialog_select_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPictureBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups go ll_function_bar, tv_camera, tv_cancel, tv_photo_album, and the first one absent
    // ends the search.
    missingId: {
      id = R.id.ll_function_bar;
      LinearLayout llFunctionBar = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionBar == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      AppCompatTextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_photo_album;
      AppCompatTextView tvPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAlbum == null) {
        break missingId;
      }

      return new DialogSelectPictureBinding((RelativeLayout) rootView, llFunctionBar, tvCamera,
          tvCancel, tvPhotoAlbum);
    }
    // Example: with ll_function_bar found but tv_camera absent, id holds R.id.tv_camera and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
