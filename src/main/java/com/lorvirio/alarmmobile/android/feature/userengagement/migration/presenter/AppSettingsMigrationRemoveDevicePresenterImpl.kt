/*
 * Handles the migration step where the user decides whether the old device is removed or kept. A
 * radio list callback stores the choice and enables Continue. Continue writes the choice into the
 * shared flow controller as removeDevice. Keeping the old device first needs an acknowledged info
 * dialog, whose callback sets a flag and calls Continue again. After advancing, the selection is
 * reset, so a later resume disables Continue until a new pick is made.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.MigrationRemoveDeviceOptions
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationRemoveDeviceView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Presenter to handle App Settings Migration data onto the UI layer
 */
class AppSettingsMigrationRemoveDevicePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<AppSettingsMigrationRemoveDeviceView, AlarmNoClient>(application, msaManager, requestProcessor),
    AppSettingsMigrationRemoveDevicePresenter {

    private lateinit var flowController: AppSettingsMigrationFlowController
    /**
     * Starts on removal, and Continue resets it to NOT_SET.
     */
    private var lastSelection = MigrationRemoveDeviceOptions.REMOVE_OLD_DEVICE
    private var keepOldDeviceInfoAcknowledged = false

    override fun onResume() {
        super.onResume()
        // Enum comparison by declaration order; after a reset to NOT_SET, returning to this page
        // disables Continue until a radio option is chosen.
        if (lastSelection <= MigrationRemoveDeviceOptions.NOT_SET) {
            view?.enableContinueButton(false)
        }
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    // region view events
    override fun continueButtonPressed() {

        // Written on every press, before the dialog check, so only REMOVE_OLD_DEVICE sets it true.
        this.flowController.removeDevice =
            lastSelection == MigrationRemoveDeviceOptions.REMOVE_OLD_DEVICE

        when {
            // Example: choosing KEEP and pressing Continue sets removeDevice to false and shows
            // the dialog. Acknowledging sets the flag and re-enters this method, which takes the
            // else branch and advances.
            lastSelection == MigrationRemoveDeviceOptions.KEEP_OLD_DEVICE &&
                !keepOldDeviceInfoAcknowledged -> {
                view?.showKeepingOldDeviceInfoDialog()
            } else -> {
                // Clearing the flag means a later KEEP choice needs a new acknowledgement.
                keepOldDeviceInfoAcknowledged = false
                lastSelection = MigrationRemoveDeviceOptions.NOT_SET //reset state
                this.flowController.goToNextPage()
                view?.goToNextFragment(flowController.getFragment())
            }
        }
    }
    // endregion

    // region presenter extension
    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }
    // endregion

    // region presenter
    override fun loadRadioButtonLayoutData() {
        view?.let { view ->
            view.showRadioList(
                lastSelection.id,
                flowController.getSelectedPushGeoDevice().deviceName
            ) {
                // The selected item is cast, so the list must hand back
                // MigrationRemoveDeviceOptions values or this throws ClassCastException.
                lastSelection = it as MigrationRemoveDeviceOptions
                // Allow continueButton press
                view.enableContinueButton(true)
            }
        }
    }

    override fun setupDeviceName() {
        view?.setupDeviceName(
            flowController.getSelectedPushGeoDevice().deviceName
        )
    }

    override fun keepOldDeviceInfoAcknowledged() {
        keepOldDeviceInfoAcknowledged = true
        // Re-enters Continue with the flag set, so the KEEP choice now skips the dialog and
        // advances.
        continueButtonPressed()
    }
    // endregion
}
