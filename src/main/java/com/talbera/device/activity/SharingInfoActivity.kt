/*
 * Shows the details of one sharing record and lets the user cancel the share or extend its time.
 * onCreate reads the instance id and sharing type from the intent, hides the rows that do not
 * apply to that type, asks SharingModel for data, wires the clicks and then observes the view
 * model's LiveData events. A successful load stores the bean in sharingInfo, which both the cancel
 * button and the title-bar add-time action need; until then those actions do nothing. A confirmed
 * cancel sets the global refresh flag and closes the screen, while adding time reloads the
 * details.
 */
package com.talbera.device.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.databinding.ActivityInstanceSharingInfoBinding
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.dialog.SharingAddTimeDialog
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class SharingInfoActivity : BaseTitleActivity() {

    /**
     * Inflated at the top of onCreate, ahead of super.onCreate; getContentLayout returns its root,
     * so it has to exist before anything calls that method.
     */
    private lateinit var viewBinding: ActivityInstanceSharingInfoBinding

    //0:实例信息  1:已共享信息  2:被共享信息  3:共享码信息
    private var sharingType = 0
    private var instanceId = 0L
    /**
     * Stays null until the first successful load; every later reload replaces it through
     * bindSharingInfo.
     */
    private var sharingInfo: SharingInfoBean? = null

    /**
     * Created on first access, which is the request made from onCreate.
     */
    private val viewModel: SharingModel by lazy {
        createViewModel()
    }

    private fun createViewModel(): SharingModel {
        return ViewModelProvider(this, DeviceViewModelFactory(this)).get(
            SharingModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityInstanceSharingInfoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // A missing extra gives instance id 0 and sharing type 0, so the screen falls into the
        // default branch below.
        instanceId = intent.getLongExtra("instance_id", 0)
        sharingType = intent.getIntExtra("sharing_type", 0)
        // Type 1 keeps mode, sharing time, target account and start time but hides the source
        // account and creation time. Type 2 also hides the instance time left and the cancel bar,
        // so it cannot be cancelled. Types 0 and 3 hide the sharing mode, time and account rows.
        when (sharingType) {
            1 -> {
                // The add-time text goes in as the third positional argument here, while the other
                // branches pass it as rightWord.
                setTitleBar(R.string.str_already_shared_info, null, R.string.str_add_sharing_time, rightSrc = R.drawable.dev_ic_placeholder)
                viewBinding.rlFromAccount.visibility = View.GONE
                viewBinding.rlSharingCreateTime.visibility = View.GONE
            }
            2 -> {
                setTitleBar(R.string.str_be_shared_info, rightSrc = R.drawable.dev_ic_placeholder, rightWord = getString(R.string.str_add_sharing_time))
                viewBinding.rlInstanceLeftTime.visibility = View.GONE
                viewBinding.rlToAccount.visibility = View.GONE
                viewBinding.rlSharingCreateTime.visibility = View.GONE
                viewBinding.rlSharingCancelBar.visibility = View.GONE
            }
            else -> {
                setTitleBar(R.string.str_sharing_info, rightSrc = R.drawable.dev_ic_placeholder, rightWord = getString(R.string.str_add_sharing_time))
                viewBinding.rlSharingMode.visibility = View.GONE
                viewBinding.rlSharingTime.visibility = View.GONE
                viewBinding.rlToAccount.visibility = View.GONE
                viewBinding.rlFromAccount.visibility = View.GONE
                viewBinding.rlSharingStartTime.visibility = View.GONE
            }
        }
        // The request goes out before the observers are registered; LiveData still hands its
        // latest value to an observer added later once the activity is active.
        requestSharingInfo()
        initView()
        observeViewModel()
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    private fun observeViewModel() {
        viewModel.sharingInfoLiveData.observe(this, EventObserver {
            loadSuccess()
            bindSharingInfo(it)
        })
        // A load failure shows the base error state with the message text.
        viewModel.sharingInfoErrorLiveData.observe(this, EventObserver {
            loadFail(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal, it)
        })
        viewModel.cancelSharingLiveData.observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.str_cancel_success))
            // The global refresh flag is set before finishing, so the flag is already set by the
            // time this screen closes.
            GlobalData.needRefreshDevice = true
            finish()
        })
        viewModel.cancelSharingErrorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        viewModel.addSharingTimeLiveData.observe(this, EventObserver {
            // A null result or an empty fail list counts as full success. Otherwise the result
            // dialog lists the failures and reloads when its callback fires.
            if (it != null && it.failList.isNotEmpty()) {
                val dialog = SharingResultDialog(
                    true,
                    1,
                    it.failList
                ) {
                    requestSharingInfo()
                }
                dialog.show(supportFragmentManager)
            } else {
                ToastHelper.show(resources.getString(R.string.str_add_sharing_success))
                requestSharingInfo()
            }
        })
        viewModel.addSharingTimeErrorLiveData.observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // Each loading event switches the base loading indicator on or off.
        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun requestSharingInfo() {
        // Share-code records use their own request keyed by the instance id; every other type
        // passes the type on to the shared request.
        if (sharingType == 3) {
            viewModel.getSharingCodeInfo(instanceId)
        } else {
            viewModel.getSharingInfo(instanceId, sharingType)
        }
    }

    private fun initView() {
        val binding = viewBinding
        // Copies whatever code text is shown, as plain text.
        binding.rlSharingCode.setOnClickListener {
            //复制
            val clipData = ClipData.newPlainText("text", binding.tvSharingCode.text.toString())
            val cm: ClipboardManager = binding.root.context.getSystemService(
                CLIPBOARD_SERVICE
            ) as ClipboardManager
            cm.setPrimaryClip(clipData)
            ToastHelper.show(binding.root.context.getString(R.string.str_copy_success))
        }
        binding.tvCancel.setOnFilterFastClickListener {
            // Ignored until details have loaded. Type 1 gets the share-cancel tip, and every other
            // type gets the share-code tip.
            if (sharingInfo != null) {
                //弹出提示
                val cancelTip: String
                if (sharingType == 1) {
                    cancelTip = resources.getString(R.string.str_sharing_cancel_tip2)
                } else {
                    cancelTip = resources.getString(R.string.str_sharing_code_cancel_tip)
                }
                val dialog = GeneralConfirmDialog.create {
                    title = resources.getString(R.string.str_hint)
                    description = resources.getString(R.string.str_want_cancel_sharing)
                    descriptionSecond = cancelTip
                    onConfirm = {
                        if (sharingType == 1) {
                            // On confirm, type 1 cancels by instance id and type 3 by share code;
                            // for types 0 and 2 the confirm does nothing.
                            viewModel.cancelSharing(sharingInfo?.instanceId.toString())
                        } else if (sharingType == 3) {
                            viewModel.cancelSharingCode(sharingInfo?.shareCode.toString())
                        }
                    }
                }
                dialog.show(supportFragmentManager)
            }
        }
    }

    /**
     * 右侧按钮是添加时间
     */
    override fun clickFunction() {
        super.clickFunction()
        // The server-side maximum duration is multiplied by 1000 to match the other time values;
        // zero means no server cap.
        val maxSharedTime = GlobalData.maxShareDuration * 1000L
        sharingInfo?.let { instance ->
            var maxShareTime = instance.expTime - instance.shareEndTime
            Clog.d("AddSharingTime", "${instance.instanceName} maxSharedTime：$maxSharedTime")
            Clog.d(
                "AddSharingTime",
                "${instance.instanceName} instance.severTime：${GlobalData.severTime}"
            )
            Clog.d(
                "AddSharingTime",
                "${instance.instanceName} instance.shareEndTime：${instance.shareEndTime}"
            )
            Clog.d("AddSharingTime", "${instance.instanceName} instance.expTime：${instance.expTime}")
            Clog.d(
                "AddSharingTime",
                "${instance.instanceName} 理论上还可以增加的共享时间：${
                    DateUtil.getIntervalTimes(
                        this,
                        maxShareTime
                    )
                }"
            )
            //判断服务端限制的最大共享时间
            val sharingRemainTime = instance.shareEndTime - GlobalData.severTime
            // The server cap minus the time already granted but not yet used.
            val maxSharedTime2 = maxSharedTime - sharingRemainTime
            Clog.d(
                "AddSharingTime",
                "${instance.instanceName} 共享剩余时间：${DateUtil.getIntervalTimes(this, sharingRemainTime)}"
            )
            Clog.d(
                "AddSharingTime",
                "${instance.instanceName} 服务端限制下可共享的剩余时间：${DateUtil.getIntervalTimes(this, maxSharedTime2)}"
            )

            // Example: expTime minus shareEndTime is 10h, the cap is 24h and 20h of share remain,
            // so maxSharedTime2 is 4h and the limit becomes 4h. With a cap of 0 the limit stays at
            // 10h.
            if (maxSharedTime != 0L && maxSharedTime2 <= maxShareTime) {
                maxShareTime = maxSharedTime2
            }
            Clog.d(
                "AddSharingTime",
                "${instance.instanceName} 云手机共享到期后最大还可以共享的时间1：${
                    DateUtil.getIntervalTimes(
                        this,
                        maxShareTime
                    )
                }"
            )
            // Below 3,600,000 the dialog is not offered at all, only a toast.
            if (maxShareTime < 3600000L) {
                ToastHelper.show(resources.getString(R.string.str_add_sharing_error_tip3))
                return
            }

            val dialog = SharingAddTimeDialog(maxShareTime, 1)
            // Type 1 extends by instance id and type 3 by share code; for the other types choosing
            // a time only closes the dialog.
            dialog.resultCallback = { time, timeType ->
                if (sharingType == 1) {
                    viewModel.addSharingTime(instance.instanceId.toString(), time, timeType)
                } else if (sharingType == 3) {
                    viewModel.addSharingCodeTime(instance.shareCode, time, timeType)
                }
                dialog.dismiss()
            }
            dialog.show(supportFragmentManager)
        }
    }

    /**
     * Re-sends the same request that onCreate made.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        requestSharingInfo()
    }

    private fun bindSharingInfo(info: SharingInfoBean) {
        // Stored first so the cancel and add-time actions work as soon as the data is shown.
        sharingInfo = info
        val binding = viewBinding
        binding.ivInstanceIcon.load(info.spuIcon)
        binding.tvInstanceName.text = info.instanceName
        binding.tvInstanceCode.text = info.instanceCode
        // The time left is expTime minus the global server time; once the instance has expired
        // this difference is negative.
        binding.tvInstanceLeftTime.text =
            DateUtil.getIntervalTimes(binding.root.context, (info.expTime - GlobalData.severTime))

        binding.tvSharingMode.text = info.shareWayDesc
        // The code row and its copy click appear only when the record carries a share code.
        if (info.shareCode.isEmpty()) {
            binding.rlSharingCode.visibility = View.GONE
        } else {
            binding.rlSharingCode.visibility = View.VISIBLE
            binding.tvSharingCode.text = info.shareCode
        }
        binding.tvSharingLeftTime.text = DateUtil.getIntervalTimes(
            binding.root.context,
            (info.shareEndTime - GlobalData.severTime)
        )
        binding.tvToAccount.text = info.shareToAcc
        binding.tvFromAccount.text = info.shareFromAcc
        // All three timestamps use the same year.month.day hour:minute pattern.
        binding.tvSharingStartTime.text = DateUtil.timeToFormat(
            info.shareStartTime,
            "yyyy.MM.dd HH:mm"
        )
        binding.tvSharingEndTime.text = DateUtil.timeToFormat(
            info.shareEndTime,
            "yyyy.MM.dd HH:mm"
        )
        binding.tvSharingCreateTime.text = DateUtil.timeToFormat(
            info.createTime,
            "yyyy.MM.dd HH:mm"
        )
    }
}
