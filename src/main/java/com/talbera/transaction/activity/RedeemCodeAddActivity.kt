/*
 * Handles a screen where the user enters redeem codes, one per line, optionally picks an OS
 * version, and submits them. A text watcher rewraps any line longer than 16 characters into
 * 16-character chunks. It then reparses the whole text into codeList, codeCount and codeText,
 * which the confirm button reads. The confirm handler checks the count and calls the view model,
 * whose LiveData results observeViewModel turns into a toast, a result dialog or a jump to the
 * record screen. The selected OS version lives in an activity field that every list item reads and
 * writes through an item callback.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.databinding.ActivityRedeemCodeAddBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.adapter.OsVersionItem
import com.talbera.transaction.dialog.RedeemResultDialog
import com.talbera.transaction.viewmodel.RedeemCodeUseModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import kotlin.math.max

class RedeemCodeAddActivity : BaseTitleActivity() {
    /**
     * Created lazily on first access, which happens in initView's click handler and in
     * observeViewModel, both of which run after onCreate has inflated the binding.
     */
    private val viewModel: RedeemCodeUseModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this)).get(RedeemCodeUseModel::class.java)
    }
    private lateinit var viewBinding: ActivityRedeemCodeAddBinding
    /**
     * codeCount, codeText and codeList are rebuilt together by parseCodes on every edit, so they
     * always describe the same parsed input; codeText is the comma-joined form that gets
     * submitted.
     */
    private var codeCount = 0
    private var codeText = ""
    private val codeList = mutableListOf<String>();
    /**
     * Set while the watcher rewrites the text, so the nested afterTextChanged fired by
     * editable.replace returns at once instead of wrapping and parsing again.
     */
    private var updatingText = false

    // 当前选中的系统版本，空字符串表示未选择
    private var selectedOsVersion = ""
    private var osVersionAdapter: BaseRvAdapter2<ConfigBean>? = null

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun shouldApplyNavigationBarInsets(): Boolean {
        // 底部条已单独处理 IME 与导航栏底部间距
        return false
    }

    /**
     * Hides the whole version row when the global config list is empty and creates no adapter.
     * Otherwise each item asks getSelectedValue when bound and reports taps through
     * onVersionSelected. That callback changes the shared field and rebinds every row with
     * notifyDataSetChanged, so the previously selected row loses its highlight.
     */
    private fun initOSVersion() {
        if (GlobalData.configOsList.isEmpty()) {
            viewBinding.llOsVersion.visibility = View.GONE
            return
        }
        viewBinding.llOsVersion.visibility = View.VISIBLE
        viewBinding.rvOsVersion.addItemDecoration(
            LinearItemDecoration(0, ScreenUtils.dp2px(this, 8f), ContextCompat.getColor(this, android.R.color.transparent))
        )
        osVersionAdapter = object : BaseRvAdapter2<ConfigBean>(GlobalData.configOsList) {
            override fun onCreateItem(viewType: Int): OsVersionItem {
                return OsVersionItem(object : OsVersionItem.ItemCallback {
                    override fun getSelectedValue(): String {
                        return selectedOsVersion
                    }

                    override fun onVersionSelected(value: String) {
                        // 再次点击已选中的版本则取消选择
                        selectedOsVersion = if (selectedOsVersion == value) "" else value
                        notifyDataSetChanged()
                    }
                })
            }
        }
        viewBinding.rvOsVersion.adapter = osVersionAdapter
    }

    private fun observeViewModel() {
        // Handles three outcomes. With both successes and failures, the result dialog is shown and
        // the app only moves to the record screen when the dialog calls back. With successes only,
        // the count is toasted and the app moves on at once. With no successes, the dialog's
        // callback clears the input, which through the watcher resets the count to zero.
        viewModel.exchangeResult().observe(this, EventObserver { bean ->
            if (!bean.successList.isNullOrEmpty()) {
                if (!bean.failList.isNullOrEmpty()) {
                    RedeemResultDialog(bean) {
                        GlobalJumpUtil.launchRedeemCodeRecordActivity(this, bean.successList)
                        finish()
                    }.show(supportFragmentManager)
                } else {
                    val successStr = String.format(resources.getString(R.string.str_redeem_success_count), bean.successList!!.size)
                    ToastHelper.show(successStr)
                    GlobalJumpUtil.launchRedeemCodeRecordActivity(this, bean.successList)
                    finish()
                }
            } else {
                RedeemResultDialog(bean) {
                    viewBinding.editCode.setText("")
                }.show(supportFragmentManager)
            }
        })
        viewModel.errorMessage().observe(this, EventObserver { msg ->
            ToastHelper.show(msg)
        })
        // Maps each loading event onto the base activity's startLoad and endLoad.
        viewModel.loadingLiveData.observe(this, EventObserver { show ->
            if (show) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }
    /**
     * Cuts a line into 16-character pieces with the remainder last; for example, 40 characters
     * give 16, 16 and 8. A line of exactly 16 characters stays whole, and an empty line yields an
     * empty list.
     */
    private fun splitLine(line: String): MutableList<String> {
        val list = mutableListOf<String>()
        var tempLine = line
        while (tempLine.length > 16) {
            list.add(tempLine.substring(0, 16))
            tempLine = tempLine.substring(16)
        }
        if (tempLine.isNotEmpty()) {
            list.add(tempLine)
        }
        return list
    }
    private fun wrapLongLines(editable: Editable) {
        val currentText = editable.toString()
        val lines = currentText.split("\n").toMutableList()
        var hasChange = false

        // Walks from the last line back, so replacing line i with several lines does not shift the
        // indices still to be visited.
        for (i in lines.indices.reversed()) {
            val line = lines[i]
            if (line.length > 16) {
                val wrappedLines = splitLine(line)
                lines.removeAt(i)
                lines.addAll(i, wrappedLines)
                hasChange = true
            }
        }

        // Replaces the text only when something changed, because replace fires the watcher again
        // and costs a full reparse.
        if (hasChange) {
            val newText = lines.joinToString("\n")
            editable.replace(0, editable.length, newText)
        }
    }

    /**
     * 设置底部操作条的 Insets 监听，根据键盘和导航栏状态调整底部边距
     */
    private fun setupBottomBarInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.llBottomBar) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val lp = view.layoutParams as RelativeLayout.LayoutParams

            // 键盘弹起时用键盘高度，否则用导航栏高度
            lp.bottomMargin = max(systemBarsInsets.bottom, imeInsets.bottom)
            // For example, a 48px navigation bar with the keyboard hidden gives a margin of 48,
            // and with an 800px keyboard shown it gives 800.
            view.layoutParams = lp

            // Passes the insets on unchanged after adjusting the margin.
            insets
        }
        // Asks for a first dispatch so the margin is set without waiting for an inset change.
        ViewCompat.requestApplyInsets(viewBinding.llBottomBar)
    }

    /**
     * Trims each line and drops blank ones, keeping duplicates and order. For example, "AB\n \nCD"
     * gives codeList [AB, CD], codeCount 2 and codeText "AB,CD", and the label shows the count in
     * full-width brackets.
     */
    private fun parseCodes(fullText: String) {
        codeList.clear()

        val lines = fullText.split("\n")

        for (line in lines) {
            val value = line.trim()

            if (value.isNotEmpty()) {
                codeList.add(value)
            }
        }
        val codeStr = String.format(resources.getString(R.string.str_code), resources.getString(R.string.str_function_redeem))
        viewBinding.codeTag.text = "${codeStr}（${codeList.size}）"
        codeCount = codeList.size
        codeText = codeList.joinToString(",")
    }

    private fun initView() {
        val codeStr = String.format(resources.getString(R.string.str_code),  resources.getString(R.string.str_function_redeem))
        viewBinding.codeTag.text = "${codeStr}（0）"
        initOSVersion()
        // The layout's hint is itself a format string whose placeholder is filled with the redeem
        // function name.
        val editStr = String.format(viewBinding.editCode.hint.toString(), resources.getString(R.string.str_function_redeem))
        viewBinding.editCode.hint = editStr
        viewBinding.editCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(editable: Editable?) {
                // Skips the nested call caused by wrapLongLines' own replace, so wrapping and
                // parsing run once per user edit.
                if (updatingText) return
                editable?.let {
                    updatingText = true

                    wrapLongLines(it)

                    val fullText = it.toString()
                    parseCodes(fullText)

                    updatingText = false
                }
            }

        })
        viewBinding.confirmed.setOnFilterFastClickListener {
            // Tests the parsed count, so input made only of blank lines is treated as empty.
            if (codeCount == 0) {
                val titleStr = String.format(resources.getString(R.string.str_code_cannot_empty), resources.getString(R.string.str_function_redeem))
                ToastHelper.show(titleStr)
                return@setOnFilterFastClickListener
            } else if (codeCount > 200) {
                val subTitle = String.format(resources.getString(R.string.str_code_code_exceed_num_tip), "200")
                ToastHelper.show(subTitle)
                return@setOnFilterFastClickListener
            }
            // Sends the comma-joined codes along with the current version selection.
            viewModel.exchangeCodes(codeText.trim(), "0", "", selectedOsVersion)
        }
        setupBottomBarInsets()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate so that getContentLayout, which reads this
        // lateinit field, already has a value whenever it is called.
        viewBinding = ActivityRedeemCodeAddBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(null, resources.getString(R.string.str_subscribe_cloud_phone), null, null, R.drawable.ic_reminder, rightWord = getString(R.string.str_hint))
        initView()
        observeViewModel()
    }

    /**
     * Shows a single-button dialog explaining how redeem codes work; the rule text repeats the
     * redeem function name in several placeholders and includes the app name.
     */
    override fun clickFunction() {
        GeneralConfirmDialog.create {
            val title = String.format(resources.getString(R.string.str_redeem_code_instructions_use), resources.getString(R.string.str_function_redeem));
            setTitle(title)
            val subTitle = String.format(resources.getString(R.string.str_redeem_code_rule),
                resources.getString(R.string.str_function_redeem),
                resources.getString(R.string.str_function_redeem),
                resources.getString(R.string.str_function_redeem),
                resources.getString(com.app.biz_variety.R.string.var_app_name),
                resources.getString(R.string.str_function_redeem),)
            description = subTitle
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = resources.getString(R.string.str_i_known)
        }.show(supportFragmentManager)
    }
}
