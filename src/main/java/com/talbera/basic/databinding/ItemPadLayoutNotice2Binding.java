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

/**
 * Typed handles to the views of item_pad_layout_notice_2. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ItemPadLayoutNotice2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoticeExpire;

  @NonNull
  public final AppCompatTextView tvNoticeMsg;

  @NonNull
  public final AppCompatImageView ivNoticeClose;

  private ItemPadLayoutNotice2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoticeExpire, @NonNull AppCompatTextView tvNoticeMsg, @NonNull AppCompatImageView ivNoticeClose) {
    this.rootView = rootView;
    this.llNoticeExpire = llNoticeExpire;
    this.tvNoticeMsg = tvNoticeMsg;
    this.ivNoticeClose = ivNoticeClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadLayoutNotice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadLayoutNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pad_layout_notice_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadLayoutNotice2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_notice_msg;
      AppCompatTextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      id = R.id.iv_notice_close;
      AppCompatImageView ivNoticeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeClose == null) {
        break missingId;
      }

      LinearLayout llNoticeExpire = (LinearLayout) rootView;
      return new ItemPadLayoutNotice2Binding((LinearLayout) rootView, llNoticeExpire, tvNoticeMsg, ivNoticeClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
