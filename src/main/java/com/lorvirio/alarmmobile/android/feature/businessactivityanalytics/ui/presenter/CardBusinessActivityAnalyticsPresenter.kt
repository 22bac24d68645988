package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClient
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardBusinessActivityAnalyticsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Specific interactions between the BAA card and the logic layer.
 */
interface CardBusinessActivityAnalyticsPresenter: AlarmPresenter<CardBusinessActivityAnalyticsView, CardBaaClient> {

    /**
     * Handler for when the overlay button is clicked.
     */
    fun onOverlayButtonClicked()

    /**
     * Handler to determine whether card should be refreshed.
     */
    fun shouldRefreshCard(): Boolean

}
