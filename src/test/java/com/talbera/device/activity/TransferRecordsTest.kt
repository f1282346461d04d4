package com.talbera.device.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.widget.IconWordView
import com.talbera.scan.signIn
import com.talbera.scan.tap
import com.talbera.scan.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.TransferApi

@RunWith(RobolectricTestRunner::class)
class TransferRecordsTest {
    private val server: StandInServer = StandInBackend.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheUsersTransfersNewestFirst() {
        val me = signIn(server, "owner@x.test")
        val now = System.currentTimeMillis()
        TransferApi.of(server).addTransfer(me, TransferApi.Transfer("a@x.test", "Ann", "C-1", "Basic", "3600000", "${now - 1000}", 1))
        TransferApi.of(server).addTransfer(me, TransferApi.Transfer("b@x.test", "Ben", "C-2", "Pro", "7200000", "$now", 1))
        val activity = Robolectric.buildActivity(TransferDeviceRecordActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitUntil { list.adapter?.itemCount == 2 && list.childCount > 0 }
        assertEquals("b@x.test", list.getChildAt(0).findViewById<TextView>(R.id.tv_receiving_account).text.toString())
    }

    @Test
    fun theTitleBarsIconsShowTheirWordsAndATapOnAWordIsTheIconsTap() {
        signIn(server, "owner@x.test")
        val activity = Robolectric.buildActivity(TransferDeviceRecordActivity::class.java).setup().get()
        fun words(v: View): List<IconWordView> = when {
            v is IconWordView && v.isShown -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { words(v.getChildAt(it)) }
            else -> emptyList()
        }
        val bar = activity.findViewById<View>(R.id.layout_toolbar)
        waitUntil { words(bar).size == 2 }
        val (back, tip) = words(bar)
        assertEquals(listOf(activity.getString(R.string.str_back), activity.getString(R.string.str_hint)),
            listOf(back.text.toString(), tip.text.toString()))

        tip.tap()
        waitUntil { activity.supportFragmentManager.fragments.any { it is GeneralConfirmDialog } }
        back.tap()
        assertTrue(activity.isFinishing)
    }
}
