/*
 * Runs the alarm PIN creation step of the setup flow, with the presenter holding the logic and the
 * fragment only wiring views and navigating. Toolbar close and system back both go to the
 * presenter's onBackButtonPressed, and the action button sends onActionButtonPressed(true). PIN
 * entry behaviour comes from the EditAlarmPinViewActionsImpl delegate, initialised with the
 * binding's PIN view and the presenter. The presenter answers through exitPinSetupScreen, which
 * finishes the activity, or goToYouAreAllSetFragment.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupCreateAlarmPinFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.fragment.AlarmPinYouAreAllSetFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.SetupAlarmPinView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions.EditAlarmPinViewActions
import com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions.EditAlarmPinViewActionsImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class CreateAlarmPinFragment :
    AlarmMvpFragment<NoonlightClient, SetupAlarmPinView, SetupAlarmPinPresenter>(
        R.layout.noonlight_setup_create_alarm_pin_fragment
    ),
    SetupAlarmPinView,
    EditAlarmPinViewActions by EditAlarmPinViewActionsImpl() {

    /**
     * Binds through the generated bind function for the same layout passed to the base class
     * constructor.
     */
    private val createAlarmPinViewBinding: NoonlightSetupCreateAlarmPinFragmentBinding by viewBinding(
        NoonlightSetupCreateAlarmPinFragmentBinding::bind
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(createAlarmPinViewBinding) {
            toolbar.setCloseButtonAction { presenter?.onBackButtonPressed() }

            with(editAlarmPinView) {
                // The callback asks the host activity to rebuild its options menu, and does
                // nothing once the fragment is detached and activity is null.
                initEditAlarmPinViewActions(createAlarmPinViewBinding.editAlarmPinView, presenter) {
                    activity?.invalidateOptionsMenu()
                }
                actionButton.run {
                    // Forced visible here, so this screen shows the button whatever the layout's
                    // default.
                    visibility = View.VISIBLE
                    setOnClickListener { presenter.onActionButtonPressed(true) }
                }
            }
        }
    }

    private var backPressedHandler: NoonlightBackPressedHandler? = null

    override fun onStart() {
        super.onStart()
        // Registered on every start and removed on stop, so system back presses reach the
        // presenter instead of the default back handling.
        backPressedHandler = NoonlightBackPressedHandler {
            presenter?.onBackButtonPressed()
        }.also { activity?.onBackPressedDispatcher?.addCallback(it) }
    }

    override fun onStop() {
        // Unregisters before super.onStop and clears the field, so each start adds exactly one
        // callback and a stopped fragment never intercepts back presses.
        backPressedHandler?.remove()
        backPressedHandler = null
        super.onStop()
    }

    override fun exitPinSetupScreen() {
        activity?.finish()
    }

    /**
     * Shows the confirmation screen for the given PIN, passing on whether this is the editing
     * flow.
     */
    override fun goToYouAreAllSetFragment(pin: String, isEditingFlow: Boolean) {
        AlarmPinYouAreAllSetFragment.newInstance(pin, isEditingFlow)
            .also { fragment -> startNewFragment(fragment, true) }
    }

    /**
     * Builds the presenter from the application object.
     */
    override fun createPresenter(): SetupAlarmPinPresenter =
        SetupAlarmPinPresenterImpl(alarmApplication)
}
