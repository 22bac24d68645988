/*
 * Builds helper objects for the family member detail info presenter. Each call constructs a new
 * instance, so callers share no state unless they keep and pass along the returned object.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.factory.AmbientTilesFactory
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCardItemUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientInitialExtractor
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.api.AlarmApplication

/** Provides the dependencies used by the family member detail info presenter. */
class FamilyMemberDetailInfoInjectorUtils {
    /** Provides a [AmbientTilesFactory] that can be used throughout the presenter. */
    fun provideAmbientTilesFactory() = AmbientTilesFactory()

    fun provideAmbientCardItemUtils(application: AlarmApplication): AmbientCardItemUtils {
        // The result is bound to the context of whichever application is passed in.
        return AmbientCardItemUtils(application.context)
    }

    fun provideAmbientInitialExtractor(): AmbientInitialExtractor {
        // Built without a size model, unlike the extractor from StrategyInjectorUtils.
        return AmbientInitialExtractor()
    }

    fun provideCacheStorage(application: AlarmApplication): PresenterCacheStorage {
        // The wrapper holds no data of its own and reads the application's cache on each access.
        return PresenterCacheStorage(application)
    }

    fun provideAmbientCareReceiverUtils(): AmbientCareReceiverUtils {
        return AmbientCareReceiverUtils()
    }
}
