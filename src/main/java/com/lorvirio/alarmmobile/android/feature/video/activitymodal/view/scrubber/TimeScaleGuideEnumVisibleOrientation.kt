/*
 * Three choices of screen orientation: portrait, landscape, or all.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber

enum class TimeScaleGuideEnumVisibleOrientation {
    PORTRAIT, LANDSCAPE, ALL
}
