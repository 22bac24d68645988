/*
 * Contract for the migration wizard's location-services step. It combines the standard presenter
 * over its view and LocationRequestClient with the location-request callbacks and the migration
 * flow hooks, and adds a handler for refusing the permission.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationLocationServicesView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AppSettingsMigrationLocationServicesPresenter :
    AlarmPresenter<AppSettingsMigrationLocationServicesView, LocationRequestClient>,
    LocationRequestPresenter,
    AppSettingsMigrationPresenterExtension {

    fun denyPermissionButtonPressed()
}
