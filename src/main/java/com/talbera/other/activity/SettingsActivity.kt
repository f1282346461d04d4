/*
 * Shows the settings screen: it reads stored preferences (preview display mode, preview resolution
 * grade, image quality grade and three MMKV booleans) and writes them into the bound views. Option
 * rows open a selection screen through one shared activity-result launcher. When that screen
 * returns RESULT_OK, the "from" extra picks which label to refresh and "index" picks the string
 * from the matching option list. Switch icons flip their stored boolean, report an analytics event
 * and redraw. Logout asks for confirmation, then returns RESULT_OK, finishes and opens login.
 */
package com.talbera.other.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.talbera.basic.databinding.ActivitySettingsBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.basic.R
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.google.gson.JsonObject

class SettingsActivity : BaseTitleActivity() {
    /**
     * Assigned in onCreate before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivitySettingsBinding
    /**
     * The position in each option list is the stored or returned value, so reordering entries
     * changes what saved values display.
     */
    private val previewQualityOptions = listOf(
        R.string.str_default,
        R.string.str_normal,
        R.string.str_hd,
    )
    /**
     * Position 1 is the blank entry, which matches the hardcoded checks against 1 in initView and
     * in the preview definition click handler.
     */
    private val previewShowOptions = listOf(
        R.string.str_display,
        R.string.str_blank,
        R.string.str_wifi_display,
    )
    /**
     * Five entries, so the valid image quality values are 0 to 4.
     */
    private val imageQualityOptions = listOf(
        R.string.str_auto,
        R.string.str_hd,
        R.string.str_sd,
        R.string.str_smooth,
        R.string.str_extreme,
    )

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Every option row uses this one launcher, and onSettingsResult
     * tells the results apart by the "from" extra.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onSettingsResult(it.resultCode, it.data)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout returns viewBinding.root, so the binding must be inflated before
        // anything, including the base onCreate, can call it.
        viewBinding = ActivitySettingsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_settings)
        initView()
    }

    /**
     * Non-OK results and results without data are ignored. A missing "index" extra reads as 0,
     * which shows the first option. For example, from "preview_show" with index 1 shows str_blank
     * and greys the definition title. "language" and "no_action_disconnect_control" results match
     * no branch and update nothing.
     */
    private fun onSettingsResult(resultCode: Int, data: Intent?) {
        Clog.d(TAG, "resultCode:$resultCode")
        if (resultCode != Activity.RESULT_OK) return

        data ?: return
        val from = data.getStringExtra("from")
        val index = data.getIntExtra("index", 0)
        Clog.d(TAG, "from:$from")
        Clog.d(TAG, "index:$index")
        when (from) {
            "preview_show" -> {
                // An index past the end of the list leaves the label unchanged.
                if (index < previewShowOptions.size) {
                    viewBinding.tvPreviewShowType.text = resources.getString(
                        previewShowOptions[index]
                    )
                    // 如果是空白显示，预览分辨率卡变灰
                    if (previewShowOptions[index] == R.string.str_blank) {
                        // The grey color only marks the row as inactive. The click handler decides
                        // from the stored show type, not from this color.
                        viewBinding.tvPreviewDefinitionTitle.setTextColor(
                            ContextCompat.getColor(
                                this,
                                com.talbera.bizlibrary.R.color.base_color_999999
                            )
                        )
                    } else {
                        viewBinding.tvPreviewDefinitionTitle.setTextColor(
                            ContextCompat.getColor(
                                this,
                                com.talbera.bizlibrary.R.color.base_color_333333
                            )
                        )
                    }
                }
            }

            "preview_definition" -> {
                Clog.d(
                    TAG,
                    "Constants.SCREENSHOT_DEFINITION.length:${previewQualityOptions.size}"
                )
                if (index < previewQualityOptions.size) {
                    viewBinding.tvPreviewDefinition.text = resources.getString(
                        previewQualityOptions[index]
                    )
                    Clog.d(TAG, " tvDevScreenshotDefinition.setText")
                }
            }

            "player_image_quality" -> {
                if (index < imageQualityOptions.size) {
                    viewBinding.tvPlayerImageQuality.text =
                        resources.getString(imageQualityOptions[index])
                }
            }
        }
    }

    private fun initView() {
        // 展示方式
        val previewShowType: Int = SettingUtil.getPreviewShowType()
        // Expects the stored type to be a valid index, 0 to 2, into previewShowOptions. The same
        // holds for the two grades read below.
        viewBinding.tvPreviewShowType.text = resources.getString(
            previewShowOptions[previewShowType]
        )
        // 如果是空白显示，预览分辨率卡变灰
        if (previewShowType == 1) {
            viewBinding.tvPreviewDefinitionTitle.setTextColor(
                ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999)
            )
        } else {
            viewBinding.tvPreviewDefinitionTitle.setTextColor(
                ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_333333)
            )
        }
        // 预览分辨率
        val previewQualityGrade = SettingUtil.getPreviewQualityGrade()
        viewBinding.tvPreviewDefinition.text = resources.getString(
            previewQualityOptions[previewQualityGrade]
        )
        // 投屏画质
        val playerImageQuality = SettingUtil.getPlayerImageQuality()
        viewBinding.tvPlayerImageQuality.text = resources.getString(
            imageQualityOptions[playerImageQuality]
        )

        // The bottom bar is shown only when a user is logged in.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            viewBinding.rlBottomBar.visibility = View.GONE
        } else {
            viewBinding.rlBottomBar.visibility = View.VISIBLE
        }
        // 无网络提示
        val networkTipValue = MMKVUtil.decodeBoolean("key_player_network_tip", true)
        updateSwitchImage(viewBinding.ivSwitchPlayerNoWifi, networkTipValue)
        // 播放声音
        val voiceValue = MMKVUtil.decodeBoolean("key_player_voice", true)
        updateSwitchImage(viewBinding.ivSwitchPlayAudio, voiceValue)
        // 展示性能信息
        val fpsValue = MMKVUtil.decodeBoolean("key_player_fps", false)
        updateSwitchImage(viewBinding.ivSwitchPlayFps, fpsValue)

        viewBinding.llLanguage.setOnFilterFastClickListener {
            settingsLauncher.launch(GlobalJumpUtil.settingsSwitchIntent(this, "language"))
        }
        viewBinding.llManagePermission.setOnFilterFastClickListener {
            EventTrackingHelper.reportInfo("rfsettingpage_permiss_click", null)
            // Permission management needs a logged-in user. Otherwise login opens, tagged with the
            // "settingpage" source.
            if (UserInfoOperationUtil.isUserNotLogin()) {
                GlobalJumpUtil.launchLogin2(
                    this@SettingsActivity,
                    "settingpage"
                )
            } else {
                GlobalJumpUtil.launchInsPermissionManage(this@SettingsActivity)
            }
        }
        viewBinding.llManageControlTime.setOnFilterFastClickListener {
            settingsLauncher.launch(
                GlobalJumpUtil.settingsSwitchIntent(
                    this@SettingsActivity,
                    "no_action_disconnect_control"
                )
            )
        }
        viewBinding.llPreviewShow.setOnFilterFastClickListener {
            settingsLauncher.launch(GlobalJumpUtil.settingsSwitchIntent(this, "preview_show"))
        }
        viewBinding.llPreviewDefinition.setOnFilterFastClickListener {
            // While the stored show type is blank (1), tapping this row does nothing.
            if (SettingUtil.getPreviewShowType() != 1) {
                settingsLauncher.launch(
                    GlobalJumpUtil.settingsSwitchIntent(
                        this@SettingsActivity,
                        "preview_definition"
                    )
                )
            }
        }
        viewBinding.llPlayerImageQuality.setOnFilterFastClickListener {
            settingsLauncher.launch(
                GlobalJumpUtil.settingsSwitchIntent(
                    this@SettingsActivity,
                    "player_image_quality"
                )
            )
        }
        viewBinding.ivSwitchPlayerNoWifi.setOnFilterFastClickListener {
            // Reads the current value, stores its negation and redraws with the new state. The
            // reported "switch" is the state before the tap: stored true becomes false and is
            // reported as "on".
            val value = MMKVUtil.decodeBoolean("key_player_network_tip", true)
            MMKVUtil.encode("key_player_network_tip", !value)
            reportSwitchEvent("player_network_tip", if (value) "on" else "off")
            updateSwitchImage(viewBinding.ivSwitchPlayerNoWifi, !value)
        }
        viewBinding.ivSwitchPlayAudio.setOnFilterFastClickListener {
            val value = MMKVUtil.decodeBoolean("key_player_voice", true)
            MMKVUtil.encode("key_player_voice", !value)
            reportSwitchEvent("player_voice", if (value) "on" else "off")
            updateSwitchImage(viewBinding.ivSwitchPlayAudio, !value)
        }
        viewBinding.ivSwitchPlayFps.setOnFilterFastClickListener {
            val value = MMKVUtil.decodeBoolean("key_player_fps", false)
            MMKVUtil.encode("key_player_fps", !value)
            reportSwitchEvent("player_fps", if (value) "on" else "off")
            updateSwitchImage(viewBinding.ivSwitchPlayFps, !value)
        }

        viewBinding.tvLogout.setOnFilterFastClickListener {
            EventTrackingHelper.reportInfo("usrsidebar_logout_click", null)
            // setResult comes before finish so the calling screen receives RESULT_OK, and login is
            // then launched from this activity.
            GeneralConfirmDialog.create {
                showTitle = false
                description = resources.getString(R.string.str_log_out_tip)
                onConfirm = {
                    setResult(Activity.RESULT_OK)
                    finish()
                    GlobalJumpUtil.launchLogin2(this@SettingsActivity, "setting_loginout_click")
                }
            }.show(supportFragmentManager)
        }
    }

    /**
     * Sends one "setting_switch_function" event whose JSON body holds the switch type and the
     * state string.
     */
    private fun reportSwitchEvent(type: String, switchState: String) {
        val obj = JsonObject()
        obj.addProperty("type", type)
        obj.addProperty("switch", switchState)
        EventTrackingHelper.reportInfo("setting_switch_function", obj)
    }

    /**
     * A null view is ignored. The on and off icons come from different resource types, drawable
     * and mipmap.
     */
    private fun updateSwitchImage(imageSwitch: ImageView?, isOn: Boolean) {
        imageSwitch ?: return
        if (isOn) {
            imageSwitch.setImageDrawable(resources.getDrawable(R.drawable.ic_switch_on))
        } else {
            imageSwitch.setImageDrawable(resources.getDrawable(R.mipmap.ic_switch_off))
        }
    }

    companion object {
        private const val TAG = "SettingsActivity"
    }
}
