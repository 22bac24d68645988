/*
 * Picks the view holder class, the adapter view type and the item layout for live-video pages. All
 * three functions check LayoutDisplayUIProvider.isMvtuFeatureEnabled and hand off to that provider
 * when it returns true. Otherwise they fall back to a plain VideoPageViewHolder, the enum's own
 * value, or the layout passed in. Because all three read the same flag, the view type, layout and
 * holder chosen for an item stay consistent with each other.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider

object VideoPageViewHolderFactory {
    fun provideVideoPageViewHolderInstance(
        mvtuCameraMapUIType: Int,
        videoPageViewHolderParams: VideoPageViewHolderParams
    ): BaseVideoPageViewHolder =
        if (LayoutDisplayUIProvider.isMvtuFeatureEnabled()) {
            // Here the provider chooses the holder class from the map UI type, and that value is
            // not used in the fallback branch.
            LayoutDisplayUIProvider.provideViewHolderInstance(
                mvtuCameraMapUIType,
                videoPageViewHolderParams
            )
        } else {
            VideoPageViewHolder(videoPageViewHolderParams)
        }

    fun provideVideoPageViewHolderViewType(
        videoViewHolderTypeEnum: VideoViewHolderTypeEnum,
        isVideoComboMode: Boolean
    ): Int = if (LayoutDisplayUIProvider.isMvtuFeatureEnabled()) {
        LayoutDisplayUIProvider.provideViewHolderViewType(
            videoViewHolderTypeEnum,
            isVideoComboMode
        )
    } else {
        // Without the feature, the enum's value is used directly as the adapter view type.
        videoViewHolderTypeEnum.value
    }

    fun provideCameraItemXmlResource(xmlResource: Int, isStandAlone: Boolean): Int =
        if (LayoutDisplayUIProvider.isMvtuFeatureEnabled()) {
            // When the flag is on, the layout passed in is ignored, and isStandAlone is forwarded
            // as the isTablet argument.
            LayoutDisplayUIProvider.provideCameraItemMvtuXmlResource(
                isTablet = isStandAlone
            )
        } else {
            xmlResource
        }
}
