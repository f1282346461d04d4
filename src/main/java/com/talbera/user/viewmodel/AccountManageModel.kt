/*
 * Re-authenticates a saved account through the login data source and publishes the outcome as
 * one-shot LiveData events: error pairs, a new UserEntity and the LoginBean. switchAccount
 * launches in viewModelScope, and requestApi sends the server error, the success body and loading
 * changes to separate callbacks that post to these streams.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class AccountManageModel(private val dataSource: LoginDataSource) : BaseViewModel() {
    
    /**
     * Error events carry (code, message). A null success body also lands here, as
     * RESULT_DATA_EMPTY with its localized text.
     */
    private val mutableError = MutableLiveData<Event<Pair<Int, String>>>()
    val error: LiveData<Event<Pair<Int, String>>> = mutableError
    
    private val mutableUserEntity = MutableLiveData<Event<UserEntity>>()
    val userEntity: LiveData<Event<UserEntity>> = mutableUserEntity
    
    private val mutableLoginBean = MutableLiveData<Event<LoginBean>>()
    val loginBean: LiveData<Event<LoginBean>> = mutableLoginBean
    
    fun switchAccount(userEntity: UserEntity) {
        viewModelScope.launch {
            requestApi(
                responseError = { code, message -> postErrorResult(code, message) },
                onSuccess = { loginBody, _ ->
                    if (loginBody == null) {
                        val errorType = API_ERROR.RESULT_DATA_EMPTY
                        mutableError.postValue(Event(Pair(errorType.code, SingletonHolder.APPLICATION.resources.getString(errorType.errMsg))))
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("interfaceName", "AccountManageActivity /saas-api/cloud-client/auth/refresh-token")
                        jsonObject.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", jsonObject)
                    } else {
                        // The response body's userId is replaced with the saved account's id
                        // before the body is handed to setRequestHeadParam and copied into the new
                        // entity.
                        loginBody.userId = userEntity.userId
                        UserInfoOperationUtil.setRequestHeadParam(loginBody)
                        // 确保登录类型被保留
                        loginBody.loginType = userEntity.loginType
                        // The new entity keeps username, password and loginType from the saved
                        // account, takes token and refreshToken from the response, and uses the
                        // current time as its last field.
                        val entity = UserEntity(
                            loginBody.userId,
                            userEntity.username,
                            userEntity.password,
                            loginBody.token,
                            loginBody.refreshToken,
                            userEntity.loginType,
                            System.currentTimeMillis()
                        )
                        mutableUserEntity.postValue(Event(entity))
                        mutableLoginBean.postValue(Event(loginBody))
                    }
                },
                loading = { isLoading -> postLoading(isLoading) }
            ) {
                // The request sends the saved refreshToken together with the stored id, password,
                // username and loginType; requestApi passes the result to the callbacks above.
                dataSource.switchAccount(userEntity.userId, userEntity.refreshToken, userEntity.password, userEntity.username, userEntity.loginType)
            }
        }
    }
    
    private fun postErrorResult(code: Int, message: String) {
        mutableError.postValue(Event(Pair(code, message)))
    }
    
    /**
     * Loading state goes to loadingLiveData, which is inherited from BaseViewModel, wrapped in an
     * Event.
     */
    private fun postLoading(loading: Boolean) {
        loadingLiveData.postValue(Event(loading))
    }
}
