/*
 * Declares the drone card presenter contract, bound to CardDroneView and DroneCardClient. Each
 * user tap on a card reaches the presenter as one of these callbacks, keyed by an integer index.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card.presenter

import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission.DroneMission
import com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi.DronePoi
import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClient
import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDroneView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardDronePresenter : AlarmPresenter<CardDroneView, DroneCardClient> {

    /**
     * Lets the caller ask whether the card's data should be reloaded.
     */
    fun shouldRefreshCard(): Boolean

    fun onGoToPoiClicked(index: Int)

    fun onStartMissionClicked(index: Int)

    fun onLastMissionClicked(index: Int)

    fun onLiveViewClicked(index: Int)

    /**
     * Selection callbacks carry an index with the chosen POI or mission, matching the index
     * parameter of the view's action-sheet methods.
     */
    fun onPoiSelected(index: Int, poi: DronePoi)
    fun onMissionSelected(index: Int, mission: DroneMission)

    fun onDroneImageClicked(index: Int)
}
