/*
 * Declares how TV code hands off live stream players: register a player as active, take one back
 * out by its camera with a nullable result, or clear all of them.
 */
package com.lorvirio.alarmmobile.android.tv.util

import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

interface TvVideoStreamPersistentHelper {

    fun registerActiveStream(persistentPlayer: PersistentStreamPlayer)

    fun unregisterActiveStream(camera: CameraListItem): PersistentStreamPlayer?

    fun cleanUp()
}
