/*
 * Runs list, create, rename and delete calls for pre-install groups, each in viewModelScope
 * through requestApi, whose error, success and loading callbacks post Event-wrapped results to
 * LiveData for the screen to observe. The list call fills groupIds with each group's id keyed by
 * name. Delete and rename look a group up there by name, so they need a loaded list that holds
 * that name. Errors from create, rename and delete share one error stream, while the list call
 * reports on listFailed.
 */
package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.datasource.OptPreInstallGroupManageDataSource
import kotlinx.coroutines.launch

class OptPreInstallGroupManageViewModel(
    private val dataSource: OptPreInstallGroupManageDataSource
) : BaseViewModel() {
    private val _created = MutableLiveData<Event<Unit>>()
    val created: LiveData<Event<Unit>> = _created

    private val _renamed = MutableLiveData<Event<Unit>>()
    val renamed: LiveData<Event<Unit>> = _renamed

    /**
     * Carries the deleted group's name, so an observer can tell which group went away.
     */
    private val _deleted = MutableLiveData<Event<String>>()
    val deleted: LiveData<Event<String>> = _deleted

    private val _groupList = MutableLiveData<Event<List<String>>>()
    val groupList: LiveData<Event<List<String>>> = _groupList

    /** The listed groups' ids by name (a user's group names are unique): requests name a group by its id. */
    val groupIds = mutableMapOf<String, String>()

    private val _listFailed = MutableLiveData<Event<Unit>>()
    val listFailed: LiveData<Event<Unit>> = _listFailed

    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    /**
     * showLoading only decides whether this call posts to loadingLiveData; a success with null
     * data is handled like an error and posts listFailed.
     */
    fun getPreInstallGroupList(showLoading: Boolean) {
        viewModelScope.launch {
            requestApi(
                onError = { _, _ ->
                    _listFailed.postValue(Event(Unit))
                },
                onSuccess = { data, _ ->
                    if (data != null) {
                        // groupIds is written only here, by adding or overwriting entries; nothing
                        // removes one, so names from earlier lists stay in the map.
                        data.forEach { groupIds[it.preinstallGroupName] = it.preinstallGroupId }
                        // Only names reach the screen; the ids stay in groupIds for later
                        // requests.
                        _groupList.postValue(Event(data.map { it.preinstallGroupName }))
                    } else {
                        _listFailed.postValue(Event(Unit))
                    }
                },
                onLoading = { loading ->
                    if (showLoading) {
                        loadingLiveData.postValue(Event(loading))
                    }
                }, request = { dataSource.getPreInstallGroups() }
            )
        }
    }

    /**
     * Unlike the list call, loading is always posted here, and success carries no data, only the
     * event.
     */
    fun preInstallGroupCreate(groupName: String) {
        viewModelScope.launch {
            requestApi(
                onError = { _, message ->
                    _error.postValue(Event(message))
                },
                onSuccess = { _, _ ->
                    _created.postValue(Event(Unit))
                },
                onLoading = { loading ->
                    loadingLiveData.postValue(Event(loading))
                }, request = { dataSource.addPreInstallGroup(groupName) }
            )
        }
    }

    /**
     * The group is found by the id stored under groupName in groupIds, not by the name itself.
     */
    fun preInstallGroupDelete(groupName: String) {
        viewModelScope.launch {
            requestApi(
                onError = { _, message ->
                    _error.postValue(Event(message))
                },
                onSuccess = { _, _ ->
                    _deleted.postValue(Event(groupName))
                },
                onLoading = { loading ->
                    loadingLiveData.postValue(Event(loading))
                }, request = { dataSource.deletePreInstallGroup(groupIds[groupName].orEmpty()) }
            )
        }
    }

    /**
     * Sends the id stored under oldName together with newName; groupIds is not updated on success,
     * so it keeps oldName until a later list call.
     */
    fun preInstallGroupRename(oldName: String, newName: String) {
        viewModelScope.launch {
            requestApi(
                onError = { _, message ->
                    _error.postValue(Event(message))
                },
                onSuccess = { _, _ ->
                    _renamed.postValue(Event(Unit))
                },
                onLoading = { loading ->
                    loadingLiveData.postValue(Event(loading))
                }, request = { dataSource.updatePreInstallGroup(groupIds[oldName].orEmpty(), newName) }
            )
        }
    }


}
