/*
 * Presenter for the drone feature whose own code only supplies its client. createClient builds a
 * DroneCardClientImpl from the inherited application and request processor, the presenter itself
 * and DroneCacheImpl. The msaManager argument goes only to the AlarmPresenterImpl constructor.
 */
package com.lorvirio.alarmmobile.android.feature.drone.feature.presenter

import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClient
import com.lorvirio.alarmmobile.android.feature.drone.card.client.DroneCardClientImpl
import com.lorvirio.alarmmobile.android.feature.drone.common.DroneCacheImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class DroneFeaturePresenterImpl(
  application: AlarmApplication,
  msaManager: IMultiSystemAccessManager,
  requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<AlarmView<DroneFeaturePresenterImpl>, DroneCardClient>(application, msaManager, requestProcessor),
  AlarmPresenter<AlarmView<DroneFeaturePresenterImpl>, DroneCardClient> {

  /**
   * Each call makes a new client. DroneCacheImpl is passed as an existing instance rather than
   * constructed, so every client made here shares it.
   */
  override fun createClient() = DroneCardClientImpl(
    mAlarmApplication,
    mRequestProcessor,
    this,
    DroneCacheImpl
  )
}
