/*
 * Picks which of two generated item bindings backs a camera page and exposes the shared views as
 * one set of nullable properties. Each view comes from the regular item binding when it exists and
 * otherwise from the grid binding, so callers need not know which layout was inflated.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupViewImpl
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.TintableImageView

/**
 * Class handles which View Bindings to provide based on Camera Layout Display Mode
 */
data class MVTUVideoItemViewHolderBindingAdapter(
    private val parentView: View,
    private val isMVTUComboPlayer: Boolean
) {
    private val videoItemBinding: VideoItemMvtuBinding? =
        LayoutDisplayUIProvider.provideMvtuVideoItemBinding(
            parentView,
            isMVTUComboPlayer
        )

    private val videoItemGridBinding: VideoItemMvtuGridBinding? =
        LayoutDisplayUIProvider.provideMvtuGridVideoItemBinding(
            parentView,
            isMVTUComboPlayer
        )
    /**
     * Kotlin initializes properties in declaration order, so the two bindings above must stay
     * declared first or every lookup here reads null.
     */
    val videoPlayer: VideoPlayerGroupViewImpl? =
        videoItemBinding?.videoLivePlayer ?: videoItemGridBinding?.videoLivePlayer

    val cameraNameTextView: AlarmTextView? = videoItemBinding?.cameraNameText ?: videoItemGridBinding?.cameraNameText
    /**
     * With the regular binding the name text itself acts as the layout; with the grid binding the
     * top-left overlay does.
     */
    val cameraNameLayout: View? = videoItemBinding?.cameraNameText ?: videoItemGridBinding?.cameraNameTopLeftOverlay
    /**
     * Only the grid binding supplies this icon, so it is null whenever the regular binding is in
     * use.
     */
    val cameraNameIcon: TintableImageView? = videoItemGridBinding?.cameraNameImage

}
