/*
 * On TV, moves the seamless login token that the TV preferences helper keeps for the app's TV
 * account into the session adapter, then clears it from the helper. On Fire TV, when the adapter
 * has no installation UID and a token is waiting, the UID is first set to the device's ANDROID_ID.
 * Every check reads the token afresh from the helper, so once the helper stops returning a token
 * both restore conditions turn false.
 */
package com.lorvirio.alarmmobile.android.database

import android.annotation.SuppressLint
import android.provider.Settings

import com.lorvirio.alarmmobile.android.tv.util.TvPreferencesHelperHolder
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class TvSessionInfoRestorationManager(
        private val alarmApplication: AlarmApplication,
        sessionRestorationFailureListener: SessionRestorationFailureListener,
        sessionInfoAdapter: SessionInfoAdapter)
    : BaseSessionInfoRestorationManager(alarmApplication.context, sessionRestorationFailureListener, sessionInfoAdapter) {

    /**
     * restoreInstallationUid runs only when shouldRestoreInstallationUid allows it, checked before
     * the token is cleared.
     */
    override fun restoreSessionInfoPreferences() {
        if (shouldRestoreInstallationUid()) restoreInstallationUid()
        restoreSeamlessLoginToken()
    }

    @SuppressLint("HardwareIds")
    private fun restoreInstallationUid() {
        sessionInfoAdapter.installationUid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    private fun restoreSeamlessLoginToken() {
        // let runs for any non-null token, so an empty one is still copied and cleared; only null
        // skips this step.
        getSeamlessLoginToken()?.let {
            sessionInfoAdapter.seamlessLoginToken = it
            TvPreferencesHelperHolder.tvPreferencesHelper.clearSeamlessLoginToken(alarmApplication.tvAccountName)
        }
    }

    override fun shouldAttemptRestore(): Boolean {
        return shouldRestoreInstallationUid() || shouldRestoreSeamlessLoginToken()
    }

    private fun shouldRestoreInstallationUid(): Boolean {
        return sessionInfoAdapter.installationUid.isNullOrEmpty() && BaseVersionUtils.isFireTv(context) && !getSeamlessLoginToken().isNullOrEmpty()
    }

    private fun shouldRestoreSeamlessLoginToken(): Boolean {
        return !getSeamlessLoginToken().isNullOrEmpty()
    }

    private fun getSeamlessLoginToken(): String? = TvPreferencesHelperHolder.tvPreferencesHelper.getSeamlessLoginToken(alarmApplication.tvAccountName)
}
