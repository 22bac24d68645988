package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationRemoveDeviceView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for the migration step where the user chooses to remove or keep the old device.
 */
interface AppSettingsMigrationRemoveDevicePresenter :
    AlarmPresenter<AppSettingsMigrationRemoveDeviceView, AlarmNoClient>,
    AppSettingsMigrationPresenterExtension {
    /**
     * sets up the radio button group layout
     */
    fun loadRadioButtonLayoutData()

    /**
     * set up old device name title
     */
    fun setupDeviceName()

    /**
     * continues with keeping the old device once the user acknowledges the warning
     */
    fun keepOldDeviceInfoAcknowledged()
}
