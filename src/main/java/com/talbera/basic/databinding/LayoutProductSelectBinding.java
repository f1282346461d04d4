/*
 * Binds the product-select layout's LinearLayout root to its title text view and to two widgets of
 * this package's own types, an indicator and a pager host. Both inflate overloads inflate the
 * layout and pass the root to bind, which also accepts an already inflated view. bind requires
 * three looked-up children and throws, naming the first one absent. The llProductSelect field is
 * the root itself, so it aliases getRoot.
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
import com.talbera.basic.widget.ProductSelectPagerHost;

public final class LayoutProductSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProductListIndicatorView indicatorProductList;

  @NonNull
  public final LinearLayout llProductSelect;

  @NonNull
  public final ProductSelectPagerHost productSelectPager;

  @NonNull
  public final AppCompatTextView tvProductTitle;

  private LayoutProductSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ProductListIndicatorView indicatorProductList,
      @NonNull LinearLayout llProductSelect, @NonNull ProductSelectPagerHost productSelectPager,
      @NonNull AppCompatTextView tvProductTitle) {
    this.rootView = rootView;
    this.indicatorProductList = indicatorProductList;
    this.llProductSelect = llProductSelect;
    this.productSelectPager = productSelectPager;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView, so parent only provides layout params and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // Lookup order decides the reported id: with indicator_product_list and tv_product_title both
    // absent, the message names indicator_product_list.
    missingId: {
      id = R.id.indicator_product_list;
      // The result is typed by the variable it is assigned to, so a view with this id that is not
      // a ProductListIndicatorView causes a ClassCastException rather than a null.
      ProductListIndicatorView indicatorProductList = ViewBindings.findChildViewById(rootView, id);
      if (indicatorProductList == null) {
        break missingId;
      }

      // No lookup is done here, so this step cannot break out; it throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout llProductSelect = (LinearLayout) rootView;

      id = R.id.product_select_pager;
      ProductSelectPagerHost productSelectPager = ViewBindings.findChildViewById(rootView, id);
      if (productSelectPager == null) {
        break missingId;
      }

      id = R.id.tv_product_title;
      AppCompatTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // The root and llProductSelect are one object, passed twice.
      return new LayoutProductSelectBinding((LinearLayout) rootView, indicatorProductList,
          llProductSelect, productSelectPager, tvProductTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
