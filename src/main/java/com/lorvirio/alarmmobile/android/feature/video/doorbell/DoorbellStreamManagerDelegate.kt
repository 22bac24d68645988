package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

import java.util.AbstractMap

/**
 * The communication contract for our [DoorbellStreamManager] to reach up into the [Activity] layer.
 *
 * @see [DoorbellStreamManagerImpl]
 */
interface DoorbellStreamManagerDelegate {

    /**
     * The handler for main thread work comes from the delegate rather than being created by the
     * manager.
     */
    fun getHandler(): MainThreadHandler

    fun getContext(): Context

    /**
     * streamSource is nullable, so implementations must handle a call that has no source.
     */
    fun play(streamSource: StreamSource?)

    /**
     * Ending an intercom call and stopping the doorbell stream are separate callbacks. An
     * implementation may receive either one without the other.
     */
    fun onIntercomEndCall()

    fun onDoorbellStreamStopped()

    fun attemptGoogleSignIn()

    /**
     * Two separate refresh hooks exist, and neither takes arguments. The delegate rebuilds the
     * items from its own state.
     */
    fun updateDoorbellAssociatedItems()

    fun updateDoorbellReaderItemsForVimdIntercom()

    fun onCameraLoaded()

    /**
     * This passes no detail about the failure. Any message shown must come from the delegate
     * itself.
     */
    fun onGetLiveVideoStreamResponseError()

    /**
     * Show an error message
     */
    fun showErrorMessage(messageId: Int)

    /**
     * Perform necessary work for setting up a WebRTC surface
     */
    fun createWebRTCSurface()

    /**
     * Update the listener on the retry status of the stream
     */
    fun showRetryStream(shouldRetry: Boolean, isManual: Boolean, message: String? = null)

    /**
     * Update the listener on the state of when the doorbell
     * stream setup manager is connecting
     */
    fun setConnecting()

    /**
     * Show a message that informs the user the cell limit has been reached
     */
    fun showCellLimitHasBeenReached(message: String)

    /**
     * Inform the listener that there's a new doorbell
     */
    fun setDoorbell(selectedDoorbellEntry: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?)

    /**
     * Unlike requestAndroidPermissions, this takes no permission names or request code.
     */
    fun showMicrophonePermissionDialog()

    /**
     * Check if the activity has been granted the necessary permission
     * specified by the params.
     *
     * @param name The name of the permission
     */
    fun hasPermission(name: String): Boolean

    /**
     * Request permissions from the user to obtain access
     */
    fun requestAndroidPermissions(requestCode: Int, perms: Array<String>)
}
