package com.talbera.transaction.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.adapter.SearchDeviceAdapter
import com.talbera.basic.adapter.SearchInstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.FragmentFiltrateInstanceSearchBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * The instance picker's search results (the model's last search), each selectable up to the
 * per-order cap; the product page reads the selection.
 */
class FiltrateInstanceSearchFragment : BaseViewBindingFragment<FragmentFiltrateInstanceSearchBinding>() {

    interface SelectionCallback {
        fun onSelectionChanged(selectCount: Int)
    }

    private val viewModel: FiltrateProductModel by activityViewModels {
        TransactionViewModelFactory(requireActivity())
    }
    private var adapter: SearchDeviceAdapter? = null
    private var selectionCallback: SelectionCallback? = null

    fun setSelectionCallback(callback: SelectionCallback) {
        selectionCallback = callback
    }

    override fun getViewBinding(): FragmentFiltrateInstanceSearchBinding =
        FragmentFiltrateInstanceSearchBinding.inflate(layoutInflater)

    override fun initView() {
        val limit = (activity as? FiltrateProductActivity)?.maxSkuLimitPerOrder ?: 500
        val policy = if ((activity as? FiltrateProductActivity)?.bizType == "upgrade") "choice_single" else "choice_multiple"
        val searchAdapter = object : SearchDeviceAdapter(null, limit) {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> = SearchInstanceItem(
                policy, limit, "", object : SearchInstanceItem.ItemCallback {
                    override val singleSelectInstanceId: Long
                        get() = adapter?.data?.firstOrNull { it.isSelect }?.instanceId ?: 0L

                    override val selectCount: Int
                        get() = adapter?.getSelectedCount() ?: 0

                    override fun onSelectInstanceId(selectCountTotal: Int, instanceId: Long) {
                        selectionCallback?.onSelectionChanged(selectCountTotal)
                    }

                    override fun onExceedLimit() {
                        ToastHelper.show(resources.getString(R.string.str_selected_maximum_count).format(limit))
                    }
                })
        }
        searchAdapter.setOnSelectChangeListener { count -> selectionCallback?.onSelectionChanged(count) }
        adapter = searchAdapter
        mBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rvList.adapter = searchAdapter
        notifyDataSetChanged()
    }

    override fun initObserver() {}

    /** Shows the model's last search result. */
    fun notifyDataSetChanged() {
        val searchAdapter = adapter ?: return
        if (!isBindViewInit()) return
        val results = viewModel.searchInstanceList
        searchAdapter.setData(results)
        mBinding.layoutStatus.root.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        mBinding.layoutStatus.tvStatusTips.text = resources.getString(R.string.str_data_empty_cloud_phone)
    }

    fun getSelectedCount(): Int = adapter?.getSelectedCount() ?: 0

    fun getSelectedInstances(): MutableList<InstanceBean> =
        adapter?.data?.filter { it.isSelect }?.toMutableList() ?: mutableListOf()

    fun selectAll(select: Boolean) {
        adapter?.selectAllDevice(select, "") {
            ToastHelper.show(resources.getString(R.string.str_selected_maximum_count).format((activity as? FiltrateProductActivity)?.maxSkuLimitPerOrder ?: 500))
        }
    }
}
