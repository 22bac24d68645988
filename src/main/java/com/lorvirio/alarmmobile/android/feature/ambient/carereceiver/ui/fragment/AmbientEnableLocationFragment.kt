/*
 * A full-screen prompt asking the user to turn on either location sharing, in the family circle
 * settings, or location services, chosen by an int argument. newInstance stores that choice in the
 * arguments. onCreateView reads it back, sets the title, message and button text, and records
 * which screen the resolve button should open. Dismiss only closes this screen. Resolve closes it
 * and then starts the chosen screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientEnableLocationFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.FamilyCircleSettingsFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AmbientEnableLocationFragment: AlarmFragment() {

    private var viewBinding: AmbientEnableLocationFragmentBinding? = null

    /**
     * Set by updateUI. Each call of this function creates the next screen, so nothing is built
     * unless resolve is tapped.
     */
    private var fragmentProvider: (() -> AlarmFragment)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = AmbientEnableLocationFragmentBinding.inflate(inflater, container, false)
            .also { viewBinding = it }

        binding.dismissButton.setOnClickListener { finishFragment() }

        // The listener reads fragmentProvider when tapped, not when it is attached, so it sees the
        // value set by the updateUI call below.
        binding.resolveButton.setOnClickListener {
            finishFragment()

            fragmentProvider?.invoke()?.let { fragment ->
                startNewFragment(fragment, true)
            }
        }

        // Missing arguments fall back to the sharing prompt.
        updateUI(arguments?.getInt(DESTINATION) ?: DESTINATION_SHARE)

        return viewBinding?.root
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * Resets the provider, then fills the texts and provider for one of the two known
     * destinations. Any other value leaves all three texts as the empty-string resource and no
     * provider, so resolve only closes the screen. Example: 2 shows the location services texts,
     * and resolve opens the location screen.
     */
    private fun updateUI(destination: Int) {
        var titleRes = CommonR.string.empty_string
        var messageRes = CommonR.string.empty_string
        var buttonRes = CommonR.string.empty_string

        fragmentProvider = null

        if (destination == DESTINATION_SHARE) {
            titleRes = R.string.ambient_enable_location_sharing
            messageRes = R.string.ambient_enable_location_sharing_message
            buttonRes = R.string.ambient_go_to_my_circle_settings
            fragmentProvider = {
                FamilyCircleSettingsFragment.newInstance()
            }
        } else if (destination == DESTINATION_SERVICES) {
            titleRes = R.string.ambient_enable_location_services
            messageRes = R.string.ambient_enable_location_services_message
            buttonRes = R.string.ambient_go_to_location_services
            fragmentProvider = {
                LocationFragment.newInstance()
            }
        }

        viewBinding?.run {
            titleText.setText(titleRes)
            messageText.setText(messageRes)
            resolveButton.setText(buttonRes)
        }
    }

    companion object {
        private const val DESTINATION = "destination"

        const val DESTINATION_SHARE = 1
        const val DESTINATION_SERVICES = 2

        /**
         * Stores the destination in the arguments, where onCreateView reads it. Pass
         * DESTINATION_SHARE or DESTINATION_SERVICES.
         */
        fun newInstance(destination: Int): AmbientEnableLocationFragment {
            return AmbientEnableLocationFragment().also {
                it.arguments = Bundle().apply {
                    putInt(DESTINATION, destination)
                }
            }
        }
    }

}
