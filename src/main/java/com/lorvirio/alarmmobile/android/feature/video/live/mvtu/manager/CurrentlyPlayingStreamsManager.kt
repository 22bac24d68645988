package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache

/**
 * A singleton object that handles adding and removing currently playing streams and determines
 * if the maximum number of streams played at once has been reached. If it has, the
 * [MaximumPlayingStreamsListener] is notified so that the host can display the Maximum Streams
 * Reached ActionSheet.
 *
 * Note: since this is a singleton object, it is important to remove the listeners through
 * [onStreamEnd] once their streams end, so as to not cause memory leakage within the app.
 */
object CurrentlyPlayingStreamsManager {
    // listeners of the currently playing streams, in the order they started playing
    private val currentlyPlayingStreamsListeners = LinkedHashSet<CurrentlyPlayingStreamsListener>()

    // listener for the MVTU to notify the host that the Maximum Streams Reached ActionSheet should
    // be displayed
    private var maximumPlayingStreamsListener: MaximumPlayingStreamsListener? = null

    // used to determine if the user has dismissed the Maximum Streams Reached ActionSheet once they
    // reach the max number of streams. Will manage whether further streams will continue
    // playing without verification
    // set to true when user dismisses the sheet
    private var isActionSheetDismissed = false

    // used for the "don't show again" value of the Maximum Streams Reached sheet
    private var messageDisplayCache: MessageDisplayCache? = null

    // local camera settings manager, used for setting the last selected live camera
    private var localSettingsManager: LocalCameraSettingsManager? = null

    /**
     * Set this manager's properties to reset all necessary dependencies. This is
     * needed so that the singleton object has access to
     * the most recent references to these objects.
     *
     * @param managerDP - An instance of the [CacheDependencyProvider] class.
     * @param context - An instance of the host [Context].
     * @param localCameraSettingsManager The LocalCameraSettingsManager instance used in setting
     * the last selected live camera.
     */
    fun setInitProperties(
        managerDP: CacheDependencyProvider = CacheDependencyProvider(),
        context: Context,
        localCameraSettingsManager: LocalCameraSettingsManager = LocalCameraSettingsManagerHolder.localCameraSettingsManager
    ) {
        // initialize all caches and objects needed from the manager passed in
        messageDisplayCache = managerDP.provideMessageDisplayCacheInstance(context)

        // Re-initialising drops every tracked listener. Streams already playing stop counting
        // toward the limit of four and can no longer be picked as the oldest to stop.
        currentlyPlayingStreamsListeners.clear()

        this.localSettingsManager = localCameraSettingsManager
    }

    /**
     * This will reset the [isActionSheetDismissed] variable to false unless the
     * video feature screen is the selected one.
     * @param tag - The tag of the currently selected tab
     */
    fun resetActionSheetStatusValue(tag: String) {
        // The literal must match the tag given to LayoutDisplayManager.updateSelectedTag exactly.
        // Any other tab re-arms the ActionSheet for the next time the limit is passed.
        if (tag != "Feature Screen") {
            isActionSheetDismissed = false
        }
    }

    /**
     * This function clears all the currently playing stream listeners.
     */
    fun resetCameraCount(
    ) {
        // clear list once new MVTU layout view is inflated
        currentlyPlayingStreamsListeners.clear()
    }

    /**
     * This is an instance of the interface used to notify the host of the MVTU to display the
     * ActionSheet. We use this listener instead of constructor injection due to the
     * [CurrentlyPlayingStreamsManager] being a singleton.
     */
    fun setMaximumPlayingStreamsListener(maximumPlayingStreamsListener: MaximumPlayingStreamsListener?) {
        // The singleton keeps this reference for the life of the process, so passing null is how a
        // host detaches.
        this.maximumPlayingStreamsListener = maximumPlayingStreamsListener
    }

    /**
     * It manages the logic for determining if the user can continue to stream more cameras
     * (or if we're below the maximum streaming capacity - four streams). If they are above the
     * maximum and have neither dismissed the ActionSheet yet nor checked the don't show check
     * box, then we show this message. Otherwise the oldest stream is stopped.
     *
     * @param currentlyPlayingStreamsListener - The listener of the stream to be played.
     * @param mac The current mac of the camera being streamed.
     * @param position The current camera position inside the video feed.
     * @param continuePlayingCallback The callback that starts playing the stream.
     */
    fun onPlayButtonClicked(
        currentlyPlayingStreamsListener: CurrentlyPlayingStreamsListener,
        mac: String?,
        position: Int,
        continuePlayingCallback: () -> Unit,
    ) {
        // add new streaming listener to the list
        currentlyPlayingStreamsListeners.add(currentlyPlayingStreamsListener)

        // update local settings manager with the last selected camera
        if (mac != null) {
            // This is recorded before the limit check, so a stream held back by the ActionSheet
            // still becomes the last selected camera.
            localSettingsManager?.setLastLiveCameraSelectedMac(position, mac)
        }

        // if stream count is maxxed, show ActionSheet (but only if they haven't dismissed the
        // sheet already and the cache is initialized), else continue playing the desired feed
        if (currentlyPlayingStreamsListeners.size > 4 && !isActionSheetDismissed && messageDisplayCache?.maxStreamsReachedDoNotShowAgainValue == false) {
            // The fifth listener trips the limit because it is added before the check. A listener
            // already in the set is not added twice and keeps its place, so pressing play again on
            // a playing stream does not count. If the cache was never set, the comparison with
            // false fails, and the oldest stream is stopped without asking. When the sheet is
            // shown, the new listener stays in the set and continuePlayingCallback is not called;
            // the stream resumes through onMaximumStreamsReachedActionSheetDismiss.
            maximumPlayingStreamsListener?.onShowMaximumStreamsReachedActionSheet()
        } else {
            // With four playing and a fifth added, the size is 5, so the oldest is stopped and
            // four remain.
            if (currentlyPlayingStreamsListeners.size > 4) {
                removeAndStopStream()
            }
            // This runs only after the oldest stream is stopped, so no more than four play at
            // once.
            continuePlayingCallback()
        }
    }

    /**
     * It will remove the associated listener from
     * the [currentlyPlayingStreamsListeners] variable.
     *
     * @param currentlyPlayingStreamsListener - The listener of the ended stream.
     */
    fun onStreamEnd(currentlyPlayingStreamsListener: CurrentlyPlayingStreamsListener) {
        // remove the ended stream's listener from the list
        currentlyPlayingStreamsListeners.remove(currentlyPlayingStreamsListener)
    }

    /**
     * This function handles the logic for when the MaximumStreamsReached ActionSheet
     * is dismissed. It sets [isActionSheetDismissed] to true, stops the oldest
     * playing stream and continues playing the newest one.
     */
    fun onMaximumStreamsReachedActionSheetDismiss() {
        // The flag is set before the empty check, so later streams skip the sheet even when
        // nothing is left to stop.
        isActionSheetDismissed = true

        // exit if the list is empty
        if (currentlyPlayingStreamsListeners.isEmpty())
            return

        // This stops the first listener in insertion order. The listener that triggered the sheet
        // was added last, so last() below resumes that one.
        removeAndStopStream()

        // continue playing the newest stream
        currentlyPlayingStreamsListeners.last().onContinuePlayingStream()
    }

    /**
     * This function removes the first listener in the stream play list and stops its
     * stream, or, if the [listener] is passed into this function, that listener's stream.
     *
     * @param listener - The listener to have its current stream ended.
     */
    private fun removeAndStopStream(listener: CurrentlyPlayingStreamsListener? = null) {
        // exit if the list is empty
        if (currentlyPlayingStreamsListeners.isEmpty())
            // Needed because elementAt(0) throws on an empty set.
            return

        // reference the listener to be removed and have the stream ended
        val listenerToRemove = listener ?: currentlyPlayingStreamsListeners.elementAt(0)

        // remove the listener from the list
        currentlyPlayingStreamsListeners.remove(listenerToRemove)

        // stop the stream associated with the listener
        listenerToRemove.onStopStream()
    }
}
