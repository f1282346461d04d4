/*
 * Keeps activity.instanceBeanList and the view model's paging state in step while the user steps
 * through instances. Pages are requested with a snapshot of the switch context. A response is
 * merged only if that context is both the one in flight and the current one, so pages from an
 * earlier list are dropped. When next is pressed at the list's end, pendingSwitchDirection is set
 * to 1 and the switch resumes when the page arrives. Every change to the list or its paging
 * refreshes the previous and next images and persists a session snapshot through the host.
 */
package com.talbera.device.biz.player

import com.talbera.basic.R
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.helper.LogWrite
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.device.viewmodel.PlayerManagerViewModel
import com.talbera.libutil.log.Clog

/**
 * Coordinates instance-to-instance switching: updates the switch buttons and pages
 * through the instance list.
 */
internal class PlayerInstanceSwitcher(
    private val activity: PlayerPlayActivityHost,
    private val viewModel: PlayerManagerViewModel,
    private val sessionCoordinator: PlayerSessionCoordinator,
) {
    /**
     * hasMoreSwitchPages is false during a load, so the in-flight flag is ORed back in to keep
     * next enabled while a page is coming. For example, three instances with the current at index
     * 2, no more pages and no load give previous enabled and next disabled.
     */
    fun updateSwitchButtons() {
        val currentIndex = findCurrentIndex()
        val hasMore = hasMoreSwitchPages() || viewModel.isLoadingNextSwitchPage
        // If the current instance is not in the list, both buttons are disabled.
        if (currentIndex < 0 || activity.instanceBeanList.isEmpty()) {
            activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.ic_in_un_pre)
            activity.viewBinding.ivNextInstance.setImageResource(R.mipmap.ic_in_un_next)
            return
        }

        when {
            activity.instanceBeanList.size == 1 && !hasMore -> {
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.ic_in_un_pre)
                activity.viewBinding.ivNextInstance.setImageResource(R.mipmap.ic_in_un_next)
            }
            // At index 0 previous is disabled. Next is enabled whenever more items follow or more
            // pages exist.
            currentIndex == 0 -> {
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.ic_in_un_pre)
                activity.viewBinding.ivNextInstance.setImageResource(
                    if (currentIndex == activity.instanceBeanList.size - 1 && !hasMore) {
                        R.mipmap.ic_in_un_next
                    } else {
                        R.mipmap.ic_in_next
                    },
                )
            }
            // The last of several items enables previous, and enables next only if another page
            // exists or is loading.
            currentIndex == activity.instanceBeanList.size - 1 -> {
                activity.viewBinding.ivNextInstance.setImageResource(
                    if (hasMore) {
                        R.mipmap.ic_in_next
                    } else {
                        R.mipmap.ic_in_un_next
                    },
                )
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.ic_in_pre)
            }
            else -> {
                activity.viewBinding.ivPreInstance.setImageResource(R.mipmap.ic_in_pre)
                activity.viewBinding.ivNextInstance.setImageResource(R.mipmap.ic_in_next)
            }
        }
    }

    /**
     * The request context is compared with != against both the in-flight and the current context.
     * A response for a context that was reset or replaced is dropped without clearing the loading
     * flags.
     */
    fun onSwitchPageLoaded(requestContext: PlayerSwitchContext, response: ApiBaseResult<*>) {
        if (viewModel.loadingSwitchPageContext != requestContext ||
            viewModel.playerSwitchContext != requestContext
        ) {
            return
        }
        viewModel.isLoadingNextSwitchPage = false
        viewModel.loadingSwitchPageContext = null
        // Null data merges an empty list.
        mergeInstances((response.data as ApiResultList<List<InstanceBean>>?)?.list ?: arrayListOf())
        // The next page is the returned page number plus 1, or the old value plus 1 if no page
        // info came back. For example, pageNo 2 gives 3.
        viewModel.playerSwitchContext.nextPage =
            ((response.data as ApiResultList<InstanceBean>?)?.page?.pageNo
                ?: viewModel.playerSwitchContext.nextPage) + 1
        // For example, pageNo 2 of pageTotal 3 leaves hasMore true, while a missing page block
        // sets it false.
        viewModel.playerSwitchContext.hasMore =
            (response.data as ApiResultList<InstanceBean>?)?.page?.let { page ->
                page.pageNo < page.pageTotal
            } ?: false
        // The pending next switch is replayed now that the list may have grown. The early return
        // skips the button refresh here, because switchToNext handles it, and mergeInstances has
        // already persisted.
        if (viewModel.pendingSwitchDirection == 1) {
            viewModel.pendingSwitchDirection = 0
            switchToNext()
            return
        }
        updateSwitchButtons()
        activity.persistPlayerSessionSnapshot()
    }

    /**
     * This is a no-op while a load is in flight, because hasMoreSwitchPages is then false, so
     * repeated calls do not send duplicate requests. The snapshot is stored so onSwitchPageLoaded
     * can match the response to it.
     */
    fun loadNextSwitchPage() {
        if (!hasMoreSwitchPages()) return
        val requestContext = viewModel.playerSwitchContextSnapshot
        viewModel.isLoadingNextSwitchPage = true
        viewModel.loadingSwitchPageContext = requestContext
        viewModel.loadNextSwitchPage(requestContext)
    }

    fun prefetchFromCurrent() {
        val index = findCurrentIndex()
        if (index >= 0) {
            prefetchIfNearEnd(index)
        }
    }

    /**
     * Returns false only when the current instance is not in the list. At the end, with nothing
     * more to load, it just refreshes the buttons. Otherwise the switch waits for a page: if a
     * load is already running, loadNextSwitchPage returns early and the pending flag is served
     * when that page lands.
     */
    fun switchToNext(): Boolean {
        val index = findCurrentIndex()
        if (index < 0) return false
        if (index < activity.instanceBeanList.size - 1) {
            return switchToInstance(activity.instanceBeanList[index + 1], "next")
        }
        if (!hasMoreSwitchPages() && !viewModel.isLoadingNextSwitchPage) {
            updateSwitchButtons()
            return true
        }
        viewModel.pendingSwitchDirection = 1
        loadNextSwitchPage()
        return true
    }

    /**
     * At index 0 it refreshes the buttons and returns true. When the current instance is not
     * found, it returns false.
     */
    fun switchToPrevious(): Boolean {
        val index = findCurrentIndex()
        if (index <= 0) {
            updateSwitchButtons()
            return index >= 0
        }
        return switchToInstance(activity.instanceBeanList[index - 1], "pre")
    }

    /**
     * Paging is reset first, which clears the in-flight context so a late page for the old list
     * fails the check in onSwitchPageLoaded. The new context is marked as having more pages only
     * when the list fills at least one full page.
     */
    fun resetWithInstances(instanceBean: InstanceBean, instanceList: List<InstanceBean>) {
        resetSwitchPaging()
        activity.instanceBeanList.clear()
        activity.instanceBeanList.addAll(instanceList)
        // Switch lists are paged 300 instances at a time.
        viewModel.playerSwitchContext = PlayerSwitchContext(
            "group",
            instanceBean.groupId,
            InstanceReqBean(),
            calculateTotalPages(instanceList.size, 300),
            instanceList.size >= 300,
            300,
            "simple",
        )
        updateSwitchButtons()
        activity.persistPlayerSessionSnapshot()
    }

    /**
     * Choosing the instance already current does nothing and reports success. Abnormal instances
     * go through the coordinator. Otherwise the coordinator, abnormal UI, pending-switch mark and
     * loading state are all set before executeConnect is called with the full list.
     */
    private fun switchToInstance(instance: InstanceBean, direction: String): Boolean {
        if (activity.currentInsBean != null && instance.instanceId == activity.currentInsBean?.instanceId) {
            return true
        }
        if (PlayerHelper.isAbnormalInstance(instance)) {
            return switchViaCoordinator(instance, direction)
        }
        sessionCoordinator.prepareInstanceSwitch(instance)
        activity.abnormalUiController.hide()
        activity.markPendingInstanceSwitch()
        activity.startLoad()
        Clog.d("playerBug", "点击切换为:${instance.instanceName}")
        LogWrite.i("clientPlayer", "click $direction instance connect，InstanceName:${instance.instanceName}")
        activity.executeConnect(instance, activity.instanceBeanList)
        return true
    }

    private fun switchViaCoordinator(instance: InstanceBean, direction: String): Boolean {
        sessionCoordinator.connectInstance(instance, direction)
        return true
    }

    /**
     * False for scope "none", after the last page, or while a page is loading.
     */
    private fun hasMoreSwitchPages(): Boolean =
        viewModel.playerSwitchContext.scopeType != "none" &&
            viewModel.playerSwitchContext.hasMore &&
            !viewModel.isLoadingNextSwitchPage

    /**
     * Returns -1 when no list entry has the current instance's id.
     */
    private fun findCurrentIndex(): Int =
        activity.instanceBeanList.indexOfFirst { it.instanceId == activity.currentInsBean?.instanceId }

    /**
     * Existing entries keep their order, and new ids are appended in response order. Because the
     * set grows as entries are added, a duplicate within the same response is also skipped.
     */
    private fun mergeInstances(newInstances: List<InstanceBean>) {
        val existingIds = activity.instanceBeanList.mapTo(mutableSetOf()) { it.instanceId }
        newInstances.forEach { instance ->
            if (existingIds.add(instance.instanceId)) {
                activity.instanceBeanList.add(instance)
            }
        }
        activity.persistPlayerSessionSnapshot()
    }

    // Loads the next page once the current instance is within three of the list's end.
    private fun prefetchIfNearEnd(currentIndex: Int) {
        // For example, with 10 items, indexes 7, 8 and 9 trigger a load. A list of 3 or fewer
        // triggers at every index.
        if (currentIndex >= activity.instanceBeanList.size - 3) {
            loadNextSwitchPage()
        }
    }

    fun resetSwitchState() = resetSwitchPaging()

    /**
     * Clearing loadingSwitchPageContext is what makes a late response fail the check in
     * onSwitchPageLoaded. The view model's cancel is also called.
     */
    private fun resetSwitchPaging() {
        viewModel.pendingSwitchDirection = 0
        viewModel.isLoadingNextSwitchPage = false
        viewModel.loadingSwitchPageContext = null
        viewModel.cancelLoadNextSwitchPage()
    }

    /**
     * The result is one more than the number of pages needed. For example, 0 gives 1, 300 gives 2
     * and 601 gives 4.
     */
    private fun calculateTotalPages(currentSize: Int, pageSize: Int): Int =
        if (currentSize <= 0) 1 else ((currentSize + pageSize - 1) / pageSize) + 1
}
