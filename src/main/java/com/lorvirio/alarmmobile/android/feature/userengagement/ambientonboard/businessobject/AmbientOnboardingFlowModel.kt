/*
 * Holds the state of an ambient onboarding walkthrough and decides which page comes next. The
 * Builder reads cached server responses, device permissions and session data to fill in the flags.
 * goToNextPage then uses those flags to walk a fixed page chain, skipping pages whose step is
 * already done or not needed. getFragment hands the current page to the fragment factory. The
 * model is Parcelable so it can be saved and restored between screens.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCircleEditInfoPermissionChecker
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.utils.AmbientOnboardingInjector
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AmbientOnboardingFlowModel() : Parcelable {

    private var fragmentFactory: AmbientOnboardingFragmentFactory = AmbientOnboardingFragmentFactory()

    var pushNotificationsEnabled: Boolean = false
    var locationShared: Boolean = false
    var locationAccept: Boolean = false
    var activityShared: Boolean = false
    var activityAccept: Boolean = false
    /**
     * Set once any page is actually shown. It decides whether the setup-complete or circle-welcome
     * page appears, so a user who skips every step also skips that page.
     */
    private var shouldShowSetupComplete: Boolean = false
    var isFamilyManager: Boolean = false
    var engagementState: UserEngagementStateEnum? = null
        private set
    var shouldShowPrivacyScreen: Boolean = false
    var shouldSkipMicrophonePermission: Boolean = false
    /**
     * -1 means no care receiver id was found in the cached circle response.
     */
    var careReceiverId: Int = -1
    var hasSeamlessToken: Boolean = false
    var shouldStartInviteFlow: Boolean = false

    var currentDeviceDescription: String = ""

    /**
     * Null once the chain has run past its last page.
     */
    private var page: AmbientOnboardingPageEnum? = null

    /**
     * A null page counts as SETUP_COMPLETE and so gives false. The result is true only when the
     * current page's enum ordinal is above SETUP_COMPLETE's.
     */
    val onBoardingCompleted: Boolean
        get() = (page ?: AmbientOnboardingPageEnum.SETUP_COMPLETE).ordinal > AmbientOnboardingPageEnum.SETUP_COMPLETE.ordinal

    /**
     * Used only by Builder.build, which sets the remaining flags afterwards through apply.
     */
    private constructor(
        fragmentFactory: AmbientOnboardingFragmentFactory,
        page: AmbientOnboardingPageEnum,
        engagementState: UserEngagementStateEnum,
        pushNotificationsEnabled: Boolean
    ) : this() {
        this.fragmentFactory = fragmentFactory
        this.page = page
        this.engagementState = engagementState
        this.pushNotificationsEnabled = pushNotificationsEnabled
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. The fragment factory is not
     * in the parcel, so a restored model uses the one made by the primary constructor.
     */
    constructor(parcel: Parcel) : this() {
        pushNotificationsEnabled = parcel.readByte() != 0.toByte()
        locationShared = parcel.readByte() != 0.toByte()
        locationAccept = parcel.readByte() != 0.toByte()
        activityShared = parcel.readByte() != 0.toByte()
        activityAccept = parcel.readByte() != 0.toByte()
        shouldShowSetupComplete = parcel.readByte() != 0.toByte()
        currentDeviceDescription = parcel.readString() ?: ""
        // A null page is written as 0, so this gets fromCode(0) on restore.
        page = AmbientOnboardingPageEnum.fromCode(parcel.readInt())
        engagementState = UserEngagementStateEnum.fromInt(parcel.readInt())
        shouldShowPrivacyScreen = parcel.readByte() != 0.toByte()
        shouldSkipMicrophonePermission = parcel.readByte() != 0.toByte()
        isFamilyManager = parcel.readByte() != 0.toByte()
        careReceiverId = parcel.readInt()
        shouldStartInviteFlow = parcel.readByte() != 0.toByte()
    }

    /**
     * Moves to the next candidate page, then calls skipOrStay. skipOrStay may call back here, so
     * one call can skip several pages. For example, from WELCOME with pushNotificationsEnabled
     * true and activityShared false, the page becomes PUSH_NOTIFICATIONS, is skipped, and settles
     * on ACTIVITY_SHARING. The chain always moves forward and ends in null, so the recursion
     * stops.
     */
    fun goToNextPage() {
        when (page) {
            AmbientOnboardingPageEnum.WELCOME,
            AmbientOnboardingPageEnum.WELCOME_BACK,
            AmbientOnboardingPageEnum.WELCOME_FROM_CREATE_PROFILE -> {
                page = AmbientOnboardingPageEnum.PUSH_NOTIFICATIONS
                skipOrStay(pushNotificationsEnabled)
            }
            AmbientOnboardingPageEnum.PUSH_NOTIFICATIONS -> {
                page = AmbientOnboardingPageEnum.ACTIVITY_SHARING
                skipOrStay(activityShared)
            }
            AmbientOnboardingPageEnum.ACTIVITY_SHARING -> {
                page = AmbientOnboardingPageEnum.LOCATION_SHARING
                skipOrStay(locationShared)
            }
            AmbientOnboardingPageEnum.LOCATION_SHARING -> {
                page = AmbientOnboardingPageEnum.MICROPHONE
                skipOrStay(shouldSkipMicrophonePermission)
            }
            AmbientOnboardingPageEnum.MICROPHONE -> {
                page = AmbientOnboardingPageEnum.PROTECTING_PRIVACY
                // The privacy page is shown only when the stored preference asks for it.
                skipOrStay(!shouldShowPrivacyScreen)
            }
            AmbientOnboardingPageEnum.PROTECTING_PRIVACY -> {
                // Family managers see the circle welcome instead of the plain setup-complete page.
                // Either one is skipped if no earlier page was shown.
                page = if (isFamilyManager) AmbientOnboardingPageEnum.WELCOME_TO_MY_CIRCLE
                else AmbientOnboardingPageEnum.SETUP_COMPLETE
                skipOrStay(!shouldShowSetupComplete)
            }
            AmbientOnboardingPageEnum.SETUP_COMPLETE,
            AmbientOnboardingPageEnum.WELCOME_TO_MY_CIRCLE -> {
                page = AmbientOnboardingPageEnum.STAY_LOGGED_IN
                // A stored seamless login token means the stay-logged-in page is not needed.
                skipOrStay(hasSeamlessToken)
            }
            AmbientOnboardingPageEnum.STAY_LOGGED_IN -> {
                page = AmbientOnboardingPageEnum.SEND_INVITE
                // The invite page appears only when a caller has set shouldStartInviteFlow. The
                // Builder never sets it.
                skipOrStay(!shouldStartInviteFlow)
            }
            else -> page = null
        }
    }

    // Moves on past the current page when it should be skipped; otherwise the page is shown
    // and the setup-complete page is marked to be shown later.
    private fun skipOrStay(skip: Boolean) {
        if (skip) {
            goToNextPage()
            return
        }
        shouldShowSetupComplete = true
    }

    /**
     * The page may be null here, and the factory receives this model so its fragments can read and
     * advance the flow.
     */
    fun getFragment(bundle: Bundle? = null): AlarmFragment? {
        return fragmentFactory.getFragment(page, this, bundle)
    }

    /**
     * Booleans are stored as single bytes, 1 or 0. Any change to this order must be mirrored in
     * the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (pushNotificationsEnabled) 1 else 0)
        dest.writeByte(if (locationShared) 1 else 0)
        dest.writeByte(if (locationAccept) 1 else 0)
        dest.writeByte(if (activityShared) 1 else 0)
        dest.writeByte(if (activityAccept) 1 else 0)
        dest.writeByte(if (shouldShowSetupComplete) 1 else 0)
        dest.writeString(currentDeviceDescription)
        dest.writeInt(page?.pageCode ?: 0)
        // A null engagement state is written as 0.
        dest.writeInt(engagementState?.value ?: 0)
        dest.writeByte(if (shouldShowPrivacyScreen) 1 else 0)
        dest.writeByte(if (shouldSkipMicrophonePermission) 1 else 0)
        dest.writeByte(if (isFamilyManager) 1 else 0)
        dest.writeInt(careReceiverId)
        dest.writeByte(if (shouldStartInviteFlow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AmbientOnboardingFlowModel> {
        override fun createFromParcel(parcel: Parcel): AmbientOnboardingFlowModel {
            return AmbientOnboardingFlowModel(parcel)
        }

        override fun newArray(size: Int): Array<AmbientOnboardingFlowModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * With a null application, every value read from the session, cached circle response and
     * device permissions keeps its default. Push notifications then come out false, and the
     * microphone page is not skipped.
     */
    class Builder(private val alarmApplication: AlarmApplication?) {

        private var injector: AmbientOnboardingInjector = AmbientOnboardingInjector()
        private var page: AmbientOnboardingPageEnum = AmbientOnboardingPageEnum.WELCOME
        private var engagementState: UserEngagementStateEnum = UserEngagementStateEnum.MIGRATED

        fun withPage(page: AmbientOnboardingPageEnum): Builder {
            this.page = page
            return this
        }

        fun withEngagement(engagementState: UserEngagementStateEnum): Builder {
            this.engagementState = engagementState
            return this
        }

        /**
         * Collects every flag from its sources first, then builds the model with them all at once.
         */
        fun build(): AmbientOnboardingFlowModel {
            val multiSystemAccessManager = injector.provideMultiSystemAccessManager()
            val amUtils = injector.provideUtils()
            val pushNotificationsEnabled: Boolean

            // Push counts as enabled only with FCM permission and a cached settings response that
            // is subscribed and not paused. A missing response gives false.
            if (multiSystemAccessManager.hasSufficientPermissions(injector.provideFCMPermissionsChecker())) {
                val response: GetPushNotificationSettingsResponse? =
                    alarmApplication?.getCachedResponse(GetPushNotificationSettingsResponse::class.java)

                pushNotificationsEnabled = response?.subscribedToPushNotifications == true
                        && !(response.pushNotificationsPaused)
            } else {
                pushNotificationsEnabled = false
            }

            var careReceiverId = -1
            var shouldSkipMicPermission = false
            var isFamilyManagerValue = false
            var locationGranted = false
            var activityAccepted = false
            var activityGranted = false
            var locationAccepted = false
            var deviceDescription = ""
            var hasSeamlessToken = false

            alarmApplication?.let {
                val getFamilyCircleParticipantsResponse =
                    it.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)

                val currentUser = getFamilyCircleParticipantsResponse?.currentUser
                val myCirclePermissions = currentUser?.fistDevice?.myCirclePermissions

                careReceiverId = currentUser?.careReceiverId ?: -1

                // The circle permissions come from the first device of the current user in the
                // cached participants response. Any missing link in that chain gives false, -1 or
                // an empty string.
                locationAccepted = myCirclePermissions?.gpsAccept == true
                val hasLocationPermission = amUtils.hasLocationPermission(alarmApplication.context)
                // Requires the session adapter to be a GeoServicesAdapter, otherwise the cast
                // throws.
                val sessionAdapter = alarmApplication.sessionInfoAdapter as GeoServicesAdapter
                val geoFenceIsEnabled = sessionAdapter.geoFenceIsEnabled

                // Location sharing counts as done only if all three parts hold: OS location
                // permission, geofencing turned on, and GPS accepted in the circle permissions. If
                // any one is missing, the location page is shown.
                val isLocationSharingFullyEnabled = hasLocationPermission
                        && geoFenceIsEnabled && locationAccepted

                locationGranted = isLocationSharingFullyEnabled

                activityAccepted = myCirclePermissions?.stepsAccept == true
                // Activity sharing likewise needs both the OS activity recognition permission and
                // steps acceptance in the circle.
                activityGranted = amUtils.hasActivityRecognitionPermission(alarmApplication.context)
                        && activityAccepted

                // Without the ambient voice read permission the microphone step is always skipped.
                // With it, the step is skipped only when the microphone permission is already
                // granted.
                if (multiSystemAccessManager.hasSufficientPermissions(
                        injector.provideAmbientVoiceReadPermissionChecker()
                    )
                ) {
                    shouldSkipMicPermission = amUtils.isMicrophonePermissionGranted(alarmApplication.context)
                } else {
                    shouldSkipMicPermission = true
                }

                isFamilyManagerValue =
                    multiSystemAccessManager.hasSufficientPermissions(FamilyCircleEditInfoPermissionChecker())

                deviceDescription = myCirclePermissions?.ambientPrimaryDeviceDescription.orEmpty()

                val token = alarmApplication.sessionInfoAdapter.getSeamlessLoginToken()
                hasSeamlessToken = !token.isNullOrEmpty()
            }

            // The context passed here is null when there is no application.
            val prefs = injector.provideFirebaseAnalyticsPrefs(alarmApplication?.context)
            val shouldShowPrivacyScreen = prefs.shouldShowPrivacyScreen()

            // Page, engagement state and push flag go through the constructor. The rest are set in
            // apply before the model is returned.
            return AmbientOnboardingFlowModel(
                injector.provideFragmentFactory(),
                page,
                engagementState,
                pushNotificationsEnabled
            ).apply {
                this.shouldShowPrivacyScreen = shouldShowPrivacyScreen
                this.hasSeamlessToken = hasSeamlessToken
                this.currentDeviceDescription = deviceDescription
                this.locationShared = locationGranted
                this.locationAccept = locationAccepted
                this.activityAccept = activityAccepted
                this.activityShared = activityGranted
                this.shouldSkipMicrophonePermission = shouldSkipMicPermission
                this.isFamilyManager = isFamilyManagerValue
                this.careReceiverId = careReceiverId
            }
        }
    }
}
