/*
 * Dashboard card delegate backed by a CardSWAPresenter, which its MVP base class builds from the
 * supplied factory. It names the request types that concern this card and passes dialog results to
 * the presenter only when the dialog targets this card's tag.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenter
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SilencePanelRequest
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication

class SwaDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<CardSWAPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardSWAPresenter>(
    alarmApplication, presenterFactory
) {

    /**
     * Canonical class names of the two request types this card reports as relevant; the set is
     * built once per delegate and returned as is.
     */
    private val relevantRequests = hashSetOf(
        DashboardRequest::class.java.canonicalName,
        SilencePanelRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        // Only dialogs aimed at this card are handled, and the Intent data is never read; since
        // targetCard is non-null, a null tag never matches and every result is ignored.
        if(targetCard == tag) {
            presenter.onDialogFinished(requestCode, resultCode)
        }
    }
}
