/*
 * Shows a themed Compose intro screen ahead of creating a check-in. Cancel closes the fragment.
 * Proceed goes to the presenter, which can call goToCheckinRequest to replace this screen with the
 * check-in request form. The action bar is hidden in onStart, and the overrides turn off the
 * title, back arrow and bottom navigation.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckinPlanAheadPresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckinPlanAheadPresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose.CheckinPlanAheadScreen
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckinPlanAheadView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CheckinPlanAheadFragment : AlarmMvpFragment<AlarmNoClientImpl, CheckinPlanAheadView, CheckinPlanAheadPresenter>(), CheckinPlanAheadView {

    override fun onStart() {
        super.onStart()
        //this is to hide the action bar
        alarmActivity.supportActionBar?.hide()
    }

    override fun createPresenter(): CheckinPlanAheadPresenter = CheckinPlanAheadPresenterImpl(alarmApplication)

    override fun showBottomNavigationView() = false

    override fun hasTitle() = false

    override fun showBackArrow() = false

    override fun goToCheckinRequest() {
        // This screen is finished before the form is started, so the intro does not stay open
        // behind the form.
        finishFragment()
        startNewFragment(
            CheckInRequestFragment(),
            true,
            false
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base onCreateView is still called, but its result is ignored; the returned view is
        // the Compose view.
        super.onCreateView(inflater, container, savedInstanceState)
        return getAlarmThemedComposeView(requireContext()) {
            CheckinPlanAheadScreen(
                onCancel = { finishFragment() },
                onProceed = {
                    presenter.onGetStarted()
                }
            )
        }
    }
}
