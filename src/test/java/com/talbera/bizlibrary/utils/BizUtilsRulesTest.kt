package com.talbera.bizlibrary.utils

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BizUtilsRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun fastClickFilterDropsClicksInsideTheGap() {
        val clicks = mutableListOf<Int>()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(5))
        ClickUtil.filterFastClick { clicks += 1 }
        looper.idleFor(Duration.ofMillis(300))
        ClickUtil.filterFastClick { clicks += 2 }
        looper.idleFor(Duration.ofMillis(600))
        ClickUtil.filterFastClick { clicks += 3 }
        assertEquals(listOf(1, 3), clicks)
    }

    @Test
    fun dateUtilFormatsDurations() {
        // 1 day 1 hour 1 minute 1 second
        assertEquals("1d1h1min", DateUtil.convertMillisToDaysHoursMinutes(context, 90_061_000L))
        // at most the two largest units, a zero unit left out
        assertEquals("1d1h", DateUtil.getIntervalTimes(context, 90_061_000L))
        assertEquals("2h", DateUtil.getIntervalTimes(context, 7_200_000L))
        assertEquals("45s", DateUtil.getIntervalTimes(context, 45_500L))
        assertEquals("", DateUtil.getIntervalTimes(context, 0L))
        assertEquals("3d", DateUtil.getProbablyDate(context, 3 * 86_400L + 5))
        assertEquals("59s", DateUtil.getProbablyDate(context, 59L))
        assertEquals("1.5h", DateUtil.convertMillisToHours(context, 5_400L))
        val time = DateUtil.parse("2026-12-16 08:30:00", "yyyy-MM-dd HH:mm:ss")!!.time
        assertEquals("2026.12.16 08:30", DateUtil.timeToFormat(time, "yyyy.MM.dd HH:mm"))
        assertEquals(null, DateUtil.parse("not a date", "yyyy-MM-dd"))
    }

    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun liveDataBusDeliversOnlyNewValuesWhileStarted() {
        val looper = shadowOf(Looper.getMainLooper())
        val bus = LiveDataBus.get().with<String>("test_key")
        bus.postValue("before")
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.STARTED
        val seen = mutableListOf<String?>()
        bus.observe(owner) { seen += it }
        looper.idle()
        bus.postValue("first")
        looper.idle()
        owner.registry.currentState = Lifecycle.State.CREATED
        bus.postValue("while stopped")
        looper.idle()
        owner.registry.currentState = Lifecycle.State.STARTED
        looper.idle()
        // the value posted while stopped is replayed once on restart; the one before observe() never
        assertEquals(listOf("first", "while stopped"), seen)
        LiveDataBus.get().removeKey("test_key")
    }
}
