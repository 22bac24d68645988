/*
 * Declares the presenter contract for the car trouble details screen, pairing
 * CarTroubleDetailsView with AlarmNoClient and adding no members.
 */
package com.lorvirio.alarmmobile.android.feature.cars.presenter

import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleDetailsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CarTroubleDetailsPresenter : AlarmPresenter<CarTroubleDetailsView, AlarmNoClient>
