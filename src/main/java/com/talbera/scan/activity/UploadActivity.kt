/*
 * Shows an upload screen where the user picks APKs and other files to send to a set of instances
 * received through GlobalData. onCreate copies that instance list and clears the shared one, then
 * checks storage permission; the main UI (tabs, instance list, bottom bar, click handlers) is
 * built only once permission is granted. Counters and chosen files live in GlobalUploadData, which
 * this screen, its fragments and the file management screen reached through launchFileManage all
 * read and write. Uploading merges the APK fragment's checks with the returned files, hands
 * everything to the uploading screen and resets the selection; onDestroy clears GlobalUploadData.
 */
package com.talbera.scan.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.databinding.ActivityUploadBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.listener.IUploadActivityInterFace
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.adapter.BaseViewPagerAdapter
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.FileUtils
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.scan.fragment.UploadApkManageFragment
import com.talbera.scan.fragment.UploadFileManageFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talbera.basic.R as BasicR

class UploadActivity : BaseActivity2(), IUploadActivityInterFace {

    /**
     * Inflated at the very start of onCreate, before super.onCreate, so it already exists if the
     * base class's onCreate asks initMainLayout for the root view; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityUploadBinding

    /** APK 管理 Fragment。 */
    private var apkManageFragment: UploadApkManageFragment? = null

    /** 文件管理 Fragment。 */
    private var fileManageFragment: UploadFileManageFragment? = null

    /** 当前显示的 ViewPager 标签页索引。 */
    private var selectedTabIndex = 0

    /** 已选中的实例列表（通过 GlobalData 传入）。 */
    private var selectedInstances = mutableListOf<InstanceBean>()

    /** 从文件管理页面回传的已选中文件列表。 */
    private var selectedFiles = mutableListOf<UploadFileEntity>()

    /** 选中要传输的实例列表 是否展开。 */
    private var instanceListExpanded = false

    /** 用于启动文件管理 Activity 的 ActivityResultLauncher。 */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onActivityResultReceived(result)
    }

    override fun initMainLayout(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityUploadBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // The instance list comes only from GlobalData, which this screen clears after reading, so
        // a recreated activity has nothing to show; it restarts from the splash screen and
        // finishes every activity instead.
        if (savedInstanceState != null) {
            GlobalJumpUtil.launchSplash(this)
            ActivityBackStackManager.getInstance().finishAll()
            return
        }
        // 从 GlobalData 获取传入的实例列表
        selectedInstances = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()

        Clog.d("filePermission", "onCreate")
        viewBinding.iPermission.tvPermission.setOnClickListener {
            onPermissionTipClick(it)
        }
        viewBinding.iPermission.tvBack.setOnFilterFastClickListener {
            onCloseClick(it)
        }
        // Until permission is granted, only the permission panel's views are usable; initView runs
        // from the grant path alone.
        requestStoragePermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shared counters and checked files are cleared here so the next upload screen starts with
        // no selection.
        GlobalUploadData.clearDataStatus()
    }

    // ══════════════════════════════════════════════════════════════
    // region — 视图初始化
    // ══════════════════════════════════════════════════════════════

    /**
     * 显示主界面，初始化已选实例列表、分页、自动安装状态和点击事件。
     */
    private fun initView() {
        viewBinding.iPermission.root.visibility = View.GONE
        viewBinding.mainTabLayout.visibility = View.VISIBLE
        viewBinding.llSelectInstance.visibility = View.VISIBLE
        viewBinding.vpContext.visibility = View.VISIBLE
        viewBinding.rlBottomBar.visibility = View.VISIBLE

        // An empty hand-off is only detected here, after permission, so the toast appears and the
        // screen finishes without building tabs.
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(resources.getString(BasicR.string.str_data_exception_cloud_phone))
            finish()
            return
        }
        initSelectInstance()
        initViewPager()
        // initViewPager selects the tab before adding its listener and before installing the
        // custom tab views, so the first tab gets its selected style (16sp, dark text, visible
        // indicator) here by hand.
        val tab = viewBinding.tlTitleBar.getTabAt(selectedTabIndex)
        if (tab != null) {
            val tabView = tab.customView as RelativeLayout
            val tvIndicator: TextView = tabView.findViewById(R.id.tv_indicator)
            val ivIndicator: ImageView = tabView.findViewById(R.id.iv_indicator)
            tvIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            ivIndicator.visibility = View.VISIBLE
            tvIndicator.setTextColor(ContextCompat.getColor(this, R.color.base_color_333333))
        }

        // 设置安装状态
        if (1 == GlobalUploadData.autoInstall) {
            viewBinding.cbAutoInstall.isChecked = true
        } else if (0 == GlobalUploadData.autoInstall) {
            viewBinding.cbAutoInstall.isChecked = false
        }

        viewBinding.ivBack.setOnFilterFastClickListener {
            onBackClick(it)
        }
        viewBinding.ivTransfer.setOnFilterFastClickListener {
            onTransferClick(it)
        }
        viewBinding.llSelectInstance.setOnFilterFastClickListener {
            onSelectInstanceClick(it)
        }
        viewBinding.tvUpload.setOnFilterFastClickListener {
            onUploadClick(it)
        }
        viewBinding.llAutoInstall.setOnFilterFastClickListener {
            onAutoInstallClick(viewBinding, it)
        }
    }

    /**
     * 设置分页并绑定“APK”“文件”Tab 文案。
     */
    private fun initViewPager() {
        // This local shadows the field; the listener below writes the field through
        // this@UploadActivity.
        val selectedTabIndex = selectedTabIndex
        // 创建fragment
        val fragmentList: ArrayList<Fragment> = ArrayList()
        // List order fixes page positions: 0 is APKs and 1 is files, matching titleList.
        apkManageFragment = UploadApkManageFragment().apply {
            arguments = Bundle()
        }
        fileManageFragment = UploadFileManageFragment()
        fragmentList.add(apkManageFragment!!)
        fragmentList.add(fileManageFragment!!)
        val titleList = listOf(
            resources.getString(BasicR.string.str_apk),
            resources.getString(BasicR.string.str_file)
        )
        viewBinding.vpContext.let { viewPager2 ->
            viewPager2.isUserInputEnabled = false
            viewPager2.adapter = BaseViewPagerAdapter(
                supportFragmentManager,
                lifecycle,
                fragmentList,
                titleList
            )
        }
        // attach() creates one tab per adapter page and names it through bindTabTitle; getTabAt
        // returns null for every position before this.
        TabLayoutMediator(viewBinding.tlTitleBar, viewBinding.vpContext) { tab, position ->
            // 设置tab的文字
            bindTabTitle(titleList, tab, position)
        }.attach()

        // Called before addOnTabSelectedListener, so this selection triggers no style change.
        viewBinding.tlTitleBar.selectTab(viewBinding.tlTitleBar.getTabAt(selectedTabIndex))
        viewBinding.tlTitleBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) {
                    return
                }
                val tabView = tab.customView
                if (tabView is RelativeLayout) {
                    tabView.let {
                        val tvIndicator: TextView = it.findViewById(R.id.tv_indicator)
                        val ivIndicator: ImageView = it.findViewById(R.id.iv_indicator)
                        tvIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        ivIndicator.visibility = View.VISIBLE
                        tvIndicator.setTextColor(
                            ContextCompat.getColor(
                                this@UploadActivity,
                                R.color.base_color_333333
                            )
                        )
                    }
                }
                // Only stores the position; initView reads it when building the tabs.
                this@UploadActivity.selectedTabIndex = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                if (tabView !is RelativeLayout) {
                    return
                }
                tabView.let {
                    val tvIndicator: TextView = it.findViewById(R.id.tv_indicator)
                    val ivIndicator: ImageView = it.findViewById(R.id.iv_indicator)
                    tvIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    ivIndicator.visibility = View.INVISIBLE
                    tvIndicator.setTextColor(
                        ContextCompat.getColor(
                            this@UploadActivity,
                            R.color.base_color_999999
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        val tabCount = viewBinding.tlTitleBar.tabCount
        // Swaps each tab's default view for the custom layout, copying the title set by the
        // mediator; a null tab returns and leaves later tabs with default views.
        for (index in 0 until tabCount) {
            val tab = viewBinding.tlTitleBar.getTabAt(index)
            if (tab == null) {
                return
            }
            // Inflating with a null parent means layout params from the layout's root element are
            // not applied.
            val tabView = LayoutInflater.from(this)
                .inflate(R.layout.base_item_tab_select, null) as RelativeLayout
            val tvIndicator: TextView = tabView.findViewById(R.id.tv_indicator)
            tvIndicator.text = tab.text
            tab.customView = tabView
        }
    }

    private fun bindTabTitle(
        titleList: List<String>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Position indexes titleList directly, so the list must have one title per fragment (two
        // here).
        tab.text = titleList[position]
    }

    /**
     * 刷新底部栏的已选数量和已选空间。
     */
    override fun setBottomBarData() {
        viewBinding.tvUpFileSize.text =
            String.format(
                resources.getString(BasicR.string.str_selected),
                FileUtils.formatFileSize(this, GlobalUploadData.uploadSize)
            )
        // With uploadCount 3 the label is the upload string followed by "(3)".
        viewBinding.tvUpload.text =
            resources.getString(BasicR.string.str_upload) + "(" + GlobalUploadData.uploadCount + ")"
    }

    // ══════════════════════════════════════════════════════════════
    // region — 权限
    // ══════════════════════════════════════════════════════════════

    /**
     * 检查存储权限，有权限则初始化数据；
     * 已申请过但未授予则显示权限提示；否则通过 PermissionMgr 发起申请。
     */
    private fun requestStoragePermission() {
        // Three outcomes: already granted builds the UI; if the persisted flag shows a request was
        // already made, the panel is shown instead of asking again; otherwise the flag is set and
        // the system request is made.
        if (PermissionMgr.hasStorageForScan(this)) {
            Clog.d("filePermission", "checkManagerAllFilePermission already granted")
            onStoragePermissionGranted()
        } else if (MMKVUtil.decodeBoolean("open_FILE_MANGE", false)) {
            ToastHelper.show(resources.getString(BasicR.string.str_storage_permission_failed))
            viewBinding.iPermission.tvPermission.visibility = View.VISIBLE
            viewBinding.iPermission.tvBack.visibility = View.VISIBLE
        } else {
            // The flag is written before the request, so any later visit without permission goes
            // to the panel branch until tvPermission resets it.
            MMKVUtil.encode("open_FILE_MANGE", true)
            PermissionMgr.requestStorageForScan(this) { granted ->
                onPermissionResult(granted)
            }
        }
    }

    /** 存储权限申请结果的处理。 */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            onStoragePermissionGranted()
        } else {
            ToastHelper.show(resources.getString(BasicR.string.str_storage_permission_failed))
            viewBinding.iPermission.tvPermission.visibility = View.VISIBLE
            viewBinding.iPermission.tvBack.visibility = View.VISIBLE
        }
    }

    /** 存储权限授予成功后的回调处理。 */
    private fun onStoragePermissionGranted() {
        // Every grant forces auto-install on, overriding any earlier value, before initView reads
        // it.
        GlobalUploadData.autoInstall = 1
        initView()
        // Runs after initView so clearAdapterCheck reaches the fragment instance initView just
        // created.
        resetUploadSelection()
    }

    /**
     * 关闭 UploadActivity 并返回上一页面。
     */
    private fun onCloseClick(v: View) {
        finish()
    }

    // ══════════════════════════════════════════════════════════════
    // region — 全局数据与选中状态
    // ══════════════════════════════════════════════════════════════

    /** 重置上传选择计数并刷新底部栏（清除 APK Fragment 中的勾选）。 */
    private fun resetUploadSelection() {
        // Resets the shared counters, the shared checked list and the local list together so the
        // bottom bar shows zero.
        GlobalUploadData.uploadCount = 0
        GlobalUploadData.uploadSize = 0
        GlobalUploadData.clearCheckFileList()
        selectedFiles.clear()
        apkManageFragment?.clearAdapterCheck()
        setBottomBarData()
        Clog.d("uploadBug", "清理勾选的全局参数 GlobalUploadData.uploadCount:${GlobalUploadData.uploadCount}")
    }

    // ══════════════════════════════════════════════════════════════
    // region — 导航与 UI 交互
    // ══════════════════════════════════════════════════════════════

    /**
     * 结果码为 1 时从 [GlobalUploadData.checkFileList] 刷新已选择计数器，
     * 并对应调整安装复选框状态；结果码为 2 时清除已选内容。
     */
    private fun onFileManageReturned(resultCode: Int) {
        Clog.d("filePermission", "onFileManageReturned resultCode:${resultCode}")
        // Codes 1 and 2 are screen-specific; RESULT_CANCELED is 0 and RESULT_OK is -1, so a plain
        // back press matches neither branch and changes nothing.
        when (resultCode) {
            1 -> {
                // The file screen may have changed autoInstall, so the checkbox is synced again
                // with the same 1/0 rule as initView.
                val autoInstall = GlobalUploadData.autoInstall
                if (1 == autoInstall) {
                    viewBinding.cbAutoInstall.isChecked = true
                } else if (0 == GlobalUploadData.autoInstall) {
                    viewBinding.cbAutoInstall.isChecked = false
                }
                setBottomBarData()
                selectedFiles = GlobalUploadData.checkFileList
                Clog.d("upFile", "onFileManageReturned upFileList:${selectedFiles.size}")
            }

            2 -> {
                resetUploadSelection()
                Clog.d("add_upFile", "onFileManageReturned clearApkChecked")
            }
        }
    }

    /**
     * [activityResultLauncher] 的回调，处理文件管理页面关闭时返回的结果。
     */
    private fun onActivityResultReceived(result: ActivityResult) {
        onFileManageReturned(result.resultCode)
    }

    /** 用户点击“返回”按钮时触发，通过 [OnBackPressedDispatcher] 返回上一页面。 */
    private fun onBackClick(v: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * 将已选实例列表深拷贝写入 [GlobalData.selectInstanceList]，
     * 并跳转到上传传输列表页面。
     */
    private fun onTransferClick(v: View) {
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstances)
        GlobalJumpUtil.launchUploading(this, false, "")
    }

    /**
     * 点击“选择实例”栏时触发，切换已选实例列表展开/收起。
     */
    private fun onSelectInstanceClick(v: View) {
        toggleInstanceList()
    }

    /**
     * 点击底部“上传”按钮时触发。
     * 合并 APK 和文件列表，空列表时提示 toast，非空时深拷贝实例列表，
     * 跳转传输页面，并清除选择。
     */
    private fun onUploadClick(v: View) {
        // APKs come first, then files; the same entry in both lists would appear twice, since
        // nothing removes duplicates.
        val checkApkList = getCheckedApkList()
        val checkAllList = mutableListOf<UploadFileEntity>()
        checkAllList.addAll(checkApkList)
        checkAllList.addAll(selectedFiles)
        Clog.d("uploadingData", "tvUpload click checkApkList:${checkApkList.size}")
        Clog.d("uploadingData", "tvUpload click checkFileList:${selectedFiles.size}")
        Clog.d("uploadingData", "tvUpload click checkAllList:${checkAllList.size}")
        // With nothing selected, only a toast is shown and the selection and navigation stay
        // unchanged.
        if (checkAllList.isEmpty()) {
            ToastHelper.show(resources.getString(BasicR.string.str_select_need_upload_file))
        } else {
            // Index 0 is present because initView finishes the screen when selectedInstances is
            // empty.
            Clog.d(
                "uploadLogic",
                "click tvUpload:${selectedInstances[0].instanceName}url: ${selectedInstances[0].apkUploadUrl}"
            )
            // The uploading screen reads instances from GlobalData, so a fresh deep copy is
            // written there just before launching it.
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInstances)
            GlobalJumpUtil.launchUploading(this, checkAllList, false, "")
            // Cleared after launching so returning to this screen shows no selection and a zero
            // count.
            resetUploadSelection()
        }
    }

    /**
     * 点击“自动安装”区域时触发，切换自动安装复选框状态并同步到 [GlobalUploadData.autoInstall]。
     */
    private fun onAutoInstallClick(binding: ActivityUploadBinding, v: View) {
        // Any value other than 1, including unset ones, switches to 1; only 1 switches to 0.
        if (1 == GlobalUploadData.autoInstall) {
            binding.cbAutoInstall.isChecked = false
            GlobalUploadData.autoInstall = 0
        } else {
            binding.cbAutoInstall.isChecked = true
            GlobalUploadData.autoInstall = 1
        }
    }

    /** 点击权限提示时触发，重置申请标记并重新检查存储权限。 */
    private fun onPermissionTipClick(v: View) {
        Clog.d("filePermission", "tvPermission click")
        // Clearing the flag sends requestStoragePermission to its request branch instead of back
        // to the panel.
        MMKVUtil.encode("open_FILE_MANGE", false)
        requestStoragePermission()
    }

    // ══════════════════════════════════════════════════════════════
    // region — 已选实例列表
    // ══════════════════════════════════════════════════════════════

    /** 初始化已选实例列表：更新计数并设置适配器。 */
    private fun initSelectInstance() {
        // Only instances with isSelect set are counted and listed, while selectedInstances keeps
        // every item for the upload.
        val selectInstances = mutableListOf<InstanceBean>()
        for (item in selectedInstances) {
            if (item.isSelect) {
                selectInstances.add(item)
            }
        }
        viewBinding.tvSelectedCount.text = String.format(
            resources.getString(BasicR.string.str_selected_device_count),
            selectInstances.size
        )

        viewBinding.rvInstanceList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val rv = object : BaseRvAdapter2<InstanceBean>(selectInstances) {
            override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> {
                return InstanceItem(null)
            }
        }

        viewBinding.rvInstanceList.adapter = rv
    }

    /** 切换已选实例列表的展开/收起状态。 */
    private fun toggleInstanceList() {
        // instanceListExpanded starts false, so the first click expands the list and turns the
        // arrow 180 degrees.
        if (instanceListExpanded) {
            // 收起
            viewBinding.rvInstanceList.visibility = View.GONE
            viewBinding.vLineInstanceList.visibility = View.GONE
            // ivUnfold恢复0度
            viewBinding.llSelectInstance.isSelected = false
            viewBinding.ivUnfold.rotation = 0f
        } else {
            // Expand
            viewBinding.rvInstanceList.visibility = View.VISIBLE
            viewBinding.vLineInstanceList.visibility = View.VISIBLE
            viewBinding.llSelectInstance.isSelected = true
            // ivUnfold旋转180度
            viewBinding.ivUnfold.rotation = 180f
        }
        instanceListExpanded = !instanceListExpanded
    }

    // ══════════════════════════════════════════════════════════════
    // region — 公共 API
    // ══════════════════════════════════════════════════════════════

    /** 返回当前选中的 APK 列表。 */
    fun getCheckedApkList(): List<UploadFileEntity> {
        // Before permission is granted no fragment exists, so this returns an empty list instead
        // of null.
        return apkManageFragment?.checkApkList ?: mutableListOf()
    }

    /** 返回用户选中的实例列表。 */
    fun getSelectedInstances(): List<InstanceBean> = selectedInstances

    /** 使用 ActivityResultLauncher 启动文件管理 activity。 */
    fun launchFileManage(intent: Intent) {
        // Results come back through onActivityResultReceived into onFileManageReturned.
        activityResultLauncher.launch(intent)
    }
}
