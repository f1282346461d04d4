/*
 * Binds the pad-status layout's ConstraintLayout root, two image views and two text views to typed
 * final fields. Both inflate overloads inflate the layout and pass the root to bind. bind can also
 * be called on a view already inflated from this layout. bind looks up the four children in a
 * fixed order and throws on the first one missing. The rlPadInfoBg field is the root itself rather
 * than a looked-up child, so it aliases getRoot.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutPadStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProxy;

  @NonNull
  public final AppCompatImageView ivSharingStatus;

  @NonNull
  public final ConstraintLayout rlPadInfoBg;

  @NonNull
  public final AppCompatTextView tvLeftTime;

  @NonNull
  public final AppCompatTextView tvRegion;

  private LayoutPadStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProxy, @NonNull AppCompatImageView ivSharingStatus,
      @NonNull ConstraintLayout rlPadInfoBg, @NonNull AppCompatTextView tvLeftTime,
      @NonNull AppCompatTextView tvRegion) {
    this.rootView = rootView;
    this.ivProxy = ivProxy;
    this.ivSharingStatus = ivSharingStatus;
    this.rlPadInfoBg = rlPadInfoBg;
    this.tvLeftTime = tvLeftTime;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params; addView attaches
    // afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pad_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPadStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // Lookup order decides the reported id: with iv_sharing_status and tv_region both absent, the
    // break occurs while id holds iv_sharing_status.
    missingId: {
      id = R.id.iv_proxy;
      AppCompatImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_sharing_status;
      AppCompatImageView ivSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSharingStatus == null) {
        break missingId;
      }

      // This step does no lookup and cannot break out; it throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout rlPadInfoBg = (ConstraintLayout) rootView;

      id = R.id.tv_left_time;
      AppCompatTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // rootView and rlPadInfoBg refer to one object, so changes made through either are seen
      // through both.
      return new LayoutPadStatusBinding((ConstraintLayout) rootView, ivProxy, ivSharingStatus,
          rlPadInfoBg, tvLeftTime, tvRegion);
    }
    // id holds the last id assigned before the break, turned into its package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
