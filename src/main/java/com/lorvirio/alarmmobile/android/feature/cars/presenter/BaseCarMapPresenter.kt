package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.BaseCarMapView
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * T is the presenter type itself, so the view is typed against the very presenter that drives it.
 */
interface BaseCarMapPresenter<V: BaseCarMapView<T>, C : AlarmClient, T: BaseCarMapPresenter<V, C, T>> :
        AlarmPresenter<V, C>,
        BaseCarPresenter {

    /**
     * Called when the location permission result is returned. Used to check if the location
     * permission has been granted and to add the user location marker.
     *
     * @param isGranted True if the location permission is granted else false.
     */
    fun onRequestPermissionsResult(isGranted: Boolean)

    /**
     * Checks to see if the map is ready and permissions are granted. If permissions have not been
     * granted then request location permission. Adds the viewed car's marker to the map and
     * updates the polling status view.
     *
     * @param isReady Set to true if the map is ready else false.
     */
    fun onMapReady(isReady: Boolean)

    /**
     * False when no car is selected; only locate-car polls requested by the user count as polling.
     */
    fun isPolling(): Boolean
}
