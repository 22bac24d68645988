/*
 * A loading state for a handed-off stream that keeps the loading behaviour of its parent but hides
 * the loading view.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener

internal data class HandedOff(
    private val listener: IPlaybackListener?,
    private val dateString: String
) : Loading(
    listener = listener,
    dateString = dateString
) {

    /**
     * The parent update runs first, so hiding the loading view comes after it and wins.
     */
    override fun updateStreamStateUI() {
        super.updateStreamStateUI()

        managerListener?.onHideLoadingView()
    }
}
