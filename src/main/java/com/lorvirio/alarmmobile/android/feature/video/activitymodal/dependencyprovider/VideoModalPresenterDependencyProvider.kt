/*
 * Builds each manager and helper the video modal presenter needs, passing the caller's listener,
 * application, time zone or extra properties into their constructors. No instance is kept between
 * calls. Every provide call constructs a new object, so repeated calls yield independent managers
 * that share no state through this class. The listener passed in is the object the built manager
 * reports back to.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.ContinuousCameraManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IContinuousCameraManagerListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.ISettingsManagerListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IStreamPropertiesListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.PlayerManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.RecordedVideoPermissionsManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.SettingsManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.StreamPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.PlayerAnimationDebouncer
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.util.TimeZone

/**
 * Provides the managers and helpers used by the presenter, so they can be replaced for dependency injection and testing.
 */
public class VideoModalPresenterDependencyProvider {
    public fun provideContinuousCameraManager(
        managerListener: IContinuousCameraManagerListener,
        alarmApplication: AlarmApplication,
        extraProperties: ActivityHistoryExtraProperties
    ): ContinuousCameraManager {
        // The manager's own dependency provider is left at its default. Its camera repository
        // therefore comes from ContinuousCameraManagerDependencyProvider and is only created, with
        // extraProperties, when first used.
        return ContinuousCameraManager(managerListener, alarmApplication, extraProperties = extraProperties)
    }

    public fun provideStreamPropertiesManager(
        managerListener: IStreamPropertiesListener,
        alarmApplication: AlarmApplication,
        extraProperties: ActivityHistoryExtraProperties
    ): StreamPropertiesManager {
        return StreamPropertiesManager(managerListener, alarmApplication, extraProperties = extraProperties)
    }

    public fun providePlayerManager(
        managerListener: IPlaybackListener,
        alarmApplication: AlarmApplication,
        helper: StreamHandoffHelper?,
        isLive: Boolean
    ): PlayerManager {
        // isLive is forwarded as the allowSeeking argument, and helper may be null.
        return PlayerManager(managerListener, alarmApplication, streamHandoffHelper = helper, allowSeeking = isLive)
    }

    public fun provideSettingsManager(managerListener: ISettingsManagerListener, timeZone: TimeZone): SettingsManager {
        return SettingsManager(managerListener, timeZone)
    }

    public fun provideRequestProcessor(): IRequestProcessor {
        // Returns the concrete RequestProcessor typed as IRequestProcessor, so callers depend only
        // on the interface.
        return RequestProcessor()
    }

    public fun provideMultiSystemAccessManager(): IMultiSystemAccessManager {
        return MultiSystemAccessManager()
    }

    public fun provideVideoControlsVisibilityDebouncer(listener: Debouncer.DebouncerListener<Boolean>): PlayerAnimationDebouncer {
        // Each call pairs a new UiThreadHandler with the listener and the fixed value 3000L. The
        // listener receives Boolean values.
        return PlayerAnimationDebouncer(UiThreadHandler(), listener, 3000L)
    }

    public fun provideRecordedVideoPermissionsManager(): RecordedVideoPermissionsManager {
        // Calls provideMultiSystemAccessManager for a new MultiSystemAccessManager, so this
        // manager never shares the instance that another caller got from that method.
        return RecordedVideoPermissionsManager(provideMultiSystemAccessManager())
    }

    public companion object
}
