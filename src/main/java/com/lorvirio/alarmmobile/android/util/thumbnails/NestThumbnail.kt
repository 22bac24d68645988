/*
 * Builds a thumbnail strip for a Google camera clip by streaming the video with OAuth and Google
 * sign-in headers and pulling evenly spaced frames. getThumbnail runs its guards in order:
 * network, Google sign-in, access token, then sign-in token. Any failed guard returns an empty
 * list. Once past the guards, it opens the URL in a MediaMetadataRetriever that both frame readers
 * share, and releases that retriever at the end of the call.
 */
package com.lorvirio.alarmmobile.android.util.thumbnails

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.util.http.NestAuthenticationHeaders
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import kotlin.math.floor

class NestThumbnail(
    private val googleSignInManager: IGoogleSignInManager,
    private val nestPropertiesManager: INestPropertiesManager,
    private val mediaMetadataRetriever: MediaMetadataRetriever = MediaMetadataRetriever(),
    private var numberOfFrames: Int = 10
) : ThumbnailCreator {

    companion object {}

    override fun getThumbnail(
        application: AlarmApplication,
        downloadImageFromUrlInformation: DownloadImageFromUrlInformation
    ): List<Bitmap> {
        val imageUrl = downloadImageFromUrlInformation.imageUrl
        return getThumbnail(application, imageUrl)
    }

    fun getThumbnail(
        application: AlarmApplication,
        url: String
    ): List<Bitmap> {
        val downloadedBitmap: MutableList<Bitmap> = mutableListOf()

        if (!Connectivity.isConnected(application.context)) {
            BaseLogger.w("Not connected to internet. Returning empty bitmap list.")
            return downloadedBitmap
        }

        if (!googleSignInManager.isSignedIntoGoogleAccount()) {
            BaseLogger.w("Not signed into the required google account. Returning empty bitmap list.")
            return downloadedBitmap
        }

        val nestProperties = nestPropertiesManager.getNestPropertiesAsync()
        // A null properties object and a null token both become an empty string, so one check
        // covers both cases.
        val accessToken = nestProperties?.accessToken.orEmpty()
        if (accessToken.isEmpty()) {
            BaseLogger.w("We have failed to grab a valid access token. Return an empty bitmap list.")
            return downloadedBitmap
        }

        // nestProperties is non-null here, because a null one would have produced an empty token
        // and returned above.
        val googleSignInToken = googleSignInManager.getGoogleSignInTokenAsync(nestProperties?.clientId)
        if (googleSignInToken.isEmpty()) {
            BaseLogger.w("We were not able to get a valid Google sign-in token. Return an empty bitmap list.")
            return downloadedBitmap
        }

        val authHeaders = NestAuthenticationHeaders(
            oAuthToken = accessToken, googleSignInToken = googleSignInToken
        ).authenticationHeaders

        // Any exception from opening the source or reading frames is logged, including a
        // non-numeric metadata value. The frames gathered before the exception are still returned.
        try {
            mediaMetadataRetriever.setDataSource(url, authHeaders)
            downloadFrames(downloadedBitmap)
        } catch (exception: Exception) {
            BaseLogger.e("There was an error downloading the required bitmap information with exception: $exception")
        } finally {
            // Runs on success and on failure alike, so the native resources behind the retriever
            // are freed.
            mediaMetadataRetriever.release()
        }

        return downloadedBitmap
    }

    private fun downloadFrames(
        downloadedBitmap: MutableList<Bitmap>
    ) {
        // getFrameAtIndex exists only from API 28, so older devices sample frames by time instead.
        if (BaseVersionUtils.isVersionAtLeastPie()) {
            downloadFramesApi28(downloadedBitmap)
        } else {
            downloadFramesApi10(downloadedBitmap)
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private fun downloadFramesApi28(downloadedBitmap: MutableList<Bitmap>) {
        // Despite its name, duration holds the frame count, and step spreads numberOfFrames
        // indices across it. With 95 frames and 10 requested, indices 0, 9, 19, 28, 38, 47, 57,
        // 66, 76 and 85 are read. If the metadata is missing, the method returns with nothing
        // added.
        val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toDouble() ?: return
        val step = duration / numberOfFrames
        var microseconds = 0.0
        while (microseconds < duration) {
            // A null frame is skipped, so the list can hold fewer than numberOfFrames bitmaps.
            mediaMetadataRetriever.getFrameAtIndex(floor(microseconds).toInt())?.let { bitmap ->
                downloadedBitmap.add(bitmap)
            }
            microseconds += step
        }
    }

    private fun downloadFramesApi10(downloadedBitmap: MutableList<Bitmap>) {
        // METADATA_KEY_DURATION is in milliseconds, and times(1000) converts it to the
        // microseconds getFrameAtTime expects. A 4000 ms clip gives 4,000,000 µs and a step of
        // 400,000, so frames are taken at 0, 0.4 s and so on up to 3.6 s.
        val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()?.times(1000) ?: return
        val step = duration / numberOfFrames
        var microseconds: Long = 0
        while (microseconds < duration) {
            // OPTION_CLOSEST returns the frame nearest the requested time even when it is not a
            // sync frame.
            mediaMetadataRetriever.getFrameAtTime(microseconds, MediaMetadataRetriever.OPTION_CLOSEST)?.let { bitmap ->
                downloadedBitmap.add(bitmap)
            }
            microseconds += step
        }
    }
}
