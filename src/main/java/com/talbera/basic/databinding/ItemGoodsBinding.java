/*
 * Binds the item_goods layout to nine typed views: two images, two nested RelativeLayouts and five
 * text views around a goods name and prices. The two inflate overloads build the view tree from
 * the layout resource and end in bind, which resolves every child by ID in a fixed order and stops
 * at the first one missing. The root is kept private and returned by getRoot, while the children
 * are public final fields set once by the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbera.basic.R;

public final class ItemGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemBackground;

  @NonNull
  public final AppCompatImageView ivRecommendTag;

  @NonNull
  public final RelativeLayout rlGoodsItem;

  @NonNull
  public final RelativeLayout rlPriceSelling;

  @NonNull
  public final AppCompatTextView tvCoinSymbol;

  @NonNull
  public final AppCompatTextView tvGoodsName;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  @NonNull
  public final AppCompatTextView tvPriceOriginal;

  @NonNull
  public final AppCompatTextView tvPriceSelling;

  /**
   * Only bind calls this, passing views it has already null-checked, so the non-null annotations
   * on the fields hold for every instance.
   */
  private ItemGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull AppCompatImageView ivRecommendTag,
      @NonNull RelativeLayout rlGoodsItem, @NonNull RelativeLayout rlPriceSelling,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvGoodsName,
      @NonNull AppCompatTextView tvIntroduction, @NonNull AppCompatTextView tvPriceOriginal,
      @NonNull AppCompatTextView tvPriceSelling) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.ivRecommendTag = ivRecommendTag;
    this.rlGoodsItem = rlGoodsItem;
    this.rlPriceSelling = rlPriceSelling;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvGoodsName = tvGoodsName;
    this.tvIntroduction = tvIntroduction;
    this.tvPriceOriginal = tvPriceOriginal;
    this.tvPriceSelling = tvPriceSelling;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; when attachToParent is true the root is added with addView,
    // which needs a non-null parent, and the method still returns the layout root.
    View root = inflater.inflate(R.layout.item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so leaving the block by break keeps the ID
    // of the view that was not found.
    missingId: {
      id = R.id.iv_item_background;
      AppCompatImageView ivItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBackground == null) {
        break missingId;
      }

      id = R.id.iv_recommend_tag;
      AppCompatImageView ivRecommendTag = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendTag == null) {
        break missingId;
      }

      id = R.id.rl_goods_item;
      RelativeLayout rlGoodsItem = ViewBindings.findChildViewById(rootView, id);
      if (rlGoodsItem == null) {
        break missingId;
      }

      id = R.id.rl_price_selling;
      RelativeLayout rlPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (rlPriceSelling == null) {
        break missingId;
      }

      id = R.id.tv_coin_symbol;
      AppCompatTextView tvCoinSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinSymbol == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      AppCompatTextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      AppCompatTextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_price_original;
      AppCompatTextView tvPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOriginal == null) {
        break missingId;
      }

      id = R.id.tv_price_selling;
      AppCompatTextView tvPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSelling == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of any other type throws ClassCastException
      // here rather than producing a binding.
      return new ItemGoodsBinding((RelativeLayout) rootView, ivItemBackground, ivRecommendTag,
          rlGoodsItem, rlPriceSelling, tvCoinSymbol, tvGoodsName, tvIntroduction, tvPriceOriginal,
          tvPriceSelling);
    }
    // Example: with all views present except tv_price_original, the first seven checks pass and
    // this line resolves R.id.tv_price_original to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
