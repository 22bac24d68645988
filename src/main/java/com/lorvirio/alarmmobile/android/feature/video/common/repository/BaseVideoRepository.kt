/*
 * Defines a video repository that listens to client callbacks and can join or leave delegates.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.repository

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface BaseVideoRepository : AlarmClient.AlarmClientListener {
    fun registerAsDelegate()
    fun unregisterFromDelegates()
}
