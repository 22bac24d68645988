/*
 * Drives the phone-number confirmation screen. The confirm button sends a verification request
 * through a NoonlightClient that has this presenter as its listener, and the replies come back to
 * onUpdate, which picks the next screen from the navigationFlow given at construction. In the
 * USE_THIS_DEVICE flow a verified number starts a second request that saves this device's UID to
 * the profile. That reply routes to the dashboard or to the location-sharing screen, depending on
 * whether location is available.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.VerifyOTPResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ConfirmPhoneNumberView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.ConfirmPhoneNumberNavFlowEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 *
 * Implementation for [ConfirmPhoneNumberPresenter].
 */

class ConfirmPhoneNumberPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val navigationFlow: ConfirmPhoneNumberNavFlowEnum,
    private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil()
) : AlarmPresenterImpl<ConfirmPhoneNumberView, NoonlightClient>(application, msaManager, requestProcessor), ConfirmPhoneNumberPresenter {

    /**
     * Builds the client with this presenter as its listener, which is how responses reach onUpdate
     * below.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Only starts verification; nothing navigates here, since the next screen is chosen once the
     * VerifyOTPResponse reaches onUpdate.
     */
    override fun correctPhoneNumberButtonClicked() {
        getClient()?.doVerifyOTPRequest("202504")
    }

    /**
     * No request is sent on this path: the add and edit flows return to the previous screen, and
     * the device flow goes to the dashboard.
     */
    override fun incorrectPhoneNumberButtonClicked() {
        when(navigationFlow) {
            ConfirmPhoneNumberNavFlowEnum.ADD_PHONE_NUMBER, ConfirmPhoneNumberNavFlowEnum.EDIT_PHONE_NUMBER -> {
                //return back to previous screen
                getView()?.exitScreen()
            }
            ConfirmPhoneNumberNavFlowEnum.USE_THIS_DEVICE -> {
                //return to dash board
                getView()?.goToDashboard()
            }
        }
    }

    /**
     * The base presenter's handling runs first, then routing; responses of any other type pass
     * through with no navigation.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is VerifyOTPResponse) {
            when(navigationFlow) {
                ConfirmPhoneNumberNavFlowEnum.ADD_PHONE_NUMBER -> {
                    getView()?.goToAddNameScreen()
                }
                ConfirmPhoneNumberNavFlowEnum.EDIT_PHONE_NUMBER -> {
                    getView()?.goToNoonlightSettingsScreen()
                }
                ConfirmPhoneNumberNavFlowEnum.USE_THIS_DEVICE -> {
                    // In the device flow verification is not the last step: a profile update
                    // carrying this device's UID is sent, and its UpdateNoonlightProfileResponse
                    // comes back into this same method.
                    getClient()?.doUpdateNoonlightProfileRequest(NoonlightProfileModel(deviceUid = appCheckerUtil.getDeviceUid(mAlarmApplication)))
                }
            }
        } else if (response is UpdateNoonlightProfileResponse) {
            // Picks the final screen after the profile update; for example, with location
            // unavailable the user goes to the share-location screen instead of the dashboard.
            if (appCheckerUtil.isLocationAvailable(mAlarmApplication.context)) {
                //take user to dashboard we have permission and location services are on.
                getView()?.goToDashboard()
            } else {
                //go to share your location screen
                getView()?.goToShareYourLocationFragment()
            }
        }
    }

    companion object
}
