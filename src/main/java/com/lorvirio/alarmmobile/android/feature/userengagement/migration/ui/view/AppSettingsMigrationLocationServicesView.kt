/*
 * Defines the view contract for the location services migration step, joining the presenter-typed
 * view, the shared next-fragment navigation and the location request view into one interface.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationLocationServicesPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AppSettingsMigrationLocationServicesView : AlarmView<AppSettingsMigrationLocationServicesPresenter>,
                                                     AppSettingsMigrationViewExtension,
                                                     LocationRequestView
{
    // Passing false hides the progress indicator again.
    fun showProgressBar(visible: Boolean)
}
