/*
 * Turns a CameraStatus into the string resource id that TalkBack announces, with one function for
 * each screen: page swipe, camera name and status, Mvf grid, and Mvf single. Each function is an
 * exhaustive expression `when` with no else branch. Adding a CameraStatus value breaks compilation
 * until all four functions map it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus

@StringRes
fun CameraStatus.getPageSwipeAndCameraStatusAccessibilityResource() = when (this) {
    CameraStatus.PLAYING -> R.string.accessibility_video_card_swipe_camera_playing_status
    CameraStatus.LOADING -> R.string.accessibility_video_card_swipe_camera_loading_status
    CameraStatus.TIMED_OUT -> R.string.accessibility_video_card_swipe_camera_timed_out_status
    // NOT_DEFINED is announced with the "not started" string. The same mapping is used in each of
    // the four functions.
    CameraStatus.NOT_DEFINED -> R.string.accessibility_video_card_swipe_camera_not_started_status
    CameraStatus.OFFLINE -> R.string.accessibility_video_card_swipe_camera_offline_status
}

@StringRes
fun CameraStatus.getCameraNameAndStatusAccessibilityResource() = when (this) {
    CameraStatus.PLAYING -> R.string.accessibility_video_camera_name_and_status_playing
    CameraStatus.LOADING -> R.string.accessibility_video_camera_name_and_status_loading
    CameraStatus.TIMED_OUT -> R.string.accessibility_video_camera_name_and_status_timed_out
    CameraStatus.NOT_DEFINED -> R.string.accessibility_video_camera_name_and_status_not_started
    CameraStatus.OFFLINE -> R.string.accessibility_video_camera_name_and_status_offline
}

@StringRes
fun CameraStatus.getMvfGridViewCameraNameAndStatusAccessibilityResource() = when (this) {
    CameraStatus.PLAYING -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_playing
    CameraStatus.LOADING -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_loading
    CameraStatus.TIMED_OUT -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_timed_out
    CameraStatus.NOT_DEFINED -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_not_started
    CameraStatus.OFFLINE -> R.string.accessibility_video_card_mvf_grid_camera_name_and_status_offline
}

@StringRes
fun CameraStatus.getMvfSingleViewCameraNameAndStatusAccessibilityResource() = when (this) {
    CameraStatus.PLAYING -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_playing
    CameraStatus.LOADING -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_loading
    CameraStatus.TIMED_OUT -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_timed_out
    CameraStatus.NOT_DEFINED -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_not_started
    CameraStatus.OFFLINE -> R.string.accessibility_video_card_mvf_single_camera_name_and_status_offline
}
