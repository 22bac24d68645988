/*
 * Declares the contract for the dashboard-card form of camera arming, pairing CardCameraArmingView
 * with the same CameraArmingClient. shouldRefreshCard is the only member that returns a value.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.presenter

import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CardCameraArmingView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardCameraArmingPresenter : AlarmPresenter<CardCameraArmingView, CameraArmingClient> {

    fun onDashboardCardClicked()

    fun onShowBottomSheet()

    fun onDialogFinished()

    fun shouldRefreshCard(): Boolean

    fun sendResumeSchedulesRequest()

    fun sendDisarmAllRequest(scheduleLimit: Int)

}
