package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.drone.common.DroneCacheImpl
import com.lorvirio.alarmmobile.android.feature.energy.util.EnergyUsageImageDownloader
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerMeterListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import com.lorvirio.alarmmobile.util.images.ImageLoader

/**
 * This class should be used to clear whatever caches it can.
 */
class CacheCleaner(
    private val alarmApplication: AlarmApplication,
    private val cancelVerifyCountdownProvider: CancelVerifyCountdownProvider = CurrentCancelVerifyAlarmCountdown
) {
    /**
     * Steps run in sequence with no error handling, so an exception stops every later clear. The
     * countdown params cleared come from cancelVerifyCountdownProvider.
     */
    fun clear() {
        // Clear user preferences generated from activity history filtering.
        ActivityHistoryFiltersPreferencesAdapterHolder.clearAllFiltersPreferences()

        // Remove cached list of power meter devices.
        alarmApplication.invalidateCachedResponse(GetPowerMeterListResponse::class.java)
        // Runs after the targeted power meter invalidation and clears the rest of the
        // application's response cache.
        alarmApplication.clearCache()

        alarmApplication.clearPresenterCache()
        DebugFeatureFlags.getIncrementalDashboardFeatureManager().clearInitialDashboardCaching()

        // The image cache needs the application context to locate its storage.
        ImageLoader.clearCache(alarmApplication.context)
        EnergyUsageImageDownloader.getInstance().clearCache()

        // Clear cancel verify countdown params.
        AlarmModeHelperImpl.clearParams(cancelVerifyCountdownProvider)

        // Clear info saved in video settings.
        VideoSettingsCacheImpl.clear()

        // Reset info saved in the Drone Cache
        DroneCacheImpl.clear()

        // Clear intercom cache
        VimdIntercomCacheImpl.clear()

        // Clear factory singletons
        PresentableFactoryUtils.clearFactorySingletonInstances()
    }
}
