/*
 * Handles the new-phone step of setup. A click on the no-new-number button sends a profile update
 * carrying only this device's UID, and a matching UpdateNoonlightProfileResponse sends the view to
 * the dashboard. The presenter keeps no state of its own between these calls.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.UsingANewPhoneView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class UsingANewPhonePresenterImpl(application: AlarmApplication,
                                  msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                  requestProcessor: IRequestProcessor = RequestProcessor(),
                                  private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil()) :
    AlarmPresenterImpl<UsingANewPhoneView, NoonlightClient>(application, msaManager, requestProcessor),
        UsingANewPhonePresenter {

    /**
     * The presenter passes itself to the client as the third argument, and the profile update's
     * reply is handled in onUpdate below.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * A fresh model is built with only deviceUid set, taken from appCheckerUtil for this
     * application. If the client is null, the safe call skips the request and the click does
     * nothing.
     */
    override fun onNoNewPhoneNumberButtonClicked() {
        client?.doUpdateNoonlightProfileRequest(NoonlightProfileModel(deviceUid = appCheckerUtil.getDeviceUid(mAlarmApplication)))
    }

    /**
     * Only an UpdateNoonlightProfileResponse moves on to the dashboard; any other response leaves
     * the screen as it is.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is UpdateNoonlightProfileResponse){
            view?.goToDashboard()
        }
    }

}
