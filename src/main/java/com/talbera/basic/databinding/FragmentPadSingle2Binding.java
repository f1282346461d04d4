package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;

/**
 * Typed handles to the views of fragment_pad_single_2. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class FragmentPadSingle2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final LayoutPadAbnormalBinding layoutAbnormalBar;

  @NonNull
  public final View clickView;

  @NonNull
  public final LayoutPadStatusBinding layoutStatusBar;

  @NonNull
  public final LayoutPadNoticeBinding layoutNoticeExpire;

  @NonNull
  public final LayoutPadInfoBinding layoutInfoBar;

  private FragmentPadSingle2Binding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivPreview, @NonNull LayoutPadAbnormalBinding layoutAbnormalBar, @NonNull View clickView, @NonNull LayoutPadStatusBinding layoutStatusBar, @NonNull LayoutPadNoticeBinding layoutNoticeExpire, @NonNull LayoutPadInfoBinding layoutInfoBar) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.layoutAbnormalBar = layoutAbnormalBar;
    this.clickView = clickView;
    this.layoutStatusBar = layoutStatusBar;
    this.layoutNoticeExpire = layoutNoticeExpire;
    this.layoutInfoBar = layoutInfoBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadSingle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadSingle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pad_single_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadSingle2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_abnormal_bar;
      View layoutAbnormalBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbnormalBar == null) {
        break missingId;
      }
      LayoutPadAbnormalBinding binding_layoutAbnormalBar = LayoutPadAbnormalBinding.bind(layoutAbnormalBar);

      id = R.id.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = R.id.layout_status_bar;
      View layoutStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBar == null) {
        break missingId;
      }
      LayoutPadStatusBinding binding_layoutStatusBar = LayoutPadStatusBinding.bind(layoutStatusBar);

      id = R.id.layout_notice_expire;
      View layoutNoticeExpire = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoticeExpire == null) {
        break missingId;
      }
      LayoutPadNoticeBinding binding_layoutNoticeExpire = LayoutPadNoticeBinding.bind(layoutNoticeExpire);

      id = R.id.layout_info_bar;
      View layoutInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoBar == null) {
        break missingId;
      }
      LayoutPadInfoBinding binding_layoutInfoBar = LayoutPadInfoBinding.bind(layoutInfoBar);

      return new FragmentPadSingle2Binding((RelativeLayout) rootView, ivPreview, binding_layoutAbnormalBar, clickView, binding_layoutStatusBar, binding_layoutNoticeExpire, binding_layoutInfoBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
