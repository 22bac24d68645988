/*
 * Shows the details of a single thermostat event. On start it copies the item's short and full
 * descriptions, its icon and the icon's tint into the view. It shows the adjust temperature option
 * only when the event is a smart schedule event. Clicking that option opens the thermostat
 * schedules screen for the event's device, and the click is gated on the same smart schedule
 * check. A null item leaves the view untouched and makes the click do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatEventTransparencyDetailsView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatEventTransparencyIcon
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class ThermostatEventTransparencyDetailsPresenterImpl(
        private val application: AlarmApplication,
        private val eventTransparencyItem: ThermostatEventTransparencyItem?,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<ThermostatEventTransparencyDetailsView, AlarmNoClient>(application, msaManager, requestProcessor), ThermostatEventTransparencyDetailsPresenter {

    /**
     * This presenter makes no web requests of its own, so it builds an AlarmNoClientImpl.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onStart() {
        // The base start runs before any fields are pushed to the view.
        super.onStart()
        populateEventTransparencyFields()
    }

    override fun adjustTemperatureSettingsButtonClicked() {
        eventTransparencyItem?.apply {
            // This repeats the visibility rule in populateEventTransparencyFields, so the click
            // does nothing for any other event type even if it is triggered.
            if (eventTransparancyType == ThermostatEventTransparencyTypeEnum.SmartSchedule) {
                view?.launchThermostatSchedulesFragment(deviceId)
            }
        }
    }

    fun populateEventTransparencyFields() {
        eventTransparencyItem?.apply {
            view?.setExplainerText(shortEventDescriptionText, eventDescriptionText)
            // The tint comes from a new ThermostatEventTransparencyIcon, using the same icon value
            // that picks the image.
            view?.setExplainerIcon(BackendImagesEnumPresentable.image(icon), ThermostatEventTransparencyIcon().getTint(icon))
            view?.enableDisableAdjustTemperatureSettingsOptionVisibility(eventTransparancyType == ThermostatEventTransparencyTypeEnum.SmartSchedule)
        }
    }
}
