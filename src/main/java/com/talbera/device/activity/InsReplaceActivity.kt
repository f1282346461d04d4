/*
 * Lets the user replace the cloud instances picked on an earlier screen, optionally choosing a new
 * OS, and confirm the request. onCreate copies the shared selection from GlobalData, then builds
 * the list, the rule text and the OS picker. A confirm dialog calls submitReplace, which sends the
 * instance ids and the chosen OS value to InsReplaceModel. The activity observes three LiveData
 * streams from the model for success, error text and the loading state. On success it resets the
 * shared device filters, opens the main instance page and finishes. Finishing in turn clears the
 * shared selection in onPause.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.adapter.GridSpacingItemDecoration
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ActivityInstanceReplaceBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.InsReplaceModel
import com.talbera.libutil.toast.ToastHelper

/**
 * 实例更换
 */
class InsReplaceActivity : BaseTitleActivity() {

    /**
     * Must be set before super.onCreate, because getContentLayout reads it and a lateinit read
     * before assignment throws.
     */
    private lateinit var viewBinding: ActivityInstanceReplaceBinding

    private var selectedInstances: MutableList<InstanceBean> = mutableListOf()

    /**
     * Internal so OsItemCallbackImpl can read and set it; null means no OS chosen.
     */
    internal var selectedOs: ConfigBean? = null

    /**
     * Built on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel by lazy { createViewModel() }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityInstanceReplaceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_replace_cloud)
        // The shared selection is copied here and cleared only once this screen finishes, so a
        // recreated screen reads it again; later screens start with an empty selection.
        selectedInstances = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        initView()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Only clear when the screen is leaving for good; a pause from going to the background or
        // from recreation keeps the selection for the next onCreate.
        if (isFinishing) {
            GlobalData.selectInstanceList.clear()
        }
    }

    private fun initView() {
        // The format string gets the size of the copied list, so it shows the count at the time
        // the screen opened.
        viewBinding.tvSelectedCount.text =
            getString(R.string.str_selected_device_count).format(selectedInstances.size)
        viewBinding.tvRule.text = GlobalData.replaceRule
        viewBinding.rvInstanceList.adapter =
            InstanceListAdapter(selectedInstances)
        // The OS picker appears only when there is a real choice; with zero or one config it stays
        // hidden, selectedOs stays null and an empty value is sent.
        if (GlobalData.configOsList.size > 1) {
            viewBinding.llSelectOs.visibility = View.VISIBLE
            viewBinding.rvOsList.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    ScreenUtils.dp2px(this, 12f),
                    false
                )
            )
            viewBinding.rvOsList.adapter = OsListAdapter(
                this,
                GlobalData.configOsList
            )
        } else {
            viewBinding.llSelectOs.visibility = View.GONE
        }
        viewBinding.llSelectInstance.setOnFilterFastClickListener {
            toggleInstanceList()
        }
        viewBinding.tvConfirm.setOnFilterFastClickListener {
            onConfirmClick()
        }
    }

    private fun toggleInstanceList() {
        // The row's isSelected flag is the only record of whether the list is expanded; the arrow
        // rotates 180 degrees to point the other way while it is open.
        if (viewBinding.llSelectInstance.isSelected) {
            viewBinding.rvInstanceList.visibility = View.GONE
            viewBinding.vLineInstanceList.visibility = View.GONE
            viewBinding.llSelectInstance.isSelected = false
            viewBinding.ivUnfold.rotation = 0f
        } else {
            viewBinding.rvInstanceList.visibility = View.VISIBLE
            viewBinding.vLineInstanceList.visibility = View.VISIBLE
            viewBinding.llSelectInstance.isSelected = true
            viewBinding.ivUnfold.rotation = 180f
        }
    }

    private fun onConfirmClick() {
        val title = getString(R.string.str_will_replace_tip)
        val dialog = GeneralConfirmDialog.create {
            configReplaceDialog(title, this)
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * The passed title becomes the dialog's description, while the dialog title is the generic
     * confirm string.
     */
    private fun configReplaceDialog(title: String, config: ConfirmDialogConfig) {
        config.title = getString(com.talbera.bizlibrary.R.string.base_confirm)
        config.description = title
        config.onConfirm = {
            submitReplace()
        }
    }

    private fun submitReplace() {
        // If no OS was picked, for example after tapping the same OS twice, the OS argument is an
        // empty string.
        viewModel.replaceInstance(InsDataHelper.getInsIds(selectedInstances), selectedOs?.value ?: "")
    }

    private fun observeViewModel() {
        viewModel.apply {
            instanceIdLive.observe(this@InsReplaceActivity, EventObserver { onReplaceSuccess(it) })
            errorLive.observe(this@InsReplaceActivity, EventObserver { showMessage(it) })
            loadingLiveData.observe(this@InsReplaceActivity, EventObserver { toggleLoading(it) })
        }
    }

    private fun onReplaceSuccess(it: Long) {
        ToastHelper.show(getString(R.string.str_replace_success))
        // Flags the device list for reload and clears the keyword, group and state filters, so the
        // main page does not start filtered.
        GlobalData.needRefreshDevice = true
        GlobalData.filterKeyword = ""
        GlobalData.filterGroupId = 0L
        GlobalData.filtrateState = 0
        GlobalJumpUtil.launchMainInstancePage(this)
        // Finishing makes onPause see isFinishing and clear GlobalData.selectInstanceList.
        finish()
    }

    private fun showMessage(it: String) {
        ToastHelper.show(it)
    }

    /**
     * The model's loading events drive the base class's startLoad and endLoad.
     */
    private fun toggleLoading(it: Boolean) {
        if (it) {
            startLoad()
        } else {
            endLoad()
        }
    }

    private fun createViewModel(): InsReplaceModel {
        return ViewModelProvider(this, DeviceViewModelFactory(this))[InsReplaceModel::class.java]
    }
}
