@file:JvmName("SkipSelectionKt")

package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

/**
 * Flips the receiver [SkipDirection] to its opposite value.
 *
 * @return The opposite direction:
 * - If the receiver is [SkipDirection.REWIND], returns [SkipDirection.FAST_FORWARD].
 * - If the receiver is [SkipDirection.FAST_FORWARD], returns [SkipDirection.REWIND].
 */
fun SkipDirection.flipDirection() = SkipDirection.entries.first { it != this }
