/*
 * Presenter contract binding the single camera group view and client.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SingleCameraGroupPresenter : AlarmPresenter<SingleCameraGroupView, SingleCameraGroupClient>
