/*
 * Binds the drone feature screen into the app's MVP fragment base, typed with the drone card
 * client and the drone presenter, with the fragment itself serving as the AlarmView.
 */
package com.lorvirio.alarmmobile.android.feature.drone.feature.ui.fragment

import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClient
import com.lorvirio.alarmmobile.android.feature.drone.feature.presenter.DroneFeaturePresenterImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class DroneFeatureFragment : AlarmMvpFragment<DroneCardClient, AlarmView<DroneFeaturePresenterImpl>, DroneFeaturePresenterImpl>(), AlarmView<DroneFeaturePresenterImpl> {
    companion object {}

    /**
     * Called by the base class to obtain a presenter; each call builds new access-manager and
     * request-processor instances alongside the application.
     */
    override fun createPresenter() = DroneFeaturePresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor())
}
