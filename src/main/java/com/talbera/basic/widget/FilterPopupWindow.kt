/*
 * Shows a list of ItemBean rows in a focusable PopupWindow tied to an anchor view, opening below
 * the anchor or flipping above it when the space below is too short. show inflates the list
 * layout, picks one of two backgrounds and wires a BaseRvAdapter2 whose PopupItem callbacks supply
 * the selected id, the text alignment and the row count. It then measures the view to size the
 * window before placing it. A row click calls the item listener, then dismiss, which in turn fires
 * the dismiss listener. The popupWindow field is replaced on each show and read by dismiss and
 * isShowing.
 */
package com.talbera.basic.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.adapter.PopupItem
import com.talbera.basic.bean.ItemBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.ScreenUtils

class FilterPopupWindow(
    private val context: Context,
    private val anchorView: View,
    popupWidth: Int = 120,
    private val selectedItemId: String,
    private val useSimpleBackground: Boolean = false,
    private val textCenter: Boolean = false,
    private val onItemClickListener: ((ItemBean) -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null
) {
    private var popupWindow: PopupWindow? = null
    /**
     * Both sizes are computed once at construction; maxHeightPx is the upper bound for the popup
     * height measured in show.
     */
    private val popupWidthPx = ScreenUtils.dp2px(context, popupWidth)
    private val maxHeightPx =
        ScreenUtils.dp2px(context, MAX_HEIGHT_DP.toFloat())

    companion object {
        private const val MAX_HEIGHT_DP = 288
    }

    fun show(dataList: List<ItemBean>) {
        // A call while the popup is visible is ignored, so windows never stack; after a dismiss, a
        // new call builds a fresh view and window.
        if (popupWindow?.isShowing == true) return

        val popupView = LayoutInflater.from(context)
            .inflate(R.layout.layout_popup_list, null)
        val rv = popupView.findViewById<RecyclerView>(R.id.rv_list)
        val container = popupView.findViewById<ConstraintLayout>(R.id.cl_container)
        if (useSimpleBackground) {
            container.setBackgroundResource(R.mipmap.bg_popup_simple)
        } else {
            container.setBackgroundResource(R.mipmap.bg_popup)
        }
        val adapter = object : BaseRvAdapter2<ItemBean>(dataList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ItemBean> {
                return PopupItem(object : PopupItem.ItemCallback {
                    override fun itemCount(): Int {
                        // Reports the size of the list passed to this show call.
                        return dataList.size
                    }

                    override fun selectItemId(): String {
                        return selectedItemId
                    }

                    override fun isTextCenter(): Boolean {
                        return textCenter
                    }

                    override fun clickItem(bean: ItemBean) {
                        onItemClickListener?.invoke(bean)
                        // The listener runs before dismiss, so it still sees the popup as showing.
                        dismiss()
                    }
                })
            }
        }
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(context)

        // 计算弹窗高度
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(popupWidthPx, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST)
        // Width is fixed and height may not exceed maxHeightPx, so a short list gets its natural
        // height and a long one is clamped to the 288 dp cap.
        popupView.measure(widthMeasureSpec, heightMeasureSpec)
        val popupHeight = popupView.measuredHeight

        // 检查是否要在上方显示
        val anchorLocation = IntArray(2)
        anchorView.getLocationOnScreen(anchorLocation)
        val anchorBottom = anchorLocation[1] + anchorView.height
        val screenHeight = context.resources.displayMetrics.heightPixels
        // Example: screen 2000 px, anchor bottom at 1800, popup 400 → 200 < 400, so the popup goes
        // above.
        val isAbove = screenHeight - anchorBottom < popupHeight


        popupWindow = PopupWindow(popupView, popupWidthPx, popupHeight, true)

        if (isAbove) {
            // The drop-down starts at the anchor's bottom edge, so moving up by anchor height plus
            // popup height ends it at the anchor's top. Example: 100 + 400 → y offset −500.
            popupWindow?.showAsDropDown(
                anchorView,
                0,
                -(anchorView.height + popupHeight),
                Gravity.NO_GRAVITY
            )
        } else {
            popupWindow?.showAsDropDown(anchorView)
        }

        // Attached after showing; every dismissal, by a row click or by touching outside, reaches
        // onDismissListener.
        popupWindow?.setOnDismissListener {
            onDismissListener?.invoke()
        }
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun isShowing(): Boolean = popupWindow?.isShowing == true
}
