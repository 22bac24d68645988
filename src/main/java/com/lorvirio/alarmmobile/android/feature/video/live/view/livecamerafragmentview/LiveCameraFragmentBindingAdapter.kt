/*
 * Wraps whichever of four generated layout bindings a screen uses and exposes the views the
 * live-camera view needs. This lets one view class drive the card, feature-screen, fullscreen and
 * multi-camera layouts. Views that exist in only some layouts are nullable and resolve to null for
 * the others.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.LiveCameraFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.LiveFullscreenFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.MvtuMainBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.LazyVideoSpinner
import com.lorvirio.alarmmobile.android.view.wrapper.DynamicWidthSpinner

/**
 * A conversion kotlin data class that converts the various Fragment bindings for LiveCameraFragment
 */
data class LiveCameraFragmentBindingAdapter(
    private val cardBinding: LiveCameraFragmentBinding? = null,
    private val featureScreenBinding: LiveVideoFragmentBinding? = null,
    private val fullscreenBinding: LiveFullscreenFragmentBinding? = null,
    private val mvtuMainBinding: MvtuMainBinding? = null
) {

    /**
     * The first non-null binding wins, in constructor order. If all four are null, first() throws
     * NoSuchElementException during construction, so at least one binding must be passed.
     */
    val root = listOfNotNull(
        cardBinding?.root,
        featureScreenBinding?.root,
        fullscreenBinding?.root,
        mvtuMainBinding?.root
    ).first()

    /**
     * Follows the same precedence and throw-on-empty rule as root. The multi-camera layout
     * supplies its camera recycler under a different id.
     */
    val recyclerViewPager = listOfNotNull(
        cardBinding?.recyclerViewPager,
        featureScreenBinding?.recyclerViewPager,
        fullscreenBinding?.recyclerViewPager,
        mvtuMainBinding?.cameraRecycler
    ).first()

    val comboRecyclerView: RecyclerView? = mvtuMainBinding?.comboPlayerRecycler

    /**
     * Only the feature-screen and multi-camera layouts have this bar, so it is null for the card
     * or fullscreen layout alone.
     */
    val videoLiveProgressBar = featureScreenBinding?.videoLiveProgressBar ?: mvtuMainBinding?.progressBar

    val noCamerasView: TextView? = featureScreenBinding?.videoLiveRootViewNoCamerasText ?: mvtuMainBinding?.emptyPlaceholder

    val lazyVideoSpinner: LazyVideoSpinner? = cardBinding?.generalVideoOverlay ?: fullscreenBinding?.generalVideoOverlay

    // Null when neither the card nor the fullscreen layout is used
    val cameraSpinner: DynamicWidthSpinner? = cardBinding?.generalVideoOverlay?.spinner ?: fullscreenBinding?.generalVideoOverlay?.spinner

    val videoCameraFullscreenButton = cardBinding?.videoCameraFullscreenButton

    /**
     * Reads the root of an included button binding, so it is null unless the fullscreen binding is
     * given.
     */
    val closeButton = fullscreenBinding?.videoCloseFullscreenButton?.root

    val preloadSpinner = cardBinding?.preloadSpinner
}
