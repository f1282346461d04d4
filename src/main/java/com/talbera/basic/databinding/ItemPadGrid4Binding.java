package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.basic.R;
import com.talbera.basic.widget.RoundImageView;

/**
 * Typed handles to the views of item_pad_grid_4. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class ItemPadGrid4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPadView;

  @NonNull
  public final ItemPadLayoutAbnormal3Binding iAbnormal;

  @NonNull
  public final ItemPadLayoutInfo3Binding iInfoBar;

  @NonNull
  public final ItemPadLayoutNotice3Binding iNoticeExpireBar;

  @NonNull
  public final ItemPadLayoutStatus3Binding iStatusBar;

  @NonNull
  public final RoundImageView rivScreenshot;

  @NonNull
  public final RelativeLayout rltPad;

  @NonNull
  public final View vClickView;

  private ItemPadGrid4Binding(@NonNull RelativeLayout rootView, @NonNull CardView cvPadView, @NonNull ItemPadLayoutAbnormal3Binding iAbnormal, @NonNull ItemPadLayoutInfo3Binding iInfoBar, @NonNull ItemPadLayoutNotice3Binding iNoticeExpireBar, @NonNull ItemPadLayoutStatus3Binding iStatusBar, @NonNull RoundImageView rivScreenshot, @NonNull RelativeLayout rltPad, @NonNull View vClickView) {
    this.rootView = rootView;
    this.cvPadView = cvPadView;
    this.iAbnormal = iAbnormal;
    this.iInfoBar = iInfoBar;
    this.iNoticeExpireBar = iNoticeExpireBar;
    this.iStatusBar = iStatusBar;
    this.rivScreenshot = rivScreenshot;
    this.rltPad = rltPad;
    this.vClickView = vClickView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadGrid4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadGrid4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pad_grid_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadGrid4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_pad_view;
      CardView cvPadView = ViewBindings.findChildViewById(rootView, id);
      if (cvPadView == null) {
        break missingId;
      }

      id = R.id.i_abnormal;
      View iAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (iAbnormal == null) {
        break missingId;
      }
      ItemPadLayoutAbnormal3Binding binding_iAbnormal = ItemPadLayoutAbnormal3Binding.bind(iAbnormal);

      id = R.id.i_info_bar;
      View iInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (iInfoBar == null) {
        break missingId;
      }
      ItemPadLayoutInfo3Binding binding_iInfoBar = ItemPadLayoutInfo3Binding.bind(iInfoBar);

      id = R.id.i_notice_expire_bar;
      View iNoticeExpireBar = ViewBindings.findChildViewById(rootView, id);
      if (iNoticeExpireBar == null) {
        break missingId;
      }
      ItemPadLayoutNotice3Binding binding_iNoticeExpireBar = ItemPadLayoutNotice3Binding.bind(iNoticeExpireBar);

      id = R.id.i_status_bar;
      View iStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (iStatusBar == null) {
        break missingId;
      }
      ItemPadLayoutStatus3Binding binding_iStatusBar = ItemPadLayoutStatus3Binding.bind(iStatusBar);

      id = R.id.riv_screenshot;
      RoundImageView rivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (rivScreenshot == null) {
        break missingId;
      }

      id = R.id.rlt_pad;
      RelativeLayout rltPad = ViewBindings.findChildViewById(rootView, id);
      if (rltPad == null) {
        break missingId;
      }

      id = R.id.v_click_view;
      View vClickView = ViewBindings.findChildViewById(rootView, id);
      if (vClickView == null) {
        break missingId;
      }

      return new ItemPadGrid4Binding((RelativeLayout) rootView, cvPadView, binding_iAbnormal, binding_iInfoBar, binding_iNoticeExpireBar, binding_iStatusBar, rivScreenshot, rltPad, vClickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
