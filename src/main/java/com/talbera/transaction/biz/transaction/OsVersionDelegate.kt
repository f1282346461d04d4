/*
 * Shows OS version options in the iOsVersion block, but only when bizType is "subscribe". For any
 * other bizType, or when there is no activity, the block is hidden and no adapter is created. init
 * builds the adapter, giving each item an OsVersionItemCallback over pageContext.keyword, and
 * setOsVersionOptions fills it later. release drops the adapter.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.bean.ConfigBean
import androidx.core.content.ContextCompat
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.transaction.adapter.OsVersionItem
import com.talbera.transaction.listener.PageModuleDelegate

class OsVersionDelegate(

    private val host: ProductHost

) : PageModuleDelegate {

    private var adapter: BaseRvAdapter2<ConfigBean>? = null

    fun setOsVersionOptions(options: List<ConfigBean>) {

        // Checked again here because init may have returned early and left the adapter null.
        if (host.activity?.bizType != "subscribe") {

            host.binding.iOsVersion.root.visibility = View.GONE

            return

        }

        // An empty list hides the whole block rather than showing it with no rows.
        if (options.isEmpty()) {

            host.binding.iOsVersion.root.visibility = View.GONE

        } else {

            host.binding.iOsVersion.root.visibility = View.VISIBLE

            // Passes a copy, so later changes to the caller's list do not reach the adapter.
            adapter?.setData(options.toList())

        }

    }

    override fun init() {

        if (host.activity?.bizType != "subscribe") {

            host.binding.iOsVersion.root.visibility = View.GONE

            return

        }

        val context = host.pageContext

        host.binding.iOsVersion.rvOsVersion.addItemDecoration(

            LinearItemDecoration(

                0,

                ScreenUtils.dp2px(host.fragment.requireActivity(), 8F),

                ContextCompat.getColor(

                    host.fragment.requireActivity(), android.R.color.transparent

                )

            )

        )

        adapter = object : BaseRvAdapter2<ConfigBean>(null) {

            override fun onCreateItem(viewType: Int): AdapterItem2<*> {

                // Each item gets its own callback, but all of them read and write the same
                // pageContext.
                return OsVersionItem(OsVersionItemCallback(context, this))

            }

        }

        host.binding.iOsVersion.rvOsVersion.adapter = adapter

    }

    override fun release() {

        adapter = null

    }

}
