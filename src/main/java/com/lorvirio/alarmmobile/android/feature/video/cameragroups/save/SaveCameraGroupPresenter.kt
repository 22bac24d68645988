/*
 * Declares the save-camera-group presenter's actions: close, save, add or remove by adapter
 * position, and options-menu setup, along with presenter and Discardable behaviour.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.Discardable
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SaveCameraGroupPresenter : AlarmPresenter<SaveCameraGroupView, SaveCameraGroupClient>, Discardable {
    fun onCloseClicked()
    fun onSaveClicked()
    fun onAddRemoveButtonClicked(adapterPosition: Int)
    fun initOptionsMenu()
}
