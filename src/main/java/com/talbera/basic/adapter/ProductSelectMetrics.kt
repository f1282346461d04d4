/*
 * Derives pixel sizes for a two-page product picker from the viewport width, spacing and item
 * count. It also interpolates the container height while the picker scrolls between pages. The
 * companion compute builds the instance, and contentHeightAt is then called with each scroll
 * progress value.
 */
package com.talbera.basic.adapter

import kotlin.math.max
import kotlin.math.roundToInt

data class ProductSelectMetrics(
    val viewportWidth: Int,
    val itemWidth: Int,
    val spacing: Int,
    val page1Spacing: Int,
    val page1ScrollRange: Int,
    val page2Height: Int,
    val enablePaging: Boolean,
) {
    fun contentHeightAt(progress: Float): Int {
        // Without paging the container stays one item row tall, whatever the progress.
        if (!enablePaging) {
            return itemWidth
        }

        // Progress 0 gives one row of height and 1 gives the full page-two height. With itemWidth
        // 192 and page2Height 394, progress 0.5 gives 192 + 101 = 293.
        val normalizedProgress = progress.coerceIn(0f, 1f)
        return (itemWidth + (page2Height - itemWidth) * normalizedProgress).roundToInt()
    }

    companion object {
        private const val COLUMNS = 5
        private const val PAGE1_ITEM_COUNT = 4
        private const val PEEK_NUMERATOR = 2
        private const val PEEK_DENOMINATOR = 3
        const val PAGE2_START_INDEX = PAGE1_ITEM_COUNT

        fun compute(viewportWidth: Int, spacing: Int, itemCount: Int): ProductSelectMetrics {
            // With viewportWidth 1000 and spacing 10: itemWidth is (1000-40)/5 = 192 and peekWidth
            // is 128. page1Spacing is (1000-768-128)/4 = 26 and page1ScrollRange is 872. Twelve
            // items leave 8 for page two, which makes 2 rows and a height of 394.
            val itemWidth = (viewportWidth - spacing * (COLUMNS - 1)) / COLUMNS
            val peekWidth = itemWidth * PEEK_NUMERATOR / PEEK_DENOMINATOR
            val page1Spacing = max(0, (viewportWidth - itemWidth * PAGE1_ITEM_COUNT - peekWidth) / PAGE1_ITEM_COUNT)
            val page1ScrollRange = viewportWidth - peekWidth
            val page2ItemCount = max(0, itemCount - PAGE2_START_INDEX)
            // Rows rounded up to whole rows of COLUMNS items
            val page2Rows = if (page2ItemCount <= 0) 1 else (page2ItemCount + COLUMNS - 1) / COLUMNS
            val page2Height = page2Rows * itemWidth + max(0, page2Rows - 1) * spacing

            return ProductSelectMetrics(
                viewportWidth = viewportWidth,
                itemWidth = itemWidth,
                spacing = spacing,
                page1Spacing = page1Spacing,
                page1ScrollRange = page1ScrollRange,
                page2Height = page2Height,
                enablePaging = itemCount > COLUMNS,
            )
        }
    }
}
