package com.talbera.message.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.databinding.ItemPreinstallAppListBinding
import com.talbera.basic.databinding.ItemPreinstallListBinding
import com.talbera.basic.databinding.ItemPreinstallListManageBinding
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.file.FileUtils
import com.talbera.libutil.toast.ToastHelper
import com.talbera.message.bean.PreInstallAppBean
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.talbera.message.viewmodel.OptPreInstallAppManageViewModel
import com.talbera.message.viewmodel.OptPreInstallGroupManageViewModel

/**
 * The pre-install groups: create, rename and delete a group, open one to manage its apps (remove,
 * space left) and go to its APK upload. The group view model gives the groups by name, and a
 * request addresses a group by the id the view model keeps for that name.
 */
class DevicePreInstallListManageActivity : BaseTitleActivity() {

    private val listView by lazy { RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) } }
    private val factory by lazy { MessageManagerViewModelFactory(this) }
    private val groupModel by lazy {
        ViewModelProvider(this, factory)[OptPreInstallGroupManageViewModel::class.java]
    }
    private val groups = mutableListOf<String>()
    private val apps = mutableMapOf<String, List<PreInstallAppBean>>()
    private val spaceLeft = mutableMapOf<String, String>()
    private val observed = mutableSetOf<String>()

    /** The group whose apps show as manage rows; the others show their app icons. */
    private var openGroup: String? = null

    override fun getContentLayout(): View = listView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_preinstall_groups, rightFunctionId = R.string.str_group_add, rightSrc = null)
        listView.adapter = GroupAdapter()
        groupModel.groupList.observe(this, EventObserver { showGroups(it) })
        groupModel.listFailed.observe(this, EventObserver { loadFail(tipStr = getString(R.string.str_data_fail)) })
        groupModel.created.observe(this, EventObserver { loadGroups() })
        groupModel.renamed.observe(this, EventObserver { loadGroups() })
        groupModel.deleted.observe(this, EventObserver { showGroups(groups - it) })
        groupModel.error.observe(this, EventObserver { ToastHelper.show(it) })
        groupModel.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
    }

    /** The groups load each time the screen shows, so a return (e.g. from an APK upload) shows them anew. */
    override fun onResume() {
        super.onResume()
        loadGroups()
    }

    override fun clickFunction() {
        ModifyNameDialog(
            getString(R.string.str_group_add), getString(R.string.str_enter_group_name),
            getString(R.string.str_group_name_cannot_empty), null, 16
        ) { groupModel.preInstallGroupCreate(it) }.show(supportFragmentManager)
    }

    override fun clickRefresh() {
        loadGroups()
    }

    private fun loadGroups() {
        groupModel.getPreInstallGroupList(true)
    }

    private fun showGroups(names: List<String>) {
        groups.clear()
        groups.addAll(names)
        if (groups.isEmpty()) loadEmpty(tipStr = getString(R.string.str_preinstall_groups_empty)) else loadSuccess()
        listView.adapter?.notifyDataSetChanged()
        names.forEach { loadApps(it) }
    }

    /** One app view model per group, keyed by its name, so each group's answers stay its own. */
    private fun appModel(group: String): OptPreInstallAppManageViewModel {
        val model = ViewModelProvider(this, factory)["preinstall:$group", OptPreInstallAppManageViewModel::class.java]
        if (observed.add(group)) {
            model.list.observe(this, EventObserver { list ->
                apps[group] = list.filterIsInstance<PreInstallAppBean>()
                refresh(group)
            })
            model.detailSize.observe(this, EventObserver {
                spaceLeft[group] = getString(R.string.str_able_space, FileUtils.formatFileSize(this, it.toLong()))
                refresh(group)
            })
            model.removeSuccess.observe(this, EventObserver { loadApps(group) })
            model.removeError.observe(this, EventObserver { ToastHelper.show(it) })
            model.errorMessage.observe(this, EventObserver { ToastHelper.show(it) })
            model.detailError.observe(this, EventObserver { ToastHelper.show(it) })
            model.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
        }
        return model
    }

    private fun loadApps(group: String) {
        appModel(group).getPreInstallAppList(false, groupModel.groupIds[group])
        appModel(group).getPreInstallGroupDetail(groupModel.groupIds[group])
    }

    private fun refresh(group: String) {
        val index = groups.indexOf(group)
        if (index >= 0) listView.adapter?.notifyItemChanged(index)
    }

    private fun showMenu(group: String, anchor: View) {
        val menu = listOf(
            ItemBean("0", getString(R.string.str_group_rename)),
            ItemBean("1", getString(R.string.str_delete)),
            ItemBean("2", getString(R.string.str_upload_apk))
        )
        FilterPopupWindow(this, anchor, 120, "", false, false, {
            when (it.itemId) {
                "0" -> ModifyNameDialog(
                    getString(R.string.str_group_rename), getString(R.string.str_enter_group_name),
                    getString(R.string.str_group_name_cannot_empty), group, 16
                ) { name -> groupModel.preInstallGroupRename(group, name) }.show(supportFragmentManager)

                "1" -> GeneralConfirmDialog.create {
                    title = getString(R.string.str_group_delete)
                    description = String.format("%s？", group)
                    onConfirm = { groupModel.preInstallGroupDelete(group) }
                }.show(supportFragmentManager)

                else -> GlobalJumpUtil.launchOptUploadApkManage(this, groupModel.groupIds[group].orEmpty(), group)
            }
        }).show(menu)
    }

    private class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private inner class GroupAdapter : RecyclerView.Adapter<Holder<ItemPreinstallListBinding>>() {
        override fun getItemCount() = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemPreinstallListBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: Holder<ItemPreinstallListBinding>, position: Int) {
            val group = groups[position]
            val open = group == openGroup
            holder.binding.run {
                tvTitle.text = group
                appInfo.text = spaceLeft[group].orEmpty()
                // No view model of this screen gives a group a URL to copy.
                tvCopyUrl.visibility = View.GONE
                titleLayout.setOnFilterFastClickListener {
                    openGroup = if (open) null else group
                    notifyDataSetChanged()
                }
                tvMore.setOnFilterFastClickListener { showMenu(group, it) }
                recyclerView.layoutManager = LinearLayoutManager(root.context,
                    if (open) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = AppAdapter(group, apps[group].orEmpty(), open)
            }
        }
    }

    /** A group's apps: icons while the group is closed, rows with size and remove once opened. */
    private inner class AppAdapter(
        private val group: String,
        private val list: List<PreInstallAppBean>,
        private val manage: Boolean
    ) : RecyclerView.Adapter<Holder<*>>() {
        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<*> =
            if (manage) Holder(ItemPreinstallListManageBinding.inflate(layoutInflater, parent, false))
            else Holder(ItemPreinstallAppListBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: Holder<*>, position: Int) {
            val app = list[position]
            val binding = holder.binding
            if (binding is ItemPreinstallListManageBinding) {
                binding.tvName.text = app.appName
                binding.tvAppSize.text = FileUtils.formatFileSize(this@DevicePreInstallListManageActivity, app.fileSize)
                // A group's app list carries no version and no error to show.
                binding.versionLayout.visibility = View.GONE
                binding.errorTip.visibility = View.GONE
                // The remove request's field is preinstallAppId.
                binding.tvRemove.setOnFilterFastClickListener {
                    appModel(group).preInstallAppRemove(app.preinstallAppId)
                }
            }
        }
    }
}
