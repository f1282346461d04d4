/*
 * Binds the activity_splash layout: a RelativeLayout root containing the FrameLayout
 * flPrivateAgreement, the AppCompatImageView ivSplash and the AppCompatTextView tvSkip. inflate
 * builds the tree, and bind resolves the three children in order. bind throws with the name of the
 * first absent one; otherwise the private constructor stores them.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPrivateAgreement;

  @NonNull
  public final AppCompatImageView ivSplash;

  @NonNull
  public final AppCompatTextView tvSkip;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPrivateAgreement, @NonNull AppCompatImageView ivSplash,
      @NonNull AppCompatTextView tvSkip) {
    this.rootView = rootView;
    this.flPrivateAgreement = flPrivateAgreement;
    this.ivSplash = ivSplash;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the layout's own RelativeLayout root is returned even when
    // parent is given. attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checks fl_private_agreement, iv_splash and tv_skip in that order. If only iv_splash is
      // missing, the message names iv_splash and tv_skip is never searched.
      id = R.id.fl_private_agreement;
      FrameLayout flPrivateAgreement = ViewBindings.findChildViewById(rootView, id);
      if (flPrivateAgreement == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      AppCompatImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching getRoot's return type;
      // otherwise ClassCastException is thrown.
      return new ActivitySplashBinding((RelativeLayout) rootView, flPrivateAgreement, ivSplash,
          tvSkip);
    }
    // Reached only by a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
