/*
 * Stores the login activity and its binding, then installs a click listener on the title view
 * through setOnFilterFastClickListener. init must run before anything reads the two lateinit
 * fields.
 */
package com.talbera.user.biz.login2

import com.talbera.basic.databinding.ActivityLoginBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.user.activity.LoginActivity

class SwitchHostEnvironmentManager {
    private lateinit var activity: LoginActivity
    private lateinit var viewBinding: ActivityLoginBinding

    fun init(activity: LoginActivity, viewBinding: ActivityLoginBinding) {
        this.activity = activity
        this.viewBinding = viewBinding
        setupTitleClick()
    }

    private fun setupTitleClick() {
        viewBinding.tvTitle.setOnFilterFastClickListener { }
    }
}
