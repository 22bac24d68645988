/*
 * Hands out the autoplay helper and the video-related permission checkers used by the video
 * settings screen. Each method calls a no-argument constructor, so every call returns a new
 * instance and nothing is cached or shared between calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarFaceClassificationPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.settings.main.permission.StreamVideoToPanelPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.MultiVideoDebugPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker

class VideoSettingsDependencyProvider {
    /**
     * Callers that need one shared helper must keep the returned reference themselves rather than
     * calling this again.
     */
    fun provideAutoplayVideoHelper() = AutoplayVideoHelper()

    fun provideMultiVideoDebugPermissionsChecker() = MultiVideoDebugPermissionsChecker()

    fun provideStreamVideoToPanelPermissionsChecker() = StreamVideoToPanelPermissionsChecker()

    fun provideFamiliarObjectClassificationBetaPermissionsChecker() = FamiliarObjectClassificationBetaPermissionsChecker()

    fun provideFamiliarFaceClassificationPermissionsChecker() = FamiliarFaceClassificationPermissionsChecker()

    fun provideVideoSettingsBatteryStatusInAppPermissionsChecker() = VideoSettingsBatteryStatusInAppPermissionsChecker()
}
