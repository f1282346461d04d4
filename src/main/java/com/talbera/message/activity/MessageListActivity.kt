package com.talbera.message.activity

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityMessageListBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.log.Clog
import com.talbera.message.adapter.MessageActivityItem
import com.talbera.message.adapter.MessageTimeItem
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.bean.MessageItemType
import com.talbera.message.usecase.MessageConversion2UIUseCase
import com.talbera.message.viewmodel.MessageListViewModel
import com.talbera.message.viewmodel.MessageManagerViewModelFactory

/**
 * Loads messages page by page and reports unread content items as read once they are on screen.
 */
class MessageListActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityMessageListBinding
    private val viewModel by lazy {
        ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(MessageListViewModel::class.java)
    }
    private var adapter: BaseRvAdapter2<MessageItemBean>? = null
    private var pageNo = 1
    private var dataList = mutableListOf<MessageItemBean>()

    // 已发请求但未确认的消息ID，防止重复调用
    private val pendingReadIds = mutableSetOf<Long>()

    // 消息转换用例
    private val conversionUseCase = MessageConversion2UIUseCase()

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding must exist before super.onCreate. getContentLayout reads this lateinit property,
        // and reading it before assignment throws.
        binding = ActivityMessageListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_center_title)
        // Observers are registered before the first request so its result is not missed.
        observeViewModel()
        initAdapter()
        initView()
        onRefreshListData()

        //清除通知栏中本应用的所有通知
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    override fun onDestroy() {
        setResult(RESULT_OK)
        super.onDestroy()
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<MessageItemBean>(dataList) {
            // The view type is the enum ordinal, which onCreateItem maps back; an unknown type
            // falls back to a time item.
            override fun getItemViewType(position: Int): Int {
                val itemBean = getItem(position)
                return when (itemBean.type) {
                    MessageItemType.TIME -> MessageItemType.TIME.ordinal
                    MessageItemType.CONTENT -> MessageItemType.CONTENT.ordinal
                }
            }

            override fun onCreateItem(viewType: Int): AdapterItem2<MessageItemBean> {
                return when (viewType) {
                    MessageItemType.TIME.ordinal -> MessageTimeItem()
                    MessageItemType.CONTENT.ordinal -> MessageActivityItem(object : MessageActivityItem.ItemCallback {
                        override fun onUrlClick(url: String) {
                            GlobalJumpUtil.launchWeb(this@MessageListActivity,
                                    resources.getString(R.string.str_center_notify_label), url, "MessageListActivity")
                        }
                    })
                    else -> MessageTimeItem()
                }
            }
        }
        binding.rvList.adapter = adapter
    }

    private fun markVisibleItemsRead() {
        val layoutManager = binding.rvList.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // NO_POSITION means nothing is laid out yet.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return

        val unreadIds = mutableListOf<Long>()
        for (i in firstVisible..lastVisible) {
            val item = adapter?.getItem(i)
            if (item != null && item.type == MessageItemType.CONTENT) {
                val data = item.data
                // readFlag "0" marks unread. IDs already pending are skipped, so overlapping
                // scroll checks do not send the same ID twice.
                if (data != null && data.readFlag == "0" && data.id !in pendingReadIds) {
                    unreadIds.add(data.id)
                }
            }
        }
        if (unreadIds.isEmpty()) return

        // IDs are recorded before the request so a scroll that happens before the reply does not
        // resend them.
        pendingReadIds.addAll(unreadIds)
        viewModel.markMessagesRead(unreadIds)
    }

    private fun observeViewModel() {
        viewModel.listResultLiveData().observe(this, EventObserver { result ->
            binding.refreshLayout.finishRefresh(true)
            binding.refreshLayout.finishLoadMore(true)

            // 无更多数据
            val page = result.page!!
            // Reaching the total ends paging, e.g. pageNo 3 of pageTotal 3.
            if (page.pageNo >= page.pageTotal) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                binding.refreshLayout.setNoMoreData(false)
            }

            @Suppress("UNCHECKED_CAST")
            val list = result.list as List<MessageItemBean>? ?: mutableListOf()
            appendPage(list, page.pageNo)
        })

        viewModel.errorLiveData().observe(this, EventObserver {
            loadFail(null, it)
            binding.refreshLayout.finishRefresh(false)
            binding.refreshLayout.finishLoadMore(false)
        })

        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it) startLoad() else endLoad()
        })

        // API成功后，从 pendingReadIds 移除，清除请求去重（1=已读）
        viewModel.readSuccessLiveData().observe(this, EventObserver { messageIds ->
            pendingReadIds.removeAll(messageIds.toSet())
            markItemsAsRead(messageIds)
        })

        // API失败后，从 pendingReadIds 移除，允许下次滚动重试
        viewModel.readFailLiveData().observe(this, EventObserver { messageIds ->
            pendingReadIds.removeAll(messageIds.toSet())
        })
    }

    private fun appendPage(responseList: List<MessageItemBean>, pageCurrent: Int) {
        // Page 1 replaces the list and forgets the pending IDs of the old items.
        if (pageCurrent == 1) {
            dataList.clear()
            pendingReadIds.clear()
        }
        // 使用转换用例将数据转换为UI数据
        conversionUseCase.convert(dataList, responseList)
        adapter?.data = dataList

        if (adapter == null || adapter?.data?.size == 0) {
            loadEmpty(null, resources.getString(R.string.str_no_news_now), null, null)
        } else {
            loadSuccess()
        }
        // Load more asks for the following page, e.g. page 3 after page 2 arrives.
        pageNo = pageCurrent + 1

        // 新数据渲染后检查可见项
        binding.rvList.post { markVisibleItemsRead() }
    }

    private fun markItemsAsRead(messageIds: List<Long>) {
        val readIdSet = messageIds.toSet()
        adapter?.data?.forEachIndexed { index, item ->
            if (item.data != null && item.data.id in readIdSet && item.data.readFlag == "0") {
                // Items are replaced with copies rather than changed in place.
                val updatedData = item.data.copy(readFlag = "1")
                val updatedItem = item.copy(data = updatedData)
                adapter?.data?.set(index, updatedItem)
                adapter?.notifyItemChanged(index)
                if (index < dataList.size) {
                    dataList[index] = updatedItem
                }
            }
        }
    }

    private fun initView() {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()

        var lastClickTime: Long = 0
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Events with no vertical movement are ignored.
                if (dy == 0) return
                // add debounce to avoid too frequent calls.
                val currentTime = System.currentTimeMillis()
                // At most one check runs per 300 ms. For example, events at 0, 100 and 350 ms
                // check at 0 and 350.
                if (currentTime - lastClickTime < 300) return
                lastClickTime = currentTime
                markVisibleItemsRead()
            }
        })

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onXRefreshLoadMore() }
    }

    private fun onRefreshListData() {
        pageNo = 1
        viewModel.requestMessageList(pageNo)
    }

    private fun onXRefreshLoadMore() {
        viewModel.requestMessageList(pageNo)
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // Retry asks for pageNo, the next page not yet loaded.
        viewModel.requestMessageList(pageNo)
    }
}
