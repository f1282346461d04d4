/*
 * Shows a list of groups and their instances, each with its own switch, for the permission kind
 * named by the "page_type" extra, and stores every switch in MMKV. onCreate sets up the list,
 * observes the view model and then asks it for groups. The group result restores the master switch
 * and the group switches, then asks for those groups' instances. The instance result restores each
 * instance switch, adds the instances to the adapter and reapplies the master switch. Every key
 * starts with "switch_permission_" + pageType + userId, and a group or instance id is added for
 * per-item switches.
 */
package com.talbera.other.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.databinding.ActivityInstancePermissionListBinding
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.other.viewmodel.OtherViewModelFactory
import com.talbera.other.viewmodel.PermissionInsSelectModel

class InsPermissionActivity : BaseTitleActivity() {
    private lateinit var viewBinding: ActivityInstancePermissionListBinding
    private lateinit var adapter: GroupAdapter
    private lateinit var pageType: String
    /**
     * Read once when the activity is built; if nothing is stored it is 0, and every key then uses
     * 0.
     */
    private val userId: Long = MMKVUtil.decodeLong("userId", 0L)

    /**
     * Built on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel: PermissionInsSelectModel by lazy { createViewModel(this) }

    companion object {
        private fun createViewModel(activity: InsPermissionActivity): PermissionInsSelectModel {
            return ViewModelProvider(
                activity,
                OtherViewModelFactory(activity)
            )[PermissionInsSelectModel::class.java]
        }

        private fun onMasterSwitchClick(
            binding: ActivityInstancePermissionListBinding,
            activity: InsPermissionActivity,
            view: View
        ) {
            binding.cbMasterSwitch.apply {
                // The click comes from the surrounding row, so the checkbox is flipped here by
                // hand; the adapter's enabled state and the stored value then follow the new
                // state, e.g. "switch_permission_camera42" for pageType "camera" and userId 42.
                isChecked = !isChecked
                Clog.d("select_all", "cbAllSelect click +:${binding.cbMasterSwitch.isChecked}")
                activity.adapter.setAbleSelect(binding.cbMasterSwitch.isChecked)
                MMKVUtil.encode(
                    "switch_permission_${activity.pageType}${activity.userId}",
                    binding.cbMasterSwitch.isChecked
                )

            }
        }

        private fun onGroupListResult(
            activity: InsPermissionActivity,
            it: ApiBaseResult<MutableList<GroupBean>>
        ) {
            activity.endLoad()
            val data = it.data
            // A null or empty list shows the empty state and never starts instance loading.
            if (data.isNullOrEmpty()) {
                activity.loadEmpty(
                    com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                    activity.resources.getString(R.string.str_data_empty_cloud_phone)
                )
            } else {
                activity.loadSuccess()
                val binding = activity.viewBinding
                // Keys that were never written read as true, so a first visit shows every switch
                // on.
                binding.cbMasterSwitch.isChecked =
                    MMKVUtil.decodeBoolean("switch_permission_${activity.pageType}${activity.userId}", true)
                for (groupBean in data) {
                    // A group's key is the master key with groupId appended.
                    groupBean.isSelect = MMKVUtil.decodeBoolean("switch_permission_${activity.pageType}${activity.userId}${groupBean.groupId}", true)
                    Clog.d("typeSwitch", "getGroupListSuccess:${groupBean.groupId} ${groupBean.isSelect}")
                }
                // data[0] cannot fail here because the list was checked to be non-empty.
                Clog.d("select_all", "getGroupListSuccess:${data[0].childCurrent}")
                activity.adapter.updateGroupList(data)
                // Instances are requested only after the groups are in the adapter, since
                // addInsByGroup attaches them by groupId.
                activity.loadInstancesByGroups(data)
            }
        }

        private fun onGroupListError(activity: InsPermissionActivity, it: String) {
            activity.endLoad()
            activity.loadFail(tipStr = it)
        }

        private fun onInstanceListResult(
            activity: InsPermissionActivity,
            it: MutableMap<GroupBean, MutableList<InstanceBean>>
        ) {
            // An empty map returns early: the master switch is not reapplied and endLoad is not
            // called here.
            if (it.isEmpty()) {
                return
            }
            for ((key, value) in it) {
                for (instanceBean in value) {
                    //读取每个instance的选中状态
                    instanceBean.isSelect = MMKVUtil.decodeBoolean("switch_permission_${activity.pageType}${activity.userId}${instanceBean.instanceId}", true)
                }
                // Instance switches are restored before the list is handed to the adapter, so the
                // adapter gets the stored states.
                activity.adapter.addInsByGroup(value, key.groupId)
                Clog.d("select_all", "设置：${key.groupName}全选")
            }
            // One full refresh after all groups are filled, rather than one per group.
            activity.adapter.notifyDataSetChanged()
            // Runs after the instances are added, so setAbleSelect also covers the rows that were
            // just added.
            activity.refreshMasterSwitch()
            activity.endLoad()
        }
    }

    /**
     * Restarts the whole chain; instances reload through onGroupListResult.
     */
    override fun clickRefresh() {
        viewModel.loadGroups(InstanceReqBean())
    }

    //按照group 加载对应的 instance 内容。
    private fun loadInstancesByGroups(groupBeanList: MutableList<GroupBean>) {
        viewModel.loadInstances(groupBeanList, InstanceReqBean())
    }


    override fun getContentLayout(): View {
        return viewBinding.root;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewBinding must be set before anything calls getContentLayout, which reads it.
        viewBinding = ActivityInstancePermissionListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // toString() turns a missing extra into the text "null"; pageType is then set, but no
        // branch in initView matches it.
        pageType = intent.getStringExtra("page_type").toString()
        initView()
        observeViewModel()
        startLoad()
        // startLoad comes before the request; the result handlers call endLoad.
        viewModel.loadGroups(InstanceReqBean())
    }

    private fun observeViewModel() {
        viewModel.groupListData().observe(this, EventObserver { it ->
            onGroupListResult(this,it)
        })
        viewModel.groupListError().observe(this, EventObserver {
            onGroupListError(this,it)
        })
        viewModel.instanceListData().observe(this, EventObserver {
            onInstanceListResult(this,it)
        })
    }

    private fun initView() {
        viewBinding.apply {
            // Any other pageType leaves the title and the text unset.
            when (pageType) {
                "camera" -> {
                    setTitleBar(R.string.str_camera_permission)
                    tvPermission.setText(R.string.str_allow_camera_permission)
                }
                "microphone" -> {
                    setTitleBar(R.string.str_microphone_permission)
                    tvPermission.setText(R.string.str_allow_microphone_permission)
                }
                "focus_induction" -> {
                    setTitleBar(R.string.str_gravity_permission)
                    tvPermission.setText(R.string.str_allow_gravity_permission)
                }
            }
            elvListView.setDivider(null)
            elvListView.setChildDivider(null)
            //去掉指示器
            elvListView.setGroupIndicator(null)
            // The adapter is created before observeViewModel runs, so the lateinit adapter is
            // ready when a result arrives.
            adapter = GroupAdapter("choice_multiple", 500, this@InsPermissionActivity)
            adapter.setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback {
                override fun getInstanceListData(groupBean: GroupBean, mode: Int) {

                }

                override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
                    Clog.d("select_all", "switchGroupChange:${groupBean?.groupName} $groupSwitch")
                    // The stored value is always the same as groupSwitch, under the key that
                    // onGroupListResult reads.
                    if (groupSwitch) {
                        MMKVUtil.encode("switch_permission_${pageType}${userId}${groupBean?.groupId}", true)
                    } else {
                        MMKVUtil.encode("switch_permission_${pageType}${userId}${groupBean?.groupId}", false)
                    }
                }

                override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
                    Clog.d("select_all", "switchInstanceChange:${insBean?.instanceName} $insSwitch")
                    if (insSwitch) {
                        MMKVUtil.encode("switch_permission_${pageType}${userId}${insBean?.instanceId}", true)
                    } else {
                        // Turning one instance off also stores its group as off; turning it back
                        // on does not restore the group.
                        MMKVUtil.encode("switch_permission_${pageType}${userId}${insBean?.instanceId}", false)
                        //关闭group的开关
                        MMKVUtil.encode("switch_permission_${pageType}${userId}${insBean?.groupId}", false)
                    }
                }

                override fun getAllSelectData(
                    groupBeanList: List<GroupBean>,
                    mode: Int
                ) {
                }

                override fun changeGroup(groupBean: GroupBean?) {
                }

                override fun deleteGroup(groupBean: GroupBean?) {
                }

                override fun setSelectInsCount(selectCount: Int) {
                }
            })

            elvListView.setAdapter(adapter)
            // The filtered listener wraps the handler, so rapid repeat taps do not each toggle the
            // switch.
            rlMasterSwitch.setOnFilterFastClickListener {
                onMasterSwitchClick(this,this@InsPermissionActivity,it)
            }
        }

    }

    /**
     * Uses the same key and true default as onGroupListResult and onMasterSwitchClick.
     */
    private fun refreshMasterSwitch() {
        viewBinding.cbMasterSwitch.isChecked =
            MMKVUtil.decodeBoolean("switch_permission_${pageType}${userId}", true)
        Clog.d("select_all", "initData:${viewBinding.cbMasterSwitch.isChecked}")
        adapter.setAbleSelect(viewBinding.cbMasterSwitch.isChecked)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Sends a signal to "permission_change" subscribers every time the screen closes, whether
        // or not a switch changed.
        LiveDataBus.get().with<Any>("permission_change").postValue(Unit)
    }

}
