/*
 * Defines the presenter for a single snapshot screen: loading its data and image, tapping the
 * image, and menu actions for download, delete, description edit and share. Delete and description
 * edits arrive in two steps, where the menu or button call is followed by a confirm call that
 * carries the final value. Download has its own permission callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SnapshotClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SnapshotView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SnapshotPresenter : AlarmPresenter<SnapshotView, SnapshotClient> {
    fun loadSnapshotData()
    fun downloadSnapshotImage()

    /**
     * The animate flag lets the caller choose whether the resulting change is animated.
     */
    fun onSnapshotClicked(animate: Boolean)

    fun onDownloadMenuItemClicked()
    fun onDownloadPermissionPositiveClicked()
    fun onRequestPermissionDenied()
    fun onDeleteMenuItemClicked()
    /**
     * Receives the current description, so an edit can start from the existing text.
     */
    fun onEditSnapshotDescriptionButtonClicked(currentDescription: String)
    fun onConfirmDeleteButtonClicked()
    /**
     * Delivers the final text chosen in the edit step.
     */
    fun onConfirmEditDescriptionButtonClicked(description: String)
    fun onShareMenuItemClicked()
}
