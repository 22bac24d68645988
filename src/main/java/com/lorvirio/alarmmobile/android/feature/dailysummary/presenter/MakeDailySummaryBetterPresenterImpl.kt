/*
 * Presenter for the make-daily-summary-better dialog that makes no requests. createClient supplies
 * an AlarmNoClientImpl, and the default constructor arguments let callers pass only the
 * application. Its one action forwards a recording rules click to the view and does nothing when
 * no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class MakeDailySummaryBetterPresenterImpl(application: AlarmApplication,
                                          multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                          requestProcessor: IRequestProcessor = RequestProcessor()) :
        AlarmPresenterImpl<MakeDailySummaryBetterDialogView, AlarmNoClient>(application, multiSystemAccessManager, requestProcessor),
        MakeDailySummaryBetterPresenter {

    override fun recordingRulesClicked() {
        getView()?.showRecordingRulesFragment()
    }

    /**
     * Returned in place of a network client, since this presenter sends no requests.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }
}
