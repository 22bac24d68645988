/*
 * Groups everything a live-video page view holder needs into one constructor argument, so the
 * factory can build any holder type from the same bundle. As a data class it also gets value
 * equality and copy.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * VideoPageViewHolder reads multipleLiveVideoPresenter.isFullscreen only once, when it is built,
 * and sends every permission check through permissionsDelegate.
 */
data class VideoPageViewHolderParams(
    val itemView: View,
    val multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    val application: AlarmApplication,
    val shouldPlaySoundByDefault: Boolean,
    val viewHolderTypeEnum: VideoViewHolderTypeEnum,
    val isComingFromHomeADT: Boolean,
    val permissionsDelegate: PermissionsDelegate,
    val provider: StatsDependencyProvider,
    val isMVTUComboPlayer: Boolean
)
