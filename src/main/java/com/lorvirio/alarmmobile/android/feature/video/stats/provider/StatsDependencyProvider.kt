/*
 * Declares the factory the video stats feature draws on for the upload manager, the manager
 * listener, stream log managers and a location flag. provideStreamLogManager takes the streaming
 * state and an enabled flag, while provideDummyStreamLogManager takes no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager

interface StatsDependencyProvider {
    fun provideMobileStreamLogUploadManager(): MobileStreamLogUploadManager
    fun provideStreamLogManagerListener(): StreamLogManagerListener
    fun provideStreamLogManager(
        cameraStreamingStateDependencyProvider: CameraStreamingStateDependencyProvider,
        enabled: Boolean
    ): StreamLogManager
    fun provideDummyStreamLogManager(): StreamLogManager
    val shouldDisableForLocation: Boolean
}
