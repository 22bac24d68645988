/*
 * Contract for the presenter of the migration wizard's first page: besides the shared presenter
 * duties, it supplies the page's description text resource and fills the view's radio options.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationClient
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationStartPageView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationStartPagePresenter :
    AlarmPresenter<AppSettingsMigrationStartPageView, AppSettingsMigrationClient>,
    AppSettingsMigrationPresenterExtension {

    fun getPageDescription(): Int
    fun loadRadioButtonsLayoutData()
}
