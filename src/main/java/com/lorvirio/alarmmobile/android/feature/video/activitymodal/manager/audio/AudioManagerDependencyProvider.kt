/*
 * Builds the Boolean debouncer for sound toggles, passing the handler, listener and delay straight
 * to Debouncer. AudioControlsManager can be given a different provider.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.audio

import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class AudioManagerDependencyProvider {
    fun provideVideoSoundDebouncer(
        uiThreadHandler: MVPHandler,
        debounceListener: Debouncer.DebouncerListener<Boolean>,
        debounceTimeMs: Long
    ): Debouncer<Boolean> {
        return Debouncer(uiThreadHandler, debounceListener, debounceTimeMs)
    }
}
