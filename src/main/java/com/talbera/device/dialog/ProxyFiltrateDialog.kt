/*
 * Presents a bottom sheet for filtering proxies by source, remaining time and region. The working
 * choices live in the source and leftTimeLt fields and in the region adapter's checked state, all
 * seeded from initialParams. setupViews maps integer codes onto option views, initListeners
 * updates the fields on each tap, and initData applies the starting selection. Confirm builds
 * FilterParams from the current state, sets GlobalData.filtrateState, passes the params to
 * onConfirm and dismisses; reset clears everything and reports default params at once.
 */
package com.talbera.device.dialog

import android.view.View
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.databinding.DialogFiltrateProxyBinding
import com.talbera.basic.dialog.FilterOptionManager
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.FiltrateRegionAdapter
import android.os.Bundle
import java.util.concurrent.TimeUnit

/**
 * Filter dialog for proxy tab.
 * Contains: Source (Subscription / Mine), Left Time, Region
 */
class ProxyFiltrateDialog(
    private val regionList: List<ProxyRegionBean> = emptyList(),
    private val initialParams: FilterParams.ProxyParams = FilterParams.default(),
    private val onConfirm: (FilterParams.ProxyParams) -> Unit = {}
) : BaseBottomDialog<DialogFiltrateProxyBinding>() {

    // Each manager ties an integer code to a view; its select result is stored directly, and for
    // time a returned 0 is treated as no time limit.
    private val sourceOptions = FilterOptionManager()
    private val timeOptions = FilterOptionManager()

    private var regionAdapter: FiltrateRegionAdapter? = null
    // Remaining time in seconds, where 0 means no time filter.
    private var leftTimeLt: Long = initialParams.leftTimeLt
    private var source: Int = initialParams.source
    override val restorable = false

    companion object {
        fun newInstance(
            regions: List<ProxyRegionBean>,
            source: Int,
            leftTimeLt: Long,
            regionName: String,
            onConfirm: (FilterParams.ProxyParams) -> Unit
        ): ProxyFiltrateDialog {
            return ProxyFiltrateDialog(
                regionList = regions,
                initialParams = FilterParams.forProxy(source, leftTimeLt, regionName),
                onConfirm = onConfirm
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initListeners()
        initData()
    }

    private fun setupViews() {
        // Source codes are 2 for subscription and 1 for mine; these are the values written into
        // source.
        sourceOptions.register(
            2,
            binding.tvSubscription
        )
        sourceOptions.register(1, binding.tvMine)

        // Time codes are day counts, which the click listeners convert to seconds.
        timeOptions.register(1, binding.tvOneDay)
        timeOptions.register(3, binding.tvThreeDay)
        timeOptions.register(7, binding.tvSevenDay)

        // Caps the region list at 57% of the screen height, for example 2000 px gives 1140 px.
        binding.rvRegion.maxHeight = ((ScreenUtils.getScreenHeight(activity) * 0.57).toInt())
    }

    private fun initListeners() {
        binding.tvSubscription.setOnFilterFastClickListener {
            source = sourceOptions.select(2)
        }
        binding.tvMine.setOnFilterFastClickListener {
            source = sourceOptions.select(1)
        }

        binding.tvOneDay.setOnFilterFastClickListener {
            val selected = timeOptions.select(1).toLong()
            // For example, a code of 3 becomes 259200 seconds, while 0 stays 0.
            leftTimeLt = if (selected != 0L) TimeUnit.DAYS.toSeconds(selected) else 0L
        }
        binding.tvThreeDay.setOnFilterFastClickListener {
            val selected = timeOptions.select(3).toLong()
            leftTimeLt = if (selected != 0L) TimeUnit.DAYS.toSeconds(selected) else 0L
        }
        binding.tvSevenDay.setOnFilterFastClickListener {
            val selected = timeOptions.select(7).toLong()
            leftTimeLt = if (selected != 0L) TimeUnit.DAYS.toSeconds(selected) else 0L
        }

        binding.ivClose.setOnFilterFastClickListener { dismiss() }
        binding.tvReset.setOnFilterFastClickListener { resetFilters() }
        binding.tvConfirm.setOnFilterFastClickListener {
            // Gives an empty string when the adapter has not been created yet.
            val regionName = regionAdapter?.joinCheckedRegions().orEmpty()
            val params = FilterParams.forProxy(
                source = source,
                leftTimeLt = leftTimeLt,
                regionName = regionName
            )
            // Set to 1 only when the built params report a filter; otherwise it is 0.
            GlobalData.filtrateState = if (params.hasFilter()) 1 else 0
            onConfirm.invoke(params)
            dismiss()
        }
    }

    private fun initData() {
        sourceOptions.initSelection(source)

        // Converts seconds back to a day code, truncating, so 259200 gives 3 and 90000 gives 1.
        val initialDays = if (leftTimeLt == 0L) {
            0
        } else {
            TimeUnit.SECONDS.toDays(leftTimeLt).toInt()
        }
        timeOptions.initSelection(initialDays)

        // Regions are pre-checked from initialParams.regionName, not from any later state.
        regionAdapter = FiltrateRegionAdapter(regionList.toMutableList(), initialParams.regionName)
        binding.rvRegion.adapter = regionAdapter
    }

    private fun resetFilters() {
        // Uses 0 for both fields, the same value that leftTimeLt treats as no filter.
        source = 0
        leftTimeLt = 0L

        sourceOptions.reset()
        timeOptions.reset()
        regionAdapter?.clearCheckedRegions()

        GlobalData.filtrateState = 0
        // Reset takes effect right away through onConfirm with default params, without waiting for
        // the confirm button.
        onConfirm.invoke(FilterParams.forProxy())
        dismiss()
    }
}
