/*
 * Builds the two saved-clips repositories from the application, sign-in manager and properties
 * manager given to the constructor. The alarm repository also takes a clip filter type and an
 * alarm response listener. The Nest repository takes a Nest response listener. Each call
 * constructs a new repository, so every caller gets its own instance bound to the listener it
 * passed in.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.AlarmResponseReceivedListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.AlarmSavedClipsVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.NestResponseReceivedListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.NestSavedClipsRepositoryImpl
import com.lorvirio.alarmmobile.api.AlarmApplication

class SavedClipsRepositoryDependencyProvider(
    private val alarmApplication: AlarmApplication,
    private val googleSignInManager: GoogleSignInManager,
    private val nestPropertiesManager: NestPropertiesManager
) {

    fun provideAlarmSavedClipsVideoRepository(
        clipFilterType: VideoEventTypeFilterEnum,
        listener: AlarmResponseReceivedListener
    ): AlarmSavedClipsVideoRepositoryImpl {
        // Only the application, filter and listener reach this repository; the sign-in and
        // properties managers are used by the Nest repository alone.
        return AlarmSavedClipsVideoRepositoryImpl(alarmApplication, clipFilterType, listener)
    }

    fun provideNestSavedClipsVideoRepository(listener: NestResponseReceivedListener): NestSavedClipsRepositoryImpl {
        return NestSavedClipsRepositoryImpl(alarmApplication, googleSignInManager, nestPropertiesManager,
            listener)
    }
}
