/*
 * Binds the item_goods_upgrade layout to typed views: a RelativeLayout root, two image views, two
 * nested RelativeLayouts and five text views. The inflate overloads produce the view tree and
 * delegate to bind, which resolves the nine children by ID in declaration order and constructs the
 * binding only when all are found. The first absent child ends the lookups with a
 * NullPointerException naming its resource ID.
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

public final class ItemGoodsUpgradeBinding implements ViewBinding {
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
  public final AppCompatTextView tvPriceSelling;

  @NonNull
  public final AppCompatTextView tvTimeExpend;

  /**
   * Each argument has been null-checked in bind before this runs, which is why the fields can be
   * declared non-null and final.
   */
  private ItemGoodsUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivItemBackground, @NonNull AppCompatImageView ivRecommendTag,
      @NonNull RelativeLayout rlGoodsItem, @NonNull RelativeLayout rlPriceSelling,
      @NonNull AppCompatTextView tvCoinSymbol, @NonNull AppCompatTextView tvGoodsName,
      @NonNull AppCompatTextView tvIntroduction, @NonNull AppCompatTextView tvPriceSelling,
      @NonNull AppCompatTextView tvTimeExpend) {
    this.rootView = rootView;
    this.ivItemBackground = ivItemBackground;
    this.ivRecommendTag = ivRecommendTag;
    this.rlGoodsItem = rlGoodsItem;
    this.rlPriceSelling = rlPriceSelling;
    this.tvCoinSymbol = tvCoinSymbol;
    this.tvGoodsName = tvGoodsName;
    this.tvIntroduction = tvIntroduction;
    this.tvPriceSelling = tvPriceSelling;
    this.tvTimeExpend = tvTimeExpend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root that the caller adds to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root view; attaching happens below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_goods_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code while id still
    // holds the ID that was being searched for.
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

      id = R.id.tv_price_selling;
      AppCompatTextView tvPriceSelling = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSelling == null) {
        break missingId;
      }

      // tv_time_expend is the last lookup, so a missing view here is reported only after the eight
      // earlier views were found.
      id = R.id.tv_time_expend;
      AppCompatTextView tvTimeExpend = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeExpend == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if bind was given a view of
      // another type.
      return new ItemGoodsUpgradeBinding((RelativeLayout) rootView, ivItemBackground, ivRecommendTag,
          rlGoodsItem, rlPriceSelling, tvCoinSymbol, tvGoodsName, tvIntroduction, tvPriceSelling,
          tvTimeExpend);
    }
    // getResourceName turns the int ID into a name in package:type/entry form, so if
    // tv_coin_symbol is absent the message names tv_coin_symbol after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
