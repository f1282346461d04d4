package com.talbera.basic.widget

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules the choice wheel and the large-card pager rest on. */
@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun rows(count: Int, height: Int) = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = position.toString()
        }
    }

    private fun show(view: View, width: Int, height: Int) {
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(width, height)) })
        idle()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun WheelView.centred(): String {
        val centre = height / 2
        return (0 until childCount).map { getChildAt(it) }.single { it.top <= centre && it.bottom > centre }.let { (it as TextView).text.toString() }
    }

    @Test
    fun theWheelCentresAnOptionSetBeforeLayoutAndAScrollCutShortNeitherSelectsNorJumpsBackToItsTarget() {
        val wheel = WheelView(activity)
        val selected = mutableListOf<Int>()
        wheel.setOnItemSelectedListener { position, _ -> selected += position }
        wheel.adapter = rows(20, wheel.itemHeight)
        wheel.setSelectedPosition(7)
        show(wheel, 600, ViewGroup.LayoutParams.WRAP_CONTENT)
        assertEquals("7", wheel.centred())

        wheel.scrollToPositionCenter(9)
        wheel.scrollToPositionCenter(4, smooth = false)
        idle(500)
        assertEquals(listOf<Int>(), selected)
        assertEquals(4, wheel.selectedPosition)
        assertEquals("4", wheel.centred())
    }

    @Test
    fun thePagerShowsNeighbourPagesInItsPaddingAndAFlingAtTheLastPageDoesNotCarryIntoAPageSetByCode() {
        val pager = PadListViewPager2(activity)
        pager.viewPager.adapter = rows(3, ViewGroup.LayoutParams.MATCH_PARENT)
        show(pager, 1000, 1000)
        val list = pager.viewPager.getChildAt(0) as RecyclerView
        // A 1:1.9 page of a 1000 px square leaves 237 px each side, where the next page shows.
        assertEquals(1000, list.width)
        assertTrue(list.layoutManager!!.findViewByPosition(1)!!.left < list.width)

        pager.viewPager.setCurrentItem(2, false)
        idle()
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) {
            val event = MotionEvent.obtain(start, start + at, action, x, 500f, 0)
            event.setLocation(x, 500f)
            pager.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 800f, 0)
        for (step in 1..6) touch(MotionEvent.ACTION_MOVE, 800f - step * 100, step * 10L)
        touch(MotionEvent.ACTION_UP, 200f, 70)
        idle(1000)
        assertEquals(2, pager.viewPager.currentItem)
        pager.viewPager.setCurrentItem(0, false)
        idle(1000)
        assertEquals(0, pager.viewPager.currentItem)
    }
}
