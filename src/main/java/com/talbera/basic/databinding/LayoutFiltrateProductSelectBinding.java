/*
 * Wraps the layout_filtrate_product_select layout, a LinearLayout with a title, a
 * HorizontalRecyclerView and a ProductListIndicatorView, in typed references. inflate builds the
 * tree, then bind looks up the three children in order. It either builds the holder or throws,
 * naming the first child it could not find. llProductSelect and getRoot both return the root.
 */
package com.talbera.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;
import com.talbera.basic.widget.ProductListIndicatorView;
import com.talbera.bizlibrary.widget.HorizontalRecyclerView;

public final class LayoutFiltrateProductSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductListIndicatorView indicatorProductList;

  @NonNull
  public final LinearLayout llProductSelect;

  @NonNull
  public final HorizontalRecyclerView rvProductList;

  @NonNull
  public final AppCompatTextView tvProductTitle;

  private LayoutFiltrateProductSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ProductListIndicatorView indicatorProductList,
      @NonNull LinearLayout llProductSelect, @NonNull HorizontalRecyclerView rvProductList,
      @NonNull AppCompatTextView tvProductTitle) {
    this.rootView = rootView;
    this.indicatorProductList = indicatorProductList;
    this.llProductSelect = llProductSelect;
    this.rvProductList = rvProductList;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFiltrateProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFiltrateProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_filtrate_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFiltrateProductSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.indicator_product_list;
      // findChildViewById returns a generic type, so a view of another class with this id throws
      // ClassCastException at this assignment rather than taking the missing-view path.
      ProductListIndicatorView indicatorProductList = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProductList == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so it is taken directly by cast.
      LinearLayout llProductSelect = (LinearLayout) rootView;

      id = R.id.rv_product_list;
      HorizontalRecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      return new LayoutFiltrateProductSelectBinding((LinearLayout) rootView, indicatorProductList,
          llProductSelect, rvProductList, tvProductTitle);
    }
    // Only a break reaches here, with id set to the lookup that returned null, for example
    // R.id.rv_product_list if the indicator was found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
