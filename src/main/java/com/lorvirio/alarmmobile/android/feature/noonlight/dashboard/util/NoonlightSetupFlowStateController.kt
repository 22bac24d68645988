package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

/**
 * Tells which setup step the Safety Button flow still needs, from the cached account status and the state of this
 * device. Each call reads the cache anew.
 */
class NoonlightSetupFlowStateController(
    private val alarmApplication: AlarmApplication,
    private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil()
) {

    private val accountStatus: SafetyButtonAccountStatusListResponse?
        get() = alarmApplication.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)

    /**
     * True when the cached account status is active.
     */
    fun hasActiveProfile(): Boolean = accountStatus?.hasActiveAccount() == true

    /**
     * True when the active account is bound to another device: its stored device UID is set and is not this one's.
     */
    fun hasSetupAccountOnAnotherDevice(): Boolean {
        val deviceUid = accountStatus?.getDeviceUid().orEmpty()
        return hasActiveProfile() && deviceUid.isNotEmpty() && deviceUid != appCheckerUtil.getDeviceUid(alarmApplication)
    }

    /**
     * The user is asked to move the account to this device when it was set up on another one.
     */
    fun shouldShowUseThisDevice(): Boolean = hasSetupAccountOnAnotherDevice()

    /**
     * Location must be allowed and turned on for Safety Button to send the user's position.
     */
    fun shouldShowLocationServices(): Boolean = !appCheckerUtil.isLocationAvailable(alarmApplication.context)
}
