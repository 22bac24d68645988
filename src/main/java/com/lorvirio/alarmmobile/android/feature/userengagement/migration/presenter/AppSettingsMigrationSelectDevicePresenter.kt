package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationSelectDeviceView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for AppSettingsMigrationSelectDeviceFragment to handle all logic for fragment at a presenter level.
 */
interface AppSettingsMigrationSelectDevicePresenter :
    AlarmPresenter<AppSettingsMigrationSelectDeviceView, AlarmNoClient>,
    AppSettingsMigrationPresenterExtension {
    /** load View data and give View list of elements for the radio button list */
    fun loadRadioButtonsLayoutData()

    /** handles logic when back button is used, return true if user handling, false if should be default */
    fun handleBackButton(): Boolean
}
