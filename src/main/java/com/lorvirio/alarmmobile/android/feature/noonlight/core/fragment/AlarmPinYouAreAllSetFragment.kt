/*
 * Shows a newly created alarm PIN inside HTML-formatted info text and offers follow-up actions
 * that are forwarded to the presenter, which answers through the navigation methods at the end.
 * The isSetup flag stored by newInstance decides how the presenter is built. The setup state
 * reveals a toolbar close button, a more-actions block and an action button, while the edit state
 * reveals only a change-pin text. The toolbar close button, the action button, the Done menu item
 * and the system back button all route to presenter.onCloseButtonPressed.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.fragment

import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightAlarmPinYouAreAllSetBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.AlarmPinYouAreAllSetPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter.AlarmPinYouAreAllSetPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.AlarmPinYouAreAllSetView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.EmergencyContactFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.NoonlightEditSettingsFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * This fragment is shown to the user after creating the pin code. From here the user
 * can change their pin or continue with additional actions.
 */
class AlarmPinYouAreAllSetFragment :
    AlarmMvpFragment<NoonlightClient, AlarmPinYouAreAllSetView, AlarmPinYouAreAllSetPresenter>(
        R.layout.noonlight_alarm_pin_you_are_all_set
    ), AlarmPinYouAreAllSetView {

    companion object {
        /**
         * Argument keys shared by newInstance, createPresenter and onViewCreated; changing one
         * without the others silently loses the value.
         */
        private const val PIN = "PIN"
        private const val SETUP = "IS_SETUP"

        /**
         * Use this instead of the bare constructor. Without these arguments the PIN reads as null
         * and isSetup falls back to false.
         */
        fun newInstance(pin: String, isSetup: Boolean): AlarmPinYouAreAllSetFragment {
            val fragment = AlarmPinYouAreAllSetFragment()
            val args = Bundle()
            args.putString(PIN, pin)
            // True when reached from the initial setup flow, false when reached from the edit settings screen.
            args.putBoolean(SETUP, isSetup)
            fragment.arguments = args
            return fragment
        }
    }

    private val youAreAllSetViewBinding: NoonlightAlarmPinYouAreAllSetBinding by viewBinding(
        factory = NoonlightAlarmPinYouAreAllSetBinding::bind
    )

    /**
     * The `== true` comparison turns both missing arguments and a missing flag into false, so an
     * argument-less fragment gets the non-setup presenter.
     */
    override fun createPresenter(): AlarmPinYouAreAllSetPresenter {
        return AlarmPinYouAreAllSetPresenterImpl(
            alarmApplication,
            isSetup = arguments?.getBoolean(SETUP) == true
        )
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.noonlight_edit_alarm_pin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null if the fragment was created without newInstance.
        val pinCode = arguments?.getString(PIN)

        // The formatted description is parsed as HTML, so markup in the string resource is
        // rendered, not shown literally.
        youAreAllSetViewBinding.noonlightInfoText.text =
            Html.fromHtml(
                getString(R.string.noonlight_create_your_pin_description_2, pinCode),
                Html.FROM_HTML_MODE_LEGACY
            )
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        // The click listener is attached to the item's action view. If the item has no action
        // view, the safe call skips it and this code adds no handler.
        addStringMenuItem(
            menu,
            1,
            com.lorvirio.alarmmobile.commonui.R.string.done
        ).actionView?.setOnClickListener { presenter?.onCloseButtonPressed() }
    }

    /**
     * The field is kept only between onStart and onStop so the same callback can be removed later.
     */
    private var backPressedHandler: NoonlightBackPressedHandler? = null

    override fun onStart() {
        super.onStart()

        // A fresh callback is registered on every start and removed on every stop. Without the
        // removal, each restart would add another callback, and back presses would keep being
        // intercepted after this screen is no longer started.
        backPressedHandler = NoonlightBackPressedHandler { presenter?.onCloseButtonPressed() }
        backPressedHandler?.let { activity?.onBackPressedDispatcher?.addCallback(it) }
    }

    override fun onStop() {
        backPressedHandler?.remove()
        backPressedHandler = null
        super.onStop()
    }

    override fun showSetupPinViewState() {
        youAreAllSetViewBinding.apply {
            with(toolbar) {
                root.visibility = View.VISIBLE

                setCloseButtonAction { presenter?.onCloseButtonPressed() }
            }

            with(moreActions) {
                visibility = View.VISIBLE

                moreAddEmergencyContact.setOnClickListener { presenter.onAddEmergencyContactsButtonPressed() }

                moreChangePin.setOnClickListener { presenter.onChangePinButtonPressed() }
            }

            with(actionButton) {
                visibility = View.VISIBLE

                setOnClickListener { presenter.onCloseButtonPressed() }
            }
        }
    }

    override fun showEditPinViewState() {
        youAreAllSetViewBinding.changePinText.apply {
            visibility = View.VISIBLE

            setOnClickListener { presenter.onChangePinButtonPressed() }
        }
    }

    override fun goToEmergencyContactFragment() {
        startNewFragment(EmergencyContactFragment(), true)
    }

    /**
     * Changing the PIN here means leaving this screen through finishFragment, not opening a new
     * one.
     */
    override fun goToChangePinFragment() {
        finishFragment()
    }

    override fun goToEditProfileFragment() {
        // Navigate back to NoonlightEditSettingsFragment to edit profile.
        parentFragmentManager.popBackStack(
            NoonlightEditSettingsFragment::class.java.canonicalName,
            0
        )
    }

    override fun exitPinSetupScreen() {
        // Closes the hosting activity to exit the pin setup screen.
        activity?.finish()
    }
}
