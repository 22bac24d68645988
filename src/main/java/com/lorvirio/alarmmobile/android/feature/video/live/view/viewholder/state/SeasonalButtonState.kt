/*
 * Models the seasonal button as a two-state toggle between an icon and a progress bar. Each state
 * holds both views and exposes only the one it owns through the abstract properties, returning
 * null for the other. transitionToNextState swaps the visibilities and returns a new state over
 * the same views, so callers must keep the returned object.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state

import android.view.View

import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

sealed class SeasonalButtonState(protected val seasonalBtn: TintableImageView, protected val seasonalProgress: BrandedProgressBar) {

    abstract fun transitionToNextState() : SeasonalButtonState

    abstract val seasonalButton : TintableImageView?
    abstract val seasonalProgressBar : BrandedProgressBar?

    class SeasonalLoading(seasonalButton: TintableImageView, seasonalProgress: BrandedProgressBar) :
        SeasonalButtonState(seasonalButton, seasonalProgress) {

        override fun transitionToNextState(): SeasonalButtonState {
            // INVISIBLE rather than GONE keeps the hidden view's layout space.
            seasonalProgress.visibility = View.INVISIBLE
            seasonalBtn.visibility = View.VISIBLE
            return SeasonalNotLoading(seasonalBtn, seasonalProgress)
        }

        // The type Nothing? allows only null, so no button is exposed while loading.
        override val seasonalButton: Nothing?
            get() = null

        override val seasonalProgressBar: BrandedProgressBar
            get() = seasonalProgress
    }

    class SeasonalNotLoading(seasonalButton: TintableImageView, seasonalProgress: BrandedProgressBar) :
        SeasonalButtonState(seasonalButton, seasonalProgress) {

        override fun transitionToNextState(): SeasonalButtonState {
            seasonalProgress.visibility = View.VISIBLE
            seasonalBtn.visibility = View.INVISIBLE
            return SeasonalLoading(seasonalBtn, seasonalProgress)
        }

        override val seasonalButton: TintableImageView
            get() = seasonalBtn

        override val seasonalProgressBar: Nothing?
            get() = null
    }

}
