/*
 * Binds one message row: title, body, HH:mm push time, unread badge and an optional picture, and
 * reports the message's link through ItemCallback when the row is tapped. createBinding must run
 * first, since it fills the lateinit binding that every other method reads. onUpdateViews stores
 * the model in messageItem, which the click handler reads back at tap time.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talbera.basic.databinding.ItemMessageListBinding
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.message.bean.MessageItemBean

class MessageActivityItem(
    private val callback: ItemCallback
) : AdapterItem2<MessageItemBean> {

    private lateinit var binding: ItemMessageListBinding
    private var messageItem : MessageItemBean? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemMessageListBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
        // Child views are made non-clickable and non-focusable so they don't take taps meant for
        // clItem, the only view with a listener.
        listOf(
            binding.ivIcon,
            binding.ivPicture,
            binding.tvTitle,
            binding.tvContent,
            binding.tvPushTime,
            binding.tvNewBadge
        ).forEach {
            it.isClickable = false
            it.isFocusable = false
        }
        binding.clItem.setOnFilterFastClickListener { view ->
            onItemClick(this,view)
        }
    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(model: MessageItemBean?, position: Int) {
        messageItem = model
        // messageItem is already cleared at this point, so a tap on a null row does nothing,
        // though the views keep their previous text.
        if (model == null) return

        Clog.d("MessageActivityItem","tvTitle:${model.data?.msgTitle} readFlag:${model.data?.readFlag} id:${model.data?.id}")
        binding.tvTitle.text = model.data?.msgTitle
        binding.tvContent.text = model.data?.msgContent
        // A missing createTime is formatted as 0.
        binding.tvPushTime.text = DateUtil.timeToFormat(model.data?.createTime ?: 0,"HH:mm")

        // The badge shows only when readFlag is exactly the string "0".
        binding.tvNewBadge.isVisible = model.data?.readFlag == "0"

        // 有图片地址时显示图片，否则隐藏
        if (model.data?.picUrl?.isNotBlank() == true){
            binding.ivPicture.isVisible = true
            ImageLoader.load(
                binding.ivPicture,
                model.data?.picUrl,
                error = R.mipmap.base_ic_status_abnormal,
                centerCrop = true
            )
        }else {
            binding.ivPicture.isVisible = false
        }

        // 点击事件
        val clickIsEnable = model.data?.picUrlLink?.isNotBlank() == true
        // The row takes taps only when picUrlLink is non-blank, so a blank link turns both
        // clickable and focusable off.
        binding.clItem.isClickable = clickIsEnable
        binding.clItem.isFocusable = clickIsEnable
    }

    private fun onItemClick(item: MessageActivityItem,view: View){
        item.messageItem?.data?.picUrlLink?.let {
            if (it.isNotBlank()){
                item.callback.onUrlClick(it)
            }
        }
    }

    interface ItemCallback {
        fun onUrlClick(url: String)
    }
}
