/*
 * Playback operations a DS player delegate must provide: play, resume, stop, pause, clear,
 * play-state query and cueing an event.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent

/**
 *  Playback controls implemented by DS player delegates
 */
interface DSPlayerDelegate {
    fun delegatePlay()

    fun delegateResume()

    fun delegateStop()

    fun delegatePause()

    fun delegateClear()

    fun delegateIsPlaying(): Boolean

    fun delegateCueEvent(event: DSEvent)
}
