/*
 * Shows the instances belonging to one order, whose id comes from the "order_id" intent extra, and
 * lets the user copy all of their codes at once. onCreate wires the list and the copy button,
 * subscribes to the shared OrderModel's events and then asks it to load the order's instance
 * detail. A success event fills the adapter, builds the comma-separated code string read later by
 * the copy button, and reveals the bottom bar. An empty result or a failure event shows the
 * inherited failure state and hides the bar.
 */
package com.talbera.transaction.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ActivityOrderInstanceBinding
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class OrderInstanceActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityOrderInstanceBinding
    private lateinit var adapter: BaseRvAdapter2<InstanceBean>
    /**
     * The model is created on first use and scoped to this activity by ViewModelProvider, so it
     * outlives configuration changes.
     */
    private val orderModelLazy = lazy { createViewModel(this) }
    /**
     * Filled by the success observer. While it is null or empty, the copy button only shows the
     * "empty" toast.
     */
    private var instanceCodes: String? = null
    private var orderId: Long = 0

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that getContentLayout has a root if the base class
        // asks for it then; the lateinit field would throw if read earlier.
        viewBinding = ActivityOrderInstanceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            titleId = R.string.str_cloud_phone
        )
        // A missing extra gives 0, which is still passed to loadInstanceDetail.
        orderId = intent.getLongExtra("order_id", 0L)
        initView()
        // Observers are attached before the load is requested in the next line.
        observeModel()
        getOrderModel().loadInstanceDetail(orderId)
    }

    private fun initView() {
        viewBinding.rvList.setHasFixedSize(true)
        viewBinding.rvList.itemAnimator = DefaultItemAnimator()
        adapter = InstancesAdapter()
        viewBinding.rvList.adapter = adapter
        viewBinding.tvCopy.setOnFilterFastClickListener {
            if (instanceCodes?.isNotEmpty() == true) {
                val clip = ClipData.newPlainText("text", instanceCodes)
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(clip)
                ToastHelper.show(resources.getString(R.string.str_copy_success))
            } else {
                ToastHelper.show(resources.getString(R.string.str_copy_empty))
            }
        }
    }

    private fun observeModel() {
        getOrderModel().let {
            it.instanceDetailEvent().observe(this, EventObserver { result ->
                val instances = result.second.items[0].instances
                if (instances !== null && instances.isNotEmpty()) {
                    adapter.setData(instances)

                    val codes = StringBuilder()
                    instances.forEach { item ->
                        if (!TextUtils.isEmpty(item.instanceCode)) {
                            codes.append(item.instanceCode)
                            codes.append(",")
                        }
                    }

                    // Drops the trailing comma, for example "A1,B2," becomes "A1,B2". Instances
                    // with blank codes add nothing, so all-blank input gives an empty string and
                    // hides the copy button.
                    instanceCodes = if (codes.length > 1) codes.deleteCharAt(codes.length - 1).toString() else codes.toString()
                    viewBinding.tvCopy.visibility = if (TextUtils.isEmpty(instanceCodes)) View.GONE else View.VISIBLE
                    // The count is the size of the whole list, including instances that have no
                    // code.
                    viewBinding.tvAssignmentCount.text = String.format(resources.getString(R.string.str_cloud_phones_success_allocated), instances.size)
                    viewBinding.llBottomBar.visibility = View.VISIBLE
                } else {
                    loadFail(tipStr = resources.getString(R.string.str_cloud_phone_empty))
                    viewBinding.llBottomBar.visibility = View.GONE
                }
            })
            // The message in the event's second value becomes the failure tip.
            it.instanceDetailFailEvent().observe(this, EventObserver { result ->
                loadFail(tipStr = result.second)
                viewBinding.llBottomBar.visibility = View.GONE
            })
        }
    }

    private fun getOrderModel(): OrderModel {
        return orderModelLazy.value
    }

    private fun createViewModel(fragment: FragmentActivity): OrderModel {
        val model = ViewModelProvider(fragment,
            TransactionViewModelFactory(fragment)
        ).get(OrderModel::class.java)
        return model
    }
}
