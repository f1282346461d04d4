package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.databinding.ActivityInstanceNewParamsBinding
import com.talbera.basic.dialog.SingleSelectListDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.androidx.CheckBoxX
import com.talbera.device.bean.BrandBean
import com.talbera.device.bean.InstanceParamsBean
import com.talbera.device.bean.LanguageBean
import com.talbera.device.bean.ModelBean
import com.talbera.device.bean.OperatorBean
import com.talbera.device.bean.PhoneParamsBean
import com.talbera.device.bean.RegionBean
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.InsParamsModel
import com.talbera.libutil.toast.ToastHelper

/**
 * New device parameters for the selected cloud phones (GlobalData.selectInstanceList): which
 * identifiers to generate again (IMEI, Android ID, serial, Wi-Fi MAC, SIM, GPS) and the brand,
 * model, region, language and operator they present. Confirming applies them; the phones reboot.
 */
class InsNewParamsActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityInstanceNewParamsBinding
    private var selectedInstances: MutableList<InstanceBean> = mutableListOf()
    private var instanceIds = ""

    private var options = PhoneParamsBean()
    private var currentParams: InstanceParamsBean? = null
    private var selectedBrand: BrandBean? = null
    private var selectedModel: ModelBean? = null
    private var selectedRegion: RegionBean? = null
    private var selectedLanguage: LanguageBean? = null
    private var selectedOperator: OperatorBean? = null

    private val viewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))[InsParamsModel::class.java]
    }

    private val identifierBoxes: List<CheckBoxX>
        get() = viewBinding.run { listOf(cbImei, cbAndroidId, cbIndexCode, cbWifiMac, cbSim, cbGps) }

    override fun getContentLayout(): View = viewBinding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityInstanceNewParamsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_reset_parameters)
        // The shared selection is taken over once and cleared for later screens; a recreated
        // screen takes the list it saved.
        @Suppress("UNCHECKED_CAST")
        selectedInstances = savedInstanceState?.getSerializable("selected_instances") as? MutableList<InstanceBean>
            ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        GlobalData.selectInstanceList.clear()
        if (selectedInstances.isEmpty()) {
            ToastHelper.show(getString(R.string.str_data_exception_cloud_phone))
            finish()
            return
        }
        instanceIds = InsDataHelper.getInsIds(selectedInstances)
        initView()
        observeViewModel()
        loadOptions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("selected_instances", ArrayList(selectedInstances))
    }

    override fun clickRefresh() {
        loadOptions()
    }

    private fun loadOptions() {
        viewModel.getSimulationList(instanceIds)
        // The current parameters preselect brand and model when one phone is changed.
        if (selectedInstances.size == 1) {
            viewModel.getInstanceParams(instanceIds)
        }
    }

    private fun initView() = viewBinding.run {
        tvSelectedCount.text = getString(R.string.str_selected_device_count).format(selectedInstances.size)
        rvInstanceList.layoutManager = LinearLayoutManager(this@InsNewParamsActivity)
        rvInstanceList.adapter = InstanceListAdapter(selectedInstances)
        rvInstanceList.visibility = View.GONE
        vLineInstanceList.visibility = View.GONE
        llSelectInstance.setOnFilterFastClickListener {
            val open = !llSelectInstance.isSelected
            llSelectInstance.isSelected = open
            rvInstanceList.visibility = if (open) View.VISIBLE else View.GONE
            vLineInstanceList.visibility = if (open) View.VISIBLE else View.GONE
            ivUnfold.rotation = if (open) 180f else 0f
        }
        // Every identifier is generated again unless the user unticks it.
        identifierBoxes.forEach { it.isChecked = true }
        cbAllSelect.isChecked = true
        listOf(
            llBtnImei to cbImei, llBtnAndroidId to cbAndroidId, llBtnIndexCode to cbIndexCode,
            llBtnWifiMac to cbWifiMac, llBtnSim to cbSim, llBtnGps to cbGps
        ).forEach { (row, box) ->
            row.setOnFilterFastClickListener {
                box.isChecked = !box.isChecked
                cbAllSelect.isChecked = identifierBoxes.all { it.isChecked }
            }
        }
        allSelectLayout.setOnFilterFastClickListener {
            val all = !cbAllSelect.isChecked
            cbAllSelect.isChecked = all
            identifierBoxes.forEach { it.isChecked = all }
        }
        tvWarnTips.setText(R.string.dev_new_params_tip)
        llBrand.setOnFilterFastClickListener { pickBrand() }
        llModel.setOnFilterFastClickListener { pickModel() }
        llRegion.setOnFilterFastClickListener { pickRegion() }
        llLanguage.setOnFilterFastClickListener { pickLanguage() }
        llOperator.setOnFilterFastClickListener { pickOperator() }
        tvConfirm.setOnFilterFastClickListener { confirm() }
        showChoices()
    }

    private fun observeViewModel() {
        viewModel.simulationResultLive.observe(this, EventObserver { onOptionsLoaded(it) })
        viewModel.simulationErrorLive.observe(this, EventObserver { loadFail(null, it) })
        viewModel.instanceResultLive.observe(this, EventObserver { result ->
            currentParams = (result.data as? List<*>)?.firstOrNull() as? InstanceParamsBean
            preselectCurrent()
        })
        viewModel.instanceErrorLive.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.reinitializeSuccessLive.observe(this, EventObserver {
            ToastHelper.show(getString(R.string.dev_new_params_success))
            GlobalData.needRefreshDevice = true
            finish()
        })
        viewModel.reinitializeErrorLive.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
    }

    /** The choices start at their first entry: random brand and model, the first region. */
    private fun onOptionsLoaded(params: PhoneParamsBean) {
        loadSuccess()
        options = params
        selectedBrand = params.brandsModels?.firstOrNull()
        selectedModel = selectedBrand?.phoneModelList?.firstOrNull()
        selectedRegion = params.regionList?.firstOrNull()
        selectedLanguage = params.languageList?.firstOrNull()
        selectedOperator = params.operatorList?.firstOrNull()
        preselectCurrent()
        showChoices()
    }

    /** With one phone, its present brand and model are chosen when they are offered. */
    private fun preselectCurrent() {
        val current = currentParams ?: return
        val brand = options.brandsModels?.firstOrNull { it.brandCode == current.brandCode } ?: return
        selectedBrand = brand
        selectedModel = brand.phoneModelList?.firstOrNull { it.modelCode == current.modelCode }
            ?: brand.phoneModelList?.firstOrNull()
        showChoices()
    }

    private fun showChoices() = viewBinding.run {
        tvPhoneBrand.text = selectedBrand?.brandsName.orEmpty()
        tvPhoneModel.text = selectedModel?.modelName.orEmpty()
        tvRegion.text = selectedRegion?.countryName.orEmpty()
        tvLanguage.text = selectedLanguage?.languageName.orEmpty()
        tvOperator.text = selectedOperator?.let { it.simCardOperatorName.orEmpty().ifEmpty { it.simCardOperatorCountryName.orEmpty() } }
            .orEmpty()
    }

    private fun <T> pick(choices: List<T>?, selected: T?, name: (T) -> String, onPicked: (T) -> Unit) {
        val list = choices.orEmpty()
        if (list.isEmpty()) return
        val items = list.mapIndexed { index, it -> ItemBean(index.toString(), name(it)) }
        val current = items.getOrNull(list.indexOf(selected))
        SingleSelectListDialog.newInstance(items, current) { index, _ ->
            onPicked(list[index])
            showChoices()
        }.show(supportFragmentManager)
    }

    private fun pickBrand() = pick(options.brandsModels, selectedBrand, { it.brandsName.orEmpty() }) {
        if (it != selectedBrand) {
            selectedBrand = it
            selectedModel = it.phoneModelList?.firstOrNull()
        }
    }

    private fun pickModel() =
        pick(selectedBrand?.phoneModelList, selectedModel, { it.modelName.orEmpty() }) { selectedModel = it }

    private fun pickRegion() =
        pick(options.regionList, selectedRegion, { it.countryName.orEmpty() }) { selectedRegion = it }

    private fun pickLanguage() =
        pick(options.languageList, selectedLanguage, { it.languageName.orEmpty() }) { selectedLanguage = it }

    private fun pickOperator() = pick(options.operatorList, selectedOperator, {
        it.simCardOperatorName.orEmpty().ifEmpty { it.simCardOperatorCountryName.orEmpty() }
    }) { selectedOperator = it }

    private fun confirm() {
        GeneralConfirmDialog.create {
            title = getString(R.string.str_reset_parameters)
            description = getString(R.string.dev_new_params_confirm)
            onConfirm = { submit() }
        }.show(supportFragmentManager)
    }

    private fun submit() = viewBinding.run {
        viewModel.reinitialize(
            instanceIds,
            androidId = flag(cbAndroidId),
            imei = flag(cbImei),
            serialNo = flag(cbIndexCode),
            wifiMac = flag(cbWifiMac),
            brandCode = selectedBrand?.brandCode ?: RANDOM,
            modelCode = selectedModel?.modelCode ?: RANDOM,
            region = selectedRegion?.region.orEmpty(),
            locale = selectedLanguage?.locale.orEmpty(),
            simState = flag(cbSim),
            operatorName = selectedOperator?.simCardOperatorName.orEmpty(),
            positionStrategy = flag(cbGps)
        )
    }

    private fun flag(box: CheckBoxX): Int = if (box.isChecked) 1 else 0

    companion object {
        /** Brand and model code meaning "pick one at random". */
        private const val RANDOM = "0"
    }
}
