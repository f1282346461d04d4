package com.talbera.basic.helper

import android.app.Application
import android.text.InputFilter
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatEditText
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.report.AmountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasicHelperRulesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = context
    }

    @Test
    fun amountsConvertBetweenFenAndYuan() {
        assertEquals("12,345.67", AmountUtils.changeF2Y(1234567L))
        assertEquals("-0.05", AmountUtils.changeF2Y(-5L))
        assertEquals("1.2", AmountUtils.changeF2Y("120"))
        assertThrows(Exception::class.java) { AmountUtils.changeF2Y("1.5") }
        // currency signs and commas dropped; decimals padded or cut (not rounded) to two
        assertEquals("123450", AmountUtils.changeY2F("￥1,234.5"))
        assertEquals("123", AmountUtils.changeY2F("1.239"))
        assertEquals("1200", AmountUtils.changeY2F("12."))
        assertEquals("-12.05", AmountUtils.fen2yuan(-1205L))
        assertEquals("0.05", AmountUtils.fen2yuan(5L))
        assertEquals("12", AmountUtils.fen2yuanWhole(1200L))
        assertEquals("12.05", AmountUtils.fen2yuanWhole(1205L))
        assertEquals("1,234,567.89", AmountUtils.fen2yuanWithComma(123456789L))
        assertEquals("123,456.78", AmountUtils.fen2yuanWithComma("12345678"))
        assertThrows(IllegalArgumentException::class.java) { AmountUtils.fen2yuan("007", false) }
        assertEquals("1.5 KB", AmountUtils.convertFileSize(1536L))
        assertEquals("150 MB", AmountUtils.convertFileSize(150L * 1024 * 1024))
    }

    @Test
    fun instanceTextsShowIdsShortNamesAndTimeLeft() {
        val now = GlobalData.severTime
        val hour = 3_600_000L
        val running = InstanceBean(instanceId = 3, instanceName = "云手机".repeat(4), expTime = now + 49 * hour)
        val expired = InstanceBean(instanceId = 7, instanceName = "phone-7", expTime = now - 1000)
        assertEquals("3,7", InsDataHelper.getInsIds(listOf(running, expired)))
        assertEquals("", InsDataHelper.getInsIds(null))
        assertEquals(expired, InsDataHelper.getMiniRemainingTime(listOf(running, expired)))
        // wide characters count twice: 11 of the 12 fit in 22
        assertEquals("云手机云手机云手机云手", InsDataHelper.getShortPadName(running))
        assertEquals("phone-7", InsDataHelper.getShortPadName(expired))

        val left = context.getString(R.string.str_left)
        assertEquals(left + "2d1h", InsDataHelper.getInstanceLeftTimeStr(context, left, running).toString())
        assertEquals(context.getString(R.string.str_expired),
            InsDataHelper.getInstanceLeftTimeStr(context, left, expired).toString())
        // expiring soon: the mark follows the time, and only the mark is coloured
        val soon = InsDataHelper.getInstanceLeftTimeStr(context, "", running.copy(expReminderMark = 1)) as Spanned
        assertEquals("2d1h(${context.getString(R.string.str_due_soon)})", soon.toString())
        val span = soon.getSpans(0, soon.length, ForegroundColorSpan::class.java).single()
        assertEquals(4, soon.getSpanStart(span))
        // shared with this user: the time left of the share
        val shared = running.copy(insShareStatus = 2, shareEndTime = now + 3 * hour)
        assertEquals("3h", InsDataHelper.getInstanceLeftTimeStr(context, left, shared).toString())
    }

    @Test
    fun stringRulesCheckInputAndEncodeStoredPasswords() {
        val stored = StringHelper.convertMD5("Secret123")
        assertNotEquals("Secret123", stored)
        assertEquals("Secret123", StringHelper.convertMD5(stored))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringHelper.stringToMD5("abc"))
        assertTrue(StringHelper.isEmail("a.b+c@mail.example.com"))
        assertFalse(StringHelper.isEmail("a@b.c"))
        assertTrue(StringHelper.isMobileNumber("13800138000"))
        assertFalse(StringHelper.isMobileNumber("1380013800"))
        assertTrue(StringHelper.checkPassWordNO("abc12345"))
        assertFalse(StringHelper.checkPassWordNO("abcdefgh"))
        assertFalse(StringHelper.checkPassWordNO("abc 12345"))
        assertTrue(StringHelper.punctuationFormat("，"))
        assertFalse(StringHelper.punctuationFormat(",,"))
        // the Chinese filter joins the length limit already there
        val themed = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val edit = AppCompatEditText(themed).apply { filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6)) }
        StringHelper.appendNoChineseFilter(edit)
        edit.setText("ab中文cdefg")
        assertEquals("abcd", edit.text.toString())
    }
}
