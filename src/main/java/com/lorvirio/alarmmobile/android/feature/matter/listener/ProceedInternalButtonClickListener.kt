/*
 * Handles the proceed button of the commissioning wizard. With all three collaborators present, a
 * session that has already started asks the client to continue commissioning with its session and
 * node ids and then shows the loading spinner. A session that has not started only reports the
 * device-confirmation step as completed.
 */
package com.lorvirio.alarmmobile.android.feature.matter.listener

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.client.ContinueCommissioningDeviceClient
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.MatterCommissioningWizardNavigator
import com.lorvirio.alarmmobile.core.util.BaseLogger

class ProceedInternalButtonClickListener {
    fun onClick(
        commissioningSession: CommissioningSession?,
        navigator: MatterCommissioningWizardNavigator?,
        continueCommissioningDeviceClient: ContinueCommissioningDeviceClient?
    ) {
        // Any null argument turns the click into a logged warning, with no request and no
        // navigation.
        if (commissioningSession != null && navigator != null && continueCommissioningDeviceClient != null) {
            if (commissioningSession.hasStarted) {
                continueCommissioningDeviceClient.continueCommissioningDevice(commissioningSession.sessionId, commissioningSession.nodeId)
                navigator.showHideLoadingSpinner(true)
            } else {
                navigator.notifyStepCompleted(MatterCommissioningWizardStep.ConfirmDevice)
            }
        } else {
            BaseLogger.w("onClick called with null parameters. commissioningSession: " + commissioningSession +
                ", navigator: " + navigator + ", continueCommissioningDeviceClient: " + continueCommissioningDeviceClient)
        }
    }
}
