/*
 * Decides what a login screen shows and allows for phone-code, email-code and password login.
 * Callers pass in field text and feature toggles, and the functions return enable flags, input
 * states or a LoginRestore. The list from visibleMethods drives resolveRestore, which reuses a
 * stored login-type string only if that method is still visible.
 */
package com.talbera.user.biz.login2

import com.talbera.basic.helper.StringHelper

object LoginFormRules {

    fun loginEnabled(method: LoginMethod, account: String, secret: String): Boolean {
        // This uses isEmpty, so an account of only spaces passes here, while captchaAccountState
        // treats a blank account as EMPTY.
        if (account.isEmpty()) return false
        return when (method) {
            // Code logins only need a six-character code; its characters are not checked here.
            LoginMethod.PHONE, LoginMethod.EMAIL -> secret.length == 6
            LoginMethod.PASSWORD -> StringHelper.checkPassWordNO(secret)
        }
    }

    fun captchaAccountValid(method: LoginMethod, account: String): Boolean {
        return when (method) {
            LoginMethod.PHONE -> StringHelper.isMobileNumber(account)
            LoginMethod.EMAIL -> StringHelper.isEmail(account)
            LoginMethod.PASSWORD -> false
        }
    }

    fun captchaAccountState(method: LoginMethod, account: String): CaptchaAccountState {
        if (account.isBlank()) return CaptchaAccountState.EMPTY
        return if (captchaAccountValid(method, account)) {
            CaptchaAccountState.VALID
        } else {
            CaptchaAccountState.INVALID
        }
    }

    fun resetAllowed(code: String, password: String, confirm: String): Boolean {
        return resetInputIssue(code, password, confirm) == ResetInputIssue.NONE
    }

    /**
     * Checks run in order and the first failure wins: password "abc", confirm "abd" and code "12"
     * give MISMATCH, not CODE.
     */
    fun resetInputIssue(code: String, password: String, confirm: String): ResetInputIssue {
        return when {
            password.isBlank() -> ResetInputIssue.PASSWORD_EMPTY
            confirm.isBlank() -> ResetInputIssue.CONFIRM_EMPTY
            password != confirm -> ResetInputIssue.MISMATCH
            code.length != 6 -> ResetInputIssue.CODE
            !StringHelper.checkPassWordNO(password) -> ResetInputIssue.PASSWORD_INVALID
            else -> ResetInputIssue.NONE
        }
    }

    fun shouldBlockForAgreement(agreementEnabled: Boolean, checked: Boolean): Boolean {
        return agreementEnabled && !checked
    }

    fun showSegment(methods: List<LoginMethod>): Boolean = methods.size > 1

    fun showForgotPassword(phoneEnabled: Boolean, emailEnabled: Boolean): Boolean =
        phoneEnabled || emailEnabled

    fun visibleMethods(phoneEnabled: Boolean, emailEnabled: Boolean): List<LoginMethod> {
        val methods = mutableListOf<LoginMethod>()
        if (phoneEnabled) methods.add(LoginMethod.PHONE)
        if (emailEnabled) methods.add(LoginMethod.EMAIL)
        // PASSWORD is always appended last, so the list is never empty and holds one to three
        // entries.
        methods.add(LoginMethod.PASSWORD)
        return methods
    }

    fun resolveRestore(
        lastLoginType: String,
        lastAccount: String,
        phoneEnabled: Boolean,
        emailEnabled: Boolean
    ): LoginRestore {
        val visible = visibleMethods(phoneEnabled, emailEnabled)
        // Unknown or empty type strings give null and fall through to the default.
        val preferred = when (lastLoginType) {
            "SMS_CODE" -> LoginMethod.PHONE
            "MAIL_CODE" -> LoginMethod.EMAIL
            "ACCOUNT_PASSWORD" -> LoginMethod.PASSWORD
            else -> null
        }
        if (preferred != null && preferred in visible) {
            return LoginRestore(
                method = preferred,
                account = accountFor(preferred, lastAccount)
            )
        }
        // first() cannot fail because PASSWORD is always present. With phone enabled it picks
        // PHONE with an empty account, and with both disabled it picks PASSWORD with null.
        val method = visible.first()
        return LoginRestore(
            method = method,
            account = accountFor(method, "")
        )
    }

    // The password method never restores the last account.
    private fun accountFor(method: LoginMethod, lastAccount: String): String? = when (method) {
        LoginMethod.PASSWORD -> null
        else -> lastAccount
    }
}
