/*
 * Gives typed access to the transaction_layout_region_select layout: two image views, two text
 * views and two nested LinearLayouts under a LinearLayout root. Either inflate overload creates
 * the tree from that layout and passes the root to bind. bind resolves every child by id and
 * builds the instance only when all six exist; otherwise it throws. Because of this, callers can
 * use every public field without null checks once they hold a binding.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class TransactionLayoutRegionSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrowRegion;

  @NonNull
  public final AppCompatImageView ivHintRegion;

  @NonNull
  public final LinearLayout llRegionTitle;

  @NonNull
  public final LinearLayout llSelectRegion;

  @NonNull
  public final AppCompatTextView tvRegion;

  @NonNull
  public final AppCompatTextView tvRegionTitle;

  /**
   * Reached only from bind, after each child lookup has returned a view.
   */
  private TransactionLayoutRegionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrowRegion, @NonNull AppCompatImageView ivHintRegion,
      @NonNull LinearLayout llRegionTitle, @NonNull LinearLayout llSelectRegion,
      @NonNull AppCompatTextView tvRegion, @NonNull AppCompatTextView tvRegionTitle) {
    this.rootView = rootView;
    this.ivArrowRegion = ivArrowRegion;
    this.ivHintRegion = ivHintRegion;
    this.llRegionTitle = llRegionTitle;
    this.llSelectRegion = llSelectRegion;
    this.tvRegion = tvRegion;
    this.tvRegionTitle = tvRegionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLayoutRegionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater from attaching, so the returned view is always the
    // layout root. The attachment is done by the following lines instead.
    View root = inflater.inflate(R.layout.transaction_layout_region_select, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutRegionSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each child is looked up in turn. If one is absent, control jumps past the return with id set
    // to the failing lookup's id.
    missingId: {
      id = R.id.iv_arrow_region;
      AppCompatImageView ivArrowRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRegion == null) {
        break missingId;
      }

      id = R.id.iv_hint_region;
      AppCompatImageView ivHintRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivHintRegion == null) {
        break missingId;
      }

      id = R.id.ll_region_title;
      LinearLayout llRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRegionTitle == null) {
        break missingId;
      }

      id = R.id.ll_select_region;
      LinearLayout llSelectRegion = ViewBindings.findChildViewById(rootView, id);
      if (llSelectRegion == null) {
        break missingId;
      }

      id = R.id.tv_region;
      AppCompatTextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_region_title;
      AppCompatTextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new TransactionLayoutRegionSelectBinding((LinearLayout) rootView, ivArrowRegion,
          ivHintRegion, llRegionTitle, llSelectRegion, tvRegion, tvRegionTitle);
    }
    // Reached only through a break. The resource name of the last id tried becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
