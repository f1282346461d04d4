/*
 * Binds the main layout, whose root is a MenuSideDrawerLayout, to typed fields. The inflate
 * overloads build the tree and pass its root to bind. bind casts the root, looks up the tab
 * container, tab bar and pager by ID, and wraps the included side menu in its own binding. A
 * missing required child makes bind throw a NullPointerException naming the first absent ID
 * instead of returning a binding.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talbera.basic.R;
import com.talbera.basic.view.MenuSideDrawerLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as dlLayout, because bind passes the cast root for both, so getRoot and dlLayout
   * refer to the same drawer layout.
   */
  @NonNull
  private final MenuSideDrawerLayout rootView;

  @NonNull
  public final MenuSideDrawerLayout dlLayout;

  @NonNull
  public final LayoutMenuSideBinding layoutMenuSide;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TabLayout tlTabBar;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivityMainBinding(@NonNull MenuSideDrawerLayout rootView,
      @NonNull MenuSideDrawerLayout dlLayout, @NonNull LayoutMenuSideBinding layoutMenuSide,
      @NonNull LinearLayout tabLayout, @NonNull TabLayout tlTabBar,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.dlLayout = dlLayout;
    this.layoutMenuSide = layoutMenuSide;
    this.tabLayout = tabLayout;
    this.tlTabBar = tlTabBar;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public MenuSideDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      // The root doubles as dlLayout. A root of another type fails with ClassCastException before
      // any ID is checked.
      MenuSideDrawerLayout dlLayout = (MenuSideDrawerLayout) rootView;

      id = R.id.layout_menu_side;
      View layoutMenuSide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuSide == null) {
        break missingId;
      }
      LayoutMenuSideBinding binding_layoutMenuSide = LayoutMenuSideBinding.bind(layoutMenuSide);

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tl_tab_bar;
      TabLayout tlTabBar = ViewBindings.findChildViewById(rootView, id);
      if (tlTabBar == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new ActivityMainBinding((MenuSideDrawerLayout) rootView, dlLayout,
          binding_layoutMenuSide, tabLayout, tlTabBar, vpContent);
    }
    // id still holds the ID whose lookup returned null, for example R.id.tl_tab_bar when the tab
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
