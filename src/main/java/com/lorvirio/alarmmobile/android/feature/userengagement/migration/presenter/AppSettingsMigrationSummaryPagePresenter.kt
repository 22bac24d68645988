/*
 * Contract for the migration wizard's summary page presenter; it declares no members of its own
 * and takes only the shared presenter duties plus the migration presenter extension.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationSummaryPageView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationSummaryPagePresenter :
    AlarmPresenter<AppSettingsMigrationSummaryPageView, AppSettingsMigrationClient>,
    AppSettingsMigrationPresenterExtension {

}
