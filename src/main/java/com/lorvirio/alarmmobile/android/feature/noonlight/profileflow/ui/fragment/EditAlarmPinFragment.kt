/*
 * Screen for editing the alarm PIN, where the presenter makes the decisions and this fragment
 * forwards UI work to a view-actions helper. Once the view exists, the binding, the presenter and
 * a menu-refresh callback are handed to the helper. Whenever the helper needs the Save state to
 * change, it invalidates the options menu, and the menu is rebuilt from shouldEnableActionButton.
 * While the fragment is started, back presses are sent to the presenter through a callback that is
 * added in onStart and removed in onStop.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightEditAlarmPinViewBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.fragment.AlarmPinYouAreAllSetFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.SetupAlarmPinPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.SetupAlarmPinView
import com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions.EditAlarmPinViewActions
import com.lorvirio.alarmmobile.android.feature.noonlight.core.viewactions.EditAlarmPinViewActionsImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util.setItemColor
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class EditAlarmPinFragment : AlarmMvpFragment<NoonlightClient, SetupAlarmPinView, SetupAlarmPinPresenter>(R.layout.noonlight_edit_alarm_pin_view), SetupAlarmPinView, EditAlarmPinViewActions {
    /**
     * Delegate that does the real work behind the EditAlarmPinViewActions members this fragment
     * exposes; those overrides only forward to it.
     */
    private val viewActions: EditAlarmPinViewActions = EditAlarmPinViewActionsImpl()
    private val editAlarmPinViewBinding: NoonlightEditAlarmPinViewBinding by viewBinding(NoonlightEditAlarmPinViewBinding::bind)
    /**
     * The safe call makes a back press a no-op if no presenter is attached at that moment.
     */
    private val backPressedCallback = NoonlightBackPressedHandler { presenter?.onBackButtonPressed() }

    companion object {}

    override fun createPresenter(): SetupAlarmPinPresenter {
        return SetupAlarmPinPresenterImpl(alarmApplication)
    }

    override fun initEditAlarmPinViewActions(binding: NoonlightEditAlarmPinViewBinding, setupAlarmPinPresenter: SetupAlarmPinPresenter, refreshMenuAction: () -> Unit) = viewActions.initEditAlarmPinViewActions(binding, setupAlarmPinPresenter, refreshMenuAction)
    override fun showCreatePinView(pin: String) = viewActions.showCreatePinView(pin)
    override fun toggleActionButton(enable: Boolean) = viewActions.toggleActionButton(enable)

    /**
     * The presenter calls this to leave the PIN screen without showing a confirmation fragment.
     */
    override fun exitPinSetupScreen() = finishFragment()

    override fun goToYouAreAllSetFragment(alarmPin: String, isPinSetup: Boolean) {
        startNewFragment(AlarmPinYouAreAllSetFragment.newInstance(alarmPin, isPinSetup), true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after super.onViewCreated, because the binding and the presenter are ready
        // only then. The lambda rebuilds the options menu, which re-evaluates whether Save is
        // enabled.
        initEditAlarmPinViewActions(editAlarmPinViewBinding, presenter) { activity?.invalidateOptionsMenu() }
    }

    override fun getTitleResource(): Int = R.string.noonlight_edit_alarm_pin
    override fun hasTitle(): Boolean = true

    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)
        // Menu.FIRST identifies the Save item here and again when it is dimmed below; both uses
        // must stay in sync.
        addStringMenuItem(menu, Menu.FIRST, R.string.save) //Save button
                .actionView?.let { button ->
                    if (presenter.shouldEnableActionButton()) {
                        button.setOnClickListener { presenter.onActionButtonPressed(false) }
                    } else {
                        // In the disabled state, the listener is removed and the item is made
                        // non-clickable, so taps on the action view do nothing.
                        button.setOnClickListener(null)
                        button.isClickable = false
                        // Dim the disabled Save item
                        menu?.setItemColor(Menu.FIRST, getColor(R.color.transparent_white))
                    }
                }
    }

    override fun onStart() {
        super.onStart()

        // The callback is registered without a lifecycle owner, so the matching remove in onStop
        // is what keeps it from handling back presses after the screen stops.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    override fun onStop() {
        // The callback is removed before super.onStop, so no back press reaches the presenter
        // while the fragment is stopping.
        backPressedCallback.remove()
        super.onStop()
    }
}
