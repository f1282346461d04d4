/*
 * Binds the pad-abnormal layout's RelativeLayout root and its four children (one image view, three
 * text views) to typed final fields. Both inflate overloads inflate the layout and pass the root
 * to bind. bind can also be called directly on a view already inflated from this layout. bind
 * looks the children up in a fixed order and either builds the instance or throws, naming the
 * first child it could not find.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutPadAbnormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivTips;

  @NonNull
  public final AppCompatTextView tvAbnormalCause;

  @NonNull
  public final AppCompatTextView tvAbnormalFunction;

  @NonNull
  public final AppCompatTextView tvTips;

  private LayoutPadAbnormalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivTips, @NonNull AppCompatTextView tvAbnormalCause,
      @NonNull AppCompatTextView tvAbnormalFunction, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.tvAbnormalCause = tvAbnormalCause;
    this.tvAbnormalFunction = tvAbnormalFunction;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPadAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPadAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater: parent only supplies layout params here, and
    // addView does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pad_abnormal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPadAbnormalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // The lookup order decides which id is reported: if tv_abnormal_cause and tv_tips are both
    // absent, the break happens while id holds tv_abnormal_cause.
    missingId: {
      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_cause;
      AppCompatTextView tvAbnormalCause = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalCause == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_function;
      AppCompatTextView tvAbnormalFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalFunction == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutPadAbnormalBinding((RelativeLayout) rootView, ivTips, tvAbnormalCause,
          tvAbnormalFunction, tvTips);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_tips yields a
    // message ending in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
