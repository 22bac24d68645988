/*
 * Supplies live video code with helpers, managers and flags, and keeps no state of its own. Five
 * of the six provide methods build a new object on every call. provideLocalCameraSettingsManager
 * is the exception: it returns whatever LocalCameraSettingsManagerHolder currently holds. The
 * Boolean methods read static utilities or the application's branding manager at call time.
 * provideSystemActionsHelper is the only method with several steps: it asks the listener for its
 * write permissions and builds reader and lock resources and factories before it creates the
 * helper.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.common.util.CameraAssociatedDevicesManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.databases.MediaCodecPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManagerImpl
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.util.factory.ReaderPresentableFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class MultipleLiveVideoDependencyProvider {

    /**
     * No instance is cached, so two calls give two separate helpers.
     */
    fun provideAutoplayVideoHelper(): AutoplayVideoHelper {
        return AutoplayVideoHelper()
    }

    fun isBottomNavActive(): Boolean {
        return BottomNavUtils.isBottomNavActive()
    }

    fun shouldShowPoweredByFooter(alarmApplication: AlarmApplication): Boolean {
        return alarmApplication.brandingManager.shouldShowPoweredByFooter()
    }

    /**
     * Returns the holder's instance instead of constructing one, so callers get whatever object
     * the holder exposes.
     */
    fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager {
        return LocalCameraSettingsManagerHolder.localCameraSettingsManager
    }

    fun provideMediaCodecPreferenceAdapter(context: Context): MediaCodecPreferenceAdapter {
        return MediaCodecPreferenceAdapter(context)
    }

    /**
     * Callers see only the MobileStreamLogUploadManager interface; the concrete Impl is chosen
     * here.
     */
    fun provideMobileStreamLogUploadManager(application: AlarmApplication): MobileStreamLogUploadManager {
        return MobileStreamLogUploadManagerImpl(application)
    }

    /**
     * Both managers are passed straight into a new CameraAssociatedDevicesManager, which is built
     * on every call.
     */
    fun provideCameraAssociatedDevicesManager(
        msaManager: IMultiSystemAccessManager,
        uberPollingManager: UberPollingManager
    ): CameraAssociatedDevicesManager {
        return CameraAssociatedDevicesManager(msaManager, uberPollingManager)
    }

    /**
     * The static flag is read each time this is called, so a later change to it is seen by the
     * next call.
     */
    fun getShouldDisableForLocation(): Boolean = ADCAnalyticsUtils.shouldDisableForLocation

    /**
     * Permissions are sampled from the listener once, while the helper is built. The factories are
     * not rebuilt if the permissions change later.
     */
    fun provideSystemActionsHelper(
        listener: LiveVideoPresenterListener,
        application: AlarmApplication
    ): SystemActionsHelper {
        val readerResources = ItemResourceUtils.getReaderResources(application.context)
        // The reader factory is told whether the listener holds access control write permission.
        val readerPresentableFactory: ReaderPresentableFactory =
            PresentableFactoryUtils.getReaderPresentableFactory(
                application,
                listener.hasAccessControlWritePermission()
            )
        val lockResources = ItemResourceUtils.getLockResources(application.context)
        // Built the same way as the reader factory, but gated on lock write permission instead.
        val lockPresentableFactory: LockPresentableFactory =
            PresentableFactoryUtils.getLockPresentableFactory(
                application,
                listener.hasLockWritePermission()
            )
        // The same listener passed in here is also given to the helper.
        return SystemActionsHelper(
            listener,
            readerResources,
            readerPresentableFactory,
            lockResources,
            lockPresentableFactory
        )
    }
}
