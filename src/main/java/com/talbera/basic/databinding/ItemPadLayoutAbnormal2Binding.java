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

/**
 * Typed handles to the views of item_pad_layout_abnormal_2. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ItemPadLayoutAbnormal2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAbnormal;

  @NonNull
  public final AppCompatImageView ivTips;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvRemind;

  @NonNull
  public final AppCompatTextView tvFunction;

  private ItemPadLayoutAbnormal2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlAbnormal, @NonNull AppCompatImageView ivTips, @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvRemind, @NonNull AppCompatTextView tvFunction) {
    this.rootView = rootView;
    this.rlAbnormal = rlAbnormal;
    this.ivTips = ivTips;
    this.tvTips = tvTips;
    this.tvRemind = tvRemind;
    this.tvFunction = tvFunction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadLayoutAbnormal2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadLayoutAbnormal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pad_layout_abnormal_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadLayoutAbnormal2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tips;
      AppCompatImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      AppCompatTextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_function;
      AppCompatTextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      RelativeLayout rlAbnormal = (RelativeLayout) rootView;
      return new ItemPadLayoutAbnormal2Binding((RelativeLayout) rootView, rlAbnormal, ivTips, tvTips, tvRemind, tvFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
