/*
 * Acts as the process-wide Application object. onCreate sets up logging, Firebase, analytics,
 * branding and the shared holders, restores session preferences from older installs, and starts
 * location or geofencing services when permissions allow. After that, request code calls back into
 * it: response caching and model notices go to ModelManagerHolder.modelManager, and error and
 * session notices go to every AlarmDelegate through AlarmDelegatesManager. clearSession tears down
 * a logged-in session in a fixed order and reads msaManager before clearing it, while addActivity
 * and removeActivity keep a foreground count that a delayed check uses to mark the task as
 * backgrounded.
 */
package com.lorvirio.alarmmobile.android

import android.accounts.AccountManager
import android.app.Application
import android.app.backup.BackupManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.accessibility.AccessibilityManager

import androidx.tracing.Trace

import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.analytics.util.FirebaseAnalyticsLogger
import com.lorvirio.alarmmobile.android.branding.ActionSheetBrandedConfigsImpl
import com.lorvirio.alarmmobile.android.branding.BrandedConfigsImpl
import com.lorvirio.alarmmobile.android.database.BaseSessionInfoRestorationManager
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.database.SessionInfoRestorationManager
import com.lorvirio.alarmmobile.android.database.SessionRestorationFailureListener
import com.lorvirio.alarmmobile.android.database.TvSessionInfoRestorationManager
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.service.AlarmModeDeviceLocationService
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleParticipantPermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.permission.AmbientVoiceWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandlerProviderImpl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.VoiceLogoutRequestProvider
import com.lorvirio.alarmmobile.android.feature.appearancesettings.AppearancePreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.auth.login.holder.SharedSeamlessLoginRequestListener
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.AiFunctionName
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.CommandResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.GarageCommandResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.LightCommandResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.LockCommandResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.PanelCommandResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.SceneCommandResponse
import com.lorvirio.alarmmobile.android.feature.commandtimeout.util.LocalPollingTimeoutNotification
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DataStoreMigrationHelperImpl
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.drone.common.DroneCacheImpl
import com.lorvirio.alarmmobile.android.feature.energy.util.EnergyUsageImageDownloader
import com.lorvirio.alarmmobile.android.feature.geoservices.service.LocationService
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.history.clearHistoryFilters
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.VimdIntercomIncomingCallActionSheetDialogManagerDelegate
import com.lorvirio.alarmmobile.android.feature.intercom.cache.VimdIntercomCacheImpl
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManagerImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.SafetyButtonWidgetConfigurationManager
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoAudioDumpHelper
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.manager.uberpolling.UberPollingManagerImpl
import com.lorvirio.alarmmobile.android.notifications.firebase.FirebaseTokenHandlerImpl
import com.lorvirio.alarmmobile.android.singleton.RequestProcessorImpl
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.AlarmLoggerWrapper
import com.lorvirio.alarmmobile.android.util.BrandingManagerImpl
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsManager
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.util.compositelogger.CompositeAnalyticsLoggerHelper
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.request.EndSessionRequest
import com.lorvirio.alarmmobile.android.webservice.request.di.BaseTokenRequestDependencyProviderImpl
import com.lorvirio.alarmmobile.android.webservice.request.di.MicroApiRequestDependencyProviderImpl
import com.lorvirio.alarmmobile.android.webservice.response.EndSessionResponse
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.branding.config.BrandedConfigsHolder
import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.branding.manager.BrandingManagerHolder
import com.lorvirio.alarmmobile.common.actionsheet.config.ActionSheetBrandedConfigsHolder
import com.lorvirio.alarmmobile.common.debug.datastore.dataStoreMigrationHelper
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.GeofenceManager
import com.lorvirio.alarmmobile.geoservices.geofencetransitions.GeofenceTransitionEvent
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceInactivityListener
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.logging.CrashReporter
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.model.shared.AlarmCustomerSessionNotFoundException
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessorHolder
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.optional.AnalyticsProviderImpl
import com.lorvirio.alarmmobile.optional.ApptentiveClientImpl
import com.lorvirio.alarmmobile.optional.ButterflyMXCoreWrapper
import com.lorvirio.alarmmobile.optional.ButterflyMXSessionManager
import com.lorvirio.alarmmobile.optional.WaveLynxServicesManagerImpl
import com.lorvirio.alarmmobile.presentation.fragment.dialog.manager.DialogManagerImpl
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManagerHolder
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import net.java.truelicense.obfuscate.ObfuscatedString

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.UUID

/**
 * Implements SessionRestorationFailureListener so that the restoration managers built in
 * attemptToRestoreSessionInfoPreferences can be handed this object; its three onSessionRestoration
 * callbacks only log.
 */
class AlarmMobile : Application(), AlarmApplication, SessionRestorationFailureListener {

    /**
     * These lazy members are built on first access, after the Application context exists; with
     * lazy's default synchronized mode, concurrent first reads share one instance.
     */
    private val callerIdSharedPrefs: CallerIDSharedPreferences by lazy { CallerIDSharedPreferences(this) }
    private val localPollingTimeoutNotification: LocalPollingTimeoutNotification by lazy { LocalPollingTimeoutNotification(this) }
        /**
         * A private MultiSystemAccessManager, separate from the MultiSystemAccessManagerImpl that
         * MultiSystemAccessManagerHolder gets in onCreate; selectedCustomerId, logout cleanup,
         * shortcut restore and the permission checks in this class all read this one.
         */
        private val msaManager: IMultiSystemAccessManager by lazy { MultiSystemAccessManager() }
    private val shortcutPreferencesAdapter: ShortcutPreferencesAdapter by lazy { ShortcutPreferencesAdapterImpl(this) }
    private val uiThreadHandler: UiThreadHandler by lazy { UiThreadHandler() }

    /* Cache static instance of AlarmMobile for static context access. */
    companion object {
        /**
         * Set once in onCreate right after super.onCreate(); because it is lateinit, reading it
         * before that throws UninitializedPropertyAccessException.
         */
        @Deprecated("retrieving the application instance will be moved as has the sessioninfoadapter")
        @JvmStatic
       lateinit var applicationInstance: AlarmMobile
            private set
    }

    /**
     * Only addActivity (to false) and the delayed checkIfBackground (to true) change this; callers
     * outside can read it but not write it.
     */
    override var isTaskInBackground: Boolean = false
        private set
    override var showGreeting: Boolean = false
    override var customerChanged: Boolean = false
    override var dashboardRequestLoadedAlarmModeItems: Boolean = false
    override var userWarnedAboutGooglePlayService: Boolean = false
    /**
     * Assigned early in onCreate, before attemptToRestoreSessionInfoPreferences and every later
     * read; any earlier access throws because it is lateinit.
     */
    override lateinit var sessionInfoAdapter: SessionInfoAdapter
        private set

    /**
     * True only while the Play services geofencing path is active. False covers both "nothing
     * running" and "legacy LocationService running", which is why stopLocationService stops
     * LocationService whenever this is false.
     */
    private var geofencingServiceStarted = false
    /**
     * Calls to addActivity minus calls to removeActivity; zero is read as "no visible activity".
     */
    private var foregroundActivities: Int = 0
    /**
     * Runs on the UI handler two seconds after removeActivity and re-reads the count at that
     * moment. In a quick switch between activities the count drops to 0 and returns to 1 before
     * the delay ends, so the task is not marked as backgrounded.
     */
    private val checkIfBackground = Runnable {
        if (foregroundActivities == 0) {
            this.isTaskInBackground = true

            // Delete leftover .mov recordings
            val dir = File(this.filesDir.path)
            // Only files directly inside filesDir are scanned; subdirectories are not walked.
            if (dir.exists() && dir.isDirectory) {
                // listFiles returns null on an I/O error, which the null check below handles.
                // endsWith is case-sensitive, so a name such as clip.MOV does not match and is
                // kept.
                val files = dir.listFiles(filenameFilter@{ _, filename ->
                    if (filename == null) {
                        return@filenameFilter false
                    }
                    return@filenameFilter filename.endsWith(".mov")
                })

                if (files != null) {
                    for (video in files) {
                        // The Boolean result of delete() is ignored; a file that cannot be removed
                        // stays until a later background check.
                        video.delete()
                    }
                }
            }
        }
    }

    /**
     * Touch exploration being on is treated as TalkBack being on; the value is read fresh from
     * AccessibilityManager on every access.
     */
    override val isTalkbackEnabled: Boolean
        get() {
            val am = this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            return am.isTouchExplorationEnabled
        }

    /**
     * Returns the name of the first account of the chosen type, or an empty string when the device
     * has no such account.
     */
    override val tvAccountName: String
        get() {
            // The account type depends on BaseVersionUtils.isFireTv; every other device looks up
            // Google accounts.
            val accountType = if (BaseVersionUtils.isFireTv(this)) {
                "com.amazon.account"
            } else {
                "com.google"
            }

            val accounts = AccountManager.get(this).getAccountsByType(accountType)
            return when {
                accounts.isEmpty() -> ""
                else -> accounts[0].name
            }
        }

    /**
     * Built on first use; the lambda given to BrandingManagerHolder in onCreate returns this same
     * instance.
     */
    override val brandingManager: BrandingManager by lazy {
        BrandingManagerImpl(this, this)
    }

    override val isTablet: Boolean
        get() = resources.getBoolean(com.lorvirio.alarmmobile.commonui.R.bool.isTablet)

    /**
     * Both conditions must hold: the Android 11-or-newer check and the hinge-angle sensor feature;
     * a device lacking either reads as not foldable.
     */
    override val isFoldable: Boolean
        get() = BaseVersionUtils.isVersionAtLeast11() &&
                context.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")

    /**
     * Read live from the private msaManager on every access, not cached here.
     */
    override val selectedCustomerId
        get() = msaManager.selectedCustomerId

    private val alarmBuildConfig: BuildConfigHelper by lazy {
        AlarmBuildConfig()
    }

    override fun getBuildConfigHelper(): BuildConfigHelper = alarmBuildConfig

    override val uberPollingManager: UberPollingManager by lazy {
        UberPollingManagerImpl(this)
    }

    /**
     * Robolectric sets Build.FINGERPRINT to this value, which lets initializeFirebaseInstance skip
     * Firebase setup in JVM tests.
     */
    private val isRobolectricTestEnvironment: Boolean
        get() {
            return Build.FINGERPRINT == "robolectric"
        }

    override fun getShouldDeferRequest(): Boolean = false

    override fun isConnectedToNetwork() = Connectivity.isConnected(context)

    /**
     * A non-empty session token from the request processor or a non-empty seamless login token is
     * enough; when both are null or empty the user counts as logged out. clearSession clears the
     * seamless token, so afterwards only the session token decides.
     */
    override val isUserLoggedIn: Boolean
        get() {
            val sessionToken = requestProcessor.getSessionToken()
            var seamlessLoginToken = sessionInfoAdapter.getSeamlessLoginToken()
            return ((sessionToken != null && sessionToken.isNotEmpty()) || (seamlessLoginToken != null && seamlessLoginToken.isNotEmpty()))
        }

    override val context: Context
        get() = applicationContext

    /**
     * A single lazily built RequestProcessor returned by getRequestProcessor. It is a different
     * object from the RequestProcessorImpl given to RequestProcessorHolder in onCreate and from
     * the fresh RequestProcessor built for SDK sign-out.
     */
    private val appRequestProcessor: IRequestProcessor by lazy {
        RequestProcessor()
    }

    @Deprecated("not sure why we had 3 instances of the requestProcessor, this should be removed")
    override fun getRequestProcessor(): IRequestProcessor = appRequestProcessor
    private val versionCode: Int = 1905
    override val applicationBuildNumber: Int = 1905

    override val alarmLifeCycleHandler: AlarmLifeCycleHandler by lazy {
        AlarmLifeCycleHandler()
    }

    /**
     * startTimeMS is taken before anything else, so the OnCreate metric also covers Firebase setup
     * and super.onCreate().
     */
    override fun onCreate() {
        val startTimeMS = SystemClock.elapsedRealtime()
        Trace.beginSection("AlarmMobile.onCreate")

        initStrictMode()
        // Firebase is set up before super.onCreate(), so work done during the base call can
        // already find a default FirebaseApp.
        initializeFirebaseInstance()
        super.onCreate()
        // Set only after super.onCreate(), so code that reads applicationInstance during that call
        // would find it unset.
        applicationInstance = this
        AppInstanceHolder().init(this)

        AlarmLogger.init(this, "SafeTouch", "release")
        BaseLogger.i("------------------------------- Application com.lorvirio.alarmmobile.android.safetouch --------------------------------")

        // Passes the time taken at entry so the event starts at the true beginning of onCreate;
        // eventEnded at the end closes it.
        MetricsReporter.eventStarted("OnCreate", startTimeMS)
        dataStoreMigrationHelper = DataStoreMigrationHelperImpl()
        // Inside run, this refers to the AlarmLoggerWrapper, so the video and Bluetooth loggers
        // both get the same wrapper instance, not the Application.
        AlarmLoggerWrapper().run {
            AlarmVideoLogger.init(this)
            AlarmBluetoothLogger.init(this)
        }
        // Request base classes get their dependency providers here, before session restoration and
        // the services started further down.
        BaseTokenRequest.init(BaseTokenRequestDependencyProviderImpl)
        VideoAudioDumpHelper.init(context)
        MicroApiRequest.init(MicroApiRequestDependencyProviderImpl())

        // Firebase & Application Logging
        this.sessionInfoAdapter = SessionInfoPreferencesAdapter(this)
        // Must follow the adapter assignment above, because restoration reads the stored version
        // code from that adapter.
        attemptToRestoreSessionInfoPreferences()
        CrashReporter.initExtraProperties(VersionUtils.getDeviceUid(this))
        // Push setup gets the shared uiThreadHandler, the same handler used for the background
        // check and for posted request-failure callbacks.
        PushNotificationManagerImpl.init(this,FirebaseTokenHandlerImpl, uiThreadHandler)

        ADCAnalyticsUtils.init(this,AnalyticsProviderImpl)
        FirebaseAnalyticsLogger.init(this)

        setUncaughtExceptionHandler()

        // Each holder gets a lambda rather than an object. The branding lambda returns the lazy
        // brandingManager, so both access paths share one instance.
        BrandingManagerHolder.init {
            BaseLogger.d("Initializing AlarmBrandingManager!")
            brandingManager
        }
        BrandedConfigsHolder.init {
            BrandedConfigsImpl()
        }
        ActionSheetBrandedConfigsHolder.init {
            ActionSheetBrandedConfigsImpl()
        }

        // Unlike the private msaManager field, the holder gets its own
        // MultiSystemAccessManagerImpl built with this Application.
        MultiSystemAccessManagerHolder.init {
            BaseLogger.d("Initializing MultiSystemAccessManager!")
            MultiSystemAccessManagerImpl(this)
        }

        RequestProcessorHolder.init {
            RequestProcessorImpl()
        }
        // Returns the lazy uberPollingManager, so UberPollingManagerHolder and this class's
        // uberPollingManager property resolve to one object.
        UberPollingManagerHolder.init {
            uberPollingManager
        }

        GoogleSignInManager.init(this, GoogleManagerDependencyProvider())
        NestPropertiesManager.init(this, NestPropertiesManagerDependencyProvider())
        // setupApptentive registers UberPollingAnalyticsManager as activity lifecycle callbacks
        // before alarmLifeCycleHandler is registered below, so it hears each activity event first.
        setupApptentive()

        // Ensure a UUID uniquely identifying the installation is present.
        var installationUidTemp = sessionInfoAdapter.getInstallationUid()
        // Written only when missing or empty, so the value persists as long as the stored
        // preferences do. dataChanged asks the platform backup service to schedule a backup that
        // can include the new value.
        if (installationUidTemp.isNullOrEmpty()) {
            sessionInfoAdapter.setInstallationUid(UUID.randomUUID().toString())
            BackupManager(this).dataChanged()
        }

        // Make a temporary TFA UID if there currently isn't one persisted in SessionInfoAdapter.
        val tfaUidTemp = sessionInfoAdapter.getTfaUid()
        // Same create-if-absent rule as the installation UID, but no backup is requested for this
        // one.
        if (tfaUidTemp.isNullOrEmpty()) {
            sessionInfoAdapter.setTfaUid(UUID.randomUUID().toString())
        }

        // Runs with the restored adapter in place; it returns early without the needed permissions
        // or without a stored geofence password.
        startLocationService()
        // The selected thermostat is never carried over from a previous process.
        sessionInfoAdapter.clearSelectedThermostat()
        // Reset before lifecycle callbacks are registered, so the count starts at zero.
        this.foregroundActivities = 0

        // From here on the lifecycle handler receives activity events.
        registerActivityLifecycleCallbacks(alarmLifeCycleHandler)

        setupTheme()
        // Failures inside are caught and logged, so a broken NFC setup does not abort onCreate.
        enableMobileCredentialNfcServiceIfNeeded()

        SafetyButtonWidgetConfigurationManager.updateWidgetComponents(context)

        // The same literal key is unregistered in onTerminate; the two strings must stay
        // identical.
        DialogManagerImpl.registerDelegate(
            "INCOMING_VIMD_INTERCOM_CALL",
            VimdIntercomIncomingCallActionSheetDialogManagerDelegate()
        )

        // The trace section closes before addJsonAdapters, so adapter registration is not in the
        // trace, though it still counts toward the OnCreate metric.
        Trace.endSection()
        addJsonAdapters()
        MetricsReporter.eventEnded("OnCreate")
    }

    /**
     * Attempts to restore saved session info preferences for installations upgraded from older versions.
     */
    private fun attemptToRestoreSessionInfoPreferences() {
        // Restore for SharedPreferences with versionCode less than 232 on TV devices
        val versionCode = sessionInfoAdapter.getVersionCode()
        // Branch order matters because the TV range 1..231 lies inside 1..382, so the TV check
        // must come first. For example, stored version 150 on a TV gets the TV manager; 150 on a
        // phone, or 300 on any device, gets SessionInfoRestorationManager; 0 or 400 gets no
        // manager.
        val restorationManager: BaseSessionInfoRestorationManager? = when {
            versionCode in 1..231 && BaseVersionUtils.isTvDevice(context) -> {
                TvSessionInfoRestorationManager(this, this, sessionInfoAdapter)
            }
            // Restore for SharedPreferences with versionCode less than 383
            versionCode in 1..382 -> {
                SessionInfoRestorationManager(this, this, sessionInfoAdapter)
            }
            else -> {
                null
            }
        }
        // This Application is passed as both of the first two constructor arguments; a null
        // manager means no restoration is attempted and nothing is logged.
        if (restorationManager != null) {
            BaseLogger.w("$restorationManager attempting to restore session info preferences, versionCode=$versionCode")
            restorationManager.attemptToRestoreSessionInfoPreferences()
        }
    }

    private fun setupTheme() {
        // Applies the stored appearance choice during process start, before any activity is
        // created.
        val appearancePreferences = AppearancePreferencesAdapter(context)
        appearancePreferences.setTheme()
    }

    private fun enableMobileCredentialNfcServiceIfNeeded() {
        try {
            val nfcStateDetector = AndroidNfcStateDetector(this)
            // Every state except NFC_NOT_SUPPORTED goes on, so a device whose NFC is switched off
            // still reaches the preference check.
            if (nfcStateDetector.detect() != NfcState.NFC_NOT_SUPPORTED) {
                val credentialsSettingsRepository =
                    MobileCredentialsSettingsRepositoryProvider(this).credentialsSettingsRepository
                // Registration needs both a stored preference for NFC and an existing credential;
                // a null credential skips it.
                if (credentialsSettingsRepository.preferNfc() && credentialsSettingsRepository.credential != null) {
                    // only enable and register nfc service if user previously preferred it, and has a credential set up
                    WaveLynxServicesManagerImpl(this).enableAndRegisterNfcService()
                    BaseLogger.d("Nfc Service is now enabled")
                }
            }
        } catch (exception: Exception) {
            BaseLogger.e(exception, "Could not enable NFC Mobile Credential service")
        }
    }

    /**
     * When a user logs out on the app, sign them out of the ButterflyMX SDK.
     */
    private fun signOutOfButterflyMXSDK() {
        // Builds a new RequestProcessor for this call instead of reusing appRequestProcessor.
        ButterflyMXSessionManager.getInstance(this, RequestProcessor(), ButterflyMXCoreWrapper(context)).signOut()
    }

    override fun clearPresenterCache() {
        PresenterCache.clear()
    }

    /**
     * The platform calls onTerminate only in emulated process environments and never on production
     * devices, so cleanup placed here cannot be relied on.
     */
    override fun onTerminate() {
        // requestProcessor resolves through getRequestProcessor to appRequestProcessor.
        requestProcessor.clearQueue()
        ImageLoader.clearCache(this)
        EnergyUsageImageDownloader.getInstance().clearCache()
        DialogManagerImpl.unregisterDelegate("INCOMING_VIMD_INTERCOM_CALL")
        super.onTerminate()
    }


    /**
     * Stores the enabled flag first, then calls startLocationService, which still returns early
     * when permissions or the geofence password are missing.
     */
    override fun startLocationServiceAndEnableGeofence() {
        sessionInfoAdapter.setGeoFenceIsEnabled(true)
        startLocationService()
    }

    /**
     * Does nothing unless Utils reports the feature as enabled; the action becomes the intent
     * action and customerId travels as the "customerId" extra.
     */
    override fun startDeviceLocationService(action: String, customerId: Int) {
        if(Utils.isAlarmModeDeviceLocationEnabled()) {
            val intent = Intent(this, AlarmModeDeviceLocationService::class.java)
                .setAction(action)
                .putExtra("customerId", customerId)
            this.startService(intent)
        }
    }

    override fun startLocationService() {
        // If Location or Activity permissions are not granted to the application, don't start the
        // location or geofencing service
        var hasPermissions = LocationRequestFragmentHelper.userHasGrantedActivityPermission(this)
        // Activity and location permission must both be granted; if either is missing, the method
        // returns before touching any service state.
        hasPermissions = hasPermissions && LocationRequestFragmentHelper.userHasGrantedLocationPermission(this)
        if(!hasPermissions) {
            return
        }

        // Make sure the geofencing service isn't already started, in case startLocationService()
        // is called multiple times; stop it if it is already started
        if (geofencingServiceStarted) {
            // Tears down the earlier geofencing so that GeofenceManager is set up again with a new
            // request processor instead of running a second setup beside the first.
            stopLocationService()
        }

        // Only start the geofencing service if a geofence password is stored for the user
        if (sessionInfoAdapter.getGeoFencePassword() != null) {
            // Use the Google Geofencing service by default, only start the custom location service
            // if the Google Play services are not available
            var startedGoogleService = false
            // With up-to-date Play services, GeofenceManager gets a geo-sync request processor
            // built from AlarmMobileSettings.serverUrl; otherwise the legacy LocationService is
            // started.
            if (BaseVersionUtils.playServicesUpToDate(this)) {
                BaseLogger.i("Google Play services is available. Starting Geofencing service")
                val requestProcessor = RequestProcessorFactory(context,AlarmMobileSettings.serverUrl, this).buildGeoSyncRequestProcessor()
                GeofenceManager.init(GeoServicesManager, requestProcessor)
                // On each inactivity timeout, one GeofenceExpired analytics event is logged per
                // triggering geofence, each with the battery-optimization state and that
                // geofence's request id.
                GeofenceManager.setGeoFenceInactivityListener(object : GeoFenceInactivityListener {
                    override fun onGeofenceTimeoutDueToInactivity(geofencingEvent: GeofenceTransitionEvent) {
                        val batteryOptimizationState =
                            AndroidServiceManager(this@AlarmMobile.context).isBatteryOptimizationOnForApp().toString()
                        // triggeringLocation may be null; in that case FenceCrossedTime is left
                        // out of the map.
                        val triggeringLocation = geofencingEvent.triggeringLocation
                        val geofences = geofencingEvent.triggeringGeofences
                        geofences?.forEach { geofence ->
                            val params = HashMap<String, String>()?.apply {
                                this["BatteryOptimizationEnabled"] = batteryOptimizationState
                                this["FenceIdAndFenceType"] = geofence.requestId
                                triggeringLocation?.let {
                                    this["FenceCrossedTime"] = Date(it.time).toString()
                                }
                                // FenceExpirationTime is the time this callback ran, not a time
                                // taken from the event.
                                this["FenceExpirationTime"] = Calendar.getInstance().time.toString()
                            }


                            ADCAnalyticsUtils.logEvent("GeofenceExpired", params) // This will log an event in the third-party analytics platform
                        }
                    }
                })
                startedGoogleService = true
            } else {
                BaseLogger.i("Google Play services is not available. Starting legacy location service")
                val startServiceIntent = Intent(this, LocationService::class.java)
                startService(startServiceIntent)
            }
            // Stays false on the legacy path, so stopLocationService later stops LocationService
            // instead of destroying GeofenceManager.
            geofencingServiceStarted = startedGoogleService
        }
    }

    /**
     * Undoes whichever path startLocationService took, using geofencingServiceStarted to choose;
     * stopService on a service that is not running has no effect.
     */
    override fun stopLocationService() {
        BaseLogger.i("Stopping location service")

        // stop the Google geofencing service if it was started, stop the location service otherwise
        if (geofencingServiceStarted) {
            GeofenceManager.destroy()
        } else {
            val startServiceIntent = Intent(this, LocationService::class.java)
            stopService(startServiceIntent)
        }
        geofencingServiceStarted = false
    }

    /**
     * The token is stored first because restoreShortcuts does nothing while the seamless login
     * token is null or empty.
     */
    override fun setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken: String) {
        sessionInfoAdapter.setSeamlessLoginToken(seamlessLoginToken)
        restoreShortcuts()
    }

    override fun setLoginId(loginId: Int) {
        sessionInfoAdapter.setLoginId(loginId)
    }

    /**
     * clearNestProperties always runs; the Google sign-in token is cleared only while a Google
     * account is signed in.
     */
    private fun clearGoogleNestTokens() {
        NestPropertiesManager.clearNestProperties()
        GoogleSignInManager.let {
            if (it.isSignedIntoGoogleAccount()) {
                it.clearGoogleSignInToken()
            }
        }
    }

    /**
     * With endSession true, end-session requests go to the server through consumeRequestsAndClear;
     * with false, the request processor only clears its queue and session locally. Everything
     * after that branch runs in both cases.
     */
    override fun clearSession(endSession: Boolean) {
        BaseLogger.d("cleared session")
        // Comes first because it reads customer ids and permissions from msaManager, which must
        // still hold them; msaManager.clear() runs further down.
        stopAmbientMonitoring()
        startDeviceLocationService("AlarmModeDeviceCollectionActionStop")
        VoiceCallHandlerProviderImpl.clearVoiceCallHandler()
        clearGoogleNestTokens()

        if (endSession) {
            sendEndSessionRequests()
        } else {
            requestProcessor.clearQueueAndSession()
        }

        ImageLoader.clearCache(this)
        EnergyUsageImageDownloader.getInstance().clearCache()

        clearPresenterCache()
        PresentableFactoryUtils.clearFactorySingletonInstances()

        // Once the seamless token is cleared, restoreShortcuts does nothing until a new token is
        // set.
        sessionInfoAdapter.apply{
            clearSeamlessLoginToken()
            clearUnitDescription()
            clearPanelType()
            clearCustomerId()
            clearCarSelected()
        }

        ModelManagerHolder.modelManager.clearCache()
        uberPollingManager.cancelPolling()
        // Cleared only after stopAmbientMonitoring and sendEndSessionRequests have read customer
        // and permission data from it.
        msaManager.clear()
        sessionInfoAdapter.apply {
            clearPasscode()
            clearPasscodeAttempts()
            clearBiometricsEnabled()
        }
        ItemResourceUtils.clearSingletonInstances()
        // Disabled launcher shortcuts come back through restoreShortcuts once a seamless login
        // token is set again.
        disableShortcuts()
        sendLogOutBroadCast()

        // Resets the in-alarm flag on the shared ApplicationAlarmStatus object so the next session
        // does not start in alarm.
        ApplicationAlarmStatus.isInAlarm = false
        AlarmModeHelperImpl.clearParams(CurrentCancelVerifyAlarmCountdown)

        val sharedLoginTokenListener = SharedSeamlessLoginRequestListener.listener
        sharedLoginTokenListener?.clearLastResponse()

        //Custom ApptentivePersonData should be cleared upon logout.
        ApptentiveClientImpl.clearCustomPersonData()

        //CallerID should be cleared upon logout
        callerIdSharedPrefs.storeSavedContactUri("")

        ActivityHistoryFiltersPreferencesAdapterHolder.clearAllFiltersPreferences()

        ActivityHistoryPresenterDependencyProvider()
            .provideEnterprisePreferencesAdapter()
            .clearAllEnterpriseActivityHistoryPreferences()

        // Stops the real-time socket; initSocketIfNecessary can start it again for the next
        // session.
        SocketSessionInitializer.getInstance().stop()

        // Location analytics are marked disabled before the analytics session ends on the next
        // line.
        ADCAnalyticsUtils.setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum.DISABLED_DUE_TO_NULL_OR_ERROR)

        ADCAnalyticsUtils.endSession()//This will call the relative calls for third-party analytics platform

        clearHistoryFilters(context)

        //Video filter data must be cleared
        VideoSharedPreferenceHelper.clearFiltersData(context)

        //ButterflyMX SDK must sign out
        signOutOfButterflyMXSDK()
        // These caches are emptied on every logout, whatever endSession was.
        VideoSettingsCacheImpl.clear()
        DroneCacheImpl.clear()
        VimdIntercomCacheImpl.clear()
        VideoStreamPreloaderCacheImpl.clear()
    }

    /**
     * Stops Ambient monitoring if any account of the current session has Family Circle participant permission.
     */
    private fun stopAmbientMonitoring() {
        try {
            // If the session cannot be found, this throws, and the catch below lets logout
            // continue without stopping the service.
            val customerIds = msaManager.allCustomerIdsForCurrentSession

            for (i in customerIds) {
                val customerId = i.toInt()
                // Returns at the first customer that has the permission, so stopAmbientService
                // runs at most once; if no customer has it, the service is not touched.
                if (msaManager.accountHasPermission(customerId, FamilyCircleParticipantPermissionChecker())) {
                    AmbientManager.getInstance(this).stopAmbientService()
                    return
                }
            }
        } catch (exception: AlarmCustomerSessionNotFoundException) {
            // Only AlarmCustomerSessionNotFoundException is caught; any other exception propagates
            // out of clearSession.
            BaseLogger.e("Exception when stopping Ambient monitoring: $exception")
        }
    }

    private fun sendEndSessionRequests() {
        // The request targets the currently selected customer. The listener gets the request
        // itself through this@apply and only logs when the token is valid.
        val endSessionRequest = EndSessionRequest(selectedCustomerId).apply {
            listener = object : BaseTokenRequestListener<EndSessionResponse>(this@AlarmMobile, this@apply) {

                override fun notifyTokenValid(response: EndSessionResponse) {
                    BaseLogger.i("End Session call token Valid!")
                }
            }
        }

        // With voice write permission, the voice logout request is passed ahead of the end-session
        // request in a single consumeRequestsAndClear call; otherwise only the end-session request
        // is sent.
        if (msaManager.hasSufficientPermissions(AmbientVoiceWritePermissionChecker())) {
            val twilioLogoutRequest = VoiceLogoutRequestProvider(this).generateRequest()
            requestProcessor.consumeRequestsAndClear(twilioLogoutRequest, endSessionRequest)
        } else {
            requestProcessor.consumeRequestsAndClear(endSessionRequest)
        }
    }

    override fun onSessionRestorationAttempt() {
        BaseLogger.w("SessionInfoPreferences restoration attempt")
    }

    override fun onSessionRestorationSuccess() {
        BaseLogger.w("SessionInfoPreferences restoration succeeded")
    }

    override fun onSessionRestorationFailure(ex: Exception) {
        BaseLogger.w(ex, "SessionInfoPreferences restoration failed")
    }

    /**
     * Runs only with a non-empty seamless login token; the adapter gets every customer id of the
     * current session as a mutable set.
     */
    override fun restoreShortcuts() {

        val seamlessLoginToken: String? = sessionInfoAdapter.getSeamlessLoginToken()
        if (!seamlessLoginToken.isNullOrEmpty()) {
            val accounts = msaManager.allCustomerIdsForCurrentSession
            shortcutPreferencesAdapter.restoreShortcuts(this, accounts.toMutableSet())
        }
    }

    private fun disableShortcuts() {
        // getSystemService can return null, in which case nothing is disabled.
        val shortcutMgr: ShortcutManager? = getSystemService(ShortcutManager::class.java)
        shortcutMgr?.let {
            val shortcutIdList: List<String> =
                (shortcutMgr.dynamicShortcuts + shortcutMgr.pinnedShortcuts).map { info: ShortcutInfo -> info.id }
            shortcutMgr.disableShortcuts(shortcutIdList)
        }
    }

    private fun sendLogOutBroadCast() {
        // setPackage limits delivery to receivers in this app.
        val intent = Intent("com.lorvirio.alarmmobile.android.LOGGED_OUT")
        intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sendBroadcast(intent)
    }

    // Model Delegate Callbacks

    override fun addModelDelegate(modelDelegate: ModelDelegate) {
        ModelManagerHolder.modelManager.addDelegate(modelDelegate)
    }

    override fun removeModelDelegate(modelDelegate: ModelDelegate) {
        ModelManagerHolder.modelManager.removeDelegate(modelDelegate)
    }

    override fun notifyPollingStarted(extras: Bundle) {
        ModelManagerHolder.modelManager.notifyPollingStarted(extras)
    }

    /**
     * The response is cached and processed before delegates are notified, so a delegate that calls
     * getCachedResponse inside notifyModelUpdated already sees it.
     */
    override fun <T : BaseResponse> notifyModelDelegates(response: T, extras: Bundle) {
        cacheResponse(response)
        ModelManagerHolder.modelManager.notifyModelUpdated(response, extras)
    }

    override fun <T : BaseResponse> notifyUberPollingSucceeded(response: T, extras: Bundle) {
        ModelManagerHolder.modelManager.notifyUberPollingSucceeded(response, extras)
    }

    /**
     * After the model manager, localPollingTimeoutNotification gets msaManager and the timeout
     * extras to handle the command timeout.
     */
    override fun <T : BaseResponse> notifyUberPollingTimedOut(response: T, extras: Bundle) {
        ModelManagerHolder.modelManager.notifyUberPollingTimedOut(response, extras)

        localPollingTimeoutNotification.handleCommandTimeout(msaManager, extras)
    }

    override fun <T : BaseRequest<*>> notifyNoConnection(request: T) {
        ModelManagerHolder.modelManager.notifyNoConnection(request)
    }

    override fun doRequestFinished(extras: Bundle) {
        ModelManagerHolder.modelManager.doRequestFinished(extras)
    }

    // Request and Response Caching

    override fun <T : BaseResponse> cacheResponse(response: T) {
        // A new ResponseProcessorHelper is built on every call with the current
        // incremental-loading toggles from DebugFeatureFlags, so a toggle change applies from the
        // next response on.
        ResponseProcessorHelper(
            BaseResponseProcessorConfig(
                application = this,
                modelManager = ModelManagerHolder.modelManager,
                incrementalLoadingToggles = DebugFeatureFlags.getIncrementalDashboardFeatureManager(),
            )
        ).process(response)
    }

    /**
     * Returns null when no response of that type is cached.
     */
    override fun <T : BaseResponse> getCachedResponse(responseType: Class<T>): T? {
        return ModelManagerHolder.modelManager.getCachedResponse(responseType)
    }

    override fun <T : BaseResponse> clearCachedResponse(responseType: Class<T>) {
        ModelManagerHolder.modelManager.clearCachedResponse(responseType)
    }

    override fun <T : BaseResponse> shouldRefreshCachedResponse(responseType: Class<T>): Boolean {
        return ModelManagerHolder.modelManager.shouldRefreshCachedResponse(responseType)
    }

    override fun <T : BaseResponse> invalidateCachedResponse(responseType: Class<T>) {
        ModelManagerHolder.modelManager.invalidateCachedResponse(responseType)
    }

    override fun clearCache() {
        ModelManagerHolder.modelManager.clearCache()
    }

    override fun notifySessionExpired() {
        // Each notify method of this kind runs the same call on every registered AlarmDelegate;
        // inside the lambda, this is the delegate.
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.notifySessionExpired()
        }
    }

    override fun notifyInsufficientPermissions() {
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.notifyInsufficientPermissions()
        }
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.notifyServerError(request)
        }

        // The model manager also hears of the failure, with a null exception. Because the call is
        // posted to the UI thread, it runs after this method returns.
        uiThreadHandler.post { notifyOnRequestFailed(request, null) }
    }

    override fun notifyVersionTooOld(newVersionDownloadUrl: String) {
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.notifyVersionTooOld(newVersionDownloadUrl)
        }
    }

    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, ex: HttpException?) {
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.notifyUnexpectedError(request, ex)
        }
    }

    /**
     * This overload without extras goes to the AlarmDelegates, while the Bundle overload above
     * goes to the model manager.
     */
    override fun doRequestFinished() {
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.doRequestFinished()
        }
    }

    override fun <T : BaseRequest<*>> notifyOnRequestFailed(request: T, ex: HttpException?) {
        ModelManagerHolder.modelManager.notifyOnRequestFailed(request, ex)
    }

    override fun notifyOnRetryDialogConfirmed(requestClassName: String) {
        ModelManagerHolder.modelManager.notifyOnRetryDialogConfirmed(requestClassName)
    }

    override fun initSocketIfNecessary(customerId: Int) {
        // Acts only when real-time updates are on and the socket is not yet initialised; init with
        // the customer id must run before getInstance is used to request a new token.
        if (Utils.isRealTimeUpdatesEnabled()) {
            val socketSessionInitializer = SocketSessionInitializer.Companion
            if (!socketSessionInitializer.hasBeenInitialized(true)) {
                BaseLogger.i("Missing socket session auth token. Making request to get a new one.")
                socketSessionInitializer.init(customerId)
                socketSessionInitializer.getInstance().requestNewSocketAuthToken()
            }
        }
    }

    override fun notifyOutageReported(outageReport: String?) {
        AlarmDelegatesManager.performActionOnAlarmDelegates {
            this.notifyOutageReported(outageReport)
        }
    }

    // Strict Mode

    private fun initStrictMode() {
        // No strict mode policy is applied.
    }

    // Activity Listeners

    override fun addActivity() {
        // Any activity coming forward clears the background flag at once, while going to the
        // background is decided only after a delay.
        foregroundActivities++
        isTaskInBackground = false
    }

    override fun removeActivity() {
        foregroundActivities--

        // Delay determining whether app is in the background
        uiThreadHandler.removeCallbacks(checkIfBackground)
        // Removing the pending check first means a burst of removeActivity calls leads to one
        // check, 2000 ms after the last call.
        uiThreadHandler.postDelayed(checkIfBackground, 2000)
    }

    // Other Setup

    private fun setUncaughtExceptionHandler() {
        // No custom uncaught exception handler is installed.
    }

    private fun initializeFirebaseInstance() {
        // Under Robolectric, Firebase is never touched, so tests run with no FirebaseApp.
        if (isRobolectricTestEnvironment) return

        try {
            // getInstance throws IllegalStateException when no default FirebaseApp exists yet,
            // which leads to manual setup with options built from BuildConfig values.
            FirebaseApp.getInstance()
            BaseLogger.i("Successfully got existing Firebase instance, device supports FCM notifications.")
        } catch (e: IllegalStateException) {
            BaseLogger.i("Firebase hasn't been initialized yet. Attempting to initialize FirebaseApp for FCM.")
            val firebaseOptions = FirebaseOptions.Builder()
                    .setApiKey(ObfuscatedString(BuildConfig.OBFUSCATED_GOOGLE_API_KEY).toString())
                    .setApplicationId(ObfuscatedString(BuildConfig.OBFUSCATED_GOOGLE_APP_ID).toString())
                    .setDatabaseUrl(ObfuscatedString(BuildConfig.OBFUSCATED_FIREBASE_DATABASE_URL).toString())
                    .setGcmSenderId(ObfuscatedString(BuildConfig.OBFUSCATED_GCM_DEFAULT_SENDER_ID).toString())
                    .setProjectId(ObfuscatedString(BuildConfig.OBFUSCATED_PROJECT_ID).toString())
                    .setStorageBucket(ObfuscatedString(BuildConfig.OBFUSCATED_FIREBASE_STORAGE_URL).toString())
                    .build()

            // Any failure is logged and swallowed, so the app starts without FCM.
            // CrashReporter.init is skipped when initializeApp throws, and this method does not
            // call it at all when an existing FirebaseApp was found above.
            try {
                // CrashReporter is initialized after FirebaseApp is initialized
                FirebaseApp.initializeApp(this, firebaseOptions)
                CrashReporter.init(this)
            } catch (e2: Exception) {
                BaseLogger.e(e2, "FirebaseApp initialization failed with an exception. Notifications will not be received by FCM")
            }
        }
    }

    override fun startStopAmbientService() {
        // Works only from the cached AmbientCareReceiverDataResponse; with no cached data, or with
        // an id of -1, the service is neither started nor stopped.
        val ambientCareReceiverData = getCachedResponse(AmbientCareReceiverDataResponse::class.java)?.ambientCareReceiverData
        if (ambientCareReceiverData == null || ambientCareReceiverData.ambientCareReceiverId == -1) {
            return
        }

        val ambientId = ambientCareReceiverData.ambientCareReceiverId
        val ambientPermissions = ambientCareReceiverData.ambientCareReceiverPermissions

        // Starting needs all three: a registration status equal to 2, the participant permission
        // from FamilyCircleParticipantPermissionChecker on the session, and dataShareAccept. If
        // any of them fails, the service is stopped instead.
        val shouldStart = ambientCareReceiverData.deviceRegistrationStatus == 2 &&
                msaManager.hasSufficientPermissions(FamilyCircleParticipantPermissionChecker()) &&
                ambientPermissions.dataShareAccept
        if (shouldStart) {
            AmbientManager.getInstance(this).startAmbientService(selectedCustomerId, ambientId,
                    ambientPermissions)
        } else {
            AmbientManager.getInstance(this).stopAmbientService()
        }
    }

    private fun setupApptentive() {
        ApptentiveClientImpl.register(this, ObfuscatedString(BuildConfig.OBFUSCATED_APPTENTIVE_KEY).toString(), ObfuscatedString(BuildConfig.OBFUSCATED_APPTENTIVE_SIGNATURE).toString())
        UberPollingAnalyticsManager.compositeAnalyticsLoggerHelper = CompositeAnalyticsLoggerHelper()
        // UberPollingAnalyticsManager is hooked in twice, as activity lifecycle callbacks and as a
        // model delegate, so it receives activity events and the model updates this class
        // forwards.
        this.registerActivityLifecycleCallbacks(UberPollingAnalyticsManager)
        this.addModelDelegate(UberPollingAnalyticsManager)
    }

    private fun addJsonAdapters(){
        // The functionName field of each command response JSON picks the subtype. With no default
        // set, Moshi fails on any label not listed here, so a new AiFunctionName needs its own
        // withSubtype line.
        JSONParser.addAdapterFactory(
            PolymorphicJsonAdapterFactory.of(CommandResponse::class.java, "functionName")
                .withSubtype(LightCommandResponse::class.java, AiFunctionName.LIGHTS.functionName)
                .withSubtype(LockCommandResponse::class.java, AiFunctionName.LOCKS.functionName)
                .withSubtype(GarageCommandResponse::class.java, AiFunctionName.GARAGE_DOOR.functionName)
                .withSubtype(SceneCommandResponse::class.java, AiFunctionName.SCENES.functionName)
                .withSubtype(PanelCommandResponse::class.java, AiFunctionName.PANELS.functionName)
        )
    }

}
