/*
 * Controls the privacy-mode banner on the caregiver location history screen through a nullable
 * view binding: it shows, hides, expands and collapses the banner's two message views and swaps
 * the dropdown arrow icon. privacyBannerExpanded records the expanded state so callers can ask
 * isBannerExpanded and then choose to expand or collapse. showBanner, expandPrivacyModeBanner and
 * collapsePrivacyModeBanner set that flag, but hideBanner leaves it unchanged. When the binding is
 * null, every view call is skipped, yet the flag still updates.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.View
import androidx.transition.TransitionManager
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverLocationHistoryFragmentBinding
import com.lorvirio.alarmmobile.commonui.R

class AmbientPrivacyModeBannerViewActionsImpl(
    private val careGiverLocationHistoryBinding: AmbientCareGiverLocationHistoryFragmentBinding?,
    private val privacyModeDropdownClickListener: View.OnClickListener?,
) : AmbientPrivacyModeBannerViewActions {
    /**
     * Starts as true, which matches the expanded layout that showBanner produces.
     */
    private var privacyBannerExpanded = true

    override fun showBanner() {
        updateVisibility(visible = true, arrowVisible = true)
        careGiverLocationHistoryBinding?.privacyModeDropdownArrow?.setImageResource(R.drawable.icn_dropdown_arrow_up)
        privacyBannerExpanded = true
        careGiverLocationHistoryBinding?.privacyModeDropdownArrow?.setOnClickListener(privacyModeDropdownClickListener)
    }

    override fun hideBanner() {
        updateVisibility(visible = false, arrowVisible = false)
        // Removing the listener means the hidden arrow no longer triggers an expand or collapse,
        // and the expanded flag keeps its last value.
        careGiverLocationHistoryBinding?.privacyModeDropdownArrow?.setOnClickListener(null)
    }

    override fun collapsePrivacyModeBanner() {
        careGiverLocationHistoryBinding?.apply {
            // Animates the visibility and icon changes that follow inside privacyModeLayout.
            TransitionManager.beginDelayedTransition(privacyModeLayout)
            privacyModeMessage1.visibility = View.GONE
            privacyModeMessage2.visibility = View.GONE
            privacyModeDropdownArrow.setImageResource(R.drawable.icn_dropdown_arrow)
        }
        privacyBannerExpanded = false
    }

    override fun expandPrivacyModeBanner() {
        careGiverLocationHistoryBinding?.apply {
            TransitionManager.beginDelayedTransition(privacyModeLayout)
            privacyModeMessage1.visibility = View.VISIBLE
            privacyModeMessage2.visibility = View.VISIBLE
            privacyModeDropdownArrow.setImageResource(R.drawable.icn_dropdown_arrow_up)
        }
        privacyBannerExpanded = true
    }

    override fun isBannerExpanded(): Boolean = privacyBannerExpanded

    /**
     * The layout, the overlay and both messages follow visible, while the arrow follows
     * arrowVisible on its own.
     */
    private fun updateVisibility(visible: Boolean, arrowVisible: Boolean) {
        careGiverLocationHistoryBinding?.apply {
            privacyModeLayout.visibility = if (visible) View.VISIBLE else View.GONE
            privacyModeLayoutOverlay.visibility = if (visible) View.VISIBLE else View.GONE
            privacyModeDropdownArrow.visibility = if (arrowVisible) View.VISIBLE else View.GONE
            privacyModeMessage1.visibility = if (visible) View.VISIBLE else View.GONE
            privacyModeMessage2.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
