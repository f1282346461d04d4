/*
 * Enumerates input problems for a form with password, confirmation and code fields, plus NONE for
 * no problem.
 */
package com.talbera.user.biz.login2

enum class ResetInputIssue {
    PASSWORD_EMPTY,
    CONFIRM_EMPTY,
    MISMATCH,
    CODE,
    PASSWORD_INVALID,
    NONE,
}
