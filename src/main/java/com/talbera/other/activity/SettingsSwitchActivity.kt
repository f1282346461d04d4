/*
 * Shows one single-choice settings screen picked by the "from" extra: preview display, preview
 * clarity, idle disconnect time, app language or player image quality. initView labels and reveals
 * up to five rows for that mode and ticks the row matching the stored value. Each row tap calls
 * saveSelection with the row's zero-based position, which saves the choice under that mode's key,
 * re-ticks the rows and sets an OK result carrying the mode and index. fromType is read once in
 * onCreate and selects the branch in both initView and saveSelection, so the two when blocks must
 * list the same modes.
 */
package com.talbera.other.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.data.network.AcceptLanguageResolver
import com.talbera.basic.databinding.ActivitySettingsSwitchBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.SettingUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.store.MMKVUtil

open class SettingsSwitchActivity : BaseTitleActivity() {

    private lateinit var binding: ActivitySettingsSwitchBinding

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding is inflated before super.onCreate because getContentLayout returns binding.root,
        // and the base class may ask for it during its own onCreate.
        binding = ActivitySettingsSwitchBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // A missing extra becomes the text "null" here. That matches no mode, so no rows are set
        // up and a tap only sets a result.
        fromType = intent.getStringExtra("from").toString()
        initView()
    }

    private var fromType = ""

    private fun initView() {
        // Rows set GONE cannot be tapped, so each mode offers only as many choices as it reveals:
        // three, four for disconnect time, or five for image quality.
        when(fromType) {
            "preview_show" -> {
                setTitleBar(R.string.str_preview_show)
                binding.llSwitch1.visibility = View.VISIBLE
                binding.llSwitch2.visibility = View.VISIBLE
                binding.llSwitch3.visibility = View.VISIBLE
                binding.llSwitch4.visibility = View.GONE
                binding.llSwitch5.visibility = View.GONE
                binding.tvItem1.setText(R.string.str_display)
                binding.tvItem2.setText(R.string.str_blank)
                binding.tvItem3.setText(R.string.str_wifi_display)
                updateCheckedSwitches(SettingUtil.getPreviewShowType())
            }
            "preview_definition" -> {
                setTitleBar(R.string.str_preview_clarity)
                binding.llSwitch1.visibility = View.VISIBLE
                binding.llSwitch2.visibility = View.VISIBLE
                binding.llSwitch3.visibility = View.VISIBLE
                binding.llSwitch4.visibility = View.GONE
                binding.llSwitch5.visibility = View.GONE
                binding.tvItem1.setText(R.string.str_default)
                binding.tvItem2.setText(R.string.str_normal)
                binding.tvItem3.setText(R.string.str_hd)
                updateCheckedSwitches(SettingUtil.getPreviewQualityGrade())
            }
            "no_action_disconnect_control" -> {
                setTitleBar(R.string.str_no_action_disconnect_control)
                binding.llSwitch1.visibility = View.VISIBLE
                binding.llSwitch2.visibility = View.VISIBLE
                binding.llSwitch3.visibility = View.VISIBLE
                binding.llSwitch4.visibility = View.VISIBLE
                binding.llSwitch5.visibility = View.GONE
                // Each label is a number plus the localized minute word. Positions 0 to 2 line up
                // with the 600, 1200 and 1800 values saved in saveSelection, and position 3 means
                // never.
                binding.tvItem1.text = "10" + resources.getString(com.talbera.bizlibrary.R.string.base_minute)
                binding.tvItem2.text = "20" + resources.getString(com.talbera.bizlibrary.R.string.base_minute)
                binding.tvItem3.text = "30" + resources.getString(com.talbera.bizlibrary.R.string.base_minute)
                binding.tvItem4.setText(R.string.str_never)
                updateCheckedSwitches(SettingUtil.getDisconnectControlTime())
            }
            "language" -> {
                setTitleBar(R.string.str_language)
                binding.llSwitch1.visibility = View.VISIBLE
                binding.llSwitch2.visibility = View.VISIBLE
                binding.llSwitch3.visibility = View.VISIBLE
                binding.llSwitch4.visibility = View.GONE
                binding.llSwitch5.visibility = View.GONE
                binding.tvItem1.text = resources.getString(R.string.str_follow_system)
                binding.tvItem2.text = "中文（简体）"
                binding.tvItem3.text = "English"
                updateCheckedSwitches(SettingUtil.getLanguageIndex())
            }
            "player_image_quality" -> {
                setTitleBar(R.string.str_player_image_quality)
                binding.llSwitch1.visibility = View.VISIBLE
                binding.llSwitch2.visibility = View.VISIBLE
                binding.llSwitch3.visibility = View.VISIBLE
                binding.llSwitch4.visibility = View.VISIBLE
                binding.llSwitch5.visibility = View.VISIBLE
                binding.tvItem1.setText(R.string.str_auto)
                binding.tvItem2.setText(R.string.str_hd)
                binding.tvItem3.setText(R.string.str_sd)
                binding.tvItem4.setText(R.string.str_smooth)
                binding.tvItem5.setText(R.string.str_extreme)
                updateCheckedSwitches(SettingUtil.getPlayerImageQuality())
            }
        }
        // All five listeners are attached in every mode. Row n passes index n−1, which is the
        // value saveSelection stores and updateCheckedSwitches expects.
        setOnFilterFastClickListener(binding.llSwitch1) {
            saveSelection(0)
        }
        setOnFilterFastClickListener(binding.llSwitch2) {
            saveSelection(1)
        }
        setOnFilterFastClickListener(binding.llSwitch3) {
            saveSelection(2)
        }
        setOnFilterFastClickListener(binding.llSwitch4) {
            saveSelection(3)
        }
        setOnFilterFastClickListener(binding.llSwitch5) {
            saveSelection(4)
        }
    }

    /**
     * Ticks exactly one checkbox for index 0 to 4 and clears the rest, e.g. index 2 leaves only
     * cbSwitch3 checked. Any other value leaves every checkbox as it was.
     */
    private fun updateCheckedSwitches(index: Int) {
        when(index) {
            0 -> {
                binding.cbSwitch1.isChecked = true
                binding.cbSwitch2.isChecked = false
                binding.cbSwitch3.isChecked = false
                binding.cbSwitch4.isChecked = false
                binding.cbSwitch5.isChecked = false
            }
            1 -> {
                binding.cbSwitch1.isChecked = false
                binding.cbSwitch2.isChecked = true
                binding.cbSwitch3.isChecked = false
                binding.cbSwitch4.isChecked = false
                binding.cbSwitch5.isChecked = false
            }
            2 -> {
                binding.cbSwitch1.isChecked = false
                binding.cbSwitch2.isChecked = false
                binding.cbSwitch3.isChecked = true
                binding.cbSwitch4.isChecked = false
                binding.cbSwitch5.isChecked = false
            }
            3 -> {
                binding.cbSwitch1.isChecked = false
                binding.cbSwitch2.isChecked = false
                binding.cbSwitch3.isChecked = false
                binding.cbSwitch4.isChecked = true
                binding.cbSwitch5.isChecked = false
            }
            4 -> {
                binding.cbSwitch1.isChecked = false
                binding.cbSwitch2.isChecked = false
                binding.cbSwitch3.isChecked = false
                binding.cbSwitch4.isChecked = false
                binding.cbSwitch5.isChecked = true
            }
        }
    }

    /**
     * 切换语言
     */
    private fun applyLanguage(languageIndex: Int) {
        // Index 1 maps to "zh-CN" and 2 to "en-US". Every other value, including 0 (follow
        // system), maps to "system".
        val languageCode = when (languageIndex) {
            1 -> "zh-CN"
            2 -> "en-US"
            else -> "system"
        }
        // The code is stored before the locale is switched and the back stack is rebuilt, so the
        // value is already saved when the main screen is launched again.
        MMKVUtil.encode("client_language", languageCode)
        LanguageUtil.changeLanguage(this, LanguageUtil.getLanguageCode(languageCode))
        AcceptLanguageResolver.syncAppLanguageCode()
        // Finishing every tracked activity and launching main again replaces the open screens,
        // which were built under the previous language.
        ActivityBackStackManager.getInstance().finishAll()
        GlobalJumpUtil.launchMain(this)
    }

    /**
     * Saves the tapped index for the current mode and updates the ticks. The activity stays open,
     * so the result set at the end is delivered only when it finishes.
     */
    fun saveSelection(index: Int) {
        when(fromType) {
            "preview_show" -> {
                MMKVUtil.encode("screenshot_show_type_config", index)
                updateCheckedSwitches(index)
            }
            "preview_definition" -> {
                MMKVUtil.encode("screenshot_definition_config", index)
                updateCheckedSwitches(index)
            }
            "no_action_disconnect_control" -> {
                // The idle time is stored per user. With userId 42 the key is
                // "key_cphone_no_ops_time42", and a missing id gives the suffix 0.
                val cphoneId = MMKVUtil.decodeLong("userId", 0)
                // 10 20 30 -1（不断开）
                var time = 600
                // Values are in seconds, e.g. index 1 gives 1200 = 20 × 60. Any index above 2
                // falls to −1.
                when (index) {
                    0 -> {
                        time = 600
                    }
                    1 -> {
                        time = 1200
                    }
                    2 -> {
                        time = 1800
                    }
                    else -> {
                        time = -1
                    }
                }

                MMKVUtil.encode("key_cphone_no_ops_time" + cphoneId, time)
                updateCheckedSwitches(index)
            }
            "language" -> {
                // Picking the language already in use returns from the whole method, so nothing is
                // saved or relaunched and no result is set.
                if (SettingUtil.getLanguageIndex() == index) {
                    return
                }
                applyLanguage(index)
                updateCheckedSwitches(index)
            }
            "player_image_quality" -> {
                MMKVUtil.encode("player_image_quality_config", index)

                (MMKVUtil.getAllKeys() ?: return).forEach {
                    // Every stored key containing "player_image_quality_instance_config" is
                    // removed, so no value under that name remains beside the global one just
                    // written.
                    if (it.contains("player_image_quality_instance_config")) {
                        MMKVUtil.removeKey(it)
                    }
                }
                updateCheckedSwitches(index)
            }
        }
        // The caller gets the mode and the chosen index with RESULT_OK. Every path reaches this
        // except the early returns above.
        val intent = Intent()
        intent.putExtra("from",fromType)
        intent.putExtra("index",index)
        setResult(RESULT_OK,intent)
    }
}
