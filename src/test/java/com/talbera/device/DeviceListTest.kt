package com.talbera.device

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.device.dialog.InsFiltrateDialog
import com.talbera.device.fragment.PadGridFragment
import com.talbera.device.fragment.PadListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Cloud phone tab's instance list against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {

    private val t = DeviceTesting()
    private val day = 24 * 3600_000L

    @After
    fun tearDown() = t.stop()

    private fun names(host: DeviceHostActivity) = host.deviceFragment.getInstanceList().map { it.instanceName }

    private fun pickDisplayMode(host: DeviceHostActivity, id: Int) {
        t.click(host.findViewById(R.id.rl_display_mode))
        t.click(t.popup(), id)
    }

    @Test
    fun listModeSortsByNameOrTimeAndPullRefreshShowsNewPhones() {
        val now = System.currentTimeMillis()
        t.phone("Bravo").expTime = now + 2 * day
        t.phone("Alpha").expTime = now + 9 * day
        t.phone("Charlie").expTime = now + 5 * day
        val host = t.openDeviceTab()
        t.waitFor("first page") { names(host).size == 3 }

        pickDisplayMode(host, R.id.tv_list)
        val list = host.deviceFragment.childFragmentManager.fragments.filterIsInstance<PadListFragment>().single()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_list)
        t.waitFor("rows by name") { rows.adapter?.itemCount == 3 && names(host) == listOf("Alpha", "Bravo", "Charlie") }
        t.waitFor("row shown") { t.viewWithText(rows, "Alpha") != null }

        t.click(host.findViewById(R.id.rl_sort_layout))
        t.click(t.popup(), R.id.sort_by_time)
        t.waitFor("rows by time") { names(host) == listOf("Bravo", "Charlie", "Alpha") }
        t.click(host.findViewById(R.id.rl_sort_layout))
        t.click(t.popup(), R.id.sort_by_time)
        t.waitFor("rows by time, latest first") { names(host) == listOf("Alpha", "Charlie", "Bravo") }

        t.phone("Delta").expTime = now + 20 * day
        t.pullToRefresh(list.requireView().findViewById(R.id.refreshLayout))
        t.waitFor("pulled", { names(host) }) { names(host) == listOf("Delta", "Alpha", "Charlie", "Bravo") }
    }

    @Test
    fun gridModesShowLivePreviewsFromTheStandInsScreenshots() {
        t.phone("Alpha")
        t.phone("Bravo")
        t.phone("Down").offlineMark = 1
        val host = t.openDeviceTab()
        t.waitFor("first page") { names(host).size == 3 }

        for ((id, columns) in listOf(R.id.tv_4_grid to 2, R.id.tv_16_grid to 4, R.id.tv_9_grid to 3)) {
            pickDisplayMode(host, id)
            val grid = host.deviceFragment.childFragmentManager.fragments.filterIsInstance<PadGridFragment>().single()
            val cells = grid.requireView().findViewById<RecyclerView>(R.id.rv_list)
            t.waitFor("grid of $columns") { (cells.layoutManager as GridLayoutManager).spanCount == columns }
        }
        val cells = host.findViewById<RecyclerView>(R.id.rv_list)
        fun preview(name: String): ImageView? = t.viewWithText(cells, name)?.let { nameView ->
            generateSequence(nameView.parent as? View) { it.parent as? View }
                .firstNotNullOfOrNull { it.findViewById<ImageView>(R.id.riv_screenshot) }
        }
        // The refresh button reloads the list, and with it the screenshots of the cells now drawn.
        t.click(host.findViewById(R.id.iv_refresh))
        t.waitFor("previews", { listOf("Alpha", "Bravo", "Down").map { preview(it)?.drawable?.javaClass?.simpleName } + names(host) }) { listOf("Alpha", "Bravo").all { preview(it)?.drawable is BitmapDrawable } }
        assertFalse(preview("Down")?.drawable is BitmapDrawable)
    }

    @Test
    fun reselectingTheTabAfterGridThenListModeScrollsTheListToTop() {
        repeat(20) { t.phone("Phone $it") }
        // the tabs of earlier tests here are never destroyed and would keep the event's key
        LiveDataBus.get().removeKey("purpose_to_top")
        val host = t.openDeviceTab()
        t.waitFor("first page") { names(host).size == 20 }
        pickDisplayMode(host, R.id.tv_9_grid)
        val grid = host.deviceFragment.childFragmentManager.fragments.filterIsInstance<PadGridFragment>().single()
        t.row(grid.requireView().findViewById(R.id.rv_list), "Phone 0")
        pickDisplayMode(host, R.id.tv_list)
        val list = host.deviceFragment.childFragmentManager.fragments.filterIsInstance<PadListFragment>().single()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val first = { (rows.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        t.row(rows, "Phone 0")
        rows.scrollToPosition(19)
        t.waitFor("scrolled down") { first() > 0 }

        // what MainActivity posts when the Cloud phone tab is reselected
        LiveDataBus.get().with<Any>("purpose_to_top").postValue(1)
        t.waitFor("back at the top", { first() }) { first() == 0 }
    }

    @Test
    fun filterByStatusAndGroupAndSearchByKeyword() {
        t.phone("Alpha").groupId = t.devices.addGroup(t.userId, "Work")
        t.phone("Bravo").offlineMark = 1
        t.phone("Charlie")
        val host = t.openDeviceTab()
        t.waitFor("first page") { names(host).size == 3 }

        t.click(host.findViewById(R.id.rl_filter_layout))
        var filter = t.dialog<InsFiltrateDialog>(host).requireView()
        fun label(id: Int) = filter.findViewById<android.widget.TextView>(id).text.toString()
        t.waitFor("status counts") { label(R.id.tv_offline) == "Offline (1)" }
        assertEquals("Banned (0)", label(R.id.tv_disable))
        t.click(filter, R.id.tv_offline)
        t.click(filter, R.id.tv_confirm)
        t.waitFor("offline ones") { names(host) == listOf("Bravo") }

        t.click(host.findViewById(R.id.rl_filter_layout))
        filter = t.dialog<InsFiltrateDialog>(host).requireView()
        t.click(filter, R.id.tv_reset)
        // The reset reloads the list; its answer must not arrive after the group's.
        t.waitFor("all after reset") { names(host).size == 3 }
        t.click(host.findViewById(R.id.rl_filter_layout))
        filter = t.dialog<InsFiltrateDialog>(host).requireView()
        t.waitFor("group row") { t.viewWithText(filter, "Work") != null }
        t.click(generateSequence(t.viewWithText(filter, "Work")) { it.parent as? View }.first { it.hasOnClickListeners() })
        // The tap asks for the group's counts; they arrive before confirming, so no answer of the tap lands after it.
        val groupOnline = String.format(host.getString(R.string.str_online), 1)
        t.waitFor("group counts") { filter.findViewById<android.widget.TextView>(R.id.tv_online).text.toString() == groupOnline }
        t.click(filter, R.id.tv_confirm)
        t.waitFor("the group's") { names(host) == listOf("Alpha") }

        t.click(host.findViewById(R.id.rl_filter_layout))
        t.click(t.dialog<InsFiltrateDialog>(host).requireView(), R.id.tv_reset)
        t.waitFor("all again") { names(host).size == 3 }
        t.click(host.findViewById(R.id.search_switch))
        val search = host.findViewById<EditText>(R.id.et_search_text)
        search.setText("char")
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        t.waitFor("search result") { names(host) == listOf("Charlie") }
        // A lone "!", "！" or full-width space typed into the search box is dropped.
        listOf("!", "！", "\u3000").forEach { search.text.append(it) }
        search.text.append("l!")
        assertEquals("charl!", search.text.toString())
    }

    @Test
    fun withoutPhonesTheTabStaysInLargeMode() {
        val host = t.openDeviceTab()
        t.waitFor("shopping page") { host.findViewById<View>(R.id.rl_try_now) != null }
        pickDisplayMode(host, R.id.tv_list)
        assertEquals(host.getString(R.string.str_display_cannot_switched, host.getString(R.string.str_subscribe)), t.lastToast())
        assertEquals("display_mode_large", com.talbera.device.helper.DisplayModeHelper.getCurrentDisplayMode())
    }

    /** On a phone's screen (360x740 dp) the tab's own buttons lie on it, sized, and say what they are. */
    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    fun theTabsButtonsLieOnThePhoneScreenWithTheirWords() {
        t.phone("Alpha")
        val host = t.openDeviceTab()
        t.waitFor("first page") { names(host).size == 1 }
        val screen = Rect(0, 0, host.window.decorView.width, host.window.decorView.height)
        for (id in listOf(R.id.rl_display_mode, R.id.rl_filter_layout, R.id.rl_sort_layout, R.id.tv_batch_operation,
                R.id.iv_refresh, R.id.iv_purchase, R.id.search_switch)) {
            val at = Rect()
            val view = host.findViewById<View>(id)
            assertTrue(host.resources.getResourceEntryName(id),
                view.isShown && view.getGlobalVisibleRect(at) && screen.contains(at) && !at.isEmpty)
        }
        for (id in listOf(R.id.tv_display_mode, R.id.tv_filter, R.id.tv_sort, R.id.tv_batch_operation)) {
            assertTrue(host.resources.getResourceEntryName(id), host.findViewById<TextView>(id).text.isNotBlank())
        }
        for (word in listOf(R.string.base_word_search, R.string.base_word_refresh, R.string.base_word_buy)) {
            assertTrue(host.getString(word), t.viewWithText(host.findViewById(R.id.ll_function), host.getString(word))?.isShown == true)
        }
    }
}
