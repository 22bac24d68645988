/*
 * Picks which view bindings, layout resources, view holder types and play-button settings the live
 * video screen uses. Most providers ask LayoutDisplayManager whether the current layout is stacked
 * or grid, and some also ask isMvtuFeatureEnabled, then bind or inflate only the matching variant
 * and return null for the others. Callers can therefore ask for every variant in turn and use
 * whichever is non-null. View type ints made by provideViewHolderViewType are turned back into
 * view holder classes by provideViewHolderInstance.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.CameraButtonsMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoCantConnectLayoutMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoOverlayMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.LiveVideoRestartLayoutMvtuGridBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuBinding
import com.lorvirio.alarmmobile.android.databinding.VideoItemMvtuGridBinding
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderBase
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderCompact
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MVTUVideoPageViewHolderNormal
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.MvtuVideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.PlayButtonLayoutProperties
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolderParams
import com.lorvirio.alarmmobile.commonui.R.dimen
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 *  Layout Display: UI provider
 *
 *  Provides Binding objects and resources given current state of LayoutDisplayManager.
 *
 *  Provider functions return an optional, typically:
 *   - non-null if the item being provided is used in the context of LayoutDisplayManager's state
 *   - null otherwise.
 */
object LayoutDisplayUIProvider {
    /**
     * Binds the stacked item layout onto an existing item view. Unlike the overlay providers, this
     * checks only the stacked/grid state and not the feature permission.
     */
    fun provideMvtuVideoItemBinding(parentView: View, isTablet: Boolean): VideoItemMvtuBinding? {
        if (LayoutDisplayManager.isStackedView(isTablet)) return VideoItemMvtuBinding.bind(parentView)

        return null
    }

    /**
     * Grid counterpart of the stacked item binding; it is also gated only on the grid check.
     */
    fun provideMvtuGridVideoItemBinding(parentView: View, isTablet: Boolean): VideoItemMvtuGridBinding? {
        if (LayoutDisplayManager.isGridView(isTablet)) return VideoItemMvtuGridBinding.bind(parentView)

        return null
    }

    fun provideCameraButtonMvtuBinding(parentView: View, isTablet: Boolean): CameraButtonsMvtuBinding? {
        // Binds the whole stacked item and returns its camera button section, so parentView must
        // be the item's root view and not the button container.
        if (LayoutDisplayManager.isStackedView(isTablet)) return VideoItemMvtuBinding.bind(parentView).cameraButtons

        return null
    }

    fun provideCameraButtonMvtuGridBinding(parentView: View, isTablet: Boolean): CameraButtonsMvtuGridBinding? {
        // Same as the stacked case: parentView must be the grid item's root, whose cameraButtons
        // child is returned.
        if (LayoutDisplayManager.isGridView(isTablet)) return VideoItemMvtuGridBinding.bind(parentView).cameraButtons

        return null
    }

    /**
     * Returns a layout resource id and never null, with the stacked item layout as the default
     * when the grid check fails.
     */
    fun provideCameraItemMvtuXmlResource(isTablet: Boolean) =
            if (LayoutDisplayManager.isGridView(isTablet)) R.layout.video_camera_item_rounded_mvtu_grid
            else R.layout.video_camera_item_rounded_mvtu

    /**
     * Matches on the pair (isGrid, viewType) and returns the int type of the chosen enum entry.
     * For example, grid with DOORBELL gives MVTU_COMPACT_DOORBELL's type. Any view type other than
     * CAMERA or DOORBELL falls into the else branch and gets the normal camera type, in grid as
     * well.
     */
    fun provideViewHolderViewType(viewType: VideoViewHolderTypeEnum, isTablet: Boolean) = when (LayoutDisplayManager.isGridView(isTablet) to viewType) {
        (true to VideoViewHolderTypeEnum.CAMERA) -> MvtuVideoViewHolderTypeEnum.MVTU_COMPACT_CAMERA
        (true to VideoViewHolderTypeEnum.DOORBELL) -> MvtuVideoViewHolderTypeEnum.MVTU_COMPACT_DOORBELL

        (false to VideoViewHolderTypeEnum.CAMERA) -> MvtuVideoViewHolderTypeEnum.MVTU_NORMAL_CAMERA
        (false to VideoViewHolderTypeEnum.DOORBELL) -> MvtuVideoViewHolderTypeEnum.MVTU_NORMAL_DOORBELL

        else -> MvtuVideoViewHolderTypeEnum.MVTU_NORMAL_CAMERA
    }.type

    /**
     * Reverses provideViewHolderViewType: the int is mapped back to its enum entry, and isCompact
     * alone decides between the compact and the normal holder. Camera and doorbell share a class
     * here.
     */
    internal fun provideViewHolderInstance(type: Int, videoPageViewHolderParams: VideoPageViewHolderParams): MVTUVideoPageViewHolderBase {

        return  if(MvtuVideoViewHolderTypeEnum.fromType(type).isCompact()) {
            MVTUVideoPageViewHolderCompact(videoPageViewHolderParams)
        } else {
            MVTUVideoPageViewHolderNormal(videoPageViewHolderParams)
        }

    }

    /**
     * Grid tiles get the extra large glyph, no central play button and no rounded background (the
     * tile's own play icon is used). All other states get the medium glyph, the play button and
     * its rounded background.
     */
    fun providePlayButtonProperties(isTablet: Boolean, view: ImageView?): PlayButtonLayoutProperties {
        // isGridView is evaluated three times; all three fields assume it gives the same answer
        // within this call. cameraGridPlayIcon is passed through unchanged and may be null.
        return PlayButtonLayoutProperties(
                hasPlayButton = !LayoutDisplayManager.isGridView(isTablet),
                dimenRes = if (LayoutDisplayManager.isGridView(isTablet)) {
                    dimen.glyph_size_button_extra_large
                } else {
                    dimen.glyph_size_medium
                },
                hasRoundedBackground = !LayoutDisplayManager.isGridView(isTablet),
                cameraGridPlayIcon = view
        )
    }

    /**
     * Inflates a new overlay without attaching it to parent. Parent is used for its context and
     * layout params, and the caller must add the view itself.
     */
    fun provideMvtuLiveVideoOverlayBinding(parent: ViewGroup, isTablet: Boolean): LiveVideoOverlayMvtuBinding? {
        if (isMvtuFeatureEnabled() && LayoutDisplayManager.isStackedView(isTablet)) {
            return LiveVideoOverlayMvtuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        return null
    }

    /**
     * Grid overlay. It needs both the feature check and the grid check, so it returns null when
     * the feature is off even in grid layout.
     */
    fun provideMvtuGridLiveVideoOverlayBinding(parent: ViewGroup, isTablet: Boolean): LiveVideoOverlayMvtuGridBinding? {
        if (isMvtuFeatureEnabled() && LayoutDisplayManager.isGridView(isTablet)) {
            return LiveVideoOverlayMvtuGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        return null
    }

    /**
     * The non-MVTU variants check only that the feature is off and ignore the stacked/grid state.
     * The MVTU and non-MVTU providers are therefore never non-null in the same call.
     */
    fun provideNonMvtuLiveVideoOverlayBinding(parent: ViewGroup): LiveVideoOverlayBinding? {
        if (!isMvtuFeatureEnabled()) {
            return LiveVideoOverlayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        return null
    }

    /**
     * Binds the non-MVTU can't-connect layout onto an existing view instead of inflating a new
     * one.
     */
    fun provideNonMvtuLiveTroubleshootBinding(parent: View): LiveVideoCantConnectLayoutBinding? {
        if (!isMvtuFeatureEnabled()) {
            return LiveVideoCantConnectLayoutBinding.bind(parent)
        }

        return null
    }

    /**
     * Stacked can't-connect layout. It needs the feature to be on and the stacked check to pass.
     */
    fun provideMvtuLiveTroubleshootBinding(parent: View, isTablet: Boolean): LiveVideoCantConnectLayoutMvtuBinding? {
        if (isMvtuFeatureEnabled() && LayoutDisplayManager.isStackedView(isTablet)) {
            return LiveVideoCantConnectLayoutMvtuBinding.bind(parent)
        }

        return null
    }

    /**
     * Grid can't-connect layout, under the same feature and grid conditions as the grid overlay.
     */
    fun provideMvtuGridLiveTroubleshootBinding(parent: View, isTablet: Boolean): LiveVideoCantConnectLayoutMvtuGridBinding? {
        if (isMvtuFeatureEnabled() && LayoutDisplayManager.isGridView(isTablet)) {
            return LiveVideoCantConnectLayoutMvtuGridBinding.bind(parent)
        }

        return null
    }

    /**
     * Restart layout for the feature-off case, bound onto an existing view.
     */
    fun provideNonMvtuLiveRestartBinding(parent: View): LiveVideoRestartLayoutBinding? {
        if (!isMvtuFeatureEnabled()) {
            return LiveVideoRestartLayoutBinding.bind(parent)
        }

        return null
    }

    /**
     * Stacked restart layout, gated like the other stacked MVTU providers.
     */
    fun provideMvtuLiveRestartBinding(parent: View, isTablet: Boolean): LiveVideoRestartLayoutMvtuBinding? {
        if (isMvtuFeatureEnabled() && LayoutDisplayManager.isStackedView(isTablet)) {
            return LiveVideoRestartLayoutMvtuBinding.bind(parent)
        }

        return null
    }

    /**
     * Grid restart layout, gated like the other grid MVTU providers.
     */
    fun provideMvtuGridLiveRestartBinding(parent: View, isTablet: Boolean): LiveVideoRestartLayoutMvtuGridBinding? {
        if (isMvtuFeatureEnabled() && LayoutDisplayManager.isGridView(isTablet)) {
            return LiveVideoRestartLayoutMvtuGridBinding.bind(parent)
        }

        return null
    }

    /**
     * Returns a color resource id, not a resolved color int, so callers must resolve it through a
     * Context.
     */
    fun provideErrorOverlayBackgroundColor(): Int {
        return if (isMvtuFeatureEnabled()) R.color.cant_connect_background_gray_80 else R.color.black
    }

    /**
     * Both the permission check and the video-screen check must pass. A new
     * MultiSystemAccessManager and checker are built on every call, so each provider re-evaluates
     * permissions each time it runs.
     */
    fun isMvtuFeatureEnabled(): Boolean {
        return MultiSystemAccessManager().hasSufficientPermissions(CanViewMobileVideoTabUpgradePermissionChecker()) &&
                LayoutDisplayManager.isVideoFeatureScreen()
    }
}
