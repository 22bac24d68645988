package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.os.Bundle

/**
 * Lets a card view hand metric data upward through a single callback.
 */
interface CardVideoView {

    /**
     * For analytics only, pass necessary info up to [LiveCameraFragmentView] to be formatted and
     * logged.
     */
    fun reportMetricEventEndedOnView(bundle: Bundle?)
}
