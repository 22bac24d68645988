package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment

/**
 * How a live camera view is set up: its listener tag, the location its metrics are logged under,
 * how its camera pages scroll and which layout each page uses. The defaults are those of the
 * dashboard card, whose pages swipe horizontally.
 */
data class LiveCameraFragmentConfig(
    val tag: String = LiveCameraFragment::class.java.canonicalName.orEmpty(),
    val viewMetricLocation: String = "Dashboard",
    val recyclerOrientation: Int = RecyclerView.HORIZONTAL,
    val canScrollHorizontally: Boolean = true,
    val slideStateListLayout: Int = R.layout.video_camera_item,
    val comingFromHomeADT: Boolean = false,
    val returningToAdtDashboard: Boolean = false,
    val includeDoorbellCams: Boolean = false,
    val preDashboardOptimization: CameraPreviewOptimization? = null
) {
    val recyclerItemLayout: Int
        get() = slideStateListLayout
}
