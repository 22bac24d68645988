/*
 * Groups the values a live video group presenter is constructed with into one data class, so they
 * travel as a single argument with generated equality and copy.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.thread.MVPHandler

data class LiveVideoGroupPresenterConstructorParams(
        val multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
        val application: AlarmApplication,
        val shouldPlaySoundByDefault: Boolean,
        val handler: MVPHandler,
        val viewHolderTypeEnum: VideoViewHolderTypeEnum,
        val provider: StatsDependencyProvider
)
