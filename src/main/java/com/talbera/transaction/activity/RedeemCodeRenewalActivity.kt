/*
 * Screen where the user enters redeem codes, one per line, and applies them to the cloud phone
 * instances selected on an earlier screen. On creation it takes the saved instance list or a deep
 * copy of the global selection, clears that global selection, and closes itself if nothing is
 * selected. A text watcher first wraps every line to at most 16 characters and then re-parses the
 * text into codeList, codeCount and a comma-joined codeText, which the confirm button reads later.
 * Confirm checks the code count, trims the longer of the code and instance lists to the shorter,
 * and calls the view model. The view model's result, error and loading events are turned into
 * dialogs, toasts, navigation and loading state by the observers.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.CPhoneInstanceBean
import com.talbera.basic.databinding.ActivityRedeemCodeRenewalBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.dialog.RedeemResultDialog
import com.talbera.transaction.viewmodel.RedeemCodeUseModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * @Description 兑换码使用页面
 */
class RedeemCodeRenewalActivity : BaseTitleActivity() {

    /**
     * Created on first access through createViewModel; the confirm handler and observeViewModel
     * both reach it through getViewModel.
     */
    private val viewModel: RedeemCodeUseModel by lazy { createViewModel() }
    /**
     * Trimmed, non-blank lines from the latest parse, rebuilt from scratch on every text change.
     */
    private val codeList = mutableListOf<CharSequence>()
    /**
     * Whether the selected-instance list is shown; it starts collapsed and only toggleSelectList
     * changes it.
     */
    private var expanded = false
    /**
     * Inflated before super.onCreate, because getContentLayout returns its root and must not find
     * it uninitialised.
     */
    private lateinit var viewBinding: ActivityRedeemCodeRenewalBinding
    /**
     * Parsed codes joined by commas, for example the lines "A", " B " and "" give "A,B"; this
     * string is sent as codeNum.
     */
    private var codeText = ""
    /**
     * Number of parsed codes; confirm compares it with 200 and with the instance count.
     */
    private var codeCount = 0
    private var instanceList: MutableList<CPhoneInstanceBean> = mutableListOf()
    /**
     * Set while the watcher edits the text, because replacing the text inside wrapLongLines fires
     * afterTextChanged again.
     */
    private var updatingText = false

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityRedeemCodeRenewalBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
                titleStr = resources.getString(R.string.str_cloud_phone) + resources.getString(R.string.str_renew),
                rightSrc = R.drawable.ic_reminder,
                rightWord = getString(R.string.str_hint)
        )
        //选中的云手机列表
        @Suppress("UNCHECKED_CAST")
        instanceList = savedInstanceState?.getSerializable("instance_list") as? MutableList<CPhoneInstanceBean>
            ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        // This screen works on its own deep copy (a recreated screen on the one it saved), and the
        // shared selection is cleared so it is not carried over to the next screen that reads it.
        GlobalData.selectInstanceList.clear()
        // The return keeps initView and the observers from running on a screen that is already
        // finishing.
        if (instanceList.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_data_exception_cloud_phone))
            finish()
            return
        }
        Clog.d("InsSharingActivity", "onCreate mInstanceList：${instanceList.size}")

        initView()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wrapped in an ArrayList so it is stored as a Serializable; onCreate reads it back under
        // the same key.
        outState.putSerializable("instance_list", ArrayList(instanceList))
    }

    private fun initView() {
        viewBinding.apply {
            // The counter starts at zero; parseCodeText rewrites this label with the live count.
            codeTag.text =
                String.format(
                    resources.getString(R.string.str_code),
                    resources.getString(R.string.str_function_redeem)
                ) + "（0）"
            // The layout hint is a format pattern, so it is filled in only once here.
            editCode.hint = String.format(
                editCode.hint.toString(),
                resources.getString(R.string.str_function_redeem)
            )
            editCode.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Wrapping runs before parsing so the codes are counted from the final, wrapped
                // text.
                override fun afterTextChanged(editable: Editable?) {
                    if (updatingText) return
                    editable?.let { s ->
                        updatingText = true

                        // 1. 格式化长度（保证每行 ≤ 16）
                        wrapLongLines(s)

                        // 2. 格式化代码
                        val fullText = s.toString()
                        parseCodeText(fullText)

                        // 3. 防止递归触发
                        updatingText = false
                    }
                }

            })
            tvSelectTag.text = String.format(resources.getString(R.string.str_selected_device_count), instanceList.size)
            // Because expanded is still false here, the collapsed icon is what first appears.
            if (expanded) {
                imgSelectTag.setImageResource(R.mipmap.ic_unfold_down)
            } else {
                imgSelectTag.setImageResource(R.mipmap.ic_unfold_up)
            }
            tvSelectTag.setOnClickListener {
                toggleSelectList()
            }
            imgSelectTag.setOnClickListener {
                toggleSelectList()
            }
            confirmed.setOnFilterFastClickListener {
                if (editCode.text.toString().isBlank()) {
                    ToastHelper.show(
                        String.format(
                            resources.getString(R.string.str_code_cannot_empty),
                            resources.getString(R.string.str_function_redeem)
                        )
                    )
                    return@setOnFilterFastClickListener
                }
                // Both checks return before any trimming, so nothing is sent for blank input or
                // more than 200 codes.
                if (codeCount > 200) {
                    ToastHelper.show(
                        String.format(
                            resources.getString(R.string.str_code_code_exceed_num_tip),
                            "200"
                        )
                    )
                    return@setOnFilterFastClickListener
                }

                var instances = InsDataHelper.getInsIds(instanceList)

                // 兑换码 > 已选设备：兑换码只取前 instanceList.size 个；兑换码 < 已选设备：instances 只取前 codeCount 个
                if (codeCount > instanceList.size) {
                    // For example, 5 codes and 3 instances turn "A,B,C,D,E" into "A,B,C". With 2
                    // codes and 3 instances, only the first 2 instance ids are sent.
                    codeText = codeText.split(",").subList(0, instanceList.size).joinToString(",")
                } else if (codeCount < instanceList.size) {
                    instances = InsDataHelper.getInsIds(instanceList.subList(0, codeCount))
                }

                getViewModel().also {
                    it.exchangeRedeemCode(
                        codeNum = codeText.trim(),
                        traceId = "1",
                        instanceIds = instances,
                        couponCode = ""
                    )
                }
            }
            // Insets are hooked up before the adapter is attached; the adapter shares this
            // activity's instanceList.
            applyBottomInsets()
            selectList.adapter = SelectInstanceAdapter(instanceList)
        }
    }

    private fun observeViewModel() {
        getViewModel().run {
            exchangeResultLiveData().observe(this@RedeemCodeRenewalActivity, EventObserver {
                // If there are no successes, the dialog's callback clears the input so the user
                // can try again. If everything succeeded, the count is shown, the record screen
                // opens with the successes and this screen closes. If the result is mixed, the
                // same navigation waits for the dialog's callback.
                if (it.successList.isNullOrEmpty()) {
                    val dialog = RedeemResultDialog(it) {
                        viewBinding.editCode.setText("")
                    }
                    dialog.show(supportFragmentManager)
                } else if (it.failList.isNullOrEmpty()) {
                    ToastHelper.show(
                        String.format(
                            resources.getString(R.string.str_redeem_success_count),
                            it.successList.size
                        )
                    )
                    GlobalJumpUtil.launchRedeemCodeRecordActivity(this@RedeemCodeRenewalActivity, it.successList)
                    finish()
                } else {
                    val dialog = RedeemResultDialog(it) {
                        GlobalJumpUtil.launchRedeemCodeRecordActivity(this@RedeemCodeRenewalActivity, it.successList)
                        finish()
                    }
                    dialog.show(supportFragmentManager)
                }
            })
            // Error events are shown only as a toast; the entered codes stay as they are.
            errorLiveData().observe(this@RedeemCodeRenewalActivity, EventObserver {
                ToastHelper.show(it)
            })
            // Loading events start or end the loading state through startLoad and endLoad.
            loadingLiveData.observe(this@RedeemCodeRenewalActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * 解析兑换码（去掉空行，用逗号分隔）
     */
    private fun parseCodeText(fullText: String) {
        codeList.clear()
        // Only "\n" separates codes, so "A\n\n B \n" gives ["A", "B"], the label shows (2) and
        // codeText becomes "A,B".
        val rawLines = fullText.split("\n")

        rawLines.forEach {
            val trim = it.trim()
            if (trim.isNotEmpty()) {
                codeList.add(trim)
            }
        }

        viewBinding.codeTag.text =
            String.format(
                resources.getString(R.string.str_code),
                resources.getString(R.string.str_function_redeem)
            ) + "（${codeList.size}）"
        codeCount = codeList.size
        codeText = codeList.joinToString(",")
    }

    // 把长行拆成多行（每 16 字符一段）
    private fun wrapLongLines(editable: Editable) {
        val originalText = editable.toString()
        val lines = originalText.split("\n").toMutableList()

        var hasChanged = false

        val maxLength = 16

        // 倒序遍历，插入拆分后的行不会影响尚未检查的行的下标
        for (i in lines.indices.reversed()) {
            if (lines[i].length > maxLength) {
                // For example, a 40-character line becomes three lines of 16, 16 and 8 characters
                // at the same position.
                val wrapped = lines[i].splitByLength(maxLength)
                lines.removeAt(i)
                lines.addAll(i, wrapped)
                hasChanged = true
            }
        }

        // The text is replaced only when a line was split, so ordinary typing leaves it untouched.
        // The replace re-enters the watcher, which updatingText turns away.
        if (hasChanged) {
            val newContent = lines.joinToString("\n")

            // ⚠️一次性替换全文
            editable.replace(0, editable.length, newContent)
        }
    }

    /**
     * Cuts fixed slices from the front and adds the remainder only if it is non-empty, so a
     * 32-character string gives exactly two pieces.
     */
    private fun String.splitByLength(length: Int): MutableList<String> {
        val result = mutableListOf<String>()
        var text = this
        while (text.length > length) {
            result.add(text.substring(0, length))
            text = text.substring(length)
        }
        if (text.isNotEmpty()) {
            result.add(text)
        }
        return result
    }

    /**
     * The list and its divider line are shown and hidden together, and the arrow icon follows the
     * same flag that initView used.
     */
    private fun toggleSelectList() {
        viewBinding.apply {
            expanded = !expanded
            if (expanded) {
                imgSelectTag.setImageResource(R.mipmap.ic_unfold_down)
                selectList.visibility = View.VISIBLE
                lineInstanceList.visibility = View.VISIBLE
            } else {
                imgSelectTag.setImageResource(R.mipmap.ic_unfold_up)
                selectList.visibility = View.GONE
                lineInstanceList.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the usage rules in a single-button dialog; the rule text is formatted with the redeem
     * wording four times and with the app name.
     */
    override fun clickFunction() {
        val dialog = GeneralConfirmDialog.create {
            title = String.format(
                resources.getString(R.string.str_redeem_code_instructions_use),
                resources.getString(R.string.str_function_redeem)
            )

            description = String.format(
                resources.getString(R.string.str_redeem_code_rule),
                resources.getString(R.string.str_function_redeem),
                resources.getString(R.string.str_function_redeem),
                resources.getString(R.string.str_function_redeem),
                resources.getString(com.app.biz_variety.R.string.var_app_name),
                resources.getString(R.string.str_function_redeem),
            )
            confirmText = resources.getString(R.string.str_i_known)
            styleModel = DialogButtonModel.SINGLE_BUTTON
        }
        dialog.show(supportFragmentManager)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * Returns false because applyBottomInsets positions the bottom bar itself.
     */
    override fun shouldApplyNavigationBarInsets(): Boolean {
        return false
    }

    private fun applyBottomInsets() {
        viewBinding.apply {
            // The margin is the larger of the navigation bar and keyboard insets, for example 48
            // and 800 give 800, so the bar sits above the keyboard. The cast needs llBottomBar to
            // have RelativeLayout parameters, and the insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(llBottomBar) { v, insets ->

                val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

                val bottomInset = maxOf(navigationInsets.bottom, imeInsets.bottom)

                val params = v.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = bottomInset
                v.layoutParams = params

                insets
            }

            // Requests insets so the listener runs right away instead of waiting for the next
            // inset change.
            ViewCompat.requestApplyInsets(llBottomBar)
        }
    }

    @JvmName("viewModelOf")
    private fun getViewModel(): RedeemCodeUseModel {
        return viewModel
    }

    /**
     * The factory is built with this activity, and ViewModelProvider hands back the same instance
     * for this owner across configuration changes.
     */
    private fun createViewModel(): RedeemCodeUseModel {
        return ViewModelProvider(
            this@RedeemCodeRenewalActivity,
            TransactionViewModelFactory(this@RedeemCodeRenewalActivity)
        )[RedeemCodeUseModel::class.java]
    }

}
