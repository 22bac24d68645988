/*
 * Screens out frame clicks before they reach the cooldown debouncer. A null frame, or a frame
 * whose currentState is 0, is logged and dropped. Any other frame goes on to the inherited
 * debounce.
 */
package com.lorvirio.alarmmobile.android.tv.util

import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame
import com.lorvirio.alarmmobile.android.util.CooldownDebouncer
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class FrameClickedCooldownDebouncer(
    debouncerListener: Debouncer.DebouncerListener<LiveVideoFrame?>,
    handler: MVPHandler,
    cooldownTime: Long
) : CooldownDebouncer<LiveVideoFrame?>(handler, debouncerListener, cooldownTime) {

    override fun debounce(frame: LiveVideoFrame?) {
        // State 0 is the connecting state
        if (frame == null || frame.currentState == 0) {
            BaseLogger.d("FrameClickedCooldownDebouncer frame is null or is connecting")
            return
        }
        // Only frames that passed the check get here, so a dropped click never reaches the base
        // class.
        super.debounce(frame)
    }
}
