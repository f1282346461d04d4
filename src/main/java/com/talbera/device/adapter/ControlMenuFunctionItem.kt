/*
 * Renders one entry of the control side menu and handles taps on it. onUpdateViews sets the title
 * and icon. Only for the hover window, shearing, shake and voices types does it go on to style the
 * row as enabled or greyed out, depending on controllable. For the voices entry it also reads a
 * stored sound state and draws the matching icon. updateVoiceIcon keeps the shown state as a
 * Boolean in the icon's tag, and a later tap in onItemClick reads that tag back and flips it.
 * createBinding must run before the other methods, since binding is lateinit.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemCphoneControlMenuBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.bean.ControlMenuFunctionBean
import com.talbera.device.bean.SideMenuType
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil

class ControlMenuFunctionItem(
    private val controllable: Boolean,//是否可控制
    private val currentInstance: InstanceBean?,//当前实例
    private val itemCallback: ItemCallback,
) : AdapterItem2<ControlMenuFunctionBean> {
    private lateinit var binding: ItemCphoneControlMenuBinding

    /**
     * Switches the icon and background between the quiet look and the voices look. It stores
     * isQuietly in the icon's tag, and onItemClick relies on that tag holding a Boolean when a
     * VOICES row is tapped.
     */
    private fun updateVoiceIcon(isQuietly: Boolean) {
        if (isQuietly) {
            binding.iconImg.run {
                setImageDrawable(context.getDrawable(R.drawable.ic_quietly))
                setBackgroundDrawable(context.getDrawable(R.drawable.bg_circle_4dbb50))// 设置背景颜色
                setColorFilter(context.resources.getColor(android.R.color.white))// 设置图标颜色为白色
                tag = true // 更新标记
            }
        } else {
            binding.iconImg.run {
                setImageDrawable(context.getDrawable(R.drawable.ic_voices))
                setBackgroundDrawable(context.getDrawable(R.drawable.bg_circle_f1f2f6))// 设置背景颜色
                setColorFilter(context.resources.getColor(android.R.color.white))// 设置图标颜色为白色
                tag = false // 更新标记
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemCphoneControlMenuBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

    override fun onUpdateViews(model: ControlMenuFunctionBean?, position: Int) {
        model ?: return
        // 设置菜单标题
        binding.name.text = model.name
        // 设置菜单图标
        binding.iconImg.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.root.context, model.iconRes
            )
        )
        // 定义哪些类型的菜单可以通过 controllable 控制，
        // 如果 model.type 不在这个列表中，直接返回，跳过控制逻辑
        val typeList = listOf(
            SideMenuType.HOVER_WINDOW, SideMenuType.SHEARING, SideMenuType.SHAKE, SideMenuType.VOICES
        )
        // Rows of any other type keep only the title and icon set above. They get no enabled or
        // colour change and no click listener from this method.
        if (!typeList.contains(model.type)) {
            return
        }

        if (controllable) {
            if (model.type == SideMenuType.VOICES) {
                // 获取当前用户 ID
                val userId = MMKVUtil.decodeLong("userId", 0L)
                // 使用用户 ID 和实例 ID 获取存储的音量状态
                val soundKey = "switch_instance_sound_key${userId}${currentInstance?.instanceId}"
                // The key joins the user id and the instance id, so each user and instance pair
                // has its own setting. A null currentInstance puts the text null into the key. The
                // default -1 marks that nothing is stored.
                val soundState = MMKVUtil.decodeInt(soundKey, -1)
                // 根据音量状态更新UI
                val isQuietly = when (soundState) {
                    // Worked case: a stored 1 gives isQuietly true, and the call below passes
                    // false, so the voices icon shows with tag false. A stored 0 gives the quiet
                    // icon with tag true. Any other value lets the global key_player_voice flag,
                    // which defaults to true, decide in the same way.
                    0 -> false // 关闭
                    1 -> true // 打开
                    else -> { // 跟随全局

                        //是否打开扬声器
                        val playerVoice = MMKVUtil.decodeBoolean(
                            "key_player_voice", true
                        )
                        playerVoice
                    }
                }

                // 更新静音图标和按钮状态
                updateVoiceIcon(!isQuietly)
            } else {
                // 确保图标和文本颜色是白色
                binding.iconImg.setColorFilter(binding.root.context.resources.getColor(android.R.color.white))
                binding.name.setTextColor(binding.root.context.resources.getColor(android.R.color.white))
            }
            // 根据状态启用或禁用按钮
            binding.root.isEnabled = true

        } else {
            // 当 controllable 为 false 时，设置为灰色，并禁用按钮
            binding.iconImg.setColorFilter(
                binding.root.context.resources.getColor(
                    com.talbera.bizlibrary.R.color.base_color_999999
                )
            )
            binding.name.setTextColor(
                binding.root.context.resources.getColor(
                    com.talbera.bizlibrary.R.color.base_color_999999
                )
            )
            // onItemClick checks controllable again, so a tap on a greyed row has no effect either
            // way.
            binding.root.isEnabled = false // 禁用按钮，防止点击操作
        }

        // 设置点击事件
        binding.root.setOnFilterFastClickListener {
            // The listener is set again on each bind, so it captures the model of the current
            // position.
            onItemClick(model, binding, it)
        }
    }

    private fun onItemClick(
        model: ControlMenuFunctionBean, binding: ItemCphoneControlMenuBinding, it: View
    ) {
        // onTypeSelected runs before the VOICES toggle, so the callback sees the type before the
        // icon changes.
        if (!controllable) return
        itemCallback.onTypeSelected(model.type)
        if (model.type == SideMenuType.VOICES) {
            // 切换静音状态
            val isQuietly = (binding.iconImg.tag as Boolean).not()
            Clog.d("ControlMenuFunctionItem", "click VOICES isQuietly:${binding.iconImg.tag}")
            Clog.d("ControlMenuFunctionItem", "click VOICES isQuietly:$isQuietly")

            // 切换静音状态
            updateVoiceIcon(isQuietly)
        } else {
            // Only types other than VOICES close the menu. A VOICES tap leaves it open with the
            // toggled icon.
            itemCallback.dismiss()
        }
    }

    /**
     * Implemented by the menu's owner. onTypeSelected gets each tapped type while the row is
     * controllable, and dismiss follows for every type except VOICES.
     */
    interface ItemCallback {
        fun onTypeSelected(type: SideMenuType)
        fun dismiss()
    }

}
