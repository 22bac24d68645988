/*
 * Shows the outcome of an alarm cancel or verify request, switching between a processing indicator
 * and a result view built by a feature-screen adapter. newInstance stores the screen type and
 * alarm-mode flag in the arguments, onCreateView hands them to the presenter, and onStart passes
 * the selected customer to the presenter. The presenter then calls back showProcessingLinearLayout
 * or showSuccessFailureScreen. The static isDoingCancelVerify flag in AlarmModeHelperImpl is set
 * true in newInstance and cleared in onDestroy.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CancelVerifyAlarmFeatureScreenBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.FeatureScreenViewResources
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.BaseFeatureScreenWithButtonsAdapter
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenAdapter
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CancelVerifyAlarmFeatureScreen : AlarmMvpFragment<CancelVerifyAlarmFeatureScreenClient, CancelVerifyAlarmFeatureScreenView, CancelVerifyAlarmFeatureScreenPresenter>(R.layout.cancel_verify_alarm_feature_screen),
        CancelVerifyAlarmFeatureScreenView, BaseFeatureScreenWithButtonsAdapter.ButtonClickListener {

    /**
     * Binds to the cancel_verify_alarm_feature_screen layout that the superclass inflates.
     */
    private val cancelVerifyAlarmBinding by viewBinding(CancelVerifyAlarmFeatureScreenBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass inflates the layout first. The presenter then gets the screen type and
        // alarm-mode flag before onStart runs, and an unrecognised stored code arrives as UNKNOWN
        // via fromInt.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Set up our view!
        presenter.setProperties(CancelVerifyFeatureScreenEnum.fromInt(requireArguments().getInt(ARG_FEATURE_SCREEN_TYPE)), requireArguments().getBoolean(ARG_USING_ALARM_MODE))

        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, not only the first, passing the customer ID selected at that moment.
        presenter.onStart(getSelectedCustomerId())
    }

    /**
     * onCreateView reads ARG_FEATURE_SCREEN_TYPE, so a recreated fragment hands the presenter the
     * type last shown rather than the one it was opened with. Processing layout and content are
     * toggled as a pair, so one of them is visible at a time.
     */
    override fun showSuccessFailureScreen(description: String?, screenType: CancelVerifyFeatureScreenEnum, hasTitle: Boolean, usePrimaryColorTitle: Boolean) {
        // Store the shown screen type back into the arguments
        arguments?.putInt(ARG_FEATURE_SCREEN_TYPE, screenType.value)
        cancelVerifyAlarmBinding.processingLinearLayout.visibility = View.GONE
        cancelVerifyAlarmBinding.content.visibility = View.VISIBLE
        // The branding color comes from the application's branding manager, and description may be
        // null when handed to the resources holder.
        val resources = FeatureScreenViewResources(context, alarmApplication.brandingManager.getBrandingColor(requireContext()), description, hasTitle, usePrimaryColorTitle)
        // A new adapter is built on each call, with this fragment as its button listener.
        cancelVerifyAlarmBinding.content.setAdapterAndBuildUI(CancelVerifyFeatureScreenAdapter(resources, cancelVerifyAlarmBinding.content, screenType, this))
    }

    override fun showProcessingLinearLayout() {
        cancelVerifyAlarmBinding.processingLinearLayout.visibility = View.VISIBLE
        cancelVerifyAlarmBinding.content.visibility = View.GONE
    }

    /**
     * Every button position leads to the same exit; position is not read.
     */
    override fun buttonAtPositionClicked(position: Int) {
        // If count down screen is on, finish this + count down screen
        if (AlarmModeHelperImpl.isCountDownScreenOn) {
            finishFragment(2)
        } else {
            // Otherwise, just finish this
            finishFragment()
        }
    }

    override fun createPresenter(): CancelVerifyAlarmFeatureScreenPresenter = CancelVerifyAlarmFeatureScreenPresenterImpl(alarmApplication)

    /**
     * No title, a back arrow and no history, as reported to the superclass.
     */
    override fun hasTitle(): Boolean = false
    override fun showBackArrow(): Boolean = true
    override fun showHistory(): Boolean = false

    /**
     * Clearing here rather than in onStop keeps the flag true while the screen is only in the
     * background.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Reset the cancel/verify flag back to false.
        AlarmModeHelperImpl.isDoingCancelVerify = false
    }

    companion object {
        /**
         * Argument keys; ARG_FEATURE_SCREEN_TYPE is also rewritten by showSuccessFailureScreen.
         */
        private const val ARG_FEATURE_SCREEN_TYPE = "FEATURE_SCREEN_TYPE"
        private const val ARG_USING_ALARM_MODE = "USING_ALARM_MODE"

        /**
         * Fills the arguments that onCreateView requires; without them requireArguments throws.
         */
        fun newInstance(
            cancelVerifyFeatureScreenEnum: CancelVerifyFeatureScreenEnum,
            usingAlarmModeScreen: Boolean,
        ): CancelVerifyAlarmFeatureScreen {
            val fragment = CancelVerifyAlarmFeatureScreen()

            val args = Bundle()
            // The enum is stored as its integer value, for example CONFIRM_ALARM as 1, and rebuilt
            // with fromInt.
            args.putInt(ARG_FEATURE_SCREEN_TYPE, cancelVerifyFeatureScreenEnum.value)
            args.putBoolean(ARG_USING_ALARM_MODE, usingAlarmModeScreen)
            fragment.arguments = args
            // Set this as true because we're going here next
            AlarmModeHelperImpl.isDoingCancelVerify = true

            return fragment
        }
    }
}
