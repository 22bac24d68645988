/*
 * Pairs a persistent stream player with its aspect ratio, which may be null.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

class PersistedStream(val persistentStreamPlayer: PersistentStreamPlayer,
                      val aspectRatio: Float?)
