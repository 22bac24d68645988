/*
 * Chooses the one state the safety button widget should show after a dashboard refresh. It looks
 * at login status, location availability, setup flow flags, country support, service permissions
 * and a cached account status response. getWidgetState tests these in a fixed priority order, and
 * the first match wins. Collaborators come from injectorUtils. The permissions checker and app
 * checker are fetched once per instance, while the application and controllers are fetched again
 * on each call.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.SafetyButtonCountrySupportChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetStateEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

class WidgetStateOnDashboardRefreshProvider(
    private val injectorUtils: SafetyButtonWidgetInjectorUtils = SafetyButtonWidgetInjectorUtils()
) {

    private val noonlightPermissionsChecker: NoonlightPermissionsChecker = injectorUtils.provideNoonlightPermissionsChecker()
    private val appCheckerUtil: NoonlightAppCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()

    fun getWidgetState(context: Context): SafetyButtonWidgetStateEnum {
        val application = injectorUtils.provideAlarmApplication(context)
        // The cached response may be null. Every status branch compares against true, so a null
        // response falls past them. It also makes shouldShowManageSubscription false, ending at
        // SETUP_NOT_COMPLETED.
        val statusResponse =
            application.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)

        // Order decides the result. For example, a logged-in user with a pending alarm but
        // location turned off gets LOCATION_NOT_AVAILABLE, because location is tested before alarm
        // status.
        return if (!application.isUserLoggedIn) {
            SafetyButtonWidgetStateEnum.USER_LOGGED_OUT
        } else if (!appCheckerUtil.isLocationAvailable(context) || shouldShowLocationServices(application)) {
            SafetyButtonWidgetStateEnum.LOCATION_NOT_AVAILABLE
        } else if (hasNotSupportedCountryCode(application)) {
            SafetyButtonWidgetStateEnum.NOT_IN_SUPPORTED_COUNTRY
        } else if (hasNoNoonlightPermissions()) {
            SafetyButtonWidgetStateEnum.NO_SERVICE_PLAN
        } else if (shouldShowUseThisDevice(application)) {
            SafetyButtonWidgetStateEnum.USE_THIS_DEVICE
        } else if (statusResponse?.hasPendingAlarm() == true) {
            SafetyButtonWidgetStateEnum.PENDING_ALARM
        } else if (statusResponse?.hasActiveAlarm() == true) {
            SafetyButtonWidgetStateEnum.HELP_IS_ON_THE_WAY
        } else if (statusResponse?.hasActiveAccount() == true) {
            SafetyButtonWidgetStateEnum.SAFETY_BUTTON_READY
        } else if (shouldShowManageSubscription(statusResponse)) {
            SafetyButtonWidgetStateEnum.MANAGE_SUBSCRIPTION
        } else {
            SafetyButtonWidgetStateEnum.SETUP_NOT_COMPLETED
        }
    }

    /**
     * A null application yields false without consulting the setup flow controller.
     */
    private fun shouldShowLocationServices(application: AlarmApplication?): Boolean {
        return application?.let {
            injectorUtils.provideSetupFlowStateController(application).shouldShowLocationServices()
        } ?: false
    }

    private fun shouldShowUseThisDevice(application: AlarmApplication?): Boolean {
        return application?.let {
            injectorUtils.provideSetupFlowStateController(application).shouldShowUseThisDevice()
        } ?: false
    }

    /**
     * The stored country code from the preference adapter is checked against the supported set,
     * and the result is inverted.
     */
    private fun hasNotSupportedCountryCode(application: AlarmApplication): Boolean {
        return !SafetyButtonCountrySupportChecker().isCountryCodeSupported(application,
            injectorUtils.provideSafetyButtonPreferenceAdapter(application).getCountryCode() )
    }

    private fun hasNoNoonlightPermissions(): Boolean {
        return !injectorUtils.provideMultiSystemAccessManager().hasSufficientPermissions(noonlightPermissionsChecker)
    }

    private fun shouldShowManageSubscription(response: SafetyButtonAccountStatusListResponse?): Boolean {
        return injectorUtils.provideMultiSystemAccessManager().hasSufficientPermissions(noonlightPermissionsChecker)
                && response != null && !response.hasAvailableSubscriptions()
    }
}
