/*
 * Shows a centered player menu that forwards every user action to a PlayerSessionHost and then
 * closes itself. On view creation it inflates one of three layouts picked from screenOrientation
 * and showModel, fills it with the current instance's name, icon, share badge, FPS, clarity list,
 * function list and action buttons, then rotates it and places it in flContent. The handlers for
 * back, home, recent, upload and reboot return early when controllable is false; exit, instance
 * bar, mode toggle, navigation and container clicks act regardless. setFpsText and setSignalStatus
 * may be called from outside at any time and do nothing until the content view exists. On
 * dismissal the host's controller is hidden and the onDismiss lambda runs.
 */
package com.talbera.device.dialog

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.PlayFloatMenuDxvaHorizontalBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.ControlMenuClarityItem
import com.talbera.device.adapter.ControlMenuFunctionItem
import com.talbera.device.bean.ControlMenuFunctionBean
import com.talbera.device.bean.SideMenuType
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.log.Clog
import com.sdk.cphone.coresdk.enums.ScanCode

/**
 * 播放器菜单对话框
 */
class PlayerMenuDialog(private val sessionHost: PlayerSessionHost? = null,
                       private val controllable: Boolean = false,
                       private val clearList: List<Int> = emptyList(),
                       private val functionList: List<ControlMenuFunctionBean> = emptyList(),
                       private var screenOrientation: Float = 0f,
                       private var showModel: Boolean = false,
                       private val onDismiss: () -> Unit = {})
    : BaseCenterDialog<PlayFloatMenuDxvaHorizontalBinding>() {
    override val restorable = false

    /** The player; only a menu the system recreates has none, and it closes before any use. */
    val host: PlayerSessionHost get() = sessionHost!!

    // Assigned only in onViewCreated. updateContentLayout, setFpsText and setSignalStatus check
    // isInitialized because outside callers can reach them before the view is created.
    private lateinit var contentView: View

    // The window is 85% of the display width (1080 px gives 918 px) with wrapped height, and
    // touches outside it do not close it.
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            setLayout((resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    // contentView must be inflated before bindNavigationButtons, because initViews looks up every
    // child inside it. When the host has no current instance, nothing is bound, but the empty
    // layout is still placed by updateContentLayout.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutId = getLayoutResId()
        // 按方向加载内容布局
        contentView = LayoutInflater.from(context).inflate(layoutId, null)
        // 初始化所有 views
        host.getCurrentInsBean()?.let { bindNavigationButtons(it) }
        updateContentLayout()
    }

    /**
     * 初始化内容视图并绑定导航按钮（返回、主页、多任务）
     */
    private fun bindNavigationButtons(instanceBean: InstanceBean) {
        // Fills contentView first; the three binding buttons below live in the dialog's own
        // binding, not in contentView.
        initViews(instanceBean)
        val binding = getBinding()

        // The buttons get the same rotation as the content so they turn along with the rotated
        // menu.
        val rotation = screenOrientation
        binding.btnBack.rotation = rotation
        binding.btnHome.rotation = rotation
        binding.btnRecent.rotation = rotation

        // 根据 controllable 设置按钮状态
        setButtonEnabled(binding.btnBack, controllable)
        setButtonEnabled(binding.btnHome, controllable)
        setButtonEnabled(binding.btnRecent, controllable)

        setOnFilterFastClickListener(binding.btnBack) { onBackClick(this, it) }
        setOnFilterFastClickListener(binding.btnHome) { onHomeClick(this, it) }
        setOnFilterFastClickListener(binding.btnRecent) { onRecentClick(this, it) }
    }

    // The back, home and recent handlers share one pattern: do nothing when not controllable,
    // otherwise send one key code to the host and close the menu.
    private fun onBackClick(dialog: PlayerMenuDialog, view: View) {
        if (!dialog.controllable) {
            return
        }
        dialog.host.sendKeyEvent(ScanCode.BACK)
        dialog.dismiss()
    }

    private fun onHomeClick(dialog: PlayerMenuDialog, view: View) {
        if (!dialog.controllable) {
            return
        }
        dialog.host.sendKeyEvent(ScanCode.HOME)
        dialog.dismiss()
    }

    private fun onRecentClick(dialog: PlayerMenuDialog, view: View) {
        if (!dialog.controllable) {
            return
        }
        dialog.host.sendKeyEvent(ScanCode.RECENT)
        dialog.dismiss()
    }

    /**
     * 根据方向更新内容布局参数
     */
    private fun updateContentLayout() {
        // Guard for the case where contentView has not been inflated yet.
        if (!::contentView.isInitialized) return

        val targetParams: LinearLayout.LayoutParams = when (screenOrientation) {
            // At 90 or 270 degrees the width is set to the screen height and the view is then
            // turned by a quarter. On a 1080x2340 screen, a width of 2340 laid out horizontally
            // therefore spans the screen's long side once rotated.
            270f, 90f -> {
                LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(SingletonHolder.APPLICATION),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { contentView.rotation = screenOrientation }
            }
            // At 180 degrees and for every other value, the width wraps and the height is the
            // screen height. Rotation is still applied, so 0 leaves the content upright.
            180f -> {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.getScreenHeight(SingletonHolder.APPLICATION)
                ).also { contentView.rotation = screenOrientation }
            }
            else -> {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.getScreenHeight(SingletonHolder.APPLICATION)
                ).also { contentView.rotation = screenOrientation }
            }
        }

        contentView.layoutParams = targetParams
        // Clearing flContent first keeps contentView as its only child.
        getBinding().flContent.removeAllViews()
        getBinding().flContent.addView(contentView)
    }

    /**
     * 更新导航栏背景状态
     */
    private fun updateNavigationBackground(navigationView: View, isShowNavigationToolbar: Boolean) {
        // The selected background is shown while the host reports that the navigation toolbar is
        // visible.
        navigationView.setBackgroundResource(
            if (isShowNavigationToolbar)
                com.talbera.basic.R.drawable.bg_player_control_block_select
            else
                com.talbera.basic.R.drawable.bg_player_control_block
        )
    }

    /**
     * 根据 controllable 状态设置视图（按钮）的可用性
     */
    private fun setViewEnabled(view: View, enabled: Boolean) {
        // Only ViewGroups get their children recolored; a plain view just changes its enabled
        // flag.
        view.isEnabled = enabled
        if (view is ViewGroup) {
            applyEnabledTint(view, enabled)
        }
    }

    // Walks all descendants. Image views get a color filter and text views a text color, both
    // white when enabled and base_color_999999 when not. Nested groups are recursed into, and any
    // other view is left as is. Both colors are resolved again on each recursive call.
    private fun applyEnabledTint(viewGroup: ViewGroup, enabled: Boolean) {
        val disabledColor :Int= resources.getColor(com.talbera.bizlibrary.R.color.base_color_999999)
        val enabledColor :Int= resources.getColor(android.R.color.white)
        for (idx in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(idx)
            when (child) {
                is AppCompatImageView -> {
                    child.setColorFilter(if (enabled) enabledColor else disabledColor)
                }
                is AppCompatTextView -> {
                    child.setTextColor(if (enabled) enabledColor else disabledColor)
                }
                is ViewGroup -> {
                    applyEnabledTint(child, enabled)
                }
            }
        }
    }

    /**
     * 设置按钮状态（颜色和透明度）
     */
    private fun setButtonEnabled(imageView: AppCompatImageView, enabled: Boolean) {
        // Enabled means no filter and full opacity; disabled means a grey filter at alpha 0.5.
        imageView.isEnabled = enabled
        if (enabled) {
            imageView.clearColorFilter()
            imageView.alpha = 1.0f
        } else {
            imageView.setColorFilter(resources.getColor(com.talbera.bizlibrary.R.color.base_color_999999))
            imageView.alpha = 0.5f
        }
    }

    private fun getLayoutResId(): Int {
        // Exact float comparison: only 90 or 270 selects the horizontal layout. Any other value,
        // such as 0, 180 or 89.9, falls to a vertical layout chosen by showModel.
        return if (screenOrientation == 90f || screenOrientation == 270f) {
            // 横向布局
            com.talbera.basic.R.layout.dialog_player_menu_horizontal
        } else {
            // 纵向布局，根据 showModel 选择具体布局
            if (showModel) {
                com.talbera.basic.R.layout.dialog_player_menu_vertical
            } else {
                com.talbera.basic.R.layout.dialog_player_menu_vertical_2
            }
        }
    }

    private fun initViews(instanceBean: InstanceBean) {
        // This value is applied both left and right of each menu item, so two neighbours are 24 dp
        // apart in landscape and 28 dp apart otherwise.
        val paddingDp = if (screenOrientation == 90f || screenOrientation == 270f) 12f else 14f
        // 窗口容器
        val containerRoot = contentView

        // These lookups are used without null checks; only ll_navigation below is treated as
        // optional.
        val containerView = containerRoot.findViewById<View>(R.id.rl_dialog_container)
        setOnFilterFastClickListener(containerView) { onContainerClick(this, it) }

        val instanceBarView = containerRoot.findViewById<View>(R.id.layout_instance_bar)
        setOnFilterFastClickListener(instanceBarView) { onInstanceBarClick(this, it) }

        // 云手机名称
        val instanceNameView = containerRoot.findViewById<AppCompatTextView>(R.id.tv_instance_name)
        instanceNameView.text = instanceBean.instanceName

        val insIcon = containerRoot.findViewById<AppCompatImageView>(R.id.iv_ins_icon)
        ImageLoader.load(insIcon, instanceBean.spuIcon)

        // FPS
        val fpsText = contentView.findViewById<AppCompatTextView>(R.id.fps_text)
        // Visibility comes from the host once, at bind time; setFpsText only changes the text
        // afterwards.
        if (host.isShowFps()) {
            fpsText.visibility = View.VISIBLE
        } else {
            fpsText.visibility = View.GONE
        }
        // Fills the label with an initial value until the first setFpsText call from outside.
        setFpsText("50")

        // 分享状态
        val sharingStatus = containerRoot.findViewById<AppCompatImageView>(R.id.iv_sharing_status)
        // Status 1 and status 2 each show their own icon; every other value hides the badge.
        when(instanceBean.insShareStatus) {
            1 -> {
                sharingStatus.visibility = View.VISIBLE
                sharingStatus.setImageResource(R.mipmap.ic_sharing)
            }
            2 -> {
                sharingStatus.visibility = View.VISIBLE
                sharingStatus.setImageResource(R.mipmap.ic_sharing_be)
            }
            else -> {
                sharingStatus.visibility = View.GONE
            }
        }

        //清晰度列表
        val clarityRv = containerRoot.findViewById<RecyclerView>(R.id.rv_list_definition)
        // One row per entry of clearList. Each row reads the selected level from the host, so
        // after clarityToggle the rows are refreshed to show the new selection before the menu
        // closes.
        clarityRv.adapter = object : BaseRvAdapter2<Int>(clearList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<Int> {
                return ControlMenuClarityItem(operationEnabled = controllable,
                    itemCallback = object : ControlMenuClarityItem.ItemCallback {
                        override fun onLevelSelected(level: Int) {
                            host.clarityToggle(level)
                            notifyDataSetChanged()
                            dismiss()
                        }

                        override fun getSelectedLevel(): Int {
                            return host.getClarityModel()
                        }
                    })
            }
        }

        //切换模式
        val modelToggle = containerRoot.findViewById<View>(R.id.toggle_model)
        setOnFilterFastClickListener(modelToggle) { onToggleModelClick(this, it) }

        // 导航按钮
        val navigationView: View? = containerRoot.findViewById<View>(R.id.ll_navigation)
        // In showModel the navigation entry is hidden but still wired and styled.
        navigationView?.let {
            if (showModel) {
                it.visibility = View.GONE
            }
            updateNavigationBackground(it, host.isShowNavigationToolbar())
            // The inner `it` is the clicked view, which is navigationView itself, so both
            // arguments are the same view.
            setOnFilterFastClickListener(it) { onNavigationClick(this, it, it) }
        }

        //上传
        val upload = containerRoot.findViewById<View>(R.id.upload)
        // Upload and reboot are greyed when not controllable, and their handlers re-check the
        // flag; exit is never disabled here.
        setViewEnabled(upload, controllable)
        setOnFilterFastClickListener(upload) { onUploadClick(this, it) }

        //重启（含重装）
        val reboot = containerRoot.findViewById<View>(R.id.reboot)
        setViewEnabled(reboot, controllable)
        setOnFilterFastClickListener(reboot) { onRebootClick(this, it) }

        //退出云手机
        val exitCPhone = containerRoot.findViewById<View>(R.id.exit_cphone)
        setOnFilterFastClickListener(exitCPhone) { onExitClick(this, it) }

        // 菜单列表
        val menuRv = containerRoot.findViewById<RecyclerView>(R.id.menu_list)
        // Each item receives the host's current instance at the time it is created. The callback's
        // dismiss is qualified with the dialog's name because a bare dismiss() inside the object
        // would call itself.
        menuRv.adapter = object : BaseRvAdapter2<ControlMenuFunctionBean>(functionList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ControlMenuFunctionBean> {
                return ControlMenuFunctionItem(controllable = controllable,
                    currentInstance = host.getCurrentInsBean(),
                    itemCallback = object : ControlMenuFunctionItem.ItemCallback {
                        override fun onTypeSelected(type: SideMenuType) { host.getMenuFunctionCallBack(type) }
                        override fun dismiss() { this@PlayerMenuDialog.dismiss() }
                    })
            }
        }
        // The function menu scrolls horizontally.
        val layoutManager = LinearLayoutManager(menuRv.context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        menuRv.layoutManager = layoutManager
        // Converts paddingDp to pixels with dp2px and puts it on each item's left and right, with
        // no vertical offset.
        menuRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(ScreenUtils.dp2px(menuRv.context, paddingDp), 0, ScreenUtils.dp2px(menuRv.context, paddingDp), 0)
            }
        })

    }

    // A click on the container view closes the menu without notifying the host.
    private fun onContainerClick(dialog: PlayerMenuDialog, view: View) {
        Clog.d("dialogBug", "TODO点击周边关闭?")
        dialog.dismiss()
    }
    // Asks the host to switch instance, then closes.
    private fun onInstanceBarClick(dialog: PlayerMenuDialog, view: View) {
        Clog.d("dialogBug", "点击云手机信息栏")
        dialog.host.clickSwitchInstance()
        dialog.dismiss()
    }
    // Asks the host to change the show model, then closes.
    private fun onToggleModelClick(dialog: PlayerMenuDialog, view: View) {
        dialog.host.changShowModelVariant()
        dialog.dismiss()
    }
    // The background is refreshed from the host's state after showNavigationToolbar, just before
    // the menu closes.
    private fun onNavigationClick(dialog: PlayerMenuDialog, navigationView: View, view: View) {
        Clog.d("dialogBug", "点击导航按钮")
        dialog.host.showNavigationToolbar()
        dialog.updateNavigationBackground(navigationView, dialog.host.isShowNavigationToolbar())
        dialog.dismiss()
    }
    // Does nothing when not controllable; otherwise asks the host to reboot and closes.
    private fun onRebootClick(dialog: PlayerMenuDialog, view: View) {
        if (!dialog.controllable) {
            return
        }
        dialog.host.rebootDevice()
        dialog.dismiss()
    }
    // Quits play through the host, whatever the value of controllable.
    private fun onExitClick(dialog: PlayerMenuDialog, view: View) {
        dialog.host.quitPlay()
        dialog.dismiss()
    }
    // Marks the host's own current instance as selected, then stores a deep copy of a one-element
    // list in GlobalData, so the upload screen gets a copy with isSelect set. If the host has no
    // current instance, the !! throws.
    private fun onUploadClick(dialog: PlayerMenuDialog, view: View) {
        if (!dialog.controllable) {
            return
        }
        val list = mutableListOf<InstanceBean>()
        dialog.host.getCurrentInsBean()?.isSelect = true
        list.add(dialog.host.getCurrentInsBean()!!)
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(list)
        GlobalJumpUtil.launchUpload(dialog.host.asFragmentActivity())
        dialog.dismiss()
    }

    /**
     * 更新 FPS 显示
     */
    fun setFpsText(fps: String) {
        // Formats the str_fps string with fps as its only argument; does nothing before the view
        // exists.
        if (::contentView.isInitialized) {
            val fpsText = contentView.findViewById<AppCompatTextView>(R.id.fps_text)
            fpsText.text = contentView.resources.getString(R.string.str_fps).format(fps)
        }
    }

    /**
     * 设置网络信号状态
     */
    fun setSignalStatus(colorRes: Int,networkSpeed: Int, lineTitle: String) {
        // The icon shows Wi-Fi or phone signal depending on NetworkUtil.isWifi, and colorRes tints
        // both the icon and the text. For example, lineTitle "A" with networkSpeed 35 gives "A
        // 35ms".
        if (::contentView.isInitialized) {
            val signalImg = contentView.findViewById<AppCompatImageView>(R.id.signal_img)
            signalImg.setImageResource(if (NetworkUtil.isWifi(contentView.context)) R.drawable.ic_wf_signal else R.drawable.ic_phone_signal)
            signalImg.setColorFilter(contentView.resources.getColor(colorRes))  // 使用参数 colorRes 应用颜色

            val signalText = contentView.findViewById<AppCompatTextView>(R.id.signal_text)
            signalText.setTextColor(signalText.resources.getColor(colorRes))  // 使用资源颜色
            signalText.text = "$lineTitle ${networkSpeed}ms"
        }
    }

    // The host's controller is hidden before the caller's onDismiss lambda runs.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        host.hideController()
        onDismiss.invoke()
    }
}
