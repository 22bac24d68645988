/*
 * Builds the card's collaborators on top of NoonlightInjectorUtils, and each call returns a new
 * instance. A caller that needs one shared controller or state provider must keep the first result
 * itself.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions.NoonlightManagerPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeProvider
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeResultListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter

class NoonlightCardInjectorUtils : NoonlightInjectorUtils() {

    /**
     * Provide NoonlightManagerPermissionChecker
     *
     * @return - NoonlightManagerPermissionChecker
     */
    fun provideNoonlightManagerPermissionChecker(): NoonlightManagerPermissionChecker {
        return NoonlightManagerPermissionChecker()
    }

    /**
     * The listener is handed to the new CountryCodeProvider when it is built, so results go back
     * to whoever passed it in. Each call makes a separate provider.
     */
    fun provideCountryCodeProvider(application: AlarmApplication, countryCodeResultListener: CountryCodeResultListener): CountryCodeProvider {
        return CountryCodeProvider(application, countryCodeResultListener)
    }

    fun provideSafetyButtonPreferencesAdapter(application: AlarmApplication): SafetyButtonPreferenceAdapter {
        return SafetyButtonPreferenceAdapter(application)
    }

    fun provideCardViewController() : NoonlightCardViewController {
        return NoonlightCardViewController()
    }

    /**
     * Builds the provider with its default NoonlightSetupFlowStateController, country checker and
     * check-in toggle. To substitute those, construct NoonlightCardViewStateProvider directly.
     */
    fun provideCardViewStateProvider(application: AlarmApplication): NoonlightCardViewStateProvider {
        return NoonlightCardViewStateProvider(application)
    }

    fun provideSafetyButtonWidgetUpdateIntentDelegate(): SafetyButtonWidgetUpdateIntentDelegate {
        return SafetyButtonWidgetUpdateIntentDelegate()
    }
}
