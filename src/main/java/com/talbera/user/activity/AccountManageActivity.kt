/*
 * Shows the accounts stored in the local user database as swipeable rows, and lets the user switch
 * to one, delete one or add another through login. initView rebuilds every row from the database
 * and runs again after each delete. A row click hands the chosen entity to AccountManageModel,
 * whose LiveData events are handled in observeViewModel. A LoginBean event clears the current user
 * info, saves the new one and opens the main page. An error event sends the user to login and
 * shows the message.
 */
package com.talbera.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.databinding.ActivityAccountManageBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.service.UploadingService
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.AccountManageModel
import com.talbera.user.viewmodel.UserViewModelFactory

class AccountManageActivity : BaseTitleActivity() {

    private lateinit var binding: ActivityAccountManageBinding
    private val modelLazy = lazy { createViewModel() }
    /**
     * Replaced on each initView; row click handlers index into it through the row's tag, so tags
     * and list stay in step only because all rows are rebuilt whenever the list is reloaded.
     */
    private var accountList: MutableList<UserEntity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding is created before super.onCreate because getContentLayout reads it; reading the
        // lateinit earlier would throw.
        binding = ActivityAccountManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_account_manage)
        EventTrackingHelper.reportInfo("accountmgmtpage_show", null)
        initView()
        bindAddButton()
        observeViewModel()
    }

    override fun getContentLayout(): View = binding.root

    private fun createViewModel(): AccountManageModel {
        return ViewModelProvider(
            this,
            UserViewModelFactory(this)
        ).get(AccountManageModel::class.java)
    }

    private fun initView() {
        val accounts = DataManager.queryUserInfoFromDatabase(this)
        this.accountList = accounts
        binding.llAccount.removeAllViews()
        //首次选中的 userId
        val originUserId = MMKVUtil.decodeLong("userId", 0)
        // With no accounts the container is left empty.
        if (accounts.isNullOrEmpty()) return
        for (i in accounts.indices) {
            val stubView = LayoutInflater.from(this@AccountManageActivity)
                .inflate(R.layout.item_switch, null)
            val layout = stubView as SwipeMenuLayout
            val clContent: ConstraintLayout = layout.findViewById(R.id.cl_content)
            val tvNickName: TextView = layout.findViewById(R.id.tv_nick_name)
            val tvLoginAccount: TextView = layout.findViewById(R.id.tv_login_account)
            val rightView: RelativeLayout = layout.findViewById(R.id.right_view)
            val ivUserIcon: ImageView = layout.findViewById(R.id.iv_user_icon)
            val userEntity = accounts[i]
            Clog.d("okhttp", "userId:" + userEntity.userId)
            Clog.d("okhttp", "username:" + userEntity.username)
            Clog.d("okhttp", "loginType:" + userEntity.loginType)
            Clog.d("okhttp", "loginTime:" + userEntity.loginTime)
            Clog.d("okhttp", "nickname:" + userEntity.nickname)
            Clog.d("okhttp", "iconUrl:" + userEntity.iconUrl)
            // Highlighting: with no stored id the first row gets the theme background; with a
            // stored id of, say, 42, only the row whose userId is 42 does, and all others get the
            // white one.
            if (originUserId == 0L) {
                //首次打开APP,选中第一个
                if (i == 0) {
                    clContent.setBackgroundResource(R.drawable.bg_side_theme_light_10)
                } else {
                    clContent.setBackgroundResource(R.drawable.bg_white_10)
                }
            } else {
                if (userEntity.userId != null && userEntity.userId == originUserId) {
                    clContent.setBackgroundResource(R.drawable.bg_side_theme_light_10)
                } else {
                    clContent.setBackgroundResource(R.drawable.bg_white_10)
                }
            }
            var nickname = accountList[i].nickname
            // A null nickname becomes the no-name string, so the empty branch below is only
            // reached for an empty nickname, or when that resource string is empty; then the
            // username fills both text views.
            if (nickname == null) {
                nickname = resources.getString(R.string.str_no_name)
            }
            if (TextUtils.isEmpty(nickname)) {
                tvLoginAccount.text = accountList[i].username ?: ""
                tvNickName.text = accountList[i].username ?: ""
            } else {
                tvLoginAccount.text = accountList[i].username ?: ""
                tvNickName.text = nickname
            }
            val iconUrl = accountList[i].iconUrl ?: ""
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoader.loadCircle(
                    ivUserIcon,
                    iconUrl,
                    R.drawable.ic_avatar_login,
                    R.drawable.ic_avatar_login
                )
            } else {
                ImageLoader.loadCircle(ivUserIcon, R.drawable.ic_avatar_login)
            }
            binding.llAccount.addView(layout)
            // The index tags are read back by both click listeners to find the entity in
            // accountList.
            layout.tag = i
            rightView.tag = i
            // 切换账户
            layout.setOnFilterFastClickListener { v ->
                val position = v.tag as Int
                // A null userId, or one different from the stored id, starts a switch; clicking
                // the row of the stored account only shows the already-logged-in toast.
                if (accountList[position].userId == null || accountList[position].userId != originUserId) {
                    EventTrackingHelper.reportInfo("accountmgmtpage_actlist_click", null)
                    // 停止上传服务
                    val uploadIntent = Intent(SingletonHolder.APPLICATION, UploadingService::class.java)
                    SingletonHolder.APPLICATION.stopService(uploadIntent)
                    Clog.d("okhttp", "switchAccount:" + accountList[position].userId.toString())
                    getViewModel().switchAccount(accountList[position])
                } else {
                    ToastHelper.show(resources.getString(R.string.str_account_is_login))
                }
            }
            // The first row cannot be swiped open, so its delete button cannot be reached.
            if (i == 0) {
                layout.setSwipeEnable(false)
            } else {
                layout.setSwipeEnable(true)
            }
            rightView.setOnFilterFastClickListener {
                val position = it.tag as Int
                layout.smoothCloseMenu()
                // Only a non-null, non-zero userId is deleted from the database; the list is
                // rebuilt from the database either way.
                val userId = accountList[position].userId
                if (userId != null && userId != 0L) {
                    DataManager.deleteUserInfoFromDatabase(this, userId)
                }
                initView()
            }
        }
    }

    private fun observeViewModel() {
        // Writes the refreshed tokens and login time for that user to the database; the !! throws
        // if userId is null.
        getViewModel().userEntity.observe(this, EventObserver {
            DataManager.updateRefreshUserData(this, it.userId!!, it.token, it.refreshToken, it.loginTime)
        })
        getViewModel().error.observe(this, EventObserver {
            GlobalJumpUtil.launchLogin2(this, "accountManage")
            // The toast is posted 100 ms after launching login and shows the second value of the
            // error pair, which must not be null.
            binding.llAccount.postDelayed({ ToastHelper.show(it.second!!) }, 100)
        })
        getViewModel().loginBean.observe(this, EventObserver {
            // The current user's info is cleared before the new LoginBean is saved in
            // finishAndJumpToMain.
            UserInfoOperationUtil.clearUserInfo()
            finishAndJumpToMain(it)
        })
        getViewModel().loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun finishAndJumpToMain(loginBean: LoginBean?) {
        // Order: hide the keyboard, close any WebActivity, save and share the new user info, open
        // the main page, then finish this screen. A null loginBean throws at the save.
        KeyboardUtils.hideSoftInput(this)
        ActivityBackStackManager.getInstance().finish("WebActivity")
        GlobalData.customerBadge = "1"
        //存储用户的配置信息
        UserInfoOperationUtil.saveUserInfo(loginBean!!)
        //更新其他程序进程中的数据
        UserInfoOperationUtil.updateOtherProcessUserInfo(loginBean)
        LogWrite.i("Login", "Jump MainActivity")
        //跳转到主页
        GlobalJumpUtil.launchMainInstancePage(this)
        finish()
    }

    /**
     * The first call creates the view model through UserViewModelFactory; later calls return that
     * same instance.
     */
    private fun getViewModel() = modelLazy.value

    private fun bindAddButton() {
        // Adding an account goes to the same login entry as the error path, tagged with the
        // "accountManage" source.
        binding.llAdd.setOnFilterFastClickListener {
            EventTrackingHelper.reportInfo("accountmgmtpage_addbtn_click", null)
            GlobalJumpUtil.launchLogin2(this, "accountManage")
        }
    }
}
