package com.talbera.user.biz.login2

import com.talbera.user.biz.login2.LoginMethod.EMAIL
import com.talbera.user.biz.login2.LoginMethod.PASSWORD
import com.talbera.user.biz.login2.LoginMethod.PHONE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginFormRulesTest {

    @Test
    fun loginIsEnabledWithAnAccountAndAValidSecretForTheMethod() {
        assertTrue(LoginFormRules.loginEnabled(PASSWORD, "a@b.cn", "abcd1234"))
        assertFalse(LoginFormRules.loginEnabled(PASSWORD, "a@b.cn", "abcdefgh"))
        assertFalse(LoginFormRules.loginEnabled(PASSWORD, "a@b.cn", "abc123"))
        assertFalse(LoginFormRules.loginEnabled(PASSWORD, "", "abcd1234"))
        // a code needs exactly 6 characters; its format is left to the server
        assertTrue(LoginFormRules.loginEnabled(PHONE, "1380", "12ab56"))
        assertFalse(LoginFormRules.loginEnabled(EMAIL, "a@b.cn", "12345"))
    }

    @Test
    fun theCodeAccountIsCheckedForBlanknessFirstThenItsFormat() {
        assertEquals(CaptchaAccountState.EMPTY, LoginFormRules.captchaAccountState(PHONE, "  "))
        assertEquals(CaptchaAccountState.INVALID, LoginFormRules.captchaAccountState(PHONE, "23800000000"))
        assertEquals(CaptchaAccountState.INVALID, LoginFormRules.captchaAccountState(PHONE, "1380000000"))
        assertEquals(CaptchaAccountState.VALID, LoginFormRules.captchaAccountState(PHONE, "13800000000"))
        assertEquals(CaptchaAccountState.INVALID, LoginFormRules.captchaAccountState(EMAIL, "a@b"))
        assertEquals(CaptchaAccountState.VALID, LoginFormRules.captchaAccountState(EMAIL, "a.b@c.cn"))
        assertEquals(CaptchaAccountState.INVALID, LoginFormRules.captchaAccountState(PASSWORD, "a.b@c.cn"))
    }

    @Test
    fun resetInputChecksRunInOrderAndTheFirstFailureWins() {
        fun issue(code: String, password: String, confirm: String) = LoginFormRules.resetInputIssue(code, password, confirm)
        assertEquals(ResetInputIssue.PASSWORD_EMPTY, issue("1", " ", ""))
        assertEquals(ResetInputIssue.CONFIRM_EMPTY, issue("1", "abcd1234", ""))
        assertEquals(ResetInputIssue.MISMATCH, issue("1", "abcd1234", "abcd12345"))
        assertEquals(ResetInputIssue.CODE, issue("12345", "abc", "abc"))
        assertEquals(ResetInputIssue.PASSWORD_INVALID, issue("123456", "abc", "abc"))
        assertEquals(ResetInputIssue.NONE, issue("123456", "abcd1234", "abcd1234"))
        assertTrue(LoginFormRules.resetAllowed("123456", "abcd1234", "abcd1234"))
    }

    @Test
    fun methodsShownAndTheLastMethodRestored() {
        assertEquals(listOf(PHONE, EMAIL, PASSWORD), LoginFormRules.visibleMethods(true, true))
        assertEquals(listOf(PASSWORD), LoginFormRules.visibleMethods(false, false))
        assertFalse(LoginFormRules.showSegment(listOf(PASSWORD)))
        assertFalse(LoginFormRules.showForgotPassword(false, false))
        assertTrue(LoginFormRules.shouldBlockForAgreement(true, false))
        assertFalse(LoginFormRules.shouldBlockForAgreement(false, false))

        assertEquals(LoginRestore(EMAIL, "a@b.cn"), LoginFormRules.resolveRestore("MAIL_CODE", "a@b.cn", true, true))
        // the password method never restores the account; a method switched off falls back to the first shown
        assertEquals(LoginRestore(PASSWORD, null), LoginFormRules.resolveRestore("ACCOUNT_PASSWORD", "a@b.cn", true, true))
        assertEquals(LoginRestore(PHONE, ""), LoginFormRules.resolveRestore("MAIL_CODE", "a@b.cn", true, false))
        assertEquals(LoginRestore(PHONE, ""), LoginFormRules.resolveRestore("", "", true, true))
    }
}
