/*
 * The fullscreen video modal's view contract, adding nothing to BaseVideoModalView.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalView

interface VideoModalFullscreenView : BaseVideoModalView {
}
