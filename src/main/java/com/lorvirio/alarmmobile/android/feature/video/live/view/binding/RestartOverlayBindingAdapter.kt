package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar

/**
 * A Wrapper class used to return the binding Wrapper of the restart UI.
 *
 */
class RestartOverlayBindingAdapter(
    private val parent: View,
    private val isCompact: Boolean,
    isMVTUComboPlayer: Boolean
) {

    /**
     * Any provider may return null. The lookups below prefer the non-MVTU binding, then MVTU, then
     * grid.
     */
    private val restartOverlayWrapperBinding: LiveVideoRestartLayoutBinding? =
        LayoutDisplayUIProvider.provideNonMvtuLiveRestartBinding(parent)

    private val restartOverlayWrapperMvtuBinding: LiveVideoRestartLayoutMvtuBinding? =
        LayoutDisplayUIProvider.provideMvtuLiveRestartBinding(parent, isMVTUComboPlayer)

    private val restartOverlayWrapperMvtuGrindBinding: LiveVideoRestartLayoutMvtuGridBinding? =
        LayoutDisplayUIProvider.provideMvtuGridLiveRestartBinding(parent, isMVTUComboPlayer)

    /**
     * Retrieves the progress bar used for the restart UI.
     */
    val progressBar: BrandedProgressBar? = listOfNotNull(
        restartOverlayWrapperBinding?.liveVideoProgressBar,
        restartOverlayWrapperMvtuBinding?.liveVideoProgressBar,
        restartOverlayWrapperMvtuGrindBinding?.liveVideoProgressBar,
    ).firstOrNull()

    /**
     * The text view used when playback times out; in compact mode this is the camera name view.
     */
    fun timeoutTextView(): AlarmTextView? {
        // isCompact affects only the non-MVTU binding, where compact mode uses the name view. When
        // that binding exists, the MVTU bindings are not consulted.
        return restartOverlayWrapperBinding?.let {
            if (isCompact) it.tvCompactName else it.tvTimeoutInfo
        } ?: listOfNotNull(
            restartOverlayWrapperMvtuBinding?.tvTimeoutInfo,
            restartOverlayWrapperMvtuGrindBinding?.tvTimeoutInfo,
        ).firstOrNull()
    }

    /**
     * The play glyph button used to replay playback.
     */
    fun replayButton(): View? {
        // When the non-MVTU binding exists, the chosen view must be present in it, because !!
        // throws if it is null. The MVTU bindings are never reached in that case.
        restartOverlayWrapperBinding?.let {
            return if (isCompact) it.ivCompactPlayGlyph!! else it.ivPlayButton!!
        }
        return listOfNotNull(
            restartOverlayWrapperMvtuBinding?.ivPlayButton,
            restartOverlayWrapperMvtuGrindBinding?.ivPlayButton
        ).firstOrNull()
    }

}
