package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talbera.bizlibrary.R;

/**
 * Typed handles to the views of base_activity_search_layout. Every field is set once in bind and is never null
 * after bind returns.
 */
public final class BaseActivitySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseLayoutSearchToolbarBinding layoutToolbar;

  @NonNull
  public final BaseLayoutStatusBinding layoutStatus;

  @NonNull
  public final FrameLayout layoutContent;

  private BaseActivitySearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull BaseLayoutSearchToolbarBinding layoutToolbar, @NonNull BaseLayoutStatusBinding layoutStatus, @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.layoutStatus = layoutStatus;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivitySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_activity_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivitySearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      BaseLayoutSearchToolbarBinding binding_layoutToolbar = BaseLayoutSearchToolbarBinding.bind(layoutToolbar);

      id = R.id.layout_status;
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      BaseLayoutStatusBinding binding_layoutStatus = BaseLayoutStatusBinding.bind(layoutStatus);

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      return new BaseActivitySearchLayoutBinding((LinearLayout) rootView, binding_layoutToolbar, binding_layoutStatus, layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
