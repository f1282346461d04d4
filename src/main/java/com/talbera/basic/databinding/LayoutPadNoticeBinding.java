/*
 * Binds the pad-notice layout's LinearLayout root, its close image view and its message text view
 * to typed final fields. Both inflate overloads inflate the layout and pass the root to bind,
 * which also works on an already inflated view. Each child is required; the first one missing
 * makes bind throw instead of returning.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class LayoutPadNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoticeExpireClose;

  @NonNull
  public final AppCompatTextView tvNoticeMsg;

  private LayoutPadNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNoticeExpireClose, @NonNull AppCompatTextView tvNoticeMsg) {
    this.rootView = rootView;
    this.ivNoticeExpireClose = ivNoticeExpireClose;
    this.tvNoticeMsg = tvNoticeMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPadNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPadNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, so parent only provides
    // layout params; addView attaches it, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_pad_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPadNoticeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // The close icon is checked before the message text, so if both are absent the error names
    // iv_notice_expire_close.
    missingId: {
      id = R.id.iv_notice_expire_close;
      AppCompatImageView ivNoticeExpireClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeExpireClose == null) {
        break missingId;
      }

      id = R.id.tv_notice_msg;
      AppCompatTextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutPadNoticeBinding((LinearLayout) rootView, ivNoticeExpireClose, tvNoticeMsg);
    }
    // getResourceName resolves the failing id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
