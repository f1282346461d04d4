/*
 * Binds the floating player menu's FrameLayout root and its close image view to typed final
 * fields. Both inflate overloads inflate the layout and pass the root to bind, which also accepts
 * an already inflated view. The controlContainer field is the root itself, so the close image is
 * the only child bind has to find.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutPlayerFloatMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controlContainer;

  @NonNull
  public final ImageView imageViewClose;

  private LayoutPlayerFloatMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout controlContainer, @NonNull ImageView imageViewClose) {
    this.rootView = rootView;
    this.controlContainer = controlContainer;
    this.imageViewClose = imageViewClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerFloatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerFloatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView does, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_player_float_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerFloatMenuBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a FrameLayout; no id is involved, so
      // this step cannot break out.
      FrameLayout controlContainer = (FrameLayout) rootView;

      id = R.id.imageView_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      return new LayoutPlayerFloatMenuBinding((FrameLayout) rootView, controlContainer,
          imageViewClose);
    }
    // Only one id is ever assigned in the block, so whenever this line runs the message names
    // imageView_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
