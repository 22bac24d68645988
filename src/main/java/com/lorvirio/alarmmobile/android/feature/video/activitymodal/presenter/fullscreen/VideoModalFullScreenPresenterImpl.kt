/*
 * Full-screen video modal presenter that reuses the shared base implementation and overrides only
 * minimizing, where extra player and view information is gathered into a new Bundle before the
 * base minimize logic runs.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.fullscreen

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.VideoModalPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.BaseVideoModalPresenter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.BaseVideoModalPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen.VideoModalFullscreenView
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The dependency provider defaults to a new instance, and the helper may be null.
 */
class VideoModalFullScreenPresenterImpl(
    alarmApplication: AlarmApplication,
    dependencyProvider: VideoModalPresenterDependencyProvider = VideoModalPresenterDependencyProvider(),
    helper: StreamHandoffHelper?,
    extraProperties: ActivityHistoryExtraProperties
) :
    BaseVideoModalPresenterImpl(alarmApplication, dependencyProvider, helper, extraProperties),
    BaseVideoModalPresenter {

    override fun onMinimizeView() {
        Bundle().apply {
            playerManager.onSaveAdditionalInformation(this)

            // The as? cast yields null for any other view type, so the view's save step is skipped
            // instead of throwing.
            with(getView() as? VideoModalFullscreenView) {
                this?.onSaveAdditionalInformation(this@apply)
            }
        }.let {
            // Runs only after both save calls have written into the Bundle.
            super.onMinimizeView()
        }
    }
}
