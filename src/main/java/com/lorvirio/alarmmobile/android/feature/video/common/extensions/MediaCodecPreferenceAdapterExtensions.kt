/*
 * Reports whether multi-video can run, which needs at least two codec instances. It reads the
 * saved max-instance count or, on first use, computes it with getMaxSupportedInstances and saves
 * it for later calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.extensions

import com.lorvirio.alarmmobile.android.feature.video.databases.MediaCodecPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.util.getMaxSupportedInstances

fun MediaCodecPreferenceAdapter.hasValidMaxInstancesForMultiVideo(): Boolean {
    val maxInstances: Int = if (isMediaCodecMaxInstancesPrefSet()) {
        this.getMaxInstances()
    } else {
        getMaxSupportedInstances().also { saveMaxInstances(it) }
    }

    return maxInstances >= 2
}
