/*
 * Shows a text box for pasting proxies and keeps a live count of the entered proxies. A text
 * watcher recounts the lines after each edit and writes the result into the count label with a
 * format string.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityProxyBatchAddBinding
import com.talbera.bizlibrary.activity.BaseTitleActivity

/**
 * 代理批量添加页面
 */
class ProxyBatchAddActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityProxyBatchAddBinding

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityProxyBatchAddBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_proxy_batch_add)
        initView()
        setupListeners()
    }

    private fun initView() {
        // Shows the count as zero before any text is typed.
        setInputCount(0)
    }

    private fun setupListeners() {
        viewBinding.etBatchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not needed
            }

            override fun afterTextChanged(s: Editable?) {
                // Calculate lines: count non-blank lines
                val lines = s?.toString()?.lines()?.count { it.isNotBlank() } ?: 0
                setInputCount(lines)
            }
        })

        viewBinding.tvSave.setOnClickListener {
        }
    }

    private fun setInputCount(count: Int) {
        viewBinding.tvInputCount.text = getString(R.string.str_proxy_batch_input_count_format).format(count)
    }
}
