/*
 * Shows two collapsible lists of app entries: one is fed by installed-app scan results and the
 * other by package-file scan results. The hosting activity can read or clear the user's selections
 * through this fragment. On view setup the fragment observes the view model, asks it to check
 * applications, registers a receiver for two completion broadcasts and starts FileScanService.
 * Each broadcast loads the local file list into the view model, whose LiveData events become
 * handler messages. handleMessage then shows either an empty state or a counted header with an
 * adapter. The attached flag, set in onAttach and cleared in onDetach, gates clearing selections.
 */
package com.talbera.scan.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.databinding.FragmentManageApkBinding
import com.talbera.basic.listener.IUploadActivityInterFace
import com.talbera.basic.listener.IUploadingFragmentInterFace
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseFragment2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.BaseOuterHandler
import com.talbera.libutil.log.Clog
import com.talbera.scan.adapter.AppInstallItem
import com.talbera.scan.service.FileScanService
import com.talbera.scan.viewmodel.ScanUploadViewModelFactory
import com.talbera.scan.viewmodel.UploadApkManageViewModel
import java.lang.ref.WeakReference

/**
 * Acts as the message callback for its own messageHandler and as the uploading-fragment interface
 * through which the activity reads and clears checked entries.
 */
class UploadApkManageFragment :
    BaseFragment2(),
    BaseOuterHandler.IMsgCallback,
    IUploadingFragmentInterFace {
    /**
     * Set in onAttach only when the activity implements IUploadActivityInterFace and stays null
     * otherwise, so every call through it is null-safe.
     */
    var activityCallback: IUploadActivityInterFace? = null
    /**
     * Passes this fragment as the callback, so messages posted by the LiveData observers come back
     * through handleMessage.
     */
    private val messageHandler = BaseOuterHandler(this)
    private lateinit var binding: FragmentManageApkBinding
    /**
     * Starts true to match initView marking the installed header selected, while the uninstalled
     * section's flag starts false.
     */
    private var installedExpanded = true

    /**
     * Created on the first non-empty data message and reused afterwards through setData; it stays
     * null until then, which clearAdapterCheck tolerates with safe calls.
     */
    private var installedAdapter: BaseRvAdapter2<UploadFileEntity>? = null
    private var uninstalledAdapter: BaseRvAdapter2<UploadFileEntity>? = null

    private var uninstalledExpanded = false
    private var scanReceiver: UserPkgReaderReceiver? = null
    /**
     * Lazy, so the view model is created on first access from initView or a receiver callback
     * rather than at construction.
     */
    private val uploadViewModel by lazy { createViewModel() }

    override fun initContentView(): View {
        binding = FragmentManageApkBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Observers are attached first, then the view model is asked to check applications, then the
     * receiver is registered and the scan service started.
     */
    override fun initView() {
        binding.llInstalled.isSelected = true
        binding.llInstalled.setOnFilterFastClickListener { toggleInstalledList() }

        binding.llUninstalled.setOnFilterFastClickListener { toggleUninstalledList() }

        observeViewModel()

        initData()

        registerScanReceiver()
    }

    /**
     * Starts the view model's application check and lets the activity refresh its bottom bar; the
     * refresh is skipped if no callback was set.
     */
    private fun initData() {
        Clog.d("scanFile", "initData")
        uploadViewModel.checkApplication(requireContext())
        activityCallback?.setBottomBarData()
    }

    /**
     * Collapsing hides the list and divider, deselects the header and resets the arrow to 0
     * degrees, while expanding shows them and turns the arrow to 180. The flag is flipped only
     * after the views change, so the branch reads the state from before the click.
     */
    private fun toggleInstalledList() {
        if (installedExpanded) {
            binding.rlInstalledList.visibility = View.GONE
            binding.vLineInstalledList.visibility = View.GONE
            binding.llInstalled.isSelected = false
            binding.ivUnfoldInstalled.rotation = 0f
        } else {
            binding.rlInstalledList.visibility = View.VISIBLE
            binding.vLineInstalledList.visibility = View.VISIBLE
            binding.llInstalled.isSelected = true
            binding.ivUnfoldInstalled.rotation = 180f
        }
        installedExpanded = !installedExpanded
    }

    /**
     * Same toggle as the installed section, applied to the uninstalled views and flag.
     */
    private fun toggleUninstalledList() {
        if (uninstalledExpanded) {
            binding.rlUninstalledList.visibility = View.GONE
            binding.vLineUninstalledList.visibility = View.GONE
            binding.llUninstalled.isSelected = false
            binding.ivUnfoldUninstalled.rotation = 0f
        } else {
            binding.rlUninstalledList.visibility = View.VISIBLE
            binding.vLineUninstalledList.visibility = View.VISIBLE
            binding.llUninstalled.isSelected = true
            binding.ivUnfoldUninstalled.rotation = 180f
        }
        uninstalledExpanded = !uninstalledExpanded
    }

    /**
     * Each data event is posted to messageHandler with its payload in msg.obj instead of touching
     * views here, but handleMessage reads the view model's lists and ignores obj.
     */
    private fun observeViewModel() {
        uploadViewModel.installedLiveData.observe(
            this,
            EventObserver {
                Clog.d("scanFile", "sendMessage.observe：getInstalledDataSuccess")
                val msg = messageHandler.obtainMessage()
                msg.what = UPDATE_INSTALLED_DATA
                msg.obj = it
                messageHandler.sendMessage(msg)
            }
        )
        uploadViewModel.unInstalledLiveData.observe(
            this,
            EventObserver {
                Clog.d("scanFile", "sendMessage.observe：getApkDataSuccess")
                val msg = messageHandler.obtainMessage()
                msg.what = UPDATE_APK_DATA
                msg.obj = it
                messageHandler.sendMessage(msg)
            }
        )
        // startLoad shows a loader with a text about obtaining package data, while loadingLiveData
        // opens a plain loader on true and closes it on false.
        uploadViewModel.startLoad.observe(
            this,
            EventObserver {
                Clog.d("scanFile", "startLoad")
                startLoad(resources.getString(R.string.str_obtaining_apk_data))
            }
        )
        uploadViewModel.loadingLiveData.observe(
            this,
            EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            }
        )
    }

    /**
     * The first call builds an adapter over installedList and attaches it to the RecyclerView, and
     * later calls hand the current list to setData. Each row's callback forwards to the activity
     * so its bottom bar follows the selections.
     */
    private fun refreshInstalledAdapter() {
        if (installedAdapter == null) {
            installedAdapter = object :
                BaseRvAdapter2<UploadFileEntity>(
                    uploadViewModel.installedList
                ) {
                override fun onCreateItem(viewType: Int): AdapterItem2<UploadFileEntity> {
                    return AppInstallItem(object : AppInstallItem.ItemCallback {
                        override fun setBottomBarData() {
                            activityCallback?.setBottomBarData()
                        }
                    })
                }
            }
            binding.rvInstalledList.adapter = installedAdapter
        } else {
            installedAdapter!!.setData(uploadViewModel.installedList)
        }
    }

    /**
     * Mirrors refreshInstalledAdapter for unInstalledList and rvUninstalledList.
     */
    private fun refreshUninstalledAdapter() {
        if (uninstalledAdapter == null) {
            uninstalledAdapter = object :
                BaseRvAdapter2<UploadFileEntity>(
                    uploadViewModel.unInstalledList
                ) {
                override fun onCreateItem(viewType: Int): AdapterItem2<UploadFileEntity> {
                    return AppInstallItem(object : AppInstallItem.ItemCallback {
                        override fun setBottomBarData() {
                            activityCallback?.setBottomBarData()
                        }
                    })
                }
            }
            binding.rvUninstalledList.adapter = uninstalledAdapter
        } else {
            uninstalledAdapter!!.setData(uploadViewModel.unInstalledList)
        }
    }

    /**
     * Its only call site is the installed-data branch, so the loader ends when installed results
     * arrive whatever the uninstalled state.
     */
    private fun showLoadedStatus() {
        visibleStatus(false)
        endLoad()
    }

    /**
     * Drops any earlier receiver before creating a new one, so repeated calls do not leave two
     * registered. A registration failure is only logged, and the scan service is started after the
     * try block either way.
     */
    private fun registerScanReceiver() {
        val currentSDKInt = Build.VERSION.SDK_INT
        Clog.d("scanFile", "设置广播接收扫描本地文件的数据：$currentSDKInt")
        try {
            unregisterScanReceiver()
            scanReceiver = UserPkgReaderReceiver(this)
            val filter = IntentFilter()
            filter.addAction("com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE")
            filter.addAction("com.talbera.app.ACTION_SCAN_FILE_COMPLETE")

            // The three-argument registerReceiver overload with flags exists only from API 33,
            // hence the version branch.
            if (currentSDKInt >= 33) {
                Clog.d("scanFile", "registerReceiver")
                /*
                在Android 13（API 等级 33）以上，如果确认您的应用只需在其自己的应用内部发送广播，
                建议您指定以下受保护标记之一，如果您不想导出接收器，则应使用 RECEIVER_NOT_EXPORTED 而不是 RECEIVER_EXPORTED：
                Context.RECEIVER_EXPORTED
                Context.RECEIVER_NOT_EXPORTED
                 */
                SingletonHolder.APPLICATION.registerReceiver(
                    scanReceiver,
                    filter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                Clog.d("scanFile", "registerReceiver")
                SingletonHolder.APPLICATION.registerReceiver(scanReceiver, filter)
            }
        } catch (e: Exception) {
            Clog.d("scanFile", "registerReceiver e:${e.message}")
            SystemPrintUtil.out(e.message)
        }
        // requireActivity throws if the fragment is not attached, so this must run while attached,
        // as it does when called from initView.
        val intent = Intent(SingletonHolder.APPLICATION, FileScanService::class.java)
        intent.action = "com.talbera.app.ACTION_SCAN_FILE"
        requireActivity().startService(intent)
    }

    /**
     * Unregistering a receiver the context does not hold throws IllegalArgumentException, which is
     * logged and ignored. The field is cleared in every case, so the next registration starts
     * fresh.
     */
    private fun unregisterScanReceiver() {
        scanReceiver?.let {
            try {
                SingletonHolder.APPLICATION.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                Clog.d("scanFile", "unregisterReceiver e:${e.message}")
            }
        }
        scanReceiver = null
    }

    /**
     * Scoped to this fragment's ViewModelStore and built through the factory, which receives the
     * fragment itself.
     */
    private fun createViewModel(): UploadApkManageViewModel {
        return ViewModelProvider(this, ScanUploadViewModelFactory(this)).get(
            UploadApkManageViewModel::class.java
        )
    }

    /**
     * Both branches show an empty-status image and text when their list is empty. Otherwise they
     * show a header with the count in parentheses and refresh the adapter; for example, three
     * uninstalled entries give the str_installed_package text followed by "(3)". Only the
     * installed branch ends the loader first.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            UPDATE_APK_DATA -> {
                Clog.d("scanFile", "handleMessage UPDATE_APP_DATA：${uploadViewModel.unInstalledList.size}")
                if (uploadViewModel.unInstalledList.isEmpty()) {
                    binding.rvUninstalledList.visibility = View.GONE
                    binding.rlUninstalledErrorData.visibility = View.VISIBLE
                    binding.ivUninstalledDataStatus.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
                    binding.tvUninstalledDataHint.setText(R.string.str_app_empty)
                } else {
                    val apkStr =
                        resources.getString(R.string.str_installed_package) +
                            "(" + uploadViewModel.unInstalledList.size + ")"
                    binding.tvCountUninstalled.text = apkStr
                    binding.rvUninstalledList.visibility = View.VISIBLE
                    binding.rlUninstalledErrorData.visibility = View.GONE
                    refreshUninstalledAdapter()
                }
            }

            UPDATE_INSTALLED_DATA -> {
                showLoadedStatus()
                Clog.d("scanFile", "handleMessage UPDATE_INSTALLED_DATA：${uploadViewModel.installedList.size}")
                if (uploadViewModel.installedList.isEmpty()) {
                    binding.rvInstalledList.visibility = View.GONE
                    binding.rlInstalledErrorData.visibility = View.VISIBLE
                    binding.ivInstalledDataStatus.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
                    binding.tvInstalledDataHint.setText(R.string.str_app_empty)
                } else {
                    binding.rvInstalledList.visibility = View.VISIBLE
                    binding.rlInstalledErrorData.visibility = View.GONE
                    val installedStr = resources.getString(R.string.str_installed) +
                        "(" +
                        uploadViewModel.installedList.size +
                        ")"
                    binding.tvCountInstalled.text = installedStr
                    refreshInstalledAdapter()
                }
            }
        }
    }

    /**
     * Holds the fragment weakly so the registered receiver does not keep it alive; if the fragment
     * has been collected, the broadcast is ignored.
     */
    private class UserPkgReaderReceiver(fragment: UploadApkManageFragment) : BroadcastReceiver() {
        private val fragmentRef = WeakReference<UploadApkManageFragment>(fragment)
        override fun onReceive(context: Context, intent: Intent) {
            Clog.d("scanFile", "onReceive")
            fragmentRef.get()?.let { scanPkgFragment ->
                val action = intent.action
                Clog.d("scanFile", "onReceive action:$action")
                // The same local file list is read for both actions, and the action alone decides
                // whether the view model takes it as installed or uninstalled input.
                val data = DataManager.getLocalFileList(context)
                if (action == "com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE") {
                    Clog.d("scanFile", "onReceive ACTION_SCAN_INSTALLED_COMPLETE")
                    scanPkgFragment.uploadViewModel.initInstalledList(data)
                } else if (action == "com.talbera.app.ACTION_SCAN_FILE_COMPLETE") {
                    Clog.d("scanFile", "onReceive ACTION_SCAN_FILE_COMPLETE")
                    scanPkgFragment.uploadViewModel.initUnInstalledList(data)
                }
            }
        }
    }

    /**
     * Clears selections in the view model only while attached, then pushes both lists back into
     * whichever adapters exist so rows redraw with the current state.
     */
    override fun clearAdapterCheck() {
        Clog.d("uploadBug", "clearAdapterCheck")
        if (attached) {
            uploadViewModel.clearAllChecked()
        }
        installedAdapter?.setData(uploadViewModel.installedList)
        uninstalledAdapter?.setData(uploadViewModel.unInstalledList)
    }

    /**
     * Returns what the view model gathers as the selected entries, for the activity to read
     * through the interface.
     */
    override fun getCheckApkList(): List<UploadFileEntity> {
        return uploadViewModel.getAllFileList()
    }

    /**
     * True between onAttach and onDetach, and read only by clearAdapterCheck.
     */
    private var attached = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityCallback = activity as? IUploadActivityInterFace
        attached = true
    }

    /**
     * The receiver is registered on the application context, so it is removed here to stop it
     * outliving the fragment.
     */
    override fun onDetach() {
        super.onDetach()
        unregisterScanReceiver()
        attached = false
    }

    /**
     * Message codes that handleMessage switches on, one per list.
     */
    companion object {
        const val UPDATE_INSTALLED_DATA = 1022
        const val UPDATE_APK_DATA = 1023
    }
}
