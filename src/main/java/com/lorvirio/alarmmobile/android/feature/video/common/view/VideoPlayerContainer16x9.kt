package com.lorvirio.alarmmobile.android.feature.video.common.view

import android.content.Context

import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate

/**
 * A VideoPlayerContainer that enforces a 16:9 aspect ratio.
 */
class VideoPlayerContainer16x9(context: Context) : VideoPlayerContainer(context) {

    private val aspectRatioViewDelegate = AspectRatioViewDelegate()

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // x and y hold the adjusted width and height specs that super measures with. FIT_CENTER
        // keeps the 16:9 box inside the offered bounds.
        val newMeasurementValues = aspectRatioViewDelegate.onMeasure(widthMeasureSpec, heightMeasureSpec, AspectRatioViewDelegate.ScaleType.FIT_CENTER)
        super.onMeasure(newMeasurementValues.x, newMeasurementValues.y)
    }
}
