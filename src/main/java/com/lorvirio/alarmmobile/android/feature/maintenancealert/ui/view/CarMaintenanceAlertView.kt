/*
 * Declares the screen contract a CarMaintenanceAlertPresenter drives: going back, showing the car
 * description and the grouped maintenance schedule, offering remind-me-again distance options,
 * opening a settings-framework fragment and dismissing a dialog.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.view

import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.DistanceOptionItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.MaintenanceScheduleGroupItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter.CarMaintenanceAlertPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarMaintenanceAlertView : AlarmView<CarMaintenanceAlertPresenter> {
    fun navigateBack()
    fun setCarDescription(carDescription: String)
    fun showRemindMeAgainOptions(distanceOptions: List<DistanceOptionItem>)
    fun setMaintenanceAlertItems(items: List<MaintenanceScheduleGroupItem>)
    /**
     * fragmentTitle defaults to an empty string, so callers may leave it out.
     */
    fun launchSettingsFrameworkFragment(fragmentName: String, showHeader: Boolean, stripToolbar: Boolean, fragmentTitle: String = "")
    fun dismissDialog()
}
