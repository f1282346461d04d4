/*
 * Builds the player's side menu entries and routes a selected entry to the PlayerSessionHost,
 * which supplies the activity, the current instance and the playback actions. The mute entry flips
 * a local sound flag, passes it to the host and stores it per user and instance. Call setSoundOn
 * first with the saved state so the first toggle starts from the right value. Rebooting goes
 * through FunctionHelper, and the block passed to it stops playback, opens the main screen and
 * closes the player.
 */
package com.talbera.device.biz.player

import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.bean.ControlMenuFunctionBean
import com.talbera.device.bean.SideMenuType
import com.talbera.device.global.PlayerVideoQualityOptions
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper

/**
 * 播放页子菜单与重启等操作。
 */
class PlayerSideMenuManager(private val host: PlayerSessionHost) {
    /**
     * Starts as true and changes only through setSoundOn or the VOICES entry.
     */
    private var soundOn = true

    fun setSoundOn(on: Boolean) {
        soundOn = on
    }

    /**
     * Entries are in display order, from auto down to fastest.
     */
    fun videoQualityOptions(): List<Int> = mutableListOf<Int>().apply {
        add(PlayerVideoQualityOptions.auto)
        add(PlayerVideoQualityOptions.high)
        add(PlayerVideoQualityOptions.general)
        add(PlayerVideoQualityOptions.fast)
        add(PlayerVideoQualityOptions.fastest)
    }

    /**
     * Holds four entries in display order: clipboard, floating window, shake and mute.
     */
    fun buildSideMenuFunctions(): MutableList<ControlMenuFunctionBean> {
        val list = mutableListOf<ControlMenuFunctionBean>()
        list.add(
            ControlMenuFunctionBean(
                host.asFragmentActivity().getString(R.string.str_clipboard),
                R.drawable.ic_shearing, SideMenuType.SHEARING
            )
        )
        list.add(
            ControlMenuFunctionBean(
                host.asFragmentActivity().getString(R.string.str_pip), R.drawable.ic_hover_window, SideMenuType.HOVER_WINDOW
            )
        )
        list.add(
            ControlMenuFunctionBean(
                host.asFragmentActivity().getString(R.string.str_shake), R.drawable.ic_shake, SideMenuType.SHAKE
            )
        )
        list.add(
            ControlMenuFunctionBean(
                host.asFragmentActivity().getString(R.string.str_mute), R.drawable.ic_voices, SideMenuType.VOICES
            )
        )
        return list
    }

    fun onMenuTypeSelected(type: SideMenuType) {
        when (type) {
            SideMenuType.UPLOAD -> {
                val list = mutableListOf<InstanceBean>()
                // Needs a current instance, because the !! on the next line throws when there is
                // none.
                host.getCurrentInsBean()?.setSelect(true)
                list.add(host.getCurrentInsBean()!!)
                // A deep copy goes into global state before upload is launched.
                GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(list)
                GlobalJumpUtil.launchUpload(host.asFragmentActivity())
            }

            SideMenuType.REOPEN -> host.rebootDevice()
            SideMenuType.HOVER_WINDOW -> host.showFloatWindow()
            SideMenuType.SHEARING -> host.showClipboard()
            SideMenuType.SHAKE -> host.shake()
            SideMenuType.VOICES -> {
                // The flag is flipped before it is sent, so audioQuiet gets the new state.
                soundOn = !soundOn
                host.audioQuiet(soundOn)
                // For userId 42 and instance 7, the key is "switch_instance_sound_key427", holding
                // 1 for on and 0 for off.
                val userId = MMKVUtil.decodeLong("userId", 0L)
                MMKVUtil.encode(
                    "switch_instance_sound_key$userId${host.getCurrentInsBean()?.instanceId ?: 0L}",
                    if (soundOn) 1 else 0
                )
            }
        }
    }

    fun rebootCurrentInstance() {
        FunctionHelper.create {
            ToastHelper.show(host.asFragmentActivity().getString(R.string.str_will_reboot_success))
            host.stopPlay(true)
            GlobalJumpUtil.launchMain(host.asFragmentActivity())
            host.finishPlayer()
        }.rebootInstance(host.asFragmentActivity(), host.getCurrentInsBean()?.instanceId.toString())
    }
}
