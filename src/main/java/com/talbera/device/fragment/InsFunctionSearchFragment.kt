package com.talbera.device.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.adapter.SearchDeviceAdapter
import com.talbera.basic.adapter.SearchInstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.FragmentInsFunctionSearchBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.viewmodel.InsFunctionSelectViewModel
import com.talbera.libutil.toast.ToastHelper

/**
 * The batch picker's search results: the instances matching the keyword, each selectable up to
 * the function's limit, with select-all and the function's submit button.
 */
class InsFunctionSearchFragment : BaseViewBindingFragment<FragmentInsFunctionSearchBinding>() {

    private val viewModel: InsFunctionSelectViewModel by activityViewModels()
    private var adapter: SearchDeviceAdapter? = null

    private val host: InsFunctionSelectActivity?
        get() = activity as? InsFunctionSelectActivity

    override fun getViewBinding(): FragmentInsFunctionSearchBinding =
        FragmentInsFunctionSearchBinding.inflate(layoutInflater)

    override fun initView() {
        val limit = host?.getFunctionCode() ?: DEFAULT_LIMIT
        val functionType = host?.getFunctionType() ?: ""
        val searchAdapter = object : SearchDeviceAdapter(null, limit) {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> = SearchInstanceItem(
                "choice_multiple", limit, functionType, object : SearchInstanceItem.ItemCallback {
                    override val singleSelectInstanceId: Long = 0L

                    override val selectCount: Int
                        get() = adapter?.getSelectedCount() ?: 0

                    override fun onSelectInstanceId(selectCountTotal: Int, instanceId: Long) {
                        showSelectCount(selectCountTotal)
                        if (instanceId == 0L) {
                            binding?.cbAllSelect?.isChecked = false
                        }
                    }

                    override fun onExceedLimit() {
                        showLimitToast(limit)
                    }
                })
        }
        searchAdapter.setOnSelectChangeListener { count -> showSelectCount(count) }
        adapter = searchAdapter
        mBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvList.adapter = searchAdapter
        mBinding.layoutStatus.root.visibility = View.GONE
        mBinding.tvSubmit.text = host?.getTitleText()
        mBinding.rlSelectAll.setOnFilterFastClickListener {
            mBinding.cbAllSelect.isChecked = !mBinding.cbAllSelect.isChecked
            searchAdapter.selectAllDevice(mBinding.cbAllSelect.isChecked, functionType) {
                showLimitToast(limit)
            }
        }
        mBinding.tvSubmit.setOnFilterFastClickListener {
            host?.confirmSelection(searchAdapter.data.filter { it.isSelect })
        }
        updateData()
    }

    override fun initObserver() {}

    /** Shows the latest search result with nothing selected. */
    fun updateData() {
        val searchAdapter = adapter ?: return
        if (!isBindViewInit()) return
        val results: List<InstanceBean> = viewModel.getSearchInstanceList()
        results.forEach { it.isSelect = false }
        searchAdapter.setData(results)
        mBinding.cbAllSelect.isChecked = false
        showSelectCount(0)
    }

    private val binding: FragmentInsFunctionSearchBinding?
        get() = if (isBindViewInit()) mBinding else null

    private fun showSelectCount(count: Int) {
        val b = binding ?: return
        b.tvSelectCount.text = resources.getString(R.string.str_selected_device_count).format(count)
        b.tvSubmit.isEnabled = count > 0
        b.tvSubmit.setBackgroundResource(
            if (count > 0) R.drawable.bg_theme_btn_enable else R.drawable.bg_theme_btn_unable
        )
    }

    private fun showLimitToast(limit: Int) {
        ToastHelper.show(resources.getString(R.string.str_selected_maximum_count).format(limit))
    }

    companion object {
        private const val DEFAULT_LIMIT = 200
    }
}
