/*
 * Shows one trial offer image and lets the user claim it with a tap. The tap calls claimTrial on a
 * fragment-scoped ExperienceCollectModel, and the outcome comes back only through the observers.
 * On success it shows a toast, asks the parent's device fragment to reload its data and clears the
 * global trial qualification. Errors appear as toasts, and loading events switch the loading
 * indicator on or off. The fragment must be hosted as a child of PadLargeFragment2.
 */
package com.talbera.device.fragment

import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.FragmentPadSingleTrialBinding
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ExperienceCollectModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * Instances come from newInstance(); the public constructor lets the system recreate one.
 */
class PadSingleTrialFragment : BaseViewBindingFragment<FragmentPadSingleTrialBinding>() {

    /**
     * The cast runs on first access, which here is only inside the success observer; a parent of
     * another type, or none, throws at that point.
     */
    private val padLargeFragment by lazy {
        parentFragment as PadLargeFragment2
    }

    /**
     * Passing this as the owner scopes the model to this fragment, so it survives configuration
     * changes but is not shared with the parent.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(
            ExperienceCollectModel::class.java
        )
    }

    companion object {
        fun newInstance(): PadSingleTrialFragment {
            return PadSingleTrialFragment()
        }
    }

    override fun initObserver() {
        with(viewModel) {
            trialSuccessEvent().observe(
                this@PadSingleTrialFragment,
                EventObserver {
                    ToastHelper.show(resources.getString(R.string.str_claim_success))
                    Clog.d("deviceFragment", "PadFreePresenter getTrialInstanceSuccess")
                    // The safe call skips the reload when the parent has no device fragment; the
                    // toast and qualification reset still happen.
                    padLargeFragment.getDeviceFragment()?.refreshDeviceData(false, true)
                    // Reset only on the success path; the error observer leaves trialQualification
                    // unchanged.
                    GlobalData.trialQualification = 0
                }
            )
            errorEvent().observe(
                this@PadSingleTrialFragment,
                EventObserver {
                    ToastHelper.show(it)
                }
            )
            loadingLiveData.observe(
                this@PadSingleTrialFragment,
                EventObserver {
                    // The loading state arrives wrapped in one-shot events, so each true or false
                    // is acted on once.
                    if (it) {
                        startLoad()
                    } else {
                        endLoad()
                    }
                }
            )
        }
    }

    override fun initView() {
        with(mBinding) {
            ImageLoader.load(ivImage, GlobalData.trialImagePath)
            rlGetNow.setOnFilterFastClickListener{
                viewModel.claimTrial()
            }
        }
    }

    override fun getViewBinding(): FragmentPadSingleTrialBinding {
        return FragmentPadSingleTrialBinding.inflate(layoutInflater)
    }
}
