package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationSummaryPagePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * This is the one migration view without AppSettingsMigrationViewExtension. It declares no
 * goToNextFragment and leaves through loadDashboard.
 */
interface AppSettingsMigrationSummaryPageView : AlarmView<AppSettingsMigrationSummaryPagePresenter>
{
    fun loadDashboard()

    fun setSummaryItemsVisibility(migrateDevice: AppSettingsMigrationDeviceTypeEnum, push: Boolean, inApp: Boolean)

    fun showProgressBar(visible: Boolean)

    /**
     * Passes in-progress flags and result flags separately for push and for geo.
     */
    fun showSummaryFailure(pushProgress: Boolean,
                           push: Boolean,
                           geoProgress: Boolean,
                           geo: Boolean)

    fun showSummarySuccess(push: Boolean, geo: Boolean)
}
