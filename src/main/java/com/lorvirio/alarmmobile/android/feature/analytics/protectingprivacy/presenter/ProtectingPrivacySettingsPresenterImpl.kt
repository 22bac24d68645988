/*
 * Backs the privacy settings screen by keeping the in-app analytics choice in a preferences
 * adapter and reporting each change to the server. Once the view is created it is told to set
 * itself up. Reads go straight to the adapter. A change is stored first, then sent with the
 * selected customer's id through the client made in createClient.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.presenter

import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClient
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client.ProtectingPrivacySettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.view.ProtectingPrivacySettingsView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class ProtectingPrivacySettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter
) : AlarmPresenterImpl<ProtectingPrivacySettingsView, ProtectingPrivacySettingsClient>(
    application,
    msaManager
), ProtectingPrivacySettingsPresenter {

    override fun onViewCreated() {
        super.onViewCreated()
        // view is nullable, so setup is skipped when no view is attached.
        view?.setupView()
    }

    override fun createClient(): ProtectingPrivacySettingsClient =
        ProtectingPrivacySettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun isInAppAnalyticsEnabled(): Boolean =
        firebaseAnalyticsPreferencesAdapter.isInAppAnalyticsEnabled()

    override fun setAnalyticsPreference(enabled: Boolean) {
        // Stored before the request, so the local choice still holds when client is null and no
        // request goes out.
        firebaseAnalyticsPreferencesAdapter.setInAppAnalytics(enabled)

        client?.sendThirdPartyAnalyticsAuthStatusRequest(
            mAlarmApplication.selectedCustomerId,
            if (enabled) {
                ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_FROM_APP_SETTINGS
            } else {
                ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_FROM_APP_SETTINGS
            }.authStatus
        )
    }
}
