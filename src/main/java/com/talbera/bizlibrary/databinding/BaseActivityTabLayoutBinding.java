package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.talbera.bizlibrary.R;

/**
 * Typed handles to the views of base_activity_tab_layout. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class BaseActivityTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseLayoutTabToolbarBinding layoutToolbar;

  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final ViewPager2 vpContent;

  private BaseActivityTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull BaseLayoutTabToolbarBinding layoutToolbar, @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.layoutStatus = layoutStatus;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_activity_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      BaseLayoutTabToolbarBinding binding_layoutToolbar = BaseLayoutTabToolbarBinding.bind(layoutToolbar);

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new BaseActivityTabLayoutBinding((LinearLayout) rootView, binding_layoutToolbar, binding_layoutStatus, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
