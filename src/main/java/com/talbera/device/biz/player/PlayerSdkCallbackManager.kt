/*
 * Turns the cloud phone SDK's connect, error and function callbacks into PlayerSdkEvent emissions
 * on the view model, using the session host for the current activity, the instance data and the
 * strings. Each callback logs its code, then branches on fixed integer codes; codes it does not
 * handle are ignored. Four flags are set from outside through the setters, and some are cleared
 * here when the matching success code arrives, so callers set them before starting a connect,
 * instance switch or clarity change. Permission codes are checked against switches stored in MMKV
 * before media or sensor transfer starts, and a permission dialog is offered through
 * requestPermissionDialog.
 */
package com.talbera.device.biz.player

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.talbera.basic.R
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.device.bean.PowerPermissionStateBean
import com.talbera.device.bean.PowerStateBean
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.device.viewmodel.PlayerManagerViewModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import org.json.JSONObject

/**
 * SDK 回调管理器：承接 SDK 回调并转换为 VM 事件。
 */
class PlayerSdkCallbackManager(
    private val sessionHost: PlayerSessionHost,
    private val viewModel: PlayerManagerViewModel
) : CPhoneControlCallBack {

    /**
     * Set to true when code 500004 arrives; callers reset it through setFirstFrameConnected.
     */
    private var firstFrameConnected = false

    /**
     * Cleared both on the first frame and on any error, so it stays true only between a caller's
     * setConnecting(true) and one of those two callbacks.
     */
    private var connecting = false

    /**
     * Read only by code 500005, so a success code that arrives when no manual clarity change is
     * pending is dropped.
     */
    private var clarityToggling = false

    /** Set while another instance is being connected from the instance bar, until its first frame. */
    private var instanceSwitching = false

    /**
     * Uses the host activity's lifecycle, the same activity that supplies the strings and the
     * fragment manager in this class.
     */
    override fun getLifecycle(): Lifecycle = sessionHost.asFragmentActivity().lifecycle

    fun setFirstFrameConnected(value: Boolean) {
        firstFrameConnected = value
    }

    fun setConnecting(value: Boolean) {
        connecting = value
    }

    fun setInstanceSwitching(value: Boolean) {
        instanceSwitching = value
    }

    fun setClarityToggling(value: Boolean) {
        clarityToggling = value
    }

    /**
     * The progress codes give fixed percentages: 40 while reconnecting, 60 while checking the user
     * and 80 while fetching server data. 500004 ends the sequence.
     */
    override fun onConnect(connectCode: Int, message: String) {
        Clog.d("PlaySDKCallback", "onConnect：连接码：$connectCode ,连接消息: $message")
        when (connectCode) {
            500004 -> {
                reportFirstFrameTime(message)
                viewModel.emitSdkEvent(PlayerSdkEvent.FirstFrameConnected)
                // The flags change only after the event is emitted, so anything that handles
                // FirstFrameConnected still sees the old connecting and instanceSwitching values.
                firstFrameConnected = true
                instanceSwitching = false
                connecting = false
            }

            500000 -> {
                val activity = sessionHost.asFragmentActivity()
                viewModel.emitSdkEvent(
                    PlayerSdkEvent.ConnectionProgress(
                        60, activity.getString(R.string.str_checking_user_information)
                    )
                )
            }

            500002 -> {
                val activity = sessionHost.asFragmentActivity()
                viewModel.emitSdkEvent(
                    PlayerSdkEvent.ConnectionProgress(
                        80, activity.getString(R.string.str_obtaining_server_data)
                    )
                )
            }

            500001 -> {
                // Expects the message to be a JSON object with a count field; the count is read as
                // a string and placed into the reconnect text without conversion.
                val jsonObject = Gson().fromJson(message, JsonObject::class.java)
                val count = jsonObject["count"].asString
                val activity = sessionHost.asFragmentActivity()
                viewModel.emitSdkEvent(
                    PlayerSdkEvent.ConnectionProgress(
                        40, String.format(activity.getString(R.string.str_reconnecting_attempt), count)
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Every code produces a ConnectionError with a localized text; codes not listed fall through
     * to the generic connection exception text.
     */
    override fun onError(code: Int, message: String) {
        Clog.d("PlaySDKCallback", "onError：错误码：$code ,错误消息: $message")
        val activity = sessionHost.asFragmentActivity()
        val errorText = when (code) {
            // Five different codes share the timed-out text. For example, 502005 gives the
            // connection timed-out template filled with the current instance name.
            502003, 502004, 502005, 502006, 502008 -> String.format(
                activity.getString(R.string.str_connection_timed_out),
                sessionHost.currentInsBean?.instanceName ?: ""
            )

            502007 -> String.format(
                activity.getString(R.string.str_error_encountered_temporarily_unavailable),
                sessionHost.currentInsBean?.instanceName ?: ""
            )

            10104 -> String.format(
                activity.getString(R.string.str_connection_error),
                sessionHost.currentInsBean?.instanceName ?: ""
            )

            10105 -> String.format(
                activity.getString(R.string.str_cloud_phone_expired),
                sessionHost.currentInsBean?.instanceName ?: ""
            )

            10106 -> String.format(
                activity.getString(R.string.str_status_abnormal),
                sessionHost.currentInsBean?.instanceName ?: ""
            )

            else -> String.format(
                activity.getString(R.string.str_connection_exception),
                sessionHost.currentInsBean?.instanceName ?: ""
            )
        }
        viewModel.emitSdkEvent(PlayerSdkEvent.ConnectionError(code, errorText))
        // Only connecting is reset here; instanceSwitching stays set after an error.
        connecting = false
    }

    override fun onFunction(funcCode: Int, funcMsg: String) {
        Clog.d("PlaySDKCallback", "onFunction：功能码：$funcCode ,功能消息: $funcMsg")
        when (funcCode) {
            // The three codes that emit ShowError differ only in their text; each passes the
            // original funcCode together with the same second code, 804001.
            10107 -> {
                val activity = sessionHost.asFragmentActivity()
                viewModel.emitSdkEvent(
                    PlayerSdkEvent.ShowError(
                        funcCode,
                        804001,
                        activity.getString(R.string.str_controlled_sharing_party)
                    )
                )
            }

            10101 -> {
                val activity = sessionHost.asFragmentActivity()
                viewModel.emitSdkEvent(
                    PlayerSdkEvent.ShowError(
                        funcCode,
                        804001,
                        activity.getString(R.string.str_no_operation_long_time)
                    )
                )
            }

            10102 -> {
                viewModel.emitSdkEvent(PlayerSdkEvent.TokenExpiredReconnect)
            }

            10100 -> {
                val activity = sessionHost.asFragmentActivity()
                viewModel.emitSdkEvent(
                    PlayerSdkEvent.ShowError(
                        funcCode,
                        804001,
                        activity.getString(R.string.str_controlled_other_clients)
                    )
                )
            }

            500012 -> {
                try {
                    // The power state sits under the data key as a nested JSON element. If parsing
                    // fails at any step, the stack trace is printed and no event is emitted.
                    val jsonObject = Gson().fromJson(funcMsg, JsonObject::class.java)
                    val json = jsonObject["data"]
                    val powerStateBean = Gson().fromJson(json, PowerStateBean::class.java)
                    viewModel.emitSdkEvent(PlayerSdkEvent.PowerStateReceived(powerStateBean))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            500008 -> { // 检查摄像头权限开关
                // The camera switch is read at three levels, and each key defaults to true when it
                // has never been stored. The user-wide key must be true. After that, the group key
                // alone is enough; the instance key is checked only when the group key is false.
                val userId = MMKVUtil.decodeLong("userId")
                val permissionCamera = MMKVUtil.decodeBoolean(
                    "switch_permission_camera" + userId,
                    true
                )
                if (!permissionCamera) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("camera"))
                    return
                }
                // If there is no current instance, the safe call and toString() make the key end
                // in "null", so the stored group switch is not used. Example: userId 7 gives the
                // key "switch_permission_camera7null".
                if (MMKVUtil.decodeBoolean(
                        "switch_permission_camera" + userId + sessionHost.currentInsBean?.groupId.toString(),
                        true
                    )
                ) {
                    Clog.d("PlaySDKCallback", "摄像头开启")
                    // The raw funcMsg goes to the event unchanged, so the video transfer handler
                    // parses it itself.
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartVideoTrans(funcMsg))
                } else if (MMKVUtil.decodeBoolean(
                        "switch_permission_camera" + userId + sessionHost.currentInsBean?.instanceId,
                        true
                    )
                ) {
                    Clog.d("PlaySDKCallback", "摄像头开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartVideoTrans(funcMsg))
                } else {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("camera"))
                    Clog.d("PlaySDKCallback", "摄像头未开启")
                }
            }

            500006 -> { // 检查麦克风权限开关
                // Uses the same user, group and instance order as the camera check, but each level
                // returns as soon as it decides, and each level's value is logged.
                val userId = MMKVUtil.decodeLong("userId")
                val permissionMicrophone = MMKVUtil.decodeBoolean(
                    "switch_permission_microphone" + userId,
                    true
                )
                Clog.d("PlaySDKCallback", "1permissionMicrophone：$permissionMicrophone")
                if (!permissionMicrophone) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("microphone"))
                    return
                }
                val groupPermissionMicrophone = MMKVUtil.decodeBoolean(
                    "switch_permission_microphone" + userId + sessionHost.currentInsBean?.groupId.toString(),
                    true
                )
                Clog.d("PlaySDKCallback", "2permissionMicrophone：$groupPermissionMicrophone")
                if (groupPermissionMicrophone) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartAudioTrans(funcMsg))
                    return
                }
                val instancePermissionMicrophone = MMKVUtil.decodeBoolean(
                    "switch_permission_microphone" + userId + sessionHost.currentInsBean?.instanceId,
                    true
                )
                Clog.d("PlaySDKCallback", "3permissionMicrophone：$instancePermissionMicrophone")
                if (instancePermissionMicrophone) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartAudioTrans(funcMsg))
                } else {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("microphone"))
                }
            }

            500009 -> { // 检查重力感应权限开关
                // Follows the camera logic with the focus_induction keys. When permission is
                // denied, the type string emitted is the same one that showPermissionDialog maps
                // to the gravity sensor text.
                val userId = MMKVUtil.decodeLong("userId")
                val permissionFocusInduction = MMKVUtil.decodeBoolean(
                    "switch_permission_focus_induction" + userId,
                    true
                )
                if (!permissionFocusInduction) {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("focus_induction"))
                    return
                }
                if (MMKVUtil.decodeBoolean(
                        "switch_permission_focus_induction" + userId + sessionHost.currentInsBean?.groupId.toString(),
                        true
                    )
                ) {
                    Clog.d("PlaySDKCallback", "传感器功能开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartSensorTrans(funcMsg))
                } else if (MMKVUtil.decodeBoolean(
                        "switch_permission_focus_induction" + userId + sessionHost.currentInsBean?.instanceId,
                        true
                    )
                ) {
                    Clog.d("PlaySDKCallback", "传感器功能开启")
                    viewModel.emitSdkEvent(PlayerSdkEvent.StartSensorTrans(funcMsg))
                } else {
                    viewModel.emitSdkEvent(PlayerSdkEvent.PermissionType("focus_induction"))
                }
            }

            500005 -> {
                // Nothing is emitted when no manual change is pending. The flag is cleared after
                // one success, so a second 500005 is ignored until setClarityToggling(true) is
                // called again.
                if (clarityToggling) {
                    // 手动切换清晰度时，收到成功码后切换成功
                    viewModel.emitSdkEvent(PlayerSdkEvent.ClarityToggleSuccess)
                    clarityToggling = false
                }
            }

            500010 -> {
                val powerPermissionStateBean = Gson().fromJson(funcMsg, JsonObject::class.java)
                // Here data is read as a string that holds JSON and is parsed a second time. In
                // 500012, data is used directly as a JSON element.
                val json = powerPermissionStateBean["data"].asString
                val powerPermissionStateBean1 =
                    Gson().fromJson(json, PowerPermissionStateBean::class.java)
                viewModel.emitSdkEvent(PlayerSdkEvent.PowerPermissionChanged(powerPermissionStateBean1))
            }

            500018 -> {
                try {
                    // Uses org.json and not Gson. optString gives an empty string for a missing
                    // clipData or opMode key, so a partial message still emits ClipboardRemote.
                    // Only a message that fails to parse is logged and dropped.
                    val jsonObject = JSONObject(funcMsg)
                    val text = jsonObject.optString("clipData")
                    val opMode = jsonObject.optString("opMode")
                    viewModel.emitSdkEvent(PlayerSdkEvent.ClipboardRemote(text, opMode))
                } catch (e: Exception) {
                    Clog.e("PlaySDKCallback", "粘贴板板错误", e)
                }
            }

            else -> {}
        }
    }

    /**
     * Takes the first-frame timestamp from the SDK message and the other timing fields from the
     * host's mConnectTimeBean, then reports the combined bean under the event name
     * play_first_frame_time.
     */
    private fun reportFirstFrameTime(message: String) {
        Clog.d("PlaySDKCallback", "拿到第一帧：$message")
        val connectTimeBean = Gson().fromJson(message, ConnectTimeBean::class.java)
        // These four assignments overwrite whatever the SDK message held for these fields. If the
        // host bean is null, all four become null, and the null startClickTime makes the report be
        // skipped below.
        connectTimeBean.instanceId = sessionHost.mConnectTimeBean?.instanceId
        connectTimeBean.instanceName = sessionHost.mConnectTimeBean?.instanceName
        connectTimeBean.startClickTime = sessionHost.mConnectTimeBean?.startClickTime
        connectTimeBean.endReqAuthTime = sessionHost.mConnectTimeBean?.endReqAuthTime
        // Both endTimeFirstFrame (from the SDK message) and startClickTime (copied from the host
        // just above) must be non-null, otherwise the report is skipped. Example: startClickTime
        // 1000 and endTimeFirstFrame 3500 give a totalTime of 2500.
        val endTimeFirstFrame = connectTimeBean.endTimeFirstFrame
        val startClickTime = connectTimeBean.startClickTime
        if (endTimeFirstFrame == null || startClickTime == null) {
            Clog.d("PlaySDKCallback", "首帧时间数据不完整，跳过上报")
            return
        }
        connectTimeBean.totalTime = endTimeFirstFrame - startClickTime
        // The bean is serialized back to a JSON tree so that the tracking helper receives a
        // JsonObject; if the tree is not an object, nothing is reported.
        val jsonElement = Gson().toJsonTree(connectTimeBean)
        if (jsonElement.isJsonObject) {
            val jsonObject = jsonElement.asJsonObject
            EventTrackingHelper.reportInfo("play_first_frame_time", jsonObject)
            Clog.d("PlaySDKCallback", "上报：$jsonObject")
        }
    }

    /**
     * Any type other than microphone or camera, including focus_induction, gets the gravity sensor
     * text, while the original type string is still passed on to the settings screen.
     */
    private fun showPermissionDialog(permissionType: String) {
        Clog.d("PlaySDKCallback", "showPermissionDialog：$permissionType")
        val activity = sessionHost.asFragmentActivity()
        val description = when (permissionType) {
            "microphone" -> activity.getString(R.string.str_microphone_permissions_not_enabled)
            "camera" -> activity.getString(R.string.str_camera_permissions_not_enabled)
            else -> activity.getString(R.string.str_gravity_sensor_permissions_not_enabled)
        }
        // The create block runs with the dialog config as its receiver, so this is the
        // ConfirmDialogConfig that the helper fills in.
        val dialog = GeneralConfirmDialog.create {
            buildPermissionDialogConfig(activity, description, permissionType, this)
        }
        val supportFragmentManager = activity.supportFragmentManager
        dialog.show(supportFragmentManager)
    }

    /**
     * Sets the title, the description and the confirm button. The confirm action captures the
     * activity and the permission type, so pressing it opens the settings screen for that same
     * type.
     */
    private fun buildPermissionDialogConfig(
        activity: FragmentActivity,
        description: String,
        permissionType: String,
        config: ConfirmDialogConfig
    ) {
        config.title = activity.getString(R.string.str_note)
        config.description = description
        config.confirmText = activity.getString(R.string.str_go_setting)
        config.onConfirm = {
            launchPermissionSettings(activity, permissionType)
        }
    }

    private fun launchPermissionSettings(activity: FragmentActivity, permissionType: String) {
        GlobalJumpUtil.launchInstancePermission(activity, permissionType)
    }

    /**
     * Public entry to the private dialog path. It takes the same type strings that are emitted in
     * PermissionType events: camera, microphone or focus_induction.
     */
    fun requestPermissionDialog(permissionType: String) {
        showPermissionDialog(permissionType)
    }

}
