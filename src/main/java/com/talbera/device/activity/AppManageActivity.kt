/*
 * Lets the user pick one app package and start, stop or uninstall it on a set of instances handed
 * over through GlobalData. onCreate takes that selection, builds insIds from it, then initView
 * wires the adapters and listeners and starts the first load through AppManageViewModel.
 * observeViewModel turns the view model's results into list, empty, error, toast and loading
 * states. filterMode and selectedPackage are shared with every row through a callback and are also
 * sent with the operate call. selectedInstances must be set before initView, because the adapters
 * and insIds depend on it.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ActivityAppManageBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.AppChildItem
import com.talbera.device.bean.AppBean
import com.talbera.device.viewmodel.AppManageViewModel
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class AppManageActivity : BaseTitleActivity() {

    /**
     * Created on first access and scoped to this activity by ViewModelProvider, so a configuration
     * change gets the same instance back. The getter below only forwards to it.
     */
    private val viewModelLazy: AppManageViewModel by lazy { createViewModel(this) }
    private val viewModel: AppManageViewModel
        get() {
            return viewModelLazy
        }
    private var appList = mutableListOf<AppBean>()
    /**
     * An empty value means no app is chosen: the confirm button is then blocked, and a successful
     * operation sets it back to empty.
     */
    private var selectedPackage = ""
    private var selectedInstances = mutableListOf<InstanceBean>()
    /**
     * Built once in onCreate and passed unchanged to every load and operate call.
     */
    private var insIds = ""
    /**
     * 0 means start, 1 stop and 2 uninstall. Rows read it through the callback and operateApp
     * receives it as the operation code; actionNameRes is kept in step for the dialog text.
     */
    private var filterMode = 0
    private var actionNameRes = com.talbera.basic.R.string.str_start

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    private lateinit var viewBinding: ActivityAppManageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so getContentLayout already has a root if the base class
        // asks for it during its own setup.
        viewBinding = ActivityAppManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(com.talbera.basic.R.string.str_application_management)
        // The global selection is handed over once: it is copied here, then cleared so that a
        // later screen does not pick up a stale list. A recreated screen takes the list it saved.
        @Suppress("UNCHECKED_CAST")
        selectedInstances = savedInstanceState?.getSerializable("selected_instances") as? MutableList<InstanceBean>
            ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        // This holds both when nothing was handed over and when the saved copy was empty; the
        // screen then closes before any load.
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_data_exception_cloud_phone))
            finish()
            return
        }
        insIds = InsDataHelper.getInsIds(selectedInstances)
        initView()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wrapped in an ArrayList because putSerializable needs a Serializable value and the
        // declared MutableList type does not promise one.
        outState.putSerializable("selected_instances", ArrayList(selectedInstances))
    }

    private fun initView() {
        viewBinding.apply {
            rvInstanceList.adapter = InstanceListAdapter(selectedInstances)
            rvAppList.adapter = object : BaseRvAdapter2<AppBean>(appList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<*> {
                    // Rows get the current mode and selection through this callback instead of a
                    // copy, so notifyDataSetChanged is enough to redraw them after either changes.
                    val item = AppChildItem(object : AppChildItem.ItemCallback {
                        override fun getFilterMode(): Int = this@AppManageActivity.filterMode

                        override fun getSelectedPackageName(): String = this@AppManageActivity.selectedPackage

                        override fun onAppSelected(packageName: String) {
                            selectedPackage = packageName
                            rvAppList.adapter?.notifyDataSetChanged()
                        }
                    })
                    return item
                }
            }
            // For example, three selected instances fill the count placeholder with 3.
            tvSelectedCount.text = String.format(
                resources.getString(com.talbera.basic.R.string.str_selected_device_count),
                selectedInstances.size
            )
            // 选择云手机实例
            llSelectInstance.setOnFilterFastClickListener {
                // The header's isSelected flag doubles as the expanded state, and the arrow is
                // turned 180 degrees while the list is open.
                if (llSelectInstance.isSelected) {
                    // 收起
                    rvInstanceList.visibility = View.GONE
                    vLineInstanceList.visibility = View.GONE
                    llSelectInstance.isSelected = false
                    ivUnfold.rotation = 0f
                } else {
                    // 展开
                    rvInstanceList.visibility = View.VISIBLE
                    vLineInstanceList.visibility = View.VISIBLE
                    llSelectInstance.isSelected = true
                    ivUnfold.rotation = 180f
                }
            }
            rlAppList.visibility = View.VISIBLE
            vLineAppList.visibility = View.VISIBLE
            // 刷新
            viewBinding.tvReload.setOnFilterFastClickListener { viewModel.loadAppList(insIds) }
            // Any checked id other than start or stop falls through to uninstall.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    com.talbera.basic.R.id.rb_start -> {
                        filterMode = 0
                        actionNameRes = com.talbera.basic.R.string.str_start
                    }

                    com.talbera.basic.R.id.rb_stop -> {
                        filterMode = 1
                        actionNameRes = com.talbera.basic.R.string.str_stop
                    }

                    else -> {
                        filterMode = 2
                        actionNameRes = com.talbera.basic.R.string.str_uninstall
                    }
                }
                // Rebinds the rows for the new mode; selectedPackage is kept across the switch.
                rvAppList.adapter?.notifyDataSetChanged()
            }
            // 确认
            confirmed.setOnFilterFastClickListener {
                if (selectedPackage.isEmpty()) {
                    ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_select_app))
                    return@setOnFilterFastClickListener
                }
                // For example, with stop checked, the stop string fills the placeholder of the
                // confirmation text.
                val desc = String.format(
                    resources.getString(com.talbera.basic.R.string.str_confirm_select_app),
                    resources.getString(actionNameRes)
                )
                GeneralConfirmDialog.create {
                    showTitle = false
                    description = desc
                    // Only the confirm action sends the operation; dismissing the dialog does
                    // nothing.
                    onConfirm = {
                        viewModel.operateApp(insIds, selectedPackage, filterMode)
                    }
                }.show(supportFragmentManager)
            }
        }
        // First load. Its result still reaches the observers registered afterwards in
        // observeViewModel, since LiveData hands a late observer its latest value.
        viewModel.loadAppList(insIds)
    }

    private fun createViewModel(activity: AppManageActivity): AppManageViewModel =
        ViewModelProvider(
            activity,
            DeviceViewModelFactory(activity),
        )[AppManageViewModel::class.java]

    private fun observeViewModel() {
        viewModel.apply {
            getAppListLiveData().observe(this@AppManageActivity, EventObserver {
                appList.clear()
                appList = it
                viewBinding.apply {
                    // An empty result shows the empty state without the reload button, while a
                    // load error shows it.
                    if (it.isEmpty()) {
                        rvAppList.visibility = View.GONE
                        rlErrorData.visibility = View.VISIBLE
                        ivDataStatus.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
                        tvDataHint.setText(com.talbera.basic.R.string.str_app_empty)
                        tvReload.visibility = View.GONE
                    } else {
                        rvAppList.visibility = View.VISIBLE
                        rlErrorData.visibility = View.GONE
                    }
                }
                @Suppress("UNCHECKED_CAST")
                (viewBinding.rvAppList.adapter as? BaseRvAdapter2<AppBean>)?.setData(appList)
            })

            getLoadErrorLiveData().observe(this@AppManageActivity, EventObserver {
                viewBinding.apply {
                    rvAppList.visibility = View.GONE
                    rlErrorData.visibility = View.VISIBLE
                    ivDataStatus.setImageResource(com.talbera.basic.R.mipmap.ic_status_network)
                    // The error text comes straight from the view model.
                    tvDataHint.text = it
                    tvReload.visibility = View.VISIBLE
                }
            })

            getOperateSuccessLiveData().observe(this@AppManageActivity, EventObserver {
                // Clears the choice, so another confirm needs a fresh pick. The app list is not
                // reloaded here, only redrawn.
                selectedPackage = ""
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_operate_app_success))
                viewBinding.rvAppList.adapter?.notifyDataSetChanged()
                Clog.d("appAdapter", "操作成功")
            })

            getMessageLiveData().observe(this@AppManageActivity, EventObserver {
                ToastHelper.show(it)
            })

            // The loading flag switches the base class's startLoad and endLoad.
            loadingLiveData.observe(this@AppManageActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }
}
