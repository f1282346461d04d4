/*
 * Lets the user share one or more selected cloud phones, either to another account or by generated
 * share codes, for a custom number of days or hours or for the remaining time. onCreate takes the
 * selection from saved state or from a deep copy of GlobalData.selectInstanceList, and derives day
 * and hour caps from GlobalData.maxShareDuration and the leftTimeSeconds of the instance returned
 * by InsDataHelper.getMiniRemainingTime. The input watcher, the unit checkboxes and the submit
 * handler all share those caps and shareTimeType. Submit validates the form, converts the duration
 * to seconds and, after a confirmation dialog, calls SharingModel. observeViewModel then either
 * shows a failure dialog or closes the flow and opens a management list, copying share codes to
 * the clipboard in code mode.
 */
package com.talbera.device.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ActivityInstanceSharingBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.bean.SharingReasonBean
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * 云手机共享
 */
class SharingActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityInstanceSharingBinding

    // 选择的云手机集合
    private var selectedInstances: List<InstanceBean> = ArrayList()
    /**
     * Instance picked by InsDataHelper.getMiniRemainingTime; its leftTimeSeconds can lower the
     * caps below the global limit in onCreate.
     */
    private var minRemainingInstance: InstanceBean? = null
    /**
     * Default caps taken from GlobalData.maxShareDuration, which is in seconds like the
     * leftTimeSeconds it is compared with, using truncating division; 864000 s gives 10 days and
     * 240 hours.
     */
    private var maxShareDays = GlobalData.maxShareDuration / (1 * 24 * 60 * 60)
    private var maxShareHours = GlobalData.maxShareDuration / (1 * 60 * 60)
    private val sharingModel by lazy { createSharingModel(this) }
    /**
     * Either "CUSTOM" or "REMAINING" and passed to the model as is; with "REMAINING" the duration
     * sent is 0.
     */
    private var shareTimeType = "CUSTOM"

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the lateinit binding that getContentLayout returns is
        // already set if the base class asks for it while it runs.
        viewBinding = ActivityInstanceSharingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            titleId = R.string.str_sharing_cloud,
            rightSrc = R.drawable.ic_reminder,
            rightWord = getString(R.string.str_hint)
        )
        // The global selection is read once and then cleared, so a later visit to this screen does
        // not pick up an old selection. A recreated screen takes the list it saved.
        @Suppress("UNCHECKED_CAST")
        selectedInstances = savedInstanceState?.getSerializable("selected_instances") as? List<InstanceBean>
            ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        // The list is empty only when neither saved state nor the global selection had instances;
        // return stops the rest of setup from running with nothing to share.
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_data_exception_cloud_phone))
            finish()
            return
        }
        minRemainingInstance = InsDataHelper.getMiniRemainingTime(selectedInstances)
        // The caps come from the instance's remaining time when that is not above the global
        // limit, or when the global limit is 0. With 200000 s left and a 30-day limit this gives 2
        // days and 55 hours.
        if (minRemainingInstance?.leftTimeSeconds!! <= GlobalData.maxShareDuration ||
            GlobalData.maxShareDuration == 0L
        ) {
            maxShareDays = minRemainingInstance?.leftTimeSeconds!! / (1 * 24 * 60 * 60)
            maxShareHours = minRemainingInstance?.leftTimeSeconds!! / (1 * 60 * 60)
        }
        initView()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList for putSerializable; onCreate reads this back, because the
        // global selection was cleared on the first visit.
        outState.putSerializable("selected_instances", ArrayList(selectedInstances))
    }

    /**
     * 设置提示弹框
     */
    private fun setupTipDialog(activity: Activity, config: ConfirmDialogConfig) {
        config.title = activity.resources.getString(R.string.str_sharing_tip_title)
        config.description = activity.resources.getString(R.string.str_sharing_tip)
        config.confirmText = activity.resources.getString(R.string.str_i_known)
        config.styleModel = DialogButtonModel.SINGLE_BUTTON
    }

    private fun initView() {
        viewBinding.tvSelectedCount.text =
            resources.getString(R.string.str_selected_device_count).format(selectedInstances.size)
        // The label shows the instance's own remaining-time text unless a non-zero global limit is
        // the tighter bound, in which case it shows maxShareDays followed by the days unit.
        var maxDay = minRemainingInstance?.getLeftTime(this)
        Clog.d("InsSharingActivity", "maxShareDuration：" + GlobalData.maxShareDuration)
        Clog.d("InsSharingActivity", "云手机最小剩余秒：" + minRemainingInstance?.leftTimeSeconds.toString())
        if (GlobalData.maxShareDuration != 0L &&
            minRemainingInstance?.leftTimeSeconds!! >= GlobalData.maxShareDuration
        ) {
            maxDay = maxShareDays.toString() + resources.getString(com.talbera.bizlibrary.R.string.base_days)
        }
        viewBinding.tvTimeTip.text =
            resources.getString(R.string.str_sharing_usage_time_cannot_exceed) + maxDay
        setAgreementText(viewBinding.tvAgreement)
        viewBinding.etTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Clamps the typed number to the cap of the selected unit. Each setText call runs this
            // watcher again with the rewritten text.
            override fun afterTextChanged(s: Editable) {
                val input = viewBinding.etTime.text.toString().trim()
                if (input.isEmpty()) {
                    return
                }
                // Leading zeros are stripped, so "007" becomes "7" and "00" becomes "0". The early
                // return lets the re-entered watcher apply the cap to the cleaned value.
                if (input.length > 1 && input.startsWith("0")) {
                    val input = input.trimStart('0').trim()
                    viewBinding.etTime.setText(input.ifEmpty { "0" })
                    return
                }
                // On the second pass the value is within the cap, so no further setText follows
                // and the recursion ends.
                if (viewBinding.cbDay.isChecked) {
                    if (input.toLong() > maxShareDays) {
                        viewBinding.etTime.setText(maxShareDays.toString())
                    }
                } else {
                    if (input.toLong() > maxShareHours) {
                        viewBinding.etTime.setText(maxShareHours.toString())
                    }
                }
                // Moves the cursor to the end after the text has been rewritten.
                viewBinding.etTime.setSelection(viewBinding.etTime.text!!.length)
            }
        })

        // 点击选择云手机
        viewBinding.llSelectInstance.setOnFilterFastClickListener {
            // isSelected stores whether the instance list is expanded, and the arrow rotates 180
            // degrees while it is open.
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
        // 点击使用账号分享
        viewBinding.cbUseAccount.setOnClickListener {
            // The account and share-code checkboxes are kept mutually exclusive here. The account
            // field is enabled only in account mode.
            viewBinding.etAccountNumber.isEnabled = true
            viewBinding.cbUseAccount.isChecked = true
            viewBinding.cbUseSharingCode.isChecked = false
        }
        // 点击使用分享码
        viewBinding.cbUseSharingCode.setOnClickListener {
            viewBinding.etAccountNumber.isEnabled = false
            viewBinding.cbUseAccount.isChecked = false
            viewBinding.cbUseSharingCode.isChecked = true
        }
        // 天
        viewBinding.cbDay.setOnClickListener {
            // Switching units applies the new cap to the current value. For example, 100 with a
            // 2-day cap becomes 2 when days is chosen.
            viewBinding.cbDay.isChecked = true
            viewBinding.cbHour.isChecked = false
            val edInput = viewBinding.etTime.text.toString().trim()
            if (edInput.isEmpty()) {
                return@setOnClickListener
            }
            if (edInput.toInt() > maxShareDays) {
                viewBinding.etTime.setText(maxShareDays.toString())
            }
        }
        // 小时
        viewBinding.cbHour.setOnClickListener {
            // Same as the day case but uses the hour cap, so any value in days stays valid because
            // maxShareHours is at least maxShareDays.
            viewBinding.cbDay.isChecked = false
            viewBinding.cbHour.isChecked = true
            val edInput = viewBinding.etTime.text.toString().trim()
            if (edInput.isEmpty()) {
                return@setOnClickListener
            }
            if (edInput.toInt() > maxShareHours) {
                viewBinding.etTime.setText(maxShareHours.toString())
            }
        }
        // 点击用户剩余时间
        viewBinding.cbUserLeftTime.setOnClickListener {
            viewBinding.cbCustomLeftTime.isChecked = false
            viewBinding.cbUserLeftTime.isChecked = true
            // In remaining-time mode the field is cleared and the duration controls are disabled,
            // so submit skips the duration checks.
            shareTimeType = "REMAINING"
            viewBinding.etTime.setText("")
            viewBinding.etTime.isEnabled = false
            viewBinding.cbDay.isEnabled = false
            viewBinding.cbHour.isEnabled = false
        }
        // 点击自定义
        viewBinding.cbCustomLeftTime.setOnClickListener {
            viewBinding.cbUserLeftTime.isChecked = false
            viewBinding.cbCustomLeftTime.isChecked = true
            shareTimeType = "CUSTOM"
            // Custom mode turns the controls back on but does not restore the old value, so a
            // duration must be entered again.
            viewBinding.etTime.isEnabled = true
            viewBinding.cbDay.isEnabled = true
            viewBinding.cbHour.isEnabled = true
        }

        // 协议勾选
        viewBinding.llAgreement.setOnFilterFastClickListener {
            viewBinding.cbAgreement.isChecked = !viewBinding.cbAgreement.isChecked
        }
        // 提交申请
        viewBinding.tvConfirm.setOnFilterFastClickListener {
            // Checks run in this order: account, then duration present and positive in custom mode
            // only, then agreement. The first failure shows a toast and stops the submit.
            if (viewBinding.cbUseAccount.isChecked && viewBinding.etAccountNumber.text.toString().isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_enter_reciprocal_account))
                return@setOnFilterFastClickListener
            }
            if (shareTimeType == "CUSTOM") {
                if (viewBinding.etTime.text.toString().isEmpty()) {
                    ToastHelper.show(resources.getString(R.string.str_enter_share_duration))
                    return@setOnFilterFastClickListener
                }
                if (viewBinding.etTime.text.toString().toInt() <= 0) {
                    ToastHelper.show(resources.getString(R.string.str_sharing_minimum_1_hour))
                    return@setOnFilterFastClickListener
                }
            }
            if (!viewBinding.cbAgreement.isChecked) {
                val tipAgreement = resources.getString(R.string.str_agree_agreements_before_sharing)
                    .format(resources.getString(com.app.biz_variety.R.string.var_app_name))
                ToastHelper.show(tipAgreement)
                return@setOnFilterFastClickListener
            }
            val account = viewBinding.etAccountNumber.text.toString()
            // The duration is sent in seconds: 3 days gives 3*24*60*60 = 259200, and 5 hours gives
            // 18000.
            val duration = if (shareTimeType == "CUSTOM") {
                if (viewBinding.cbDay.isChecked) {
                    (viewBinding.etTime.text.toString().toLong() * 24) * 60 * 60
                } else {
                    (viewBinding.etTime.text.toString().toLong()) * 60 * 60
                }
            } else {
                0L
            }
            GeneralConfirmDialog.create {
                showTitle = false
                description = resources.getString(R.string.str_sharing_confirm_tip)
                onConfirm = {
                    if (viewBinding.cbUseSharingCode.isChecked) { //分享码
                        sharingModel.shareByCode(
                            InsDataHelper.getInsIds(selectedInstances),
                            shareTimeType,
                            duration
                        )
                    } else {
                        sharingModel.shareToAccount(
                            InsDataHelper.getInsIds(selectedInstances),
                            shareTimeType,
                            duration,
                            account
                        )
                    }
                }
            }.show(supportFragmentManager)
        }
        // 已选云手机列表
        viewBinding.rvInstanceList.adapter = SharingInstanceAdapter(selectedInstances)
    }

    /**
     * Shows a single-button dialog whose title, description and button text setupTipDialog writes
     * into the dialog config.
     */
    override fun clickFunction() {
        GeneralConfirmDialog.create {
            setupTipDialog(activity = this@SharingActivity, this)
        }.show(supportFragmentManager)
    }

    /**
     * 分享协议跳转
     */
    private fun setAgreementText(tvAgreement: TextView) {
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT //设置点击后的颜色为透明
        val agreement = resources.getString(R.string.str_sharing_agreement)
            .format(resources.getString(com.app.biz_variety.R.string.var_app_name))
        val text = resources.getString(R.string.str_read_before).format(agreement)
        val spannableStr = SpannableStringBuilder(text)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // filterFastClick keeps repeated taps from opening the agreement page several
                // times.
                ClickUtil.filterFastClick {
                    GlobalJumpUtil.launchWeb(
                        this@SharingActivity,
                        agreement,
                        WebURL.WEB_SHARING_AGREEMENT,
                        "InsSharingActivity"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    this@SharingActivity,
                    com.app.biz_variety.R.color.var_color_theme
                ) //设置文字颜色
                ds.isUnderlineText = false //去掉下划线
                ds.clearShadowLayer()
            }
        }
        // The span covers the first place where the agreement name appears inside the "read
        // before" sentence, so only that part is tappable and styled.
        spannableStr.setSpan(
            clickSpan,
            spannableStr.indexOf(agreement),
            spannableStr.indexOf(agreement) + agreement.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvAgreement.text = spannableStr
    }

    private fun observeViewModel() {
        sharingModel.sharingResult().observe(this, EventObserver {
            // Any failed instance opens the result dialog. Its callback does nothing when every
            // instance failed, so the user stays on this screen; otherwise it follows the same
            // path as full success.
            if (it != null && it.failList.isNotEmpty()) {
                SharingResultDialog(
                    noNeedCopy = viewBinding.cbUseAccount.isChecked,
                    totalCount = selectedInstances.size,
                    failList = it.failList,
                    callback = {
                        if (selectedInstances.size == it.failList.size) {
                            return@SharingResultDialog
                        }
                        ActivityBackStackManager.instance.finish(InsFunctionSelectActivity::class.java)
                        if (viewBinding.cbUseAccount.isChecked) {
                            GlobalJumpUtil.launchSharingManageList(this)
                        } else {
                            // Each successful share becomes "name,code,end time", and entries are
                            // joined with ";". Two codes give "A,c1,t1;B,c2,t2", which goes to the
                            // clipboard.
                            val copyString = it.successList.joinToString(";") { bean ->
                                "${bean.instanceName},${bean.shareCode},${DateUtil.longToDateTime(bean.shareEndTime)}"
                            }
                            Clog.d("InsSharingActivity", "copyString length:${copyString.length}")
                            val clipData: ClipData = ClipData.newPlainText("text", copyString)
                            val cm =
                                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            cm.setPrimaryClip(clipData)
                            ToastHelper.show(resources.getString(R.string.str_sharing_code_all_success))
                            GlobalJumpUtil.launchSharingCodeManageList(this)
                        }
                        GlobalData.needRefreshDevice = true
                        finish()
                    }
                ).show(supportFragmentManager)
            } else {
                // Reached when the failure list is empty or the result is null. The
                // function-select screen is closed before the matching management list opens.
                ActivityBackStackManager.instance.finish(InsFunctionSelectActivity::class.java)
                if (viewBinding.cbUseAccount.isChecked) {
                    ToastHelper.show(resources.getString(R.string.str_sharing_all_success))
                    GlobalJumpUtil.launchSharingManageList(this)
                } else {
                    // The same clipboard format as the partial-success path; with a null result,
                    // copyString is null.
                    val copyString = it?.successList?.joinToString(";") { bean: SharingReasonBean ->
                        "${bean.instanceName},${bean.shareCode},${DateUtil.longToDateTime(bean.shareEndTime)}"
                    }
                    Clog.d("InsSharingActivity", "copyString length:${copyString?.length}")
                    val clipData: ClipData = ClipData.newPlainText("text", copyString)
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(clipData)
                    ToastHelper.show(resources.getString(R.string.str_sharing_code_all_success))
                    GlobalJumpUtil.launchSharingCodeManageList(this)
                }
                // Raised on this success path before the screen finishes.
                GlobalData.needRefreshDevice = true
                finish()
            }
        })
        // Each error event is shown as a toast; the form stays as it is.
        sharingModel.errorMessage().observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // Loading events start and stop the base-class loader around model requests.
        sharingModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    /**
     * The provider is scoped to this activity and uses DeviceViewModelFactory. The lazy delegate
     * creates the model on first use in observeViewModel.
     */
    private fun createSharingModel(activity: SharingActivity): SharingModel =
        ViewModelProvider(
            activity, DeviceViewModelFactory(activity)
        )[SharingModel::class.java]
}
