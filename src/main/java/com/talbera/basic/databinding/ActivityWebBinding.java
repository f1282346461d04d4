/*
 * Turns the activity_web layout into a holder for the web page view, its container, a progress bar
 * and the included permission layout, with a LinearLayout root. inflate creates the tree and hands
 * it to bind. bind resolves the four ids in order and wraps the include in a
 * LayoutPermissionBinding. If an id is absent, it throws a NullPointerException naming the first
 * one.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPermissionBinding iPermission;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebView wvPage;

  private ActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPermissionBinding iPermission, @NonNull ProgressBar progressbar,
      @NonNull FrameLayout webContainer, @NonNull WebView wvPage) {
    this.rootView = rootView;
    this.iPermission = iPermission;
    this.progressbar = progressbar;
    this.webContainer = webContainer;
    this.wvPage = wvPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only provides layout parameters to the inflater. attachToParent true needs a non-null
   * parent, because the root is attached by addView.
   */
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.i_permission;
      View iPermission = ViewBindings.findChildViewById(rootView, id);
      if (iPermission == null) {
        break missingId;
      }
      // Bound before progressbar, web_Container and wv_page are checked, so it is discarded if any
      // of them is missing.
      LayoutPermissionBinding binding_iPermission = LayoutPermissionBinding.bind(iPermission);

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The resource id is web_Container with a capital C, and the lookup has to use exactly that
      // name.
      id = R.id.web_Container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.wv_page;
      WebView wvPage = ViewBindings.findChildViewById(rootView, id);
      if (wvPage == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, binding_iPermission, progressbar,
          webContainer, wvPage);
    }
    // Example: a layout without wv_page passes the first three lookups and leaves id at
    // R.id.wv_page. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
