/*
 * Defines the contract for a location-sharing screen. It merges the shared location-request and
 * base-location presenter callbacks with three screen actions: turn on, allow on the
 * enable-location dialog, and skip.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.BaseLocationPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientLocationSharingView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientLocationSharingPresenter : AlarmPresenter<AmbientLocationSharingView?, LocationClient?>,
    LocationRequestPresenter, BaseLocationPresenter {
    fun locationSharingTurnOnClicked()
    fun locationEnableDialogAllowClicked()
    fun skipButtonClicked()
}
