/*
 * Drives the HD enhance control on a live video card, which is a wrapper layout holding an icon, a
 * progress bar and a label. initEnhancedModeView wires clicks to the presenter once, and the other
 * methods later swap the icon and the spinner, set enablement and restyle the control. Enablement
 * is shared state: enableEnhanceToggle and showEnhancedProgressBar both write the wrapper's
 * isEnabled, so whichever runs last decides it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.state

import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderBase
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar
import com.lorvirio.alarmmobile.commonui.view.TintableImageView
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class EnhanceButtonState(
    private val enhanceWrapperLayout: LinearLayout,
    private val enhanceButton: TintableImageView,
    private val enhanceProgress: BrandedProgressBar,
    private val enhanceText: AlarmTextView
) {
    fun initEnhancedModeView(presenter: LiveVideoGroupPresenter, viewContext: MVTUVideoPageViewHolderBase) {
        enhanceWrapperLayout.contentDescription = enhanceWrapperLayout.resources.getString(R.string.accessibility_card_turn_on_hd)
        // The listener checks isEnabled at click time, so later calls that disable the wrapper
        // stop presenter calls without registering the listener again.
        enhanceWrapperLayout.setOnClickListener { v ->
            if (v.isEnabled) {
                presenter.enhanceButtonClicked(viewContext)
            }
        }
    }

    fun enableEnhanceToggle(enabled: Boolean) {
        enhanceWrapperLayout.isEnabled = enabled
    }

    fun showEnhancedProgressBar(partial: Boolean, isDisconnectingOrConnecting: Boolean ) {
        enhanceButton.visibility = if (partial) View.GONE else View.VISIBLE
        enhanceProgress.visibility = if (partial) View.VISIBLE else View.GONE
        // While connecting or disconnecting, the wrapper is disabled, so the click listener
        // ignores taps.
        enhanceWrapperLayout.isEnabled = !isDisconnectingOrConnecting
    }

    fun updateEnhancedButton(partial: Boolean, enabledColor: Int, isEnhancedModeAvailable: Boolean?) {
        // A null availability leaves the wrapper's current visibility as it is, and only the rest
        // of the styling is applied.
        if (isEnhancedModeAvailable != null) {
            enhanceWrapperLayout.visibility = if (isEnhancedModeAvailable) View.VISIBLE else View.GONE
        }

        enhanceText.visibility = if (partial) View.GONE else View.VISIBLE
        BaseBrandingUtils.setImageViewTint(enhanceButton, enabledColor)
        enhanceButton.setTalkBackActionDescription(enhanceButton.context.getString(R.string.accessibility_card_turn_on_hd))
        // The icon and the spinner get the same background, so it does not change when
        // showEnhancedProgressBar swaps which of them is visible.
        setEnhanceBackground(partial, enhanceButton)
        setEnhanceBackground(partial, enhanceProgress)
    }

    private fun setEnhanceBackground(partial: Boolean, enhanceButton: View) {
        // Partial mode uses the enhanced-button drawable. Otherwise a transparent color resource
        // is used, and getDrawable returns it as a drawable.
        enhanceButton.setBackground(ContextCompat.getDrawable(enhanceButton.context, if (partial) R.drawable.background_camera_hd_enhanced_button_mvtu else R.color.transparent))
    }
}
