/*
 * Keeps the purchase quantity in step with its text field and plus/minus buttons, stored as
 * pageContext.pageIndex and capped by pageContext.pageSize, which is refreshed from the selected
 * goods' maxLimit or 500. init does nothing; views are wired only by bind, directly or through
 * bindIfSubscribed, and a repeat bind is ignored until release clears the flag. Every accepted
 * change ends in coordinator.calculatePrice. A global layout listener guesses keyboard visibility,
 * records it in pageContext.detailLoaded and restores an empty field to 1 when the keyboard
 * closes.
 */
package com.talbera.transaction.biz.transaction

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.talbera.basic.R
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

class GoodsCountDelegate(host: ProductHost, coordinator: ProductCoordinator) : PageModuleDelegate {

    private val host = host
    private val coordinator = coordinator
    /**
     * Held so release can pass the same instance to removeOnGlobalLayoutListener; null while
     * nothing is registered.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set by bind and cleared by release, so the watcher and listeners are attached once per bind
     * cycle.
     */
    private var initialized = false

    override fun init() {}

    private fun registerLayoutListener() {
        // Without an attached activity window no listener is registered and layoutListener stays
        // null.
        val rootView = host.fragment.activity?.window?.decorView?.rootView ?: return
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            checkKeyboardVisibilityOptimized(rootView)
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun bindViews() {
        val context = host.pageContext
        val binding = host.binding
        binding.etGoodsCount.setText(context.pageIndex.toString())
        binding.etGoodsCount.setSelection("${binding.etGoodsCount.text}".length)
        binding.etGoodsCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An emptied field counts as 1, but the text stays empty until the keyboard closes
                // and resetEmptyCount writes 1.
                if ("$s".isEmpty()) {
                    context.pageIndex = 1
                } else {
                    val inputIndex = "$s".toInt()
                    val currentGoods =
                        context.goodsMap[context.selectedProduct.spuId]
                    // The cap is re-read on each edit because the selected product may have
                    // changed; 500 applies when no goods entry exists for its spuId.
                    context.pageSize = currentGoods?.maxLimit ?: 500
                    when {
                        inputIndex < 1 -> {
                            binding.etGoodsCount.setText("1")
                            context.pageIndex = 1
                        }
                        // Example: maxLimit 20 and input 35 give text "20", pageIndex 20 and a
                        // limit toast; the setText re-enters this watcher, which then takes the
                        // else branch with 20.
                        inputIndex > context.pageSize -> {
                            binding.etGoodsCount.setText(context.pageSize.toString())
                            context.pageIndex = context.pageSize
                            val message = limitMessageOf(currentGoods = currentGoods, limitCount = context.pageSize)
                            ToastHelper.show(message)
                        }
                        else -> {
                            context.pageIndex = inputIndex
                        }
                    }
                }
                // After a nested setText the watcher's Editable can differ from the field, so the
                // cursor is moved only when that length fits.
                if (s != null && s.length<=binding.etGoodsCount.text!!.length) {
                    binding.etGoodsCount.setSelection(s.length)
                }
                // Without goods data for the selected product pageIndex is still updated, but no
                // price is calculated.
                context.goodsMap[context.selectedProduct.spuId] ?: return
                coordinator.calculatePrice()
            }
        })

        binding.ivGoodsSubtract.setOnFilterFastClickListener {
            // 1 is the floor, so subtracting at 1 does nothing and skips the price call.
            if (context.pageIndex == 1) {
                return@setOnFilterFastClickListener
            }
            context.pageIndex--
            binding.etGoodsCount.setText(context.pageIndex.toString())
            binding.etGoodsCount.setSelection("${binding.etGoodsCount.text}".length)
            coordinator.calculatePrice()
        }

        binding.ivGoodsAdd.setOnFilterFastClickListener {
            val currentGoods = context.goodsMap[context.selectedProduct.spuId]
            context.pageSize = currentGoods?.maxLimit ?: 500
            // Adding stops once pageIndex equals the freshly read cap and shows the limit toast
            // instead.
            if (context.pageIndex == context.pageSize) {
                val message = limitMessageOf(currentGoods = currentGoods, limitCount = context.pageSize)
                ToastHelper.show(message)
                return@setOnFilterFastClickListener
            }
            context.pageIndex++
            binding.etGoodsCount.setText(context.pageIndex.toString())
            binding.etGoodsCount.setSelection("${binding.etGoodsCount.text}".length)
            coordinator.calculatePrice()
        }
    }

    private fun limitMessageOf(
        currentGoods: GoodsBean?,
        limitCount: Int,
    ): String {
        val resources = host.fragment.resources
        // G08 goods get a message that depends on whether purchaseQuantity is 0; other goods get
        // str_maximum_quantity filled with str_subscribe and the limit appended as digits, e.g.
        // 500 at the end.
        return if (currentGoods?.goodsType == "G08") {
            if (currentGoods.purchaseQuantity == 0) {
                String.format(resources.getString(R.string.str_limit_quantity), limitCount)
            } else {
                String.format(
                    resources.getString(R.string.str_limit_quantity_purchase),
                    resources.getString(R.string.str_subscribe),
                    limitCount
                )
            }
        } else {
            String.format(
                resources.getString(R.string.str_maximum_quantity),
                resources.getString(R.string.str_subscribe)
            ) + limitCount
        }
    }

    private fun checkKeyboardVisibilityOptimized(rootView: View) {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootView.rootView.height
        // Example: root height 2000 and visible bottom 1400 give 600, above the 300 threshold, so
        // the keyboard counts as open.
        val keypadHeight = screenHeight - r.bottom

        // 当键盘高度超过屏幕高度的 15%，则认为键盘已弹出
        val context = host.pageContext
        val isOpen = keypadHeight > screenHeight * 0.15
        // detailLoaded holds the last keyboard state here, so work happens only on an open/closed
        // change, not on every layout pass.
        if (context.detailLoaded != isOpen) {
            context.detailLoaded = isOpen
            if (!context.detailLoaded) {
                resetEmptyCount()
            }
        }
    }

    /**手动隐藏键盘再调起未获得光标的情况*/
    private fun resetEmptyCount() {
        val binding = host.binding
        val context = host.pageContext
        if (binding.etGoodsCount.hasFocus()) {
            binding.etGoodsCount.clearFocus()
        }
        // Writing "1" fires the text watcher, which sets pageIndex again and recalculates the
        // price when goods data exists.
        if (binding.etGoodsCount.text.isNullOrEmpty()) {
            binding.etGoodsCount.setText("1")
            context.pageIndex = 1
        }
    }

    fun bindIfSubscribed() {
        // With a null host.activity nothing is bound.
        if (host.activity?.bizType == "subscribe") {
            bind()
        }
    }

    fun bind() {
        if (initialized) {
            return
        }
        initialized = true
        bindViews()
        registerLayoutListener()
    }

    override fun release() {
        val rootView = host.fragment.activity?.window?.decorView?.rootView
        // The root view is looked up again; if the activity is gone, removal is skipped but the
        // reference and flag are still cleared.
        if (layoutListener != null) {
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        layoutListener = null
        initialized = false
    }
}
