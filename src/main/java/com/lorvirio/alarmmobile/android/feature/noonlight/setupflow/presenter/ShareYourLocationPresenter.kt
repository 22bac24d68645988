/*
 * Declares the events of the location-sharing screen: the back and action buttons, the results of
 * the permission prompt and of the enable-location request, a received last location, and the
 * result of a location error dialog.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ShareYourLocationView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 *
 * Share your location screen presenter
 */
interface ShareYourLocationPresenter: AlarmPresenter<ShareYourLocationView, NoonlightClient> {
    fun onBackButtonPressed()
    fun onActionButtonPressed()
    fun onRequestPermissionsResult(permissionGranted: Boolean)
    fun onEnableLocationResult(resultOk: Boolean)
    fun onLastLocationResult(latitude: Double, longitude: Double)
    fun handleLocationErrorDialogResult(rationalFor: Int, resultCode: Int)
}
