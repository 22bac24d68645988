/*
 * Shows one switch that turns in-app analytics on or off and keeps its accessibility description
 * in step with it. The fragment builds its presenter from the application, a new access manager
 * and a preferences adapter. When the presenter calls setupView, the switch is seeded from stored
 * state. Every later flip, whether on the switch or its container, is handed back to the
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.fragment

import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ProtectingPrivacySettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClient
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter.ProtectingPrivacySettingsPresenter
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter.ProtectingPrivacySettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view.ProtectingPrivacySettingsView
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ProtectingPrivacySettingsFragment :
    AlarmMvpFragment<ProtectingPrivacySettingsClient, ProtectingPrivacySettingsView, ProtectingPrivacySettingsPresenter>(
        R.layout.protecting_privacy_settings_fragment
    ),
    ProtectingPrivacySettingsView {

    private val protectingPrivacySettingsBinding : ProtectingPrivacySettingsFragmentBinding by viewBinding(ProtectingPrivacySettingsFragmentBinding::bind)

    /**
     * A new preferences adapter is made from the fragment's context each time a presenter is
     * created.
     */
    override fun createPresenter(): ProtectingPrivacySettingsPresenter =
        ProtectingPrivacySettingsPresenterImpl(
            this.alarmApplication,
            MultiSystemAccessManager(),
            FirebaseAnalyticsPreferencesAdapter(context)
        )

    override fun setupView() {
        with(protectingPrivacySettingsBinding) {
            // The checked state is set before the listener is attached, so seeding the switch does
            // not call setAnalyticsPreference or send a request.
            analyticsSwitch.isChecked = presenter.isInAppAnalyticsEnabled()
            // The description is set here as well, because the listener below only runs on later
            // changes.
            setupInAppAnalyticsAccessibility(analyticsSwitch.isChecked)
            analyticsSwitch.setOnCheckedChangeListener { _, isChecked ->
                presenter.setAnalyticsPreference(isChecked)
                setupInAppAnalyticsAccessibility(isChecked)
            }
            // Tapping the container toggles the switch, which fires the listener above, so both
            // paths store the choice and update the description the same way.
            analyticsSwitchContainer.setOnClickListener { analyticsSwitch.toggle() }
        }
    }

    /**
     * An enabled switch is described as enabled with a disable action, and a disabled one the
     * reverse, so the spoken action always names the opposite state.
     */
    private fun setupInAppAnalyticsAccessibility(isActive: Boolean) {
        if (isActive) {
            protectingPrivacySettingsBinding.analyticsSwitchContainer.setTalkBackActionDescription(getString(R.string.in_app_analytics_enabled), getString(R.string.disable))
        } else {
            protectingPrivacySettingsBinding.analyticsSwitchContainer.setTalkBackActionDescription(getString(R.string.in_app_analytics_disabled), getString(R.string.enable))
        }
    }

    override fun getMenuTitleResource(): Int =
        R.string.menu_app_settings

    override fun getTitleResource(): Int =
        R.string.in_app_analytics

    override fun hasTitle(): Boolean = true

    override fun locksToPortrait(): Boolean = false

    override fun showBackArrow(): Boolean = true

    override fun showHistory(): Boolean = false
}
