package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.listeners

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar

/**
 * Presents the scrubber timeline to accessibility services as a seek bar; its content description
 * carries the selected time.
 */
class ScrubberAccessibilityDelegate : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.className = SeekBar::class.java.name
    }
}
