/*
 * Runs the picture-in-picture flow for the player. A tip dialog leads to the overlay-permission
 * check; once permission is granted, the task moves to the back and an EasyFloat window tagged
 * FLOAT_TAG opens at the saved or centered position. When that window's layout inflates,
 * full-screen playback stops and restarts inside the window. This class then handles the window's
 * orientation, sound, reconnect, back and close events. floatShowing and the keep-alive handler
 * and runnable pair are set when the window opens and cleared by close or back.
 */
package com.talbera.device.biz.player

import android.content.res.Configuration
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.R
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.widget.FloatWindowLayout
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.AppFloatDefaultAnimator
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.sdk.cphone.view.SdkView
import java.lang.ref.WeakReference

class PlayerFloatWindowManager(private val host: PlayerSessionHost) : FloatWindowLayout.OnFloatWinListener {

    companion object {
        private const val FLOAT_TAG = "play_float_tag"
        /**
         * One minute in milliseconds (60,000). It is used for the first post and for each repost
         * of the keep-alive runnable.
         */
        private const val KEEP_INTERVAL = 1000L * 60
    }

    /**
     * Only reposts itself every minute until floatBackToPlay or onFloatWinClose removes it. The weak reference lets
     * the handler be collected while this is still queued.
     */
    class KeepRunnable(mHandler: Handler) : Runnable {
        private val handlerRef: WeakReference<Handler> = WeakReference(mHandler)
        override fun run() {
            handlerRef.get()?.postDelayed(this, KEEP_INTERVAL)//每1分钟保活一次
        }
    }

    /**
     * Permission callback that holds the manager and host only weakly, so a pending permission
     * request does not keep them reachable. clearReferences drops both early.
     */
    class FloatPermissionResult(presenter: PlayerFloatWindowManager, host: PlayerSessionHost) :
        OnPermissionResult {
        private val presenterRef = WeakReference(presenter)
        private val hostRef = WeakReference(host)
        fun clearReferences() {
            presenterRef.clear()
            hostRef.clear()
        }

        /**
         * A denial does nothing. A grant repeats the granted path of requestFloatPermission: move
         * the task to the back, then show the window. Either step is skipped if its reference is
         * already cleared.
         */
        override fun permissionResult(isOpen: Boolean) {
            if (isOpen) {
                hostRef.get()?.asFragmentActivity()?.moveTaskToBack(true)
                presenterRef.get()?.showFloatWindow()
            }
        }
    }

    /**
     * Read on each use, so it reflects whatever activity the host returns at that moment.
     */
    private val hostActivity: FragmentActivity
        get() = host.asFragmentActivity()

    /**
     * True from showFloatWindow until onFloatWinClose or floatBackToPlay. It guards
     * floatBackToPlay and gates onPlayerConnected.
     */
    private var floatShowing: Boolean = false
    private var keepHandler: Handler? = null
    private var keepRunnable: Runnable? = null
    /**
     * Set from the layout callback in showFloatWindowAt; null until the window has inflated.
     */
    private var floatLayout: FloatWindowLayout? = null
    /**
     * Created on the first permission request and reused for later ones.
     */
    var floatPermissionResult: FloatPermissionResult? = null

    /**
     * 显示画中画
     */
    private fun showFloatWindow() {
        try {
            // Any window left under the same tag is dismissed first, so only one exists. Failures
            // are printed and ignored.
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        floatShowing = true
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        keepHandler = Handler()
        keepRunnable = KeepRunnable(keepHandler!!)
        keepHandler?.postDelayed(keepRunnable!!, KEEP_INTERVAL.toLong())//间隔1分钟保活一次

        // Without a saved position the window is centered. Otherwise it opens at the coordinates
        // last saved by close or back.
        val floatWinSet = MMKVUtil.decodeBoolean("float_win_set", false)//是否设置过画中画位置
        val xLocal = MMKVUtil.decodeInt("float_win_local_x", 0)
        val yLocal = MMKVUtil.decodeInt("float_win_local_Y", 0)
        if (floatWinSet) {
            showFloatWindowAt(false, xLocal, yLocal)
        } else {
            //设置画中画位置居中
            showFloatWindowAt(true, 0, 0)
        }
    }

    private fun connectFloat() {
        // If floatLayout was not found, the window is dismissed and nothing is connected.
        floatLayout ?: dismissFloat().run {
            return
        }
        LogWrite.i("player", "float window connectFloat stop play")
        // The full-screen session stops before playback restarts inside the window. This manager
        // also registers for the window's callbacks.
        host.stopPlay(false)
        floatLayout?.setListener(this)
        reConnectFloat()
    }

    private fun dismissFloat() {
        try {
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With permission already granted, the task goes to the back and the window shows at once.
     * Otherwise the shared FloatPermissionResult carries out the same steps when permission is
     * granted.
     */
    private fun requestFloatPermission() {
        if (PermissionUtils.checkPermission(hostActivity)) {
            hostActivity.moveTaskToBack(true)
            showFloatWindow()
        } else {
            //请求悬浮窗权限
            floatPermissionResult = floatPermissionResult ?: FloatPermissionResult(this, host)
            floatPermissionResult?.apply {
                PermissionUtils.requestPermission(hostActivity, this)
            }
        }
    }

    /**
     * isVer true sets both the window's SdkView and the host player to landscape; false sets both
     * to portrait.
     */
    override fun onDirect(isVer: Boolean) {
        val skPlayer = floatLayout?.findViewById<SdkView>(R.id.play_view)
        if (isVer) {
            skPlayer?.setOrientation(Configuration.ORIENTATION_LANDSCAPE)
            host.setPlayerViewOrientation(Configuration.ORIENTATION_LANDSCAPE)
        } else {
            skPlayer?.setOrientation(Configuration.ORIENTATION_PORTRAIT)
            host.setPlayerViewOrientation(Configuration.ORIENTATION_PORTRAIT)
        }
    }

    override fun onFloatSound(isSilent: Boolean) {
        if (isSilent) {
            host.audioQuiet(false)
        } else {
            host.audioQuiet(true)
        }
    }

    override fun onFloatWinBack() {
        floatBackToPlay()
    }

    /**
     * Saves the window position, tears down the window and the keep-alive, then stops playback
     * with true and finishes the player.
     */
    override fun onFloatWinClose() {
        EasyFloat.getAppFloatView(FLOAT_TAG)?.run {
            val xyLocal = IntArray(2)
            this.getLocationOnScreen(xyLocal)
            //X、Y坐标
            val x = xyLocal[0]
            // y is measured below the status bar. For example, a view at screen y 300 with a 72 px
            // status bar is saved as 228.
            val y = xyLocal[1] - ScreenUtils.getStatusBarHeight(hostActivity)
            //保存画中画位置
            MMKVUtil.encode("float_win_local_x", x)
            MMKVUtil.encode("float_win_local_Y", y)
            Clog.d("FloatWindowPresenter", "悬浮窗位置2：$x    $y")
        }

        try {
            EasyFloat.dismissAppFloat(FLOAT_TAG)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        floatShowing = false
        keepRunnable?.let { keepHandler?.removeCallbacks(it) }
        exitPlayer()
    }

    /**
     * 播放连接成功后刷新悬浮窗声音状态
     */
    fun onPlayerConnected() {
        // The sound status is refreshed only while the window shows, so a full-screen connect
        // leaves it untouched.
        if (floatShowing) {
            floatLayout?.soundStatus()
        }
    }

    override fun onRestartConnect() {
        LogWrite.i("player", "float window on Restart to reconnect Device")
        // Reconnects with the current instance and instance list that the host holds.
        host.executeConnect(host.currentInsBean, host.instanceBeanList)
    }

    private fun exitPlayer() {
        LogWrite.i("player", "float window onExit stop play")
        host.stopPlay(true)
        // Exceptions from finishPlayer are printed and swallowed, so the close path still
        // completes.
        try {
            host.finishPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示画中画提示弹窗
     */
    fun playFloatWindow() {
        // Nothing is shown once the activity is finishing.
        if (hostActivity.isFinishing) {
            return
        }
        GeneralConfirmDialog.create {
            buildFloatTipDialog(this)
        }.show(hostActivity.supportFragmentManager)
    }

    private fun buildFloatTipDialog(config: ConfirmDialogConfig) {
        config.title = hostActivity.resources.getString(R.string.str_note)
        config.description = hostActivity.resources?.getString(R.string.str_pip_show_tip) ?: ""
        config.confirmText = hostActivity.resources.getString(R.string.str_i_known)
        config.styleModel = DialogButtonModel.SINGLE_BUTTON
        // Confirming the single button starts the permission check that leads to the window.
        config.onConfirm = {
            requestFloatPermission()
        }
    }

    fun reConnectFloat() {
        val playLayout = floatLayout?.findViewById<FrameLayout>(R.id.playview)
        try {
            // Binds the window's playview frame, which is null if floatLayout is unset, then
            // starts playback into the window. Any exception removes the window.
            host.startPlayInit(playLayout)
            host.startPlay2FloatWindow()
        } catch (e: Exception) {
            dismissFloat()
            e.printStackTrace()
        }
    }

    fun showFloatTip(errorCode: Int, status: Int, message: String) {
        floatLayout?.playFail(errorCode, status, message) ?: return
    }

    private fun showFloatWindowAt(isCenter: Boolean, x: Int, y: Int) {
        host.changePlayState(0)
        EasyFloat.with(hostActivity).setTag(FLOAT_TAG)
            //设置浮窗显示类型
            .setShowPattern(ShowPattern.ALL_TIME)
            //设置吸附方式
            .setSidePattern(SidePattern.DEFAULT)
            .setAnimator(DefaultAnimator())
            .setAppFloatAnimator(AppFloatDefaultAnimator())
            .setLayout(R.layout.dialog_float_custom) { view ->
                floatLayout = view.findViewById(R.id.rlContent)
                // Connecting runs from the layout callback, once rlContent exists in the inflated
                // window.
                connectFloat()
            }.registerCallbacks(object : OnFloatCallbacks {
                override fun touchEvent(view: View, event: MotionEvent) {
                    // Every touch on the window calls resetTimer on its layout.
                    floatLayout?.resetTimer()
                }

                override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {

                }

                override fun show(view: View) {

                }

                override fun hide(view: View) {

                }

                override fun dismiss() {

                }

                override fun drag(view: View, event: MotionEvent) {

                }

                override fun dragEnd(view: View) {

                }
            }).apply {
                // A centered window ignores x and y; otherwise the saved coordinates are applied.
                if (isCenter) {
                    this.setGravity(Gravity.CENTER)
                } else {
                    this.setLocation(x, y)
                }
            }.show()
    }


    fun floatBackToPlay() {
        // Returns at once unless the window is showing, so a repeated call does nothing.
        if (!floatShowing) return
        floatShowing = false

        //结束保活
        if (keepRunnable != null) {
            keepHandler?.removeCallbacks(keepRunnable!!)
        }

        //记住窗口显示的位置
        val appFloatView: View? = EasyFloat.getAppFloatView(FLOAT_TAG)
        appFloatView?.run {
            //记住坐标
            val xyLocal = IntArray(2)
            this.getLocationOnScreen(xyLocal)
            //X、Y坐标
            val x = xyLocal[0]
            val y = xyLocal[1] - ScreenUtils.getStatusBarHeight(hostActivity)
            //保存画中画位置
            MMKVUtil.encode("float_win_local_x", x)
            MMKVUtil.encode("float_win_local_Y", y)
            Clog.d("FloatWindowPresenter", "悬浮窗位置2：$x    $y")
        }

        dismissFloat()

        LogWrite.i("player", "float window floatBackToPlay stop play")
        host.stopPlay(false)

        // The relaunch happens only when the window view was found. Otherwise playback is just
        // stopped.
        if (appFloatView != null) {
            try {
                appFloatView.context?.run {
                    // A fresh ConnectTimeBean carries the current instance and a start time of now
                    // to the new activity.
                    val token = ConnectTimeBean().apply {
                        this.instanceId = host.currentInsBean?.instanceId
                        this.instanceName = host.currentInsBean?.instanceName
                        this.startClickTime = System.currentTimeMillis()
                    }
                    // The host's instance list, passed through DeepCopyUtils.deepCopyList, is
                    // placed in GlobalData before the launch.
                    GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(host.instanceBeanList)
                    // currentInsBean is asserted non-null here. A null instance throws, and the
                    // catch below prints the message through SystemPrintUtil.
                    GlobalJumpUtil.launchDevicePlayActivity(
                        this,
                        host.currentInsBean!!,
                        token,
                        "",
                        host.playerSwitchContextSnapshot
                    )
                    // The current player finishes only after the launch call returns.
                    host.finishPlayer()
                }
            } catch (e1: Exception) {
                SystemPrintUtil.out(e1.message)
            }
        }
    }

    /**
     * 是否显示画中画
     */
    fun isShowFloatWindow(): Boolean {
        return floatShowing
    }
}
