/*
 * Declares the contract for the home fence confirmation presenter, adding one continue action on
 * top of the shared presenter behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ConfirmHomeFencePresenter :
    AlarmPresenter<ConfirmHomeFenceView, ConfirmHomeFenceClient> {

    /**
     * The implementation passes these four values unchanged into a single add/edit fence request.
     */
    fun continueButtonPressed(
        center: Double,
        fenceName: String,
        centerPointLongitude: Double,
        newValue: Int
    )
}
