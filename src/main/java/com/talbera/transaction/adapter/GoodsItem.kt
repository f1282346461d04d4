/*
 * Renders one purchasable goods row for a list adapter, in either an upgrade layout or a regular
 * layout chosen by dealType when createBinding runs. The chosen layout is wrapped in a
 * GoodsBinding subclass held in goodsBinding, which onUpdateViews, updateCheckedState and
 * getRootView all read, so createBinding has to be called first. Each bind fills the name,
 * currency symbol, price or remaining time and slogan according to purchaseType. It then marks the
 * row checked or unchecked against the callback's checkGoodsId and routes clicks to the callback.
 */
package com.talbera.transaction.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.databinding.ItemGoodsBinding
import com.talbera.basic.databinding.ItemGoodsUpgradeBinding
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.transaction.bean.GoodsBean

/**
 * dealType picks the layout, while itemCallback both supplies the current selection and receives
 * default-selection and click events.
 */
internal class GoodsItem(private val dealType: String, private val itemCallback: ItemCallback) :
    AdapterItem2<GoodsBean> {

    /**
     * Null until createBinding runs; afterwards it holds whichever of the two layout wrappers was
     * inflated.
     */
    private var goodsBinding: GoodsBinding? = null

    /**
     * Exposes the views both layouts share, so most of onUpdateViews can run without knowing which
     * layout is in use.
     */
    private abstract class GoodsBinding {
        abstract val binding: ViewBinding
        abstract val itemBackground: AppCompatImageView
        abstract val recommendTag: AppCompatImageView
        abstract val goodsItemLayout: RelativeLayout
        abstract val priceSellingLayout: RelativeLayout
        abstract val rootLayout: View
        abstract val coinSymbolView: AppCompatTextView
        abstract val goodsNameView: AppCompatTextView
        abstract val introductionView: AppCompatTextView
        abstract val priceSellingView: AppCompatTextView
    }

    /**
     * Regular layout; it adds the original-price view that only this layout has.
     */
    private class CommonBinding(override val binding: ItemGoodsBinding) : GoodsBinding() {
        override val itemBackground: AppCompatImageView
            get() = binding.ivItemBackground
        override val recommendTag: AppCompatImageView
            get() = binding.ivRecommendTag
        override val goodsItemLayout: RelativeLayout
            get() = binding.rlGoodsItem
        override val priceSellingLayout: RelativeLayout
            get() = binding.rlPriceSelling
        override val rootLayout: View
            get() = binding.root
        override val coinSymbolView: AppCompatTextView
            get() = binding.tvCoinSymbol
        override val goodsNameView: AppCompatTextView
            get() = binding.tvGoodsName
        override val introductionView: AppCompatTextView
            get() = binding.tvIntroduction
        override val priceSellingView: AppCompatTextView
            get() = binding.tvPriceSelling

        val priceOriginalView: AppCompatTextView
            get() = binding.tvPriceOriginal
    }

    /**
     * Upgrade layout; it adds the remaining-time view used by the U02 purchase type.
     */
    private class UpgradeBinding(override val binding: ItemGoodsUpgradeBinding) : GoodsBinding() {
        override val itemBackground: AppCompatImageView
            get() = binding.ivItemBackground
        override val recommendTag: AppCompatImageView
            get() = binding.ivRecommendTag
        override val goodsItemLayout: RelativeLayout
            get() = binding.rlGoodsItem
        override val priceSellingLayout: RelativeLayout
            get() = binding.rlPriceSelling
        override val rootLayout: View
            get() = binding.root
        override val coinSymbolView: AppCompatTextView
            get() = binding.tvCoinSymbol
        override val goodsNameView: AppCompatTextView
            get() = binding.tvGoodsName
        override val introductionView: AppCompatTextView
            get() = binding.tvIntroduction
        override val priceSellingView: AppCompatTextView
            get() = binding.tvPriceSelling

        val timeExpendView: AppCompatTextView
            get() = binding.tvTimeExpend
    }

    /**
     * checkGoodsId is read on every bind, and 0L means nothing is selected yet, which makes
     * position 0 the default.
     */
    interface ItemCallback {
        fun onDefaultSelected(model: GoodsBean)
        fun onGoodsClicked(model: GoodsBean)
        val checkGoodsId: Long
    }

    /**
     * Forwards the bean captured at bind time, so a click reports the goods shown when the
     * listener was set.
     */
    private fun onGoodsClick(item: GoodsItem, bean: GoodsBean, view: View) {
        item.itemCallback.onGoodsClicked(bean)
    }

    /**
     * Applies the highlighted or plain look to the current row and does nothing while goodsBinding
     * is null. Both branches set the same four views, so a recycled row never keeps the other
     * state's colors or backgrounds.
     */
    private fun updateCheckedState(isCheck: Boolean) {
        goodsBinding?.let { binding ->
            val context: Context = binding.rootLayout.context
            if (isCheck) {
                binding.goodsNameView.setTextColor(
                    ContextCompat.getColor(context, R.color.base_color_333333)
                )
                binding.goodsItemLayout.setBackgroundResource(com.talbera.basic.R.drawable.bg_theme_light_10)
                binding.itemBackground.setBackgroundResource(com.talbera.basic.R.drawable.bg_goods_side_checked)
                binding.introductionView.setBackgroundResource(com.talbera.basic.R.drawable.bg_goods_bottom_checked)
                binding.introductionView.setTextColor(
                    binding.rootLayout.context.resources.getColor(
                        android.R.color.white
                    )
                )
            } else {
                binding.goodsNameView.setTextColor(
                    ContextCompat.getColor(
                        binding.rootLayout.context,
                        R.color.base_color_666666
                    )
                )
                binding.goodsItemLayout.setBackgroundResource(com.talbera.basic.R.drawable.bg_white_10)
                binding.itemBackground.setBackgroundResource(android.R.color.transparent)
                binding.introductionView.setBackgroundResource(android.R.color.transparent)
                binding.introductionView.setTextColor(
                    binding.rootLayout.context.resources.getColor(
                        R.color.base_color_999999
                    )
                )
            }
        }
    }

    /**
     * No setup is needed here; view work happens in createBinding and onUpdateViews.
     */
    override fun onSetViews() = Unit

    override fun onUpdateViews(model: GoodsBean?, position: Int) {
        // A null model returns before any view is touched, so the row keeps what it showed before.
        model ?: return
        goodsBinding?.let { binding ->
            if (!TextUtils.isEmpty(model.cornerIconUrl)) {
                binding.recommendTag.load(model.cornerIconUrl)
                binding.recommendTag.visibility = View.VISIBLE
            } else {
                binding.recommendTag.visibility = View.GONE
            }
            binding.goodsNameView.text = model.skuName
            // Only the exact string CNY gives ¥; every other currency value shows US$.
            val coinSymbol = if (model.currency == "CNY") "¥" else "US$"
            binding.coinSymbolView.text = coinSymbol
            // The U02 and U01 branches cast goodsBinding to UpgradeBinding, so these purchase
            // types expect an item created with dealType upgrade.
            when (model.purchaseType) {
                "U02" -> {
                    // U02 shows a remaining-time text in place of the price block.
                    binding.priceSellingLayout.visibility = View.GONE
                    (goodsBinding as UpgradeBinding).timeExpendView.visibility = View.VISIBLE
                    var timeExpend = DateUtil.getIntervalTimes(
                        (goodsBinding as UpgradeBinding).timeExpendView.context,
                        model.afterUpgradeExpTime
                    )
                    // When DateUtil returns an empty interval, the text falls back to 0 followed
                    // by the base_second string, so the view is never blank.
                    if (timeExpend.isEmpty()) {
                        timeExpend = "0${binding.rootLayout.resources.getString(R.string.base_second)}"
                    }
                    (goodsBinding as UpgradeBinding).timeExpendView.text = timeExpend
                }
                "U01" -> {
                    // U01 shows upgradePrice and hides the time view that an earlier U02 bind of
                    // this row may have made visible.
                    binding.priceSellingLayout.visibility = View.VISIBLE
                    (goodsBinding as UpgradeBinding).timeExpendView.visibility = View.GONE
                    binding.priceSellingView.text =
                        AmountUtils.fen2yuanWhole(model.upgradePrice)
                }
                else -> {
                    // Any other purchase type shows salePrice. The time view is hidden only when
                    // the upgrade layout is in use, since the regular layout has none.
                    binding.priceSellingLayout.visibility = View.VISIBLE
                    if (binding is UpgradeBinding) binding.timeExpendView.visibility = View.GONE
                    binding.priceSellingView.text =
                        AmountUtils.fen2yuanWhole(model.salePrice)
                    if (binding is CommonBinding) {
                        // For example, salePrice 800 with orgPrice 1000 shows the original price
                        // with the symbol and strike-through, while an orgPrice equal to or below
                        // salePrice hides it.
                        if (model.salePrice < model.orgPrice) {
                            binding.priceOriginalView.visibility = View.VISIBLE
                            binding.priceOriginalView.text =
                                coinSymbol + AmountUtils.fen2yuanWhole(model.orgPrice)
                            // Strike-through is added to the existing paint flags.
                            binding.priceOriginalView.paint?.let { it.flags =
                                it.flags or Paint.STRIKE_THRU_TEXT_FLAG } //加删除线
                        } else {
                            binding.priceOriginalView.visibility = View.GONE
                        }
                    }
                }
            }
            binding.introductionView.text = model.skuSlogan
            Clog.d("goods_default", model.skuName + " itemCallback.getCheckGoodsId():" + itemCallback.checkGoodsId)
            // With no selection yet, the row at position 0 becomes the default: the callback is
            // told and the row is highlighted. This repeats on every bind of position 0 while
            // checkGoodsId stays 0L.
            if (itemCallback.checkGoodsId == 0L) {
                Clog.d("goods_default", model.skuName + " isDefault:" + position)
                if (position == 0) {
                    itemCallback.onDefaultSelected(model)
                    updateCheckedState(true)
                } else {
                    updateCheckedState(false)
                }
            } else {
                // Once an id is set, only the row whose skuId equals it is highlighted and all
                // others are reset.
                if (itemCallback.checkGoodsId == model.skuId) {
                    updateCheckedState(true)
                } else {
                    updateCheckedState(false)
                }
            }

            // The listener is set on each bind so it captures the model this row now shows.
            binding.goodsItemLayout.setOnFilterFastClickListener {
                onGoodsClick(this@GoodsItem, model, it)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        // Only the exact value upgrade selects the upgrade layout; any other dealType gets the
        // regular one.
        goodsBinding = if (dealType == "upgrade") {
            val binding = ItemGoodsUpgradeBinding.inflate(inflater, parent, false)
            UpgradeBinding(binding)
        } else {
            val binding = ItemGoodsBinding.inflate(inflater, parent, false)
            CommonBinding(binding)
        }
        // goodsBinding was assigned just above, so the non-null assertion holds here, and the raw
        // ViewBinding is returned to the caller.
        return goodsBinding!!.binding
    }

    override fun getRootView(): View {
        // Throws IllegalStateException with this message if called before createBinding.
        return checkNotNull(goodsBinding?.rootLayout) { "Binding not initialized" }
    }

    override fun initItemViews(root: View) = Unit
}
