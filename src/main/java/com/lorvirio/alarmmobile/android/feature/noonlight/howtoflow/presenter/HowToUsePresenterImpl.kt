/*
 * Implements the how-to-use presenter on top of AlarmPresenterImpl and supplies a plain
 * AlarmNoClient. It answers the toolbar cancel tap by asking the attached view to go back to the
 * Noonlight button screen.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.view.HowToUseView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The multi-system access manager and request processor default to new instances, so callers need
 * pass only the application. Other implementations can be passed in instead.
 */
class HowToUsePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<HowToUseView, AlarmNoClient>(
    application, msaManager, requestProcessor), HowToUsePresenter {
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onToolbarCancelClicked() {
        // Nothing happens when no view is attached, because view is read with a safe call.
        view?.goToNoonlightButtonFragment()
    }
}
