package com.talbera.device.biz.player

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.databinding.PopupwindowLineSwitchBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.adapter.LineSwitchItem
import com.talbera.device.listener.PlayerPlayActivityHost

/**
 * The line picker under the signal label: the default line and the three carriers' lines with their delays. A
 * chosen line becomes the gateway the stream reconnects through (the default line is the instance's own gateway; a
 * carrier line is named to the SDK by its tag).
 */
class PlayerLineSwitchManager(private val host: PlayerPlayActivityHost) {
    private var popup: PopupWindow? = null

    fun toggleLineSwitch() {
        popup?.let {
            it.dismiss()
            popup = null
            return
        }
        val activity = host.asFragmentActivity()
        if (host.checkLineUrlList.isEmpty()) {
            listOf(
                "DEFAULT" to R.string.str_default, "CTCC" to R.string.str_line_ct,
                "CUCC" to R.string.str_line_cu, "CMCC" to R.string.str_line_cm
            ).forEach { (tag, title) -> host.checkLineUrlList.add(LineSwitchBean(activity.getString(title), 0, tag)) }
        }
        val binding = PopupwindowLineSwitchBinding.inflate(LayoutInflater.from(activity))
        val adapter = object : BaseRvAdapter2<LineSwitchBean>(host.checkLineUrlList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<LineSwitchBean> =
                LineSwitchItem(object : LineSwitchItem.ItemCallback {
                    override fun onLineSelected(model: LineSwitchBean) = selectLine(model)
                    override fun getSelectedLineTag(): String? = host.currentLineSwitchBean?.lineTag ?: "DEFAULT"
                })
        }
        host.lineSwitchAdapter = adapter
        binding.rvLine.layoutManager = LinearLayoutManager(activity)
        binding.rvLine.adapter = adapter
        popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .apply {
                setOnDismissListener { popup = null }
                showAsDropDown(host.viewBinding.llNetwork)
            }
    }

    private fun selectLine(line: LineSwitchBean) {
        popup?.dismiss()
        if (line.lineTag == (host.currentLineSwitchBean?.lineTag ?: "DEFAULT")) return
        val playerBean = host.mPlayerBean ?: return
        host.currentLineSwitchBean = line
        playerBean.currentGateway = if (line.lineTag == "DEFAULT") playerBean.instanceControlInfo?.gateway else line.lineTag
        host.stopPlay(false)
        host.updateProgress(20, host.asFragmentActivity().getString(R.string.str_connecting_server))
        host.playSDKManager.connectToPlayer()
    }
}
