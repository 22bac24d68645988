/*
 * Presents the email-sent confirmation screen. It creates a LoginHelperClient that reports back to
 * this presenter, and it forwards the back-to-login click to the view.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.presenter

import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClient
import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClientImpl
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.view.LoginHelperEmailSentView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class LoginHelperEmailSentPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<LoginHelperEmailSentView, LoginHelperClient>(application, msaManager, requestProcessor),
    LoginHelperEmailSentPresenter{

    /**
     * Passes this presenter as the client's listener, so request results arrive through the
     * inherited listener methods rather than any override here.
     */
    override fun createClient(): LoginHelperClient {
        return LoginHelperClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onBackToLoginClicked() {
        // Does nothing when no view is attached.
        view?.navigateBackToLogin()
    }
}
