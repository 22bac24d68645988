/*
 * Drives the system test mode screen. On start it fills the screen from a successful cached
 * options response, or otherwise requests the options from the client and shows progress. An
 * options response sets the current state, the list of durations in hours and the end time. The
 * start and stop actions send a set-test request whose reply comes back through onUpdate. The
 * local onTest flag holds the presenter's view of the state: a successful set-test reply flips it,
 * and failure handling and retry both read it to tell which request was sent.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClientImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation for CsSystemTestMode presenter
 *
 */
class CsSystemTestModePresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<CsSystemTestModeView, CsSystemTestModeClient>(alarmApplication, msaManager, requestProcessor),
    CsSystemTestModePresenter {

    /**
     * Filled only by handleAccountTestModeOptionsResponse; getSelectedDuration,
     * onTurnOnTestModeConfirmed and onFailureRetry need it set first, and need
     * selectedDurationPosition to be a valid index into it.
     */
    private lateinit var durations: ArrayList<Int>
    private var onTest: Boolean = false
    private var selectedDurationPosition: Int = 0
    private var onTestUntil: String = ""

    override fun createClient(): CsSystemTestModeClientImpl {
        return CsSystemTestModeClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        view?.hideProgress()
        if (response?.isSuccess!!) {
            when (response) {
                is GetCsAccountTestModeOptionsResponse -> {
                    handleAccountTestModeOptionsResponse(response)
                }

                is SetSystemOnTestResponse -> {
                    // The state is toggled rather than read from the reply, which only carries an
                    // end time; for example, off becomes on after a successful start.
                    onTest = !onTest
                    onTestUntil = response.onTestUntil
                    // An empty end time shows the on/off layout with the duration choices, while a
                    // non-empty one shows the on layout with that end time.
                    if (response.onTestUntil.isEmpty()) {
                        view?.showTestModeOnOffLayout(onTest, durations, selectedDurationPosition)
                    } else {
                        view?.showTestModeOnOffLayout(true, onTestUntil = response.onTestUntil)
                    }
                    view?.informTestModeUpdate(onTest)
                }
            }
        } else {
            if (response is SetSystemOnTestResponse) {
                // !onTest is true when the failed request was a start, because onTest still holds
                // the state from before the request.
                view?.showTurnOnOffSystemFailureDialog(!onTest)
            } else {
                view?.handleResponseError(response.errorMessage)
            }
        }
    }

    private fun initData() {
        val getCsAccountTestModeOptionsResponse = mAlarmApplication.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)

        // A cached response that failed is ignored, and the options are fetched again.
        if (getCsAccountTestModeOptionsResponse != null && getCsAccountTestModeOptionsResponse.isSuccess) {
            handleAccountTestModeOptionsResponse(getCsAccountTestModeOptionsResponse)
        } else {
            client?.doGetCSAccountTestModeOptionsRequest(mAlarmApplication.selectedCustomerId)
            view?.showProgress()
        }
    }

    private fun handleAccountTestModeOptionsResponse(response: GetCsAccountTestModeOptionsResponse) {
        onTest = response.onTest
        // A null duration list becomes an empty one, which leaves no valid index for the duration
        // lookups.
        durations = response.optionDurationsHours ?: ArrayList()
        onTestUntil = response.onTestUntil
        // selectedDurationPosition is kept as it was when new options arrive, not reset.
        view?.showTestModeOnOffLayout(response.onTest, durations, selectedDurationPosition, onTestUntil)
    }

    override fun onStartTestModeClick() {
        view?.showConfirmDialog()
    }

    override fun getSelectedDuration(): Int {
        return durations[selectedDurationPosition]
    }

    override fun onTurnOnTestModeConfirmed() {
        view?.showProgressAfterConfirming()
        client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId, true, durations[selectedDurationPosition])
    }

    override fun onStopTestModeClick() {
        view?.showProgressAfterPressingStop()
        client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId, false)
    }

    override fun onDurationSelected(position: Int) {
        selectedDurationPosition = position
    }

    override fun onFailureRetry() {
        view?.showProgress()
        // onTest has not changed since the failed attempt, so on means the failed request was a
        // stop, and off means it was a start with the selected duration.
        if (onTest) {
            client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId, false)
        } else {
            client?.doSetSystemOnTestRequest(mAlarmApplication.selectedCustomerId, true, durations[selectedDurationPosition])
        }
    }

    override fun onFailure() {
        // Redraws the layout from the last known state and end time.
        view?.showTestModeOnOffLayout(onTest, durations, onTestUntil = onTestUntil)
    }

}
