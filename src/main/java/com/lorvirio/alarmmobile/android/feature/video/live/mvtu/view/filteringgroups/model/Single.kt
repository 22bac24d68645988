package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model

/**
 * A mutable holder of one value, shared by reference.
 */
data class Single<T>(var value: T)
