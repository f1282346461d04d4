package com.talbera.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.api.UserApiManager
import kotlinx.coroutines.launch

/**
 * The splash screen's requests: auto-login (autoLogin), the boot advert (loadAdverts), the system
 * dictionaries (loadSystemDicts), the operation config (loadOperationConfig) and the system config
 * (loadSystemConfig), and the user's info after a sign-in elsewhere (refreshUserInfo).
 * The answers go to GlobalData; the screen observes noAdvertResult() no advert, advertResult() adverts,
 * loginSuccess() login, accountResult() the refreshed account, loginFailure() login failure.
 */
class SplashModel : BaseViewModel() {
    private val noAdvert = MutableLiveData<Event<String>>()
    private val adverts = MutableLiveData<Event<List<AdvertBean>>>()
    private val login = MutableLiveData<Event<LoginBean>>()
    private val account = MutableLiveData<Event<UserEntity>>()
    private val loginFail = MutableLiveData<Event<Pair<Int, String>>>()

    fun noAdvertResult(): LiveData<Event<String>> = noAdvert
    fun advertResult(): LiveData<Event<List<AdvertBean>>> = adverts
    fun loginSuccess(): LiveData<Event<LoginBean>> = login
    fun accountResult(): LiveData<Event<UserEntity>> = account
    fun loginFailure(): LiveData<Event<Pair<Int, String>>> = loginFail

    /** Auto-login: renews the saved session with its refresh token, then loads the user's info. */
    fun autoLogin() {
        val userId = MMKVUtil.decodeLong("userId", 0)
        val refreshToken = MMKVUtil.decodeString("refreshToken", "") ?: ""
        viewModelScope.launch {
            requestApi(
                onFail = { code, msg -> loginFail.postValue(Event(Pair(code, msg))) },
                onSuccess = { bean: LoginBean, _ ->
                    bean.userId = userId
                    if (bean.loginType.isEmpty()) {
                        bean.loginType = MMKVUtil.decodeString("loginType", "") ?: ""
                    }
                    // The renewal retired the saved token: user/info goes out with the new one.
                    UserInfoOperationUtil.setRequestHeadParam(bean)
                    launch { loadUserInfo(bean) }
                },
                request = { BasicApiManager.api.refreshToken(refreshToken) }
            )
        }
    }

    /** The signed-in user's info after a sign-in on the login page or an account switch. */
    fun refreshUserInfo() {
        viewModelScope.launch { fetchUserInfo(MMKVUtil.decodeLong("userId", 0), null) }
    }

    private suspend fun loadUserInfo(bean: LoginBean) {
        val entity = UserEntity(
            bean.userId, "", "", bean.token, bean.refreshToken, bean.loginType,
            System.currentTimeMillis()
        )
        fetchUserInfo(bean.userId, entity)
        account.postValue(Event(entity))
        login.postValue(Event(bean))
    }

    /** The profile into GlobalData, and its nickname and icon into the saved account (and [entity]). */
    private suspend fun fetchUserInfo(userId: Long, entity: UserEntity?) {
        requestApi(
            onFail = { _, _ -> },
            onSuccess = { info, _ ->
                GlobalData.userInfo = info
                entity?.nickname = info.nickname
                entity?.iconUrl = info.profilePhoto
                DataManager.updateUserProfile(SingletonHolder.APPLICATION, userId, info.nickname, info.profilePhoto)
            },
            request = { UserApiManager.api.fetchProfile() }
        )
    }

    /** Adverts for [showPosition]; none, or a failed request, gives noAdvertResult(). */
    fun loadAdverts(showPosition: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, msg -> noAdvert.postValue(Event(msg)) },
                onSuccess = { list: List<AdvertBean>?, msg ->
                    if (list.isNullOrEmpty()) noAdvert.postValue(Event(msg)) else adverts.postValue(Event(list))
                },
                request = { BasicApiManager.api.getConfigAdverts(showPosition) }
            )
        }
    }

    /** System dictionaries: OS versions, proxy types and proxy protocols. */
    fun loadSystemDicts(dictTypes: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, _ -> },
                onSuccess = { list, _ ->
                    list.forEach {
                        when (it.dictType) {
                            "rms_os_version" -> GlobalData.configOsList = it.dictList.toMutableList()
                            "rms_proxy_ip_type" -> GlobalData.configProxyTypeList = it.dictList.toMutableList()
                            "rms_proxy_ip_protocol" -> GlobalData.configProtocolList = it.dictList.toMutableList()
                        }
                    }
                },
                request = { BasicApiManager.api.getConfigPropertiesList(dictTypes) }
            )
        }
    }

    /** The tenant's operation config, kept in GlobalData; the side menu hears of its entries. */
    fun loadOperationConfig() {
        viewModelScope.launch {
            requestApi(
                onFail = { _, _ -> },
                onSuccess = { config, _ ->
                    config.officialAccountConfig?.let { GlobalData.officialAccountName = it.officialAccountName }
                    config.shareConfig?.let { GlobalData.maxShareDuration = it.maxShareDuration }
                    config.instanceReplaceConfig?.let { GlobalData.replaceRule = it.replaceRule }
                    GlobalData.simulateConfig = config.insSimulateConfig
                    GlobalData.customerServiceConfig = config.customerServiceConfig
                    GlobalData.scriptConfig = config.scriptConfig
                    LiveDataBus.get().with<Any>("script_operate_config").postValue(true)
                    LiveDataBus.get().with<Any>("menu_side_subscribe_config")
                        .postValue(config.subscribePicConfig?.subscribePicUrl ?: "")
                },
                request = {
                    BasicApiManager.api.getConfigOperation(
                        "officialAccountConfig,subscribePicConfig,shareConfig,instanceReplaceConfig," +
                                "insSimulateConfig,customerServiceConfig,scriptConfig"
                    )
                }
            )
        }
    }

    /** System config values by key, into GlobalData.systemConfigMap. */
    fun loadSystemConfig(keys: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, _ -> },
                onSuccess = { list, _ -> list.forEach { GlobalData.systemConfigMap[it.key] = it.value } },
                request = { BasicApiManager.api.getConfigSystem(keys) }
            )
        }
    }
}
