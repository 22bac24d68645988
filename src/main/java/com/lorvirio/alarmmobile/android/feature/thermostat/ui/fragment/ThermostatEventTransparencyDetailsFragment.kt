/*
 * Shows details for a single thermostat event item, with its icon, title, description and an
 * optional button for adjusting temperature settings. The item arrives as a Parcelable argument
 * and goes to the presenter when the presenter is created. The presenter then drives the view
 * through the ThermostatEventTransparencyDetailsView methods. Button taps go back to the
 * presenter, which may ask the fragment to open the schedules screen.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatEventTransparencyDetailsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatEventTransparencyDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatEventTransparencyDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatEventTransparencyDetailsView
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ThermostatEventTransparencyDetailsFragment :
    AlarmMvpFragment<AlarmNoClient, ThermostatEventTransparencyDetailsView, ThermostatEventTransparencyDetailsPresenter>(
        R.layout.thermostat_event_transparency_details_fragment
    ), ThermostatEventTransparencyDetailsView {

    private val thermostatEventTransparencyBinding by viewBinding(ThermostatEventTransparencyDetailsFragmentBinding::bind)

    override fun createPresenter(): ThermostatEventTransparencyDetailsPresenterImpl {
        // requireArguments throws when no arguments were set; if the key is missing, the item is
        // null and is passed to the presenter as is.
        val itemBundle = BundleCompat.getParcelable(requireArguments(), EVENT_TRANSPARENCY_ITEM, ThermostatEventTransparencyItem::class.java)
        return ThermostatEventTransparencyDetailsPresenterImpl(getAlarmApplication(), itemBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment decides nothing here; the presenter handles the tap and may call
        // launchThermostatSchedulesFragment.
        thermostatEventTransparencyBinding.temperatureSettingsButton.setOnClickListener {
            getPresenter()?.adjustTemperatureSettingsButtonClicked()
        }
    }

    /**
     * Called by the presenter; the icon and its tint are set together so the colour always applies
     * to the current image.
     */
    override fun setExplainerIcon(iconResource: Int, tintColor: Int) {
        with(thermostatEventTransparencyBinding) {
            thermostatEventTransparencyIcon.setImageResource(iconResource)
            thermostatEventTransparencyIcon.setTint(tintColor)
        }
    }

    override fun setExplainerText(fragmentTitle: String, fragmentDescription: String) {
        thermostatEventTransparencyBinding.thermostatEventTransparencyTitle.text = fragmentTitle
        thermostatEventTransparencyBinding.thermostatEventTransparencyDesc.text = fragmentDescription
    }

    /**
     * The thermostat id comes from the presenter, and the schedules screen is built with that id.
     */
    override fun launchThermostatSchedulesFragment(thermostatId: Int) {
        startNewFragment(ThermostatSchedulesFragment.newInstance(thermostatId), true)
    }

    /**
     * Closes the fragment itself and returns true rather than using the base back handling.
     */
    override fun handleBackArrow(): Boolean {
        finishFragment()
        return true
    }

    override fun getTitleResource() = R.string.menu_thermostats

    override fun hasTitle() = true

    override fun showBackArrow() = true

    /**
     * One flag shows or hides both the flair message and the button, so they never differ.
     */
    override fun enableDisableAdjustTemperatureSettingsOptionVisibility(visible: Boolean) {
        with(thermostatEventTransparencyBinding) {
            temperatureSettingsFlairMessage.isVisible = visible
            temperatureSettingsButton.isVisible = visible
        }
    }

    companion object {
        private const val EVENT_TRANSPARENCY_ITEM = "EVENT_TRANSPARENCY_ITEM"

        @JvmStatic
        fun newInstance(item: ThermostatEventTransparencyItem): ThermostatEventTransparencyDetailsFragment {
            return ThermostatEventTransparencyDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EVENT_TRANSPARENCY_ITEM, item)
                }
            }
        }
    }
}
