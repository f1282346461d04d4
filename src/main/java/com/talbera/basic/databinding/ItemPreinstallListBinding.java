/*
 * Binds the item_preinstall_list layout, a RelativeLayout root holding a title area, a
 * RecyclerView and several text and image views. inflate builds the tree and calls bind. bind
 * looks up six children by id in a fixed order and constructs the instance only if every one is
 * found. The RecyclerView is only referenced here; no adapter or layout manager is set in this
 * class.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemPreinstallListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appInfo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final AppCompatTextView tvCopyUrl;

  /**
   * Typed AppCompatImageView, so the view with id tv_more must be an image view or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemPreinstallListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView appInfo, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout titleLayout, @NonNull AppCompatTextView tvCopyUrl,
      @NonNull AppCompatImageView tvMore, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.tvCopyUrl = tvCopyUrl;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreinstallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreinstallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is returned; attaching, when requested, happens
    // through addView.
    View root = inflater.inflate(R.layout.item_preinstall_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreinstallListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_info;
      AppCompatTextView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // titleLayout is a child found by id and is a different object from the root RelativeLayout.
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      AppCompatTextView tvCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_more;
      AppCompatImageView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPreinstallListBinding((RelativeLayout) rootView, appInfo, recyclerView,
          titleLayout, tvCopyUrl, tvMore, tvTitle);
    }
    // Trace: with app_info and recycler_view present but title_layout missing, the block breaks
    // with id set to title_layout, and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
