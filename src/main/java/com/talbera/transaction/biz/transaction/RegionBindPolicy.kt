/*
 * Small stateless rules for the region picker: whether it is shown, which option is selected, and
 * which region id goes with an order. Regions appear only for subscriptions with at least one
 * option. A null or empty value never matches any option.
 */
package com.talbera.transaction.biz.transaction

import com.talbera.basic.bean.ConfigBean

object RegionBindPolicy {
    fun shouldShow(bizType: String?, options: List<ConfigBean>?): Boolean =
        bizType == "subscribe" && !options.isNullOrEmpty()

    fun findByValue(options: List<ConfigBean>, value: String?): ConfigBean? {
        if (value.isNullOrEmpty()) return null
        return options.firstOrNull { it.value == value }
    }

    fun indexOfValue(options: List<ConfigBean>, value: String?): Int {
        if (value.isNullOrEmpty()) return 0
        // A missing value falls back to index 0, the same as the first option; for example, value
        // "b" in options [a, c] gives 0.
        return options.indexOfFirst { it.value == value }.takeIf { it >= 0 } ?: 0
    }

    fun resolveSelectedItem(
        options: List<ConfigBean>,
        previousSpuId: Long?,
        currentSpuId: Long,
        previousValue: String?
    ): ConfigBean? {
        // A previous choice is kept only when the product has not changed and its value is still
        // among the options; otherwise defaultItem decides.
        if (previousSpuId == currentSpuId) {
            findByValue(options, previousValue)?.let { return it }
        }
        return defaultItem(options)
    }

    fun orderRegionId(hasRegionOptions: Boolean, selectedValue: String?): String? =
        if (hasRegionOptions) selectedValue else null

    /**
     * Blank counts as no choice here, so a value of only spaces still triggers the prompt.
     */
    fun shouldPromptSelectRegion(hasRegionOptions: Boolean, selectedValue: String?): Boolean =
        hasRegionOptions && selectedValue.isNullOrBlank()

    fun defaultItem(options: List<ConfigBean>): ConfigBean? = null
}
