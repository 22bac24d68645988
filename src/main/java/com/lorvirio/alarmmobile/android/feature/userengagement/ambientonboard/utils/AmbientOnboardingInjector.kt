/*
 * Creates the collaborators used by the ambient onboarding feature through plain factory methods.
 * Each method builds a new instance on every call, so nothing is cached or shared between callers.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.utils

import android.content.Context
import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFragmentFactory
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class AmbientOnboardingInjector {

    fun provideUtils() = AmbientCareReceiverUtils()

    fun provideFragmentFactory() = AmbientOnboardingFragmentFactory()

    /**
     * Declared with the interface return type, so callers see only IMultiSystemAccessManager and
     * not the concrete manager.
     */
    fun provideMultiSystemAccessManager(): IMultiSystemAccessManager = MultiSystemAccessManager()

    fun provideFCMPermissionsChecker() = FCMPermissionsChecker()

    /**
     * The nullable context is passed straight to the adapter; this is the only provider here that
     * takes an argument.
     */
    fun provideFirebaseAnalyticsPrefs(context: Context?) = FirebaseAnalyticsPreferencesAdapter(context)

    fun provideAmbientVoiceReadPermissionChecker() = AmbientVoiceReadPermissionChecker()
}
