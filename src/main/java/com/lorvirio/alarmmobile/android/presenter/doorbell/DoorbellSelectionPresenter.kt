/*
 * Declares the calls a doorbell selection view makes for list taps, the add-camera button and
 * resume, on top of the generic presenter bound to DoorbellClient.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell

import android.os.Bundle
import com.lorvirio.alarmmobile.android.fragment.DoorbellSelectionView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for the Doorbell Selection Fragment.
 */
interface DoorbellSelectionPresenter : AlarmPresenter<DoorbellSelectionView, DoorbellClient> {

    fun itemClicked(position: Int)

    fun addCameraButtonClicked()

    fun onResumeCalled(extraData: Bundle?)
}
