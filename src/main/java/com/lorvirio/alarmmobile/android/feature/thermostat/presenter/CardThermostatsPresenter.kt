/*
 * Contract for the presenter behind the thermostat dashboard card, bound to a CardThermostatsView
 * and a ThermostatClient. It declares the request that loads the thermostat list. It also declares
 * the handlers that apply a chosen temperature, programming or fan mode, each read from a returned
 * Intent, against the card's full Z-Wave thermostat list.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilder
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.CardThermostatsView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardThermostatsPresenter: AlarmPresenter<CardThermostatsView, ThermostatClient> {
    fun shouldRefreshCard(): Boolean
    /**
     * The bundle may be null, and the useWebService and refreshData flags are handed to the
     * implementation as they are.
     */
    fun doGetThermostatsListRequest(iMultiSystemAccessManager: IMultiSystemAccessManager, tstatBuilder: ThermostatRequestBuilder, bundle: Bundle?, useWebService: Boolean, refreshData: Boolean)
    /**
     * isAdd defaults to false, so callers that leave it out get the non-add path.
     */
    fun onThermostatTemperatureModeSelected(allZwaveThermostatList: ArrayList<ThermostatPresentable>, data: Intent, isAdd: Boolean = false)
    fun onThermostatProgrammingModeSelected(allZwaveThermostatList: ArrayList<ThermostatPresentable>, data: Intent)
    fun onThermostatFanModeSelected(allZwaveThermostatList: ArrayList<ThermostatPresentable>, data: Intent)
    fun displayAppropriateDashboardHeaderIcons(showCardHeaderActionType: Int)
}
