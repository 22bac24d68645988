/*
 * Defines how a thumbnail request becomes a list of bitmaps, which may be empty when nothing could
 * be obtained.
 */
package com.lorvirio.alarmmobile.android.util.thumbnails

import android.graphics.Bitmap
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.api.AlarmApplication

interface ThumbnailCreator {

    fun getThumbnail(
        application: AlarmApplication,
        downloadImageFromUrlInformation: DownloadImageFromUrlInformation
    ): List<Bitmap>
}
