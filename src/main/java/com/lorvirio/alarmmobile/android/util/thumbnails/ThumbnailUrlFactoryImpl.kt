/*
 * Picks the thumbnail source for each notification: Google events get a NestThumbnail, and all
 * others get DefaultThumbnail. Each call builds a fresh creator, so every Nest creator gets its
 * own MediaMetadataRetriever.
 */
package com.lorvirio.alarmmobile.android.util.thumbnails

import com.lorvirio.alarmmobile.android.NotificationContent
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager

object ThumbnailUrlFactoryImpl {

    fun getThumbnailCreator(
        notificationContent: NotificationContent
    ): ThumbnailCreator {

        return if (notificationContent.isGoogleEvent) {
            NestThumbnail(GoogleSignInManager, NestPropertiesManager)
        } else {
            DefaultThumbnail()
        }
    }
}
