/*
 * Declares what the drone card view must render: the whole list of drone UI models, plus action
 * sheets for choosing a POI, choosing a mission or starting a flight.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.view

import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenter
import com.lorvirio.alarmmobile.android.feature.drone.common.model.DroneUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardDroneView : AlarmView<CardDronePresenter> {

    fun updateView(items: List<DroneUiModel>)

    fun showSelectPoiActionSheet(index: Int, pois: List<DronePoi>)

    fun showSelectMissionActionSheet(index: Int, missions: List<DroneMission>)

    /**
     * Unlike the other sheets, this one takes the full drone list and a selected position rather
     * than one index with its options.
     */
    fun showStartFlightActionSheet(drones: List<DroneUiModel>, selectedIndex: Int)

}
