/*
 * Lets the user browse either a directory tree starting at the external storage root or a list of
 * recent files, check files, and pass the checked files to the uploading screen. The view model
 * loads each listing and reports back through LiveData events. Check changes are mirrored into
 * GlobalUploadData, and a posted SHOW_DATA message makes handleMessage redraw the list. The shared
 * GlobalData.selectInstanceList is copied into savedSelectList and emptied in onCreate, then
 * restored just before the upload screen is launched. The count and total size on the upload
 * button come from GlobalUploadData, which resetUploadState zeroes once the upload screen has been
 * launched.
 */
package com.talbera.scan.activity

import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.databinding.ActivityFileManageBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.FileUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.BaseOuterHandler
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.scan.adapter.FileManageItem
import com.talbera.scan.viewmodel.ScanUploadViewModelFactory
import com.talbera.scan.viewmodel.UploadFileViewModel
import java.io.Serializable
import java.util.ArrayList

class UploadFileActivity : BaseTitleActivity(), BaseOuterHandler.IMsgCallback {
    /**
     * Receives the what-codes sent through the view model's sendMessage event; this activity's
     * handleMessage is the callback that handles them.
     */
    val mDataHandler = BaseOuterHandler<UploadFileActivity>(this)
    private lateinit var binding: ActivityFileManageBinding
    /**
     * Created lazily on first use through ScanUploadViewModelFactory, so the view model is tied to
     * this activity's lifecycle.
     */
    private val viewModel: UploadFileViewModel by lazy { createViewModel(this) }
    /**
     * APK entries passed in by the caller; they are put before the checked files when the upload
     * starts, and stay null when the extra is absent.
     */
    private var uploadApkList: List<UploadFileEntity>? = null
    private var fromPage: String? = null
    private var adapter: BaseRvAdapter2<UploadFileEntity>? = null

    private val rootPath = Environment.getExternalStorageDirectory().absolutePath

    private var savedSelectList: List<InstanceBean> = ArrayList()

    /**
     * 重置上传状态
     */
    private fun resetUploadState() {
        // Zeroes the global count and size, empties the global checked list, clears each row's
        // checked flag, then redraws the button so it shows zero.
        GlobalUploadData.uploadCount = 0
        GlobalUploadData.uploadSize = 0L
        GlobalUploadData.clearCheckFileList()
        adapter?.updateItem {
            it.checked = false
        }
        updateUploadInfo()
        Clog.d(
            "uploadBug",
            "File 清理勾选的全局参数 GlobalUploadData.uploadCount:" + GlobalUploadData.uploadCount
        )
    }

    override fun handleBackPressed(): Boolean {
        // Returns result code 1 with the view model's checked file list under "upFileList".
        val resultIntent = intent
        resultIntent.putExtra("upFileList", viewModel.checkFileList as Serializable)
        setResult(1, resultIntent)
        Clog.d("add_upFile", "onBackPressed:RESULT_CODE_BACK")
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uploadApkList = intent.getSerializableExtra("upload_apk_list")
        // The cast is unchecked, so any MutableList extra is taken as a list of UploadFileEntity.
        if (uploadApkList is MutableList<*>) {
            this.uploadApkList = uploadApkList as List<UploadFileEntity>?
        }
        fromPage = intent.getStringExtra("from")
        // The shared instance selection is copied and then emptied while this page is open (a
        // recreated page takes the copy it saved). It is restored only when the user taps upload,
        // so leaving by back keeps it empty.
        @Suppress("UNCHECKED_CAST")
        savedSelectList = savedInstanceState?.getSerializable("saved_select_list") as? List<InstanceBean>
            ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        initPage()
        initView()
        observeViewModel()
        // "AllFile" opens rootPath and adds a right-side button for going up; "OneDayFile" shows a
        // loading state and loads recent files; any other value loads nothing.
        if ("AllFile" == fromPage) {
            setTitleBar(
                R.string.str_file,
                rightSrc = R.mipmap.ic_return,
                rightWord = getString(R.string.base_word_up)
            )
            viewModel.setFileManageData(this, rootPath)
        } else if ("OneDayFile" == fromPage) {
            setTitleBar(R.string.str_file)
            startLoad()
            viewModel.setFileRecentData(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wrapped in an ArrayList so that the bundle always receives a Serializable list.
        outState.putSerializable("saved_select_list", ArrayList(savedSelectList))
    }


    override fun clickFunction() {
        Clog.d("upFile", "rootPath:" + rootPath)
        // When the current directory is already rootPath, only a toast is shown. Otherwise the
        // parent directory is loaded. If mFile or its parent is null, nothing loads, but
        // loadSuccess still runs.
        if (viewModel.mFile?.path == rootPath) {
            ToastHelper.show(resources.getString(R.string.str_current_directory_root))
        } else {
            Clog.d("upFile", "mFile.getParent():${viewModel.mFile?.parent}")
            viewModel.mFile?.parent?.let { viewModel.setFileManageData(this, it) }
            loadSuccess()
        }
    }

    override fun getContentLayout(): View {
        // initPage and initView read binding, so this has to run before them; they are called
        // after super.onCreate.
        binding = ActivityFileManageBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun initPage() {
        // Values other than 0 and 1 leave the checkbox as the layout set it.
        if (GlobalUploadData.autoInstall == 1) {
            binding.cbAutoInstall.isChecked = true
        } else if (GlobalUploadData.autoInstall == 0) {
            binding.cbAutoInstall.isChecked = false
        }

        adapter = object : BaseRvAdapter2<UploadFileEntity>() {
            override fun onCreateItem(viewType: Int): AdapterItem2<UploadFileEntity> {
                return FileManageItem(object : FileManageItem.ItemCallback {
                    override fun onItemSelected(bean: UploadFileEntity) {
                        // The tap is handled through viewModel.openDirectory, and then the button
                        // text is refreshed from the global totals.
                        openDirectory2(bean)
                        updateUploadInfo()
                    }

                })
            }

        }
        binding.rvFileManageList.adapter = adapter
    }

    private fun refreshPageData() {
        // An empty listing shows the empty-directory tip; the adapter gets the list in both cases,
        // so the old rows are cleared.
        if (viewModel.getPageFileList().size > 0) {
            Clog.d("fileManage", "size > 0")
            endLoad()
        } else {
            endLoad()
            loadEmpty(tipStr = resources.getString(R.string.str_directory_file_empty))
            Clog.d("fileManage", "当前没有任何文件")
        }
        adapter?.setData(viewModel.getPageFileList())
        updateUploadInfo()
    }


    private fun observeViewModel() {
        viewModel.apply {
            // The global checked list is the source for the button totals and for the files handed
            // to the upload screen.
            addCheckFileEntity.observe(this@UploadFileActivity, EventObserver {
                GlobalUploadData.addCheckFileEntity(it)
            })
            removeCheckFileEntity.observe(this@UploadFileActivity, EventObserver {
                GlobalUploadData.removeCheckFileEntity(it)
            })
            sendMessage.observe(this@UploadFileActivity, EventObserver {
                // The event value becomes Message.what; handleMessage acts only on SHOW_DATA.
                mDataHandler.sendEmptyMessage(it)
            })
            loadingWithTip.observe(this@UploadFileActivity, EventObserver {
                // first shows or hides the loading state; second is the tip text used while
                // loading.
                if (it.first) {
                    startLoad(it.second)
                } else {
                    endLoad()
                }
            })
        }
    }

    fun openDirectory2(fileBean: UploadFileEntity) {
        viewModel.openDirectory(fileBean, this)
    }

    fun updateUploadInfo() {
        val uploadSize = GlobalUploadData.uploadSize
        val formatFileSize = FileUtils.formatFileSize(this, uploadSize)
        // For example, an uploadCount of 3 shows the upload string followed by "(3)".
        binding.tvUpload.text =
            getString(R.string.str_upload) + "(" + GlobalUploadData.uploadCount + ")"
        binding.tvUpFileSize.text = java.lang.String.format(
            getString(R.string.str_selected),
            formatFileSize
        )
    }

    private fun createViewModel(activity: UploadFileActivity): UploadFileViewModel {
        return ViewModelProvider(
            activity,
            ScanUploadViewModelFactory(activity)
        ).get(UploadFileViewModel::class.java)
    }

    private fun initView() {
        binding.llAutoInstall.setOnFilterFastClickListener {
            // Any value other than 1 counts as off, so a tap from an unknown value switches it to
            // 1 and checks the box.
            if (GlobalUploadData.autoInstall == 1) {
                binding.cbAutoInstall.isChecked = false
                GlobalUploadData.autoInstall = 0
            } else {
                binding.cbAutoInstall.isChecked = true
                GlobalUploadData.autoInstall = 1
            }
        }
        binding.tvUpload.setOnFilterFastClickListener {
            val checkApkList = uploadApkList
            // 合并 添加的文件
            val checkFileList = GlobalUploadData.checkFileList
            val mergeFileList = mutableListOf<UploadFileEntity>()
            // The passed-in APKs come first and the checked files follow; duplicates between the
            // two are not removed.
            mergeFileList.addAll(uploadApkList ?: ArrayList())
            mergeFileList.addAll(checkFileList)
            Clog.d("uploadingData", "file click upload checkApkList size：${checkApkList?.size}")
            // 在跳转到 上传页面时  将 通用 instance 赋值为 首次进入时候的
            Clog.d("uploadingData", "文件上传页面 GlobalData 去往:${GlobalData.selectInstanceList.size}")
            // A fresh deep copy is assigned, so the shared list and savedSelectList are separate
            // objects.
            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(savedSelectList)
            GlobalJumpUtil.launchUploading(this, mergeFileList, false, "")
            // This runs after the launch call, so the next time the page opens nothing is checked.
            resetUploadState()
        }
    }


    override fun handleMessage(msg: Message) {
        when (msg.what) {
            SHOW_DATA -> {
                Clog.d("fileManage", "SHOW_DATA")
                refreshPageData()
            }
        }

    }

    companion object {
        /**
         * The what-code that makes handleMessage reload the adapter and the button totals.
         */
        const val SHOW_DATA = 1020
    }

}
