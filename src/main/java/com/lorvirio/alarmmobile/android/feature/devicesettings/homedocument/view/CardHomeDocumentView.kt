/*
 * Contract that the card presenter drives: it shows the document and expired counts and marks when
 * metric reporting for a load starts and stops.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter.CardHomeDocumentPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardHomeDocumentView : AlarmView<CardHomeDocumentPresenter> {
    fun updateSummary(
        documentsCount: Int,
        expiredCount: Int,
    )

    fun startMetricReporting()
    fun stopMetricReporting()
}
