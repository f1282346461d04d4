/*
 * Lists the three login methods the form rules switch over.
 */
package com.talbera.user.biz.login2

enum class LoginMethod { PHONE, EMAIL, PASSWORD }
