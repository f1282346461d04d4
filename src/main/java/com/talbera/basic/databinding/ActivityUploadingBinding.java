/*
 * Turns the activity_uploading layout into a holder of its back button, tab container, tab bar and
 * pager, with a LinearLayout root. inflate builds the tree and passes the root to bind, which
 * checks the four ids in order. bind throws a NullPointerException naming the first id that is
 * absent.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.basic.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityUploadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout mainTabLayout;

  @NonNull
  public final TabLayout tlTitleBar;

  @NonNull
  public final ViewPager2 vpContext;

  private ActivityUploadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout mainTabLayout, @NonNull TabLayout tlTitleBar,
      @NonNull ViewPager2 vpContext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mainTabLayout = mainTabLayout;
    this.tlTitleBar = tlTitleBar;
    this.vpContext = vpContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. When attachToParent is true, the root is added with addView, so
   * parent must then be non-null.
   */
  @NonNull
  public static ActivityUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only rootView's children, so none of these ids may sit on the root itself. A
   * root with no children reports iv_back as missing.
   */
  @NonNull
  public static ActivityUploadingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.main_tab_layout;
      RelativeLayout mainTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTabLayout == null) {
        break missingId;
      }

      id = R.id.tl_title_bar;
      TabLayout tlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tlTitleBar == null) {
        break missingId;
      }

      id = R.id.vp_context;
      ViewPager2 vpContext = ViewBindings.findChildViewById(rootView, id);
      if (vpContext == null) {
        break missingId;
      }

      // Casting rootView here means a root that is not a LinearLayout throws ClassCastException
      // even after all four views were found.
      return new ActivityUploadingBinding((LinearLayout) rootView, ivBack, mainTabLayout,
          tlTitleBar, vpContext);
    }
    // Example: with tl_title_bar absent, iv_back and main_tab_layout pass and id stays
    // R.id.tl_title_bar. vp_context is never checked, and that id's full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
