package com.talbera.message.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.basic.bean.MessageInfoBean
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.bean.MessageItemType
import com.talbera.message.usecase.MessageConversion2UIUseCase
import com.talbera.other.OtherTestKit.signIn
import com.talbera.other.OtherTestKit.waitFor
import com.talbera.other.activity.WebActivity
import com.talbera.other.OtherTestKit.routes
import com.talbera.other.OtherTestKit.click
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MessageApi
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
        routes("/other/webActivity" to WebActivity::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun messagesShowUnderDayHeadersAreMarkedReadAndOpenTheirLink() {
        val userId = signIn(server)
        val state = server.state()
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        val old = state.addMessage(userId, "Maintenance", "Done", false, null, null)
        val news = state.addMessage(userId, "Sale", "Half price", false, "", "https://example.com/sale")
        MessageApi.setMessageTime(state, old, now - 2 * day)
        MessageApi.setMessageTime(state, news, now)

        val activity = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { list.adapter?.itemCount == 4 && state.isMessageRead(old) && state.isMessageRead(news) }
        // the rows shown lose their "New" badge once the server has them read
        fun badge(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.tv_new_badge).visibility
        waitFor { badge(1) == View.GONE && badge(3) == View.GONE }

        val rows = (0 until 4).map { (list.adapter as com.talbera.bizlibrary.adapter.BaseRvAdapter2<*>).getItem(it) as MessageItemBean }
        assertEquals(listOf(MessageItemType.TIME, MessageItemType.CONTENT, MessageItemType.TIME, MessageItemType.CONTENT),
            rows.map { it.type })
        assertEquals(listOf("Sale", "Maintenance"), rows.mapNotNull { it.data?.msgTitle })

        click(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_item))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component?.className)
        assertEquals("https://example.com/sale", opened.getStringExtra("web_url"))
    }

    @Test
    fun dayHeadersAreAddedOnlyWhenTheDayChangesAcrossPages() {
        val useCase = MessageConversion2UIUseCase()
        val day = 86_400_000L
        val base = 1_700_000_000_000L - 1_700_000_000_000L % day + day / 2
        fun row(id: Long, time: Long) = MessageItemBean(MessageItemType.CONTENT, MessageInfoBean(id = id, createTime = time))
        val shown = mutableListOf<MessageItemBean>()
        useCase.convert(shown, listOf(row(1, base + 1000), row(2, base)))
        useCase.convert(shown, listOf(row(3, base - 1000), row(4, base - day)))
        assertEquals("TCCCTC", shown.joinToString("") { if (it.type == MessageItemType.TIME) "T" else "C" })
        assertFalse(shown[0].time == shown[4].time)
        assertTrue(shown.none { it.type == MessageItemType.TIME && it.data != null })
    }
}
