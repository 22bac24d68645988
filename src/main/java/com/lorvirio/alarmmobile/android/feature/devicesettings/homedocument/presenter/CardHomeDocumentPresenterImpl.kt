/*
 * Drives the home document dashboard card. On start it begins metric reporting on the view and
 * requests the document summary. When a HomeDocumentSummaryResponse reaches onUpdate, it pushes
 * the counts to the view, ends metric reporting and notifies TimeToInteractiveDebouncer. A summary
 * with no documents also clears the intro-shown preference that the intro presenter sets.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClientImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentPreferences
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.CardHomeDocumentView
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response.HomeDocumentSummaryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardHomeDocumentPresenterImpl(
    application: AlarmApplication,
    private val homeDocumentPreferences: HomeDocumentPreferences = HomeDocumentPreferences(application.context)
) : AlarmPresenterImpl<CardHomeDocumentView, HomeDocumentClient>(application), CardHomeDocumentPresenter {

    override fun createClient(): HomeDocumentClient {
        return HomeDocumentClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        view?.startMetricReporting()
        // Metric reporting starts before this request, so the measured span covers the summary
        // load; onUpdate stops it when the summary arrives.
        client?.getDocumentsSummary()
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
    }

    override fun <T : BaseResponse> onUpdate(response: T, data: Bundle?) {
        super.onUpdate(response, data)

        if (response is HomeDocumentSummaryResponse) {
            // A count of exactly zero calls resetIntroScreenShowed, which undoes the
            // setIntroScreenAsShowed call made in HomeDocumentIntroPresenterImpl.onCreate.
            if (response.documentCount == 0) {
                homeDocumentPreferences.resetIntroScreenShowed()
            }
            view?.updateSummary(response.documentCount, response.expiredDocumentCount)

            view?.stopMetricReporting()
            // The debouncer is told only while a view is attached, so a summary that arrives after
            // detach is not counted.
            if (isViewAttached()) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }
}
