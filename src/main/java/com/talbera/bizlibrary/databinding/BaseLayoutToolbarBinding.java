/*
 * Holds the views of a toolbar layout with a RelativeLayout root: a back icon, two function icons,
 * function text and a function word, a title mask image and a title text.
 * BaseActivityTitleLayoutBinding builds one of these from its layout_toolbar view, and one can
 * also be inflated directly. bind checks seven child IDs, takes the root itself as layoutToolbar,
 * and throws naming the first missing ID.
 */
package com.talbera.bizlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.bizlibrary.R;

public final class BaseLayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFunction;

  @NonNull
  public final ImageView ivFunctionTwo;

  /** The word shown with ivFunction. */
  @NonNull
  public final TextView tvFunctionWord;

  @NonNull
  public final AppCompatImageView ivTitleMask;

  /**
   * Refers to the root RelativeLayout, the same object getRoot returns, not a separately found
   * child.
   */
  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final AppCompatTextView tvTitle;

  private BaseLayoutToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFunction, @NonNull ImageView ivFunctionTwo,
      @NonNull TextView tvFunctionWord,
      @NonNull AppCompatImageView ivTitleMask, @NonNull RelativeLayout layoutToolbar,
      @NonNull TextView tvFunction, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFunction = ivFunction;
    this.ivFunctionTwo = ivFunctionTwo;
    this.tvFunctionWord = tvFunctionWord;
    this.ivTitleMask = ivTitleMask;
    this.layoutToolbar = layoutToolbar;
    this.tvFunction = tvFunction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent below instead of by the inflater, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.base_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When reached from BaseActivityTitleLayoutBinding.bind, rootView is the view found there under
   * layout_toolbar. It must be a RelativeLayout holding all these children, or the outer bind
   * fails with the exception thrown here.
   */
  @NonNull
  public static BaseLayoutToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID to report it.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_function;
      ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction == null) {
        break missingId;
      }

      id = R.id.iv_function_two;
      ImageView ivFunctionTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionTwo == null) {
        break missingId;
      }

      id = R.id.tv_function_word;
      TextView tvFunctionWord = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionWord == null) {
        break missingId;
      }

      id = R.id.iv_title_mask;
      AppCompatImageView ivTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleMask == null) {
        break missingId;
      }

      // Because the cast sits between lookups, a root that is not a RelativeLayout throws
      // ClassCastException only after the first five IDs have been found.
      RelativeLayout layoutToolbar = (RelativeLayout) rootView;

      id = R.id.tv_function;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BaseLayoutToolbarBinding((RelativeLayout) rootView, ivBack, ivFunction,
          ivFunctionTwo, tvFunctionWord, ivTitleMask, layoutToolbar, tvFunction, tvTitle);
    }
    // The order is iv_back, iv_function, iv_function_two, tv_function_word, iv_title_mask,
    // tv_function, tv_title. If only tv_function is missing, id holds R.id.tv_function at the
    // break, so the message reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
