/*
 * Wraps the layout_empty layout, a RelativeLayout holding an image and a message text, in typed
 * references. inflate creates the tree and passes it to bind, which checks that both children
 * exist before building the holder. rlEmptyData and getRoot return the same root view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPageEmpty;

  @NonNull
  public final RelativeLayout rlEmptyData;

  @NonNull
  public final TextView tvMsg;

  private LayoutEmptyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPageEmpty,
      @NonNull RelativeLayout rlEmptyData, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivPageEmpty = ivPageEmpty;
    this.rlEmptyData = rlEmptyData;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation; a true value with a null parent fails with
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_page_empty;
      ImageView ivPageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivPageEmpty == null) {
        break missingId;
      }

      // Taken by a cast because findChildViewById searches only the root's descendants, never the
      // root's own id. The cast throws if the layout's root is not a RelativeLayout.
      RelativeLayout rlEmptyData = (RelativeLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new LayoutEmptyBinding((RelativeLayout) rootView, ivPageEmpty, rlEmptyData, tvMsg);
    }
    // id holds the last lookup tried, e.g. R.id.tv_msg when the image is found but the text is
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
