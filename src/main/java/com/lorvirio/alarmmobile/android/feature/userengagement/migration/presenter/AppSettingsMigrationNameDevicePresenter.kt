/*
 * Declares the name-device page's contract: it submits a name and reacts to edits, plus the
 * flow-controller hooks from `AppSettingsMigrationPresenterExtension`.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationNameDeviceView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationNameDevicePresenter :
    AlarmPresenter<AppSettingsMigrationNameDeviceView, AppSettingsMigrationClient>,
    AppSettingsMigrationPresenterExtension {

    /**
     * Meant to validate and submit the entered name, then advance.
     */
    fun setNameAndContinue(deviceName: String)

    fun textUpdated(text: String)
}
