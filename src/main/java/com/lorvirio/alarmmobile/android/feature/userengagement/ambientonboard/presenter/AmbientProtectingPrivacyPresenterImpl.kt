/*
 * Records the user's in-app analytics choice on the privacy page. When the view is created, the
 * message and button label are filled from FirebaseAnalyticsPreferencesAdapter. Either button then
 * stores the choice through the same adapter before moving on, and the two handlers differ only in
 * the boolean passed to setInAppAnalytics.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientProtectingPrivacyView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Default implementation of [AmbientProtectingPrivacyPresenter]
 *
 * @property firebaseAnalyticsPreferencesAdapter Adapter for performing firebase analytics and preferences operations
 */
class AmbientProtectingPrivacyPresenterImpl @JvmOverloads constructor(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter
) : AlarmPresenterImpl<AmbientProtectingPrivacyView, AlarmNoClient?>(application, msaManager, requestProcessor),
        AmbientProtectingPrivacyPresenter {

    /**
     * This page makes no requests, so the client is a plain AlarmNoClientImpl.
     */
    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    override fun onAcceptButtonClicked() {
        // Only the navigation call is null-guarded, so the choice is saved even when no view is
        // attached.
        firebaseAnalyticsPreferencesAdapter.setInAppAnalytics(true)
        view?.goToNextPage()
    }

    override fun onDenyButtonClicked() {
        // Deny writes false in the same way, so either answer leaves an explicit stored value.
        firebaseAnalyticsPreferencesAdapter.setInAppAnalytics(false)
        view?.goToNextPage()
    }


    override fun onViewCreated() {
        // The base class handles onViewCreated first, and only then is the view filled in.
        super.onViewCreated()

        // Both texts come from the adapter rather than fixed resources, so the screen shows
        // whatever message and label the adapter returns.
        view?.updateMessageAndButton(
                firebaseAnalyticsPreferencesAdapter.getPrivacyScreenMessage(),
                firebaseAnalyticsPreferencesAdapter.getPrivacyScreenButtonLabel()
        )
    }
}
