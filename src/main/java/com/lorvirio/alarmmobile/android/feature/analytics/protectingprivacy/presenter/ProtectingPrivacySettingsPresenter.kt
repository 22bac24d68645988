/*
 * Declares the presenter contract for the in-app analytics privacy setting, which reads the stored
 * on/off state and takes the user's new choice.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter

import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClient
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view.ProtectingPrivacySettingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ProtectingPrivacySettingsPresenter :
    AlarmPresenter<ProtectingPrivacySettingsView, ProtectingPrivacySettingsClient> {

    fun isInAppAnalyticsEnabled(): Boolean

    /**
     * Called with the switch's new state each time the user flips it.
     */
    fun setAnalyticsPreference(enabled : Boolean)
}
