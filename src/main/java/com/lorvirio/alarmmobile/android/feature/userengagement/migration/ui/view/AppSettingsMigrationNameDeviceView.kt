/*
 * Defines the view contract for the device naming migration step, adding a warning toggle to the
 * shared navigation.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationNameDevicePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationNameDeviceView : AlarmView<AppSettingsMigrationNameDevicePresenter>,
                                               AppSettingsMigrationViewExtension
{
    // True shows the empty-name warning and false hides it.
    fun showEmptyDeviceNameWarning(visible: Boolean)
}
