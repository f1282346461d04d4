/*
 * Lets the user pick instances, grouped, for one function chosen by the "function_type" intent
 * extra. A FunctionStrategy built from that extra supplies the title, optional icon, request bean,
 * function code and the final action. The view model's group, instance page and group-instance
 * events go to the select fragment. Search results switch the screen to a search fragment, and
 * clearing the text switches back. confirmSelection stores the chosen instances in
 * GlobalData.selectInstanceList, the same shared list that GroupMoveActivity reads, before handing
 * them to the strategy.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.databinding.FragmentBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.fragment.InsFunctionSearchFragment
import com.talbera.device.fragment.InsFunctionSelectFragment
import com.talbera.device.strategy.FunctionStrategy
import com.talbera.device.strategy.FunctionStrategyFactory
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.InsFunctionSelectViewModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class InsFunctionSelectActivity : BaseSearchActivity() {

    private lateinit var binding: FragmentBinding
    private lateinit var strategy: FunctionStrategy
    /**
     * Set in onCreate from the intent; a missing extra gives null, and toString turns it into the
     * text "null", which is then passed to the strategy factory.
     */
    private var functionType: String = ""

    private var instancePartSelectFragment: InsFunctionSelectFragment? = null
    private var insPartSearchFragment: InsFunctionSearchFragment? = null

    private val viewModel by lazy { createViewModel() }
    /**
     * Holds only "proxy_ip_list", whose value is null when the intent lacks it; it goes unchanged
     * to strategy.execute.
     */
    private lateinit var extras: Map<String, Any?>

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = FragmentBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        functionType = intent.getStringExtra("function_type").toString()
        strategy = FunctionStrategyFactory.create(functionType)
        extras = mapOf("proxy_ip_list" to intent.getSerializableExtra("proxy_ip_list"))
        
        // An icon id of 0 means the strategy has no icon, so the title bar is built without the
        // icon and hint arguments.
        if (strategy.iconResId() != 0) {
            setTitleBar(strategy.titleResId(), R.string.str_hint_search, R.string.str_clear, strategy.iconResId(), R.string.str_hint)
        } else {
            setTitleBar(strategy.titleResId(), R.string.str_hint_search, R.string.str_clear)
        }
        // The select fragment is created and shown before the list request, so the field already
        // holds it when onSearchResult or the page callbacks arrive.
        showFragment(getInsFunctionSelectFragment())
        observeViewModel()
        viewModel.getGroupList(strategy.requestBean())
    }

    private fun createViewModel(): InsFunctionSelectViewModel {
        return ViewModelProvider(this, DeviceViewModelFactory(this)).get(InsFunctionSelectViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.getGroupListResult().observe(this, EventObserver {
            onSearchResult(it)
        })

        viewModel.getGroupListError().observe(this, EventObserver {
            onListError(it)
        })

        viewModel.getInstancePageResult().observe(this, EventObserver {
            onSelectResult(it)
        })

        viewModel.getInstancePageError().observe(this, EventObserver {
            onSelectError(it)
        })

        viewModel.getGroupInstanceMap().observe(this, EventObserver {
            onInstanceMap(it)
        })

        viewModel.getSearchSuccess().observe(this, EventObserver {
            onSearchSuccess(it)
        })

        viewModel.getSearchError().observe(this, EventObserver {
            onSearchError(it)
        })
        viewModel.getLoadingLiveData().observe(this, EventObserver {
            updateLoading(it)
        })
    }

    /**
     * The view model's loading flag drives the base class's loading view.
     */
    private fun updateLoading(it: Boolean) {
        if (it) {
            startLoad()
        } else {
            endLoad()
        }
    }

    private fun onSearchResult(result: ApiBaseResult<List<GroupBean>>) {
        // Null data is replaced by an empty list, so the fragment gets a list in every case.
        instancePartSelectFragment?.showGroupList((result.data as MutableList<GroupBean>?) ?: mutableListOf())
    }

    private fun onListError(message: String) {
        loadFail(null, message)
    }

    /**
     * The page of instances, its group and the Int are forwarded to the fragment as they came.
     */
    private fun onSelectResult(it: Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>) {
        instancePartSelectFragment?.onInstancePageLoaded(it.first, it.second, it.third)
    }

    private fun onSelectError(it: String) {
        ToastHelper.show(it)
        endLoad()
    }

    private fun onInstanceMap(it: Map<GroupBean, List<InstanceBean>>) {
        instancePartSelectFragment?.applyGroupInstances(it)
    }

    /**
     * The event carries no data, so the results are read from the view model. An empty result
     * shows the empty-state view, and any other result shows the search fragment.
     */
    private fun onSearchSuccess(it: Unit) {
        Clog.d("searchInstance", "searchInstanceListSuccess:" + viewModel.getSearchInstanceList().size)
        if (viewModel.getSearchInstanceList().isEmpty()) {
            loadEmpty(R.mipmap.ic_status_filtrate_empty, getString(R.string.str_no_eligible_could_phone))
        } else {
            loadSuccess()
            showFragment(getInsPartSearchFragment())
        }
    }

    private fun onSearchError(it: String) {
        loadFail(null, it)
    }

    /**
     * Created once and kept, so showFragment shows the same instance each time rather than adding
     * a new one.
     */
    private fun getInsFunctionSelectFragment(): InsFunctionSelectFragment {
        if (instancePartSelectFragment == null) {
            instancePartSelectFragment = InsFunctionSelectFragment()
        }
        return instancePartSelectFragment!!
    }

    /**
     * The first call creates the search fragment. Later calls ask the existing one to updateData,
     * since each call follows a new search result.
     */
    private fun getInsPartSearchFragment(): InsFunctionSearchFragment {
        if (insPartSearchFragment == null) {
            insPartSearchFragment = InsFunctionSearchFragment()
        } else {
            Clog.d("searchInstance", " searchFragment?.updateData()")
            insPartSearchFragment?.updateData()
        }
        return insPartSearchFragment!!
    }

    /**
     * Hides every fragment the manager holds, then shows the target if it is already added or adds
     * it to fl_content, so only the target stays visible.
     */
    private fun showFragment(targetFragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()

        val allFragments = supportFragmentManager.fragments
        for (fragment in allFragments) transaction.hide(fragment)

        if (targetFragment.isAdded) {
            transaction.show(targetFragment)
        } else {
            transaction.add(R.id.fl_content, targetFragment)
        }
        transaction.commit()
    }

    fun confirmSelection(selectList: List<InstanceBean>) {
        // An empty selection does nothing, so neither the global list nor the strategy sees it.
        if (selectList.isEmpty()) return
        // For example, instances with ids 12 and 34 give "12,34".
        val selectIds = selectList.joinToString(",") { instance -> instance.instanceId.toString() }
        // The shared list is assigned before strategy.execute runs, so it already holds this
        // selection while the strategy acts.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectList)
        strategy.execute(this, selectList, selectIds, extras)
    }

    override fun clickRefresh() {
        // A refresh sends the same request as the first load in onCreate.
        viewModel.getGroupList(strategy.requestBean())
    }

    override fun clickFunction() {
        strategy.handleClick(this)
    }

    override fun textChanged(text: String) {
        Clog.d("searchInstance", "textChanged:$text")
        // Empty text returns to the select fragment and clears the status view, which a failed or
        // empty search may have changed.
        if (text.isEmpty()) {
            showFragment(getInsFunctionSelectFragment())
            loadSuccess()
        } else {
            // The keyword is set on the bean the strategy returns and then sent to
            // searchInstanceList.
            val bean = strategy.requestBean();
            bean.keyword = text
            viewModel.searchInstanceList(bean)
        }
    }

    /**
     * Gives code holding this activity read access to the strategy's request bean, function code,
     * type string and title.
     */
    fun getRequestBean(): InstanceReqBean {
        return strategy.requestBean()
    }

    fun getFunctionCode(): Int {
       return strategy.functionCode()
    }

    fun getFunctionType(): String {
        return functionType
    }

    fun getTitleText(): String {
        return strategy.title(this)
    }
}
