/*
 * Binds the item_pad_grid_2 layout, including four nested bindings for sub-layouts it contains.
 * bind finds each direct child by id under the RelativeLayout root. For the four sub-layout views,
 * it passes the found view to that sub-layout binding's own bind, so their views are reached
 * through iAbnormal, iInfoBar, iNoticeExpireBar and iStatusBar. A missing direct child makes bind
 * throw a NullPointerException naming the first missing id. An exception from a nested bind
 * propagates straight from that call.
 */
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

public final class ItemPadGrid2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvPadView;

  /**
   * This holds the nested binding built from the view with id i_abnormal, not that view itself.
   * The same applies to the three fields after it.
   */
  @NonNull
  public final ItemPadLayoutAbnormal2Binding iAbnormal;

  @NonNull
  public final ItemPadLayoutInfo2Binding iInfoBar;

  @NonNull
  public final ItemPadLayoutNotice2Binding iNoticeExpireBar;

  @NonNull
  public final ItemPadLayoutStatus2Binding iStatusBar;

  @NonNull
  public final RoundImageView rivScreenshot;

  @NonNull
  public final RelativeLayout rltPad;

  /**
   * This is typed as plain View, so any view class found under v_click_view is accepted.
   */
  @NonNull
  public final View vClickView;

  private ItemPadGrid2Binding(@NonNull RelativeLayout rootView, @NonNull CardView cvPadView,
      @NonNull ItemPadLayoutAbnormal2Binding iAbnormal,
      @NonNull ItemPadLayoutInfo2Binding iInfoBar,
      @NonNull ItemPadLayoutNotice2Binding iNoticeExpireBar,
      @NonNull ItemPadLayoutStatus2Binding iStatusBar, @NonNull RoundImageView rivScreenshot,
      @NonNull RelativeLayout rltPad, @NonNull View vClickView) {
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
  public static ItemPadGrid2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPadGrid2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so bind gets the item root. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_pad_grid_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPadGrid2Binding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error below with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cv_pad_view;
      CardView cvPadView = ViewBindings.findChildViewById(rootView, id);
      if (cvPadView == null) {
        break missingId;
      }

      id = R.id.i_abnormal;
      // The view is fetched as a plain View and null-checked here first. A missing sub-layout is
      // therefore reported by this binding under i_abnormal.
      View iAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (iAbnormal == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups. An error from inside the abnormal
      // sub-layout therefore surfaces even if, for example, v_click_view is also missing.
      ItemPadLayoutAbnormal2Binding binding_iAbnormal = ItemPadLayoutAbnormal2Binding.bind(iAbnormal);

      id = R.id.i_info_bar;
      View iInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (iInfoBar == null) {
        break missingId;
      }
      // This is bound only after i_abnormal and its nested binding have both succeeded.
      ItemPadLayoutInfo2Binding binding_iInfoBar = ItemPadLayoutInfo2Binding.bind(iInfoBar);

      id = R.id.i_notice_expire_bar;
      View iNoticeExpireBar = ViewBindings.findChildViewById(rootView, id);
      if (iNoticeExpireBar == null) {
        break missingId;
      }
      // Same pattern: the nested bind receives the already null-checked view.
      ItemPadLayoutNotice2Binding binding_iNoticeExpireBar = ItemPadLayoutNotice2Binding.bind(iNoticeExpireBar);

      id = R.id.i_status_bar;
      View iStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (iStatusBar == null) {
        break missingId;
      }
      // This is the last nested binding; the remaining lookups are direct children only.
      ItemPadLayoutStatus2Binding binding_iStatusBar = ItemPadLayoutStatus2Binding.bind(iStatusBar);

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

      // This is reached only after every lookup and nested bind succeeds. The cast throws
      // ClassCastException for a root that is not a RelativeLayout.
      return new ItemPadGrid2Binding((RelativeLayout) rootView, cvPadView, binding_iAbnormal,
          binding_iInfoBar, binding_iNoticeExpireBar, binding_iStatusBar, rivScreenshot, rltPad,
          vClickView);
    }
    // Only a null from a direct lookup leads here, naming the id that lookup used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
