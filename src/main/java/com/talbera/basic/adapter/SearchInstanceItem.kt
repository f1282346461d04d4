/*
 * Binds one InstanceBean row in a pickable instance list: name, icon, remaining time, sharing
 * state, status badge and a checkbox. Selection works in one of two modes chosen by type. With
 * "choice_single" the checkbox follows the instance id held by ItemCallback; otherwise it follows
 * the bean's own isSelect flag. A click toggles the checkbox and the bean together and reports the
 * new total and the chosen id through onSelectInstanceId. The callback owns the running count, and
 * each click reads it again.
 */
package com.talbera.basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemInstanceSelectBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.libutil.toast.ToastHelper

class SearchInstanceItem(
    private val type: String,
    private val limitCount: Int,
    private var functionType: String = "",
    private var itemCallback: ItemCallback,
) : AdapterItem2<InstanceBean> {

    /**
     * Set only in createBinding, so createBinding must run before getRootView or onUpdateViews
     * touch it.
     */
    private lateinit var binding: ItemInstanceSelectBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemInstanceSelectBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(_model: InstanceBean?, position: Int) {
        // A null model returns at once and leaves the views as they were last bound.
        val model = _model?: return
        with(binding) {
            tvInstanceName.text = model.instanceName
            ImageLoader.load(ivInstanceIcon, model.spuIcon, error = R.mipmap.ic_image_lose)
            val lastTime = model.getLeftTime(root.context)
            // An empty remaining-time string is shown as expired, in the warning color.
            if (lastTime.isEmpty()) {
                tvInstanceLeftTime.visibility = View.VISIBLE
                tvInstanceLeftTime.setText(R.string.str_expired)
                tvInstanceLeftTime.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.color_warn
                    )
                )
            } else {
                // Share status 2 hides the remaining-time line even while the instance still has
                // time left.
                if (2 == model.insShareStatus) {
                    tvInstanceLeftTime.visibility = View.GONE
                } else {
                    tvInstanceLeftTime.visibility = View.VISIBLE
                }
                tvInstanceLeftTime.setTextColor(
                    ContextCompat.getColor(
                        root.context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
            }
            // Only time that is left overwrites the text, so the expired label set above stays in
            // place.
            if (lastTime.isNotEmpty()) tvInstanceLeftTime.text = binding.root.resources.getString(R.string.str_left) + lastTime
            // Status 1 and status 2 each show their own icon together with the sharing time left;
            // any other value hides both views.
            when (model.insShareStatus) {
                1 -> {
                    ivSharingStatus.visibility = View.VISIBLE
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
                    val sharingTime =
                        binding.root.context.resources.getString(R.string.str_sharing_left) + model.getSharingLeftTime(root.context)
                    tvSharingLeftTime.text = sharingTime
                    tvSharingLeftTime.setVisibility(View.VISIBLE)
                }
                2 -> {
                    ivSharingStatus.visibility = View.VISIBLE
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
                    val sharingTime =
                        binding.root.context.resources.getString(R.string.str_sharing_left) + model.getSharingLeftTime(root.context)
                    tvSharingLeftTime.text = sharingTime
                    tvSharingLeftTime.visibility = View.VISIBLE
                }
                else -> {
                    ivSharingStatus.visibility = View.GONE
                    tvSharingLeftTime.visibility = View.GONE
                }
            }

            // Each mark counts as set only when it equals 1; any other value means unset.
            val isDisable = 1 == model.disableMark
            val isFix = 1 == model.maintainMark
            val isOffline = 1 == model.offlineMark
            // Status priority: disabled > maintenance > offline
            if (isDisable) {
                tvInsStatus.visibility = View.VISIBLE
                tvInsStatus.setText(R.string.str_banned)
            } else if (isFix) {
                tvInsStatus.visibility = View.VISIBLE
                tvInsStatus.setText(R.string.str_fix)
            } else if (isOffline) {
                tvInsStatus.visibility = View.VISIBLE
                tvInsStatus.setText(R.string.str_offline)
            } else {
                tvInsStatus.visibility = View.GONE
            }

            // In single mode, both the checkbox and the bean's flag are rewritten from the
            // callback's id on every bind, so an earlier pick is cleared once that id moves on.
            if (type == "choice_single") {
                if (itemCallback.singleSelectInstanceId == model.instanceId) {
                    cbSelect.isChecked = true
                    model.isSelect = true
                } else {
                    cbSelect.isChecked = false
                    model.isSelect = false
                }

            } else {
                cbSelect.isChecked = model.isSelect
            }

            // Set again on each bind, so the click acts on the bean currently shown.
            root.setOnClickListener {
                var selectCount = itemCallback.selectCount
                // The checkbox state, not the bean's flag, decides whether this click selects or
                // deselects.
                if (!binding.cbSelect.isChecked) {
                    if (type == "choice_multiple") {
                        // The limit applies only in "choice_multiple". With a limit of 5 and 5
                        // selected, a sixth pick shows the toast and changes nothing. Other types
                        // skip this check.
                        if (selectCount >= limitCount) {
                            val warn = binding.root.resources.getString(R.string.str_selected_maximum_count)
                            val warnStr = String.format(warn, limitCount)
                            ToastHelper.show(warnStr)
                            return@setOnClickListener
                        }
                    }
                    model.isSelect = true
                    binding.cbSelect.isChecked = true
                    // Single mode reports a total of 1 on a pick and 0 on a clear, whatever count
                    // the callback held.
                    if (type != "choice_single") {
                        selectCount++
                    }else{
                        selectCount = 1
                    }
                    itemCallback.onSelectInstanceId(selectCount, model.instanceId)
                } else {
                    model.isSelect = false
                    binding.cbSelect.isChecked = false
                    // Example in multiple mode: a callback count of 3 becomes 2 when an item is
                    // unchecked.
                    if (type != "choice_single") {
                        selectCount--
                    }else{
                        selectCount = 0
                    }
                    // A deselect reports id 0 in place of the instance's id.
                    itemCallback.onSelectInstanceId(selectCount, 0)
                }
            }
        }
    }

    override fun onSetViews() {
    }

    /**
     * Host-side state that the row reads on bind and on click. The host must store the total
     * passed to onSelectInstanceId, or the next click's count will not build on it.
     */
    interface ItemCallback {

        val singleSelectInstanceId: Long

        val selectCount: Int

        fun onSelectInstanceId(selectCountTotal: Int, instanceId: Long)

        fun onExceedLimit()
    }
}
