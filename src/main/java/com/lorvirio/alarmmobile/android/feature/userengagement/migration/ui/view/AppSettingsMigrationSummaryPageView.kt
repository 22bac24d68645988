/*
 * Defines the view contract for the final migration summary. It can show progress, pick which
 * summary rows are visible for the device type, report success or a per-feature failure, and load
 * the dashboard. Unlike the step views, it does not extend the next-fragment navigation extension.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSummaryPagePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationSummaryPageView : AlarmView<AppSettingsMigrationSummaryPagePresenter>
{
    fun loadDashboard()

    fun setSummaryItemsVisibility(deviceTypeEnum: AppSettingsMigrationDeviceTypeEnum, displayAnalytics: Boolean, isAudioVideoDevice: Boolean)

    fun showProgressBar(visible: Boolean)

    /**
     * Passes one flag each for push, geo services, analytics and the microphone permission.
     */
    fun showSummaryFailure(pushSucceeded: Boolean,
                           geoSucceeded: Boolean,
                           analyticsEnabled: Boolean,
                           microphonePermissionSucceeded: Boolean)

    /**
     * Unlike the failure call, success takes no per-feature results.
     */
    fun showSummarySuccess(analyticsEnabled: Boolean, isAudioVideoDevice: Boolean)
}
