/*
 * Shows a bottom sheet for managing one instance: a header with its name, icon, sharing state,
 * remaining time, proxy mark and a copyable instance code, plus a grid of function entries.
 * Callers must create it through newInstance, which sets the instance and the listener as plain
 * fields. onViewCreated fills the header and then calls initManageGridView, which builds the entry
 * list, attaches an adapter and registers the listener with padFuncHolder. Taps reach
 * FunctionSelectCallback, which reads currentInstance and padFuncHolder from this dialog.
 * onDestroyView unregisters the holder and drops the adapter and listener.
 */
package com.talbera.device.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScriptConfig
import com.talbera.basic.databinding.DialogPadManageBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.PadManageItem
import com.talbera.device.bean.InsFunctionBean
import com.talbera.device.listener.PadManageListener
import com.talbera.device.manage.PadFuncHolder
import com.talbera.libutil.clipboard.ClipboardUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * 管理弹框
 *
 */
class DevManageDialog : BaseBottomDialog<DialogPadManageBinding>() {
    /**
     * Internal so that FunctionSelectCallback can pass it to the selected function; it is stored
     * in the saved state under "current_ins", but manageListener is not.
     */
    internal var currentInstance: InstanceBean? = null
    private var manageListener: PadManageListener? = null

    /**
     * 功能菜单列表适配器
     */
    private var adapter: BaseRvAdapter2<InsFunctionBean>? = null

    /**
     * 功能回调管理器，统一注册/反注册
     */
    internal val padFuncHolder = PadFuncHolder()

    /**
     * Saves nothing when currentInstance is null, so a later restore reads null back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentInstance?.let {
            outState.putSerializable("current_ins", it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            currentInstance = savedInstanceState.getSerializable("current_ins") as? InstanceBean
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // A null instance leaves nothing to show, so the dialog closes before any view is
            // bound.
            if (currentInstance == null) {
                dismiss()
                return
            }
            tvInsName.text = currentInstance!!.instanceName
            ivInsIcon.load(currentInstance?.spuIcon)
            // Status 1 and 2 both show the sharing bar, each with its own icon; status 2 also
            // hides the normal remaining time, and any other value hides the bar.
            when (currentInstance?.insShareStatus) {
                1 -> {
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
                    llSharingInfoBar.visibility = View.VISIBLE
                    tvLeftTime.visibility = View.VISIBLE
                }

                2 -> {
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
                    llSharingInfoBar.visibility = View.VISIBLE
                    tvLeftTime.visibility = View.GONE
                }

                else -> {
                    llSharingInfoBar.visibility = View.GONE
                    tvLeftTime.visibility = View.VISIBLE
                }
            }

            // When the status is 0 or the end time is 0, the sharing countdown text is left as
            // laid out. Otherwise the interval is the end time minus GlobalData.severTime, e.g.
            // 5000 − 3000 = 2000, and it is formatted by DateUtil.
            if (currentInstance?.insShareStatus == 0 || currentInstance?.shareEndTime == 0L) {
            } else {
                val sharingLeftTime = DateUtil.getIntervalTimes(
                    requireActivity(),
                    (currentInstance?.shareEndTime
                        ?: 0L) - GlobalData.severTime
                )
                tvSharingLeftTime.text =
                    resources.getString(R.string.str_sharing_left) + sharingLeftTime
            }

            tvLeftTime.text = InsDataHelper.getInstanceLeftTimeStr(
                tvLeftTime.context,
                tvLeftTime.context.resources.getString(R.string.str_left),
                currentInstance!!
            )

            if (currentInstance?.proxyIpId == 0L) {
                ivProxy.visibility = View.GONE
            } else {
                ivProxy.visibility = View.VISIBLE
            }
            // Read once, so the click handler below copies the value that was shown when the view
            // was created.
            val instanceCode = currentInstance?.instanceCode
            if (!instanceCode.isNullOrEmpty()) {
                tvInstanceCode.text = instanceCode
            }
            // An empty code only shows a toast; the copy and the tracking event happen only for a
            // non-empty code.
            llCopyInstanceCode.setOnFilterFastClickListener {
                if (instanceCode.isNullOrEmpty()) {
                    ToastHelper.show(
                        requireActivity().resources.getString(R.string.str_copy_empty)
                    )
                } else {
                    ClipboardUtil.copy2Board(SingletonHolder.APPLICATION, instanceCode)
                    EventTrackingHelper.reportInfo("padpage_copybtn_click", null)
                    ToastHelper.show(
                        requireActivity().resources.getString(R.string.str_copy_success)
                    )
                }
            }
            initManageGridView()
            ivClose.setOnFilterFastClickListener {
                dismiss()
            }
        }
    }

    /**
     * 初始化功能菜单
     */
    private fun initManageGridView() {
        Clog.d("padFunction", "initManageGridView")
        // Kept in a non-null local so that each item the adapter creates holds the same instance.
        val instance = currentInstance ?: return
        val listener = manageListener
        // The listener is set only by newInstance, so a dialog recreated by the system reaches
        // this point with a null listener and closes.
        if (listener == null) {
            dismiss()
            return
        }
        val list = buildFunctionList(context)
        // Every item view gets a callback bound to this dialog, which runs the tapped function and
        // then dismisses.
        adapter = object : BaseRvAdapter2<InsFunctionBean>(list) {
            override fun onCreateItem(viewType: Int): PadManageItem {
                return PadManageItem(instance, FunctionSelectCallback(this@DevManageDialog))
            }
        }
        Clog.d("padFunction", "setAdapter")
        binding.irvFunctionMenu.adapter = adapter
        // Registered after the adapter is set; onDestroyView undoes this through unregister.
        padFuncHolder.registerFuncs(listener)
    }

    /**
     * Returns an empty list when the dialog has no context. Otherwise it always adds six fixed
     * entries, in this order: reboot, reset, upload, rename, newPhone and replace. The sharing
     * entry is placed after upload and the proxy and script entries go at the end, so the list
     * holds at most nine entries.
     */
    private fun buildFunctionList(context: Context?): List<InsFunctionBean> {
        val list = ArrayList<InsFunctionBean>()
        if (context == null) {
            return list
        }
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.str_reboot),
                "type_reboot",
                R.mipmap.ic_ins_reboot,
                R.mipmap.ic_ins_reboot_gray
            )
        )
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.str_initialization),
                "type_reset",
                R.mipmap.ic_ins_recovery,
                R.mipmap.ic_ins_recovery_gray
            )
        )
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.str_upload_file),
                "type_upload",
                R.mipmap.ic_ins_upload,
                R.mipmap.ic_ins_upload_gray
            )
        )
        // Example: with the sharing flag on and both insShareStatus and insShareCodeStatus equal
        // to 0, the entry is "type_sharing"; any other pair gives "type_sharing_details" with the
        // same icons.
        if (context.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_sharing)) {
            if (currentInstance != null && currentInstance!!.insShareStatus == 0 && currentInstance!!.insShareCodeStatus == 0) {
                list.add(
                    InsFunctionBean(
                        context.resources.getString(R.string.str_sharing_cloud),
                        "type_sharing",
                        R.mipmap.ic_ins_share_manage,
                        R.mipmap.ic_ins_share_manage_gray
                    )
                )
            } else {
                list.add(
                    InsFunctionBean(
                        context.resources.getString(R.string.str_sharing_details),
                        "type_sharing_details",
                        R.mipmap.ic_ins_share_manage,
                        R.mipmap.ic_ins_share_manage_gray
                    )
                )
            }
        }
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.str_rename),
                "type_rename",
                R.mipmap.ic_ins_modify,
                R.mipmap.ic_ins_modify_gray
            )
        )
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.str_reset_parameters),
                "type_newPhone",
                R.mipmap.ic_ins_new_phone,
                R.mipmap.ic_ins_new_phone_gray
            )
        )
        list.add(
            InsFunctionBean(
                context.resources.getString(R.string.str_replace_cloud),
                "type_replace",
                R.mipmap.ic_ins_replase,
                R.mipmap.ic_ins_replase_gray
            )
        )
        if (context.resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_switch)) {
            list.add(
                InsFunctionBean(
                    context.resources.getString(R.string.str_proxy_ip),
                    "type_proxy_ip",
                    R.mipmap.ic_ins_proxy,
                    R.mipmap.ic_ins_proxy_gray
                )
            )
        }
        // A null config or a switch value other than 1 leaves the script entry out.
        val scriptConfig: ScriptConfig? = GlobalData.scriptConfig
        if (scriptConfig?.scriptSwitch == 1) {
            list.add(
                InsFunctionBean(
                    context.resources.getString(R.string.str_script_execute),
                    "type_script",
                    R.mipmap.ic_ins_script_operate,
                    R.mipmap.ic_ins_script_operate_gray
                )
            )
        }
        return list
    }

    /**
     * Releases the holder registration and the references before the base class tears the view
     * down.
     */
    override fun onDestroyView() {
        padFuncHolder.unregister()
        adapter = null
        manageListener = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The arguments go into fields, not into a Bundle, so only currentInstance survives a
         * recreation, through onSaveInstanceState.
         */
        fun newInstance(currentIns: InstanceBean?, manageListener: PadManageListener): DevManageDialog {
            val manageDialog = DevManageDialog().apply {
                this.currentInstance = currentIns
                this.manageListener = manageListener
            }
            return manageDialog
        }
    }
}
