package com.lorvirio.alarmmobile.android.feature.video.activitymodal.states

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import java.util.Date

/**
 * Represents the state of the Video Stream
 */
open class StreamState(managerListener: IPlaybackListener? = null) : Parcelable {

    /**
     * Set only through the constructor; every call uses a safe call, so a null listener makes a
     * state do nothing.
     */
    var managerListener = managerListener
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a placeholder int is written; no subclass type or listener is kept.
        parcel.writeInt(1)
    }

    /**
     * Updates the UI depending on the current state of the video stream.
     */
    open fun updateStreamStateUI() {
        // Every subclass calls this first, clearing the seeking date shown by onScrubberScrolling.
        managerListener?.onHideScrubberSeekingDate()
    }

    fun onUserCameraSelected() = managerListener?.run {
        onHideScrubberSeekingDate()
        onHideReplay()
        onHideVideoNoRecordings()
        onHideTroubleshoot()
        onHideGoToLiveVideo()
        onHideNoPermissionLayout()
        onHideCellDataLimitLayout()
    }

    /**
     * Updates the UI depending on the last state of the video stream.
     */
    open fun restoreStreamStateUI(dateString: String) {
        // Does nothing unless a subclass overrides onUpdateVideoPlaybackTime.
        onUpdateVideoPlaybackTime(dateString)
    }

    /**
     * Updates the video playback time text.
     */
    open fun onUpdateVideoPlaybackTime(dateString: String) {
        // no op
    }

    /**
     * Updates the UI when the Custom Osd Layout is displayed.
     */
    open fun onUpdateCustomOsdLayout(dateTime: Date) {
        // no op
    }

    /**
     * Updates the seeking date while scrolled on the scrubber.
     */
    open fun onScrubberScrolling(scrolledTime: String) {
        managerListener?.apply {
            disableAllGestures()
            onHideOpenCloseActivityHistory()
            onShowScrubberSeekingDate(scrolledTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<StreamState> {

        /**
         * Reads the placeholder and always returns a base StreamState with no listener, so a
         * restored state calls nothing.
         */
        override fun createFromParcel(parcel: Parcel): StreamState {
            parcel.readInt()
            return StreamState()
        }

        override fun newArray(size: Int): Array<StreamState?> {
            return arrayOfNulls(size)
        }
    }
}
