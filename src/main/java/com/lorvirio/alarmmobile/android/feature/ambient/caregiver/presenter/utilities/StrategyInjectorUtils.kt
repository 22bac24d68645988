/*
 * Supplies dependencies to the caregiver presenter strategies from one application, zoom and size
 * model. The stored state is created once per instance and shared by every helper built through
 * it. Cache storage, utilities and providers are constructed anew on each call.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyContext
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientInitialExtractor
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * The default state starts at currentZoom. Passing in an existing state lets several injectors
 * share it.
 */
class StrategyInjectorUtils(private val application: AlarmApplication,
                            private val currentZoom: Float,
                            private val nickNameInitialSizeModel: AmbientInitialSizeModel,
                            private val presenterStoredState: PresenterStoredState = PresenterStoredState(currentZoom)) {
    fun provideApplication() = application

    fun provideStoredState() = presenterStoredState

    /**
     * Each call returns a new wrapper, but all of them read the same application cache.
     */
    fun provideCacheStorage() = PresenterCacheStorage(application)

    fun provideStrategyContext() = StrategyContext()

    fun provideAmbientEventsUtil() = AmbientEventsUtil()

    fun provideLocationMarkerUiModelProvider() = LocationMarkerUiModelProvider(this)

    fun provideNickNameInitialModelWrapper() = NickNameInitialModelWrapper(this)

    fun provideAmbientInitialExtractor() = AmbientInitialExtractor(nickNameInitialSizeModel)

    fun providePrimaryGeofenceItemProvider() = PrimaryGeofenceItemProvider(this)

    fun provideRefreshIconVisibilityController() = RefreshIconVisibilityController()
}
