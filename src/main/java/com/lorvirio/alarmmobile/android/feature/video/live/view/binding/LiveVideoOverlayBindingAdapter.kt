/*
 * Picks the overlay layout for a live video player by asking LayoutDisplayUIProvider for three
 * binding variants under the same parent: non-MVTU, MVTU and MVTU grid. It exposes the root of the
 * first non-null variant, checked in that order, as the overlay root. If the provider returns null
 * for all three, root is null.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.binding

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider

/**
 * A Wrapper class used to return the binding Wrapper of the overlay UI.
 *
 */
data class LiveVideoOverlayBindingAdapter(private val parent: ViewGroup,
                                          private val isMVTUComboPlayer: Boolean) {

    private val videoWrapperBinding: LiveVideoOverlayBinding? =
        LayoutDisplayUIProvider.provideNonMvtuLiveVideoOverlayBinding(parent)

    private val videoWrapperMvtuBinding: LiveVideoOverlayMvtuBinding? =
        LayoutDisplayUIProvider.provideMvtuLiveVideoOverlayBinding(parent, isMVTUComboPlayer)

    /**
     * The three bindings must stay declared above root, because Kotlin runs property initializers
     * in declaration order and root reads all three.
     */
    private val videoWrapperMvtuGridBinding: LiveVideoOverlayMvtuGridBinding? =
        LayoutDisplayUIProvider.provideMvtuGridLiveVideoOverlayBinding(parent, isMVTUComboPlayer)

    /**
     * The root view of the overlay UI.
     */
    val root: ConstraintLayout? = listOfNotNull(
        videoWrapperBinding?.root,
        videoWrapperMvtuBinding?.root,
        videoWrapperMvtuGridBinding?.root
    ).firstOrNull()
}
