/*
 * Drives the maintenance alert for one car and one due-maintenance record, both given at
 * construction. When the view is created, it works out how far the odometer has passed each
 * schedule's cycle end. It then groups the schedules by that overdue distance for display. The
 * button handlers either open settings groups named by the due record or offer two postpone
 * choices. Picking a choice sends a reminder-update request through the client, then closes the
 * dialog and navigates back.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum
import com.lorvirio.alarmmobile.android.feature.maintenancealert.client.CarMaintenanceAlertClient
import com.lorvirio.alarmmobile.android.feature.maintenancealert.client.CarMaintenanceAlertClientImpl
import com.lorvirio.alarmmobile.android.feature.maintenancealert.client.UpdateGroupSettingReminderRequestData
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.DistanceOptionItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.MaintenanceScheduleGroupItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.view.CarMaintenanceAlertView
import com.lorvirio.alarmmobile.android.util.DistanceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.stream.Collectors

class CarMaintenanceAlertPresenterImpl(application: AlarmApplication?,
                                       msaManager: IMultiSystemAccessManager,
                                       requestProcessor: IRequestProcessor,
                                       private val maintenanceDueItem: MaintenanceDueItem,
                                       private val carItem: CarItem) :
        AlarmPresenterImpl<CarMaintenanceAlertView, CarMaintenanceAlertClient>(application, msaManager, requestProcessor),
        CarMaintenanceAlertPresenter {

    /**
     * The client receives this presenter.
     */
    override fun createClient(): CarMaintenanceAlertClientImpl = CarMaintenanceAlertClientImpl(mAlarmApplication,
        mRequestProcessor, this)

    override fun onLogMaintenanceClicked() {
        // The due record's id goes from colon-separated to comma-separated, so "3:7" becomes
        // "3,7"; an id with no colon passes through unchanged.
        view?.launchSettingsFrameworkFragment(maintenanceDueItem.logMaintenanceGroupId, true,
            true, maintenanceDueItem.id.split(":").joinToString(","))
    }

    override fun onUpdateReminderScheduleClicked() {
        view?.launchSettingsFrameworkFragment(maintenanceDueItem.updateMaintenanceScheduleGroupId, false,
            false)
    }

    override fun onRemindMeAgainClicked() {
        view?.showRemindMeAgainOptions(getDistanceOptionItems())
    }

    override fun onReminderPeriodSelected(reminderPeriod: PostponeReminderPresetEnum) {
        // If the client is null, no request is sent, but the dialog is still dismissed and the
        // view still navigates back. backendReferenceId carries the rowId of every schedule in the
        // due record, in list order.
        client?.doUpdateGroupSettingReminderRequest(UpdateGroupSettingReminderRequestData(
            customerId = mAlarmApplication.selectedCustomerId,
            settingsListType = SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
            deviceId = carItem.id,
            groupId = maintenanceDueItem.remindMeAgainGroupId,
            postponeReminderPresetId = reminderPeriod,
            backendReferenceId = maintenanceDueItem.maintenanceSchedules.map { it.rowId }))
        // This runs right after the request call returns, without looking at any result.
        view?.dismissDialog()
        view?.navigateBack()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Grouping writes overdueMileage into the due record's schedule objects before the view
        // gets the groups.
        view?.setMaintenanceAlertItems(groupMaintenanceScheduleItems())
        view?.setCarDescription(carItem.name)
    }

    private fun groupMaintenanceScheduleItems(): List<MaintenanceScheduleGroupItem> {
        val currentMileage = carItem.odometerReadingConverted
        val itemsWithCurrentMileage = maintenanceDueItem.maintenanceSchedules
        // This mutates the shared schedule items in place. For example, an odometer of 12500 and a
        // cycle end of 12000 give 500; a cycle end not yet reached gives a negative value.
        itemsWithCurrentMileage.forEach { it.overdueMileage = currentMileage - it.nextCycleMileageEndConverted }
        // groupingBy collects into a HashMap, so the order of the resulting groups is not sorted
        // by overdue distance.
        val groupedMaintenanceScheduleItems = itemsWithCurrentMileage.stream()
            .collect(Collectors.groupingBy(CarMaintenanceScheduleItem::overdueMileage))!!
        // Each map entry becomes one group: two schedules both 500 over form a single group with
        // distanceOverdue 500.
        return groupedMaintenanceScheduleItems
            .map { MaintenanceScheduleGroupItem(it.key!!, it.value ?: ArrayList()) }
    }

    private fun getDistanceOptionItems(): List<DistanceOptionItem> {
        // Both options share the app's default distance units, so only the number and preset
        // differ.
        val defaultDistanceUnits = DistanceUtils.defaultDistanceUnits
        // The options are fixed, in this order: 100 paired with ONE_WEEK, then 500 paired with
        // TOMORROW.
        return listOf(
            DistanceOptionItem(
                    100,
                    defaultDistanceUnits,
                    PostponeReminderPresetEnum.ONE_WEEK),
            DistanceOptionItem(
                    500,
                    defaultDistanceUnits,
                    PostponeReminderPresetEnum.TOMORROW)
        )
    }

    companion object
}
