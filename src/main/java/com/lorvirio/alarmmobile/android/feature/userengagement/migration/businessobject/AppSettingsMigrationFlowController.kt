/*
 * Runs the page sequence of an app-settings migration wizard: it picks which page follows the
 * current one, holds the user's device choice and permission results, and can be written to and
 * rebuilt from a Parcel. The Builder first writes privacy-screen settings into the analytics
 * preferences, reads them back, works out whether the microphone page applies, and seeds the
 * device data. goToNextPage peeks at the inherited page stack and pushes the next page, branching
 * on the selected device type and the privacy and microphone flags. Mutable state lives in the
 * device-data object, so the accessors read and write through it, and writeToParcel and Creator
 * must keep the same field order.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.analytics.preferences.FirebaseAnalyticsPreferencesAdapter
import com.lorvirio.alarmmobile.android.businessobject.WizardFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import java.util.ArrayList

/**
 * The show flags and privacy texts are fixed when the controller is built. Selections and results
 * made during the wizard go into the device-data object, which writeToParcel saves, so they
 * survive a parcel round trip.
 */
class AppSettingsMigrationFlowController(
    val newUserSetupData: NewUserSetupData?,
    private val shouldShowPrivacyScreen: Boolean,
    val privacyScreenButtonLabel: String,
    val privacyScreenMessage: String,
    private val appSettingsMigrationFlowControllerDeviceData: AppSettingsMigrationFlowControllerDeviceData,
    private val shouldShowMicPermissionPage: Boolean,
) : WizardFlowController<AppSettingMigrationPageEnum>(), Parcelable {

    init {
        // Seeds the stack so the first peek in goToNextPage finds the start page rather than an
        // empty stack.
        mPageStack.push(AppSettingMigrationPageEnum.MIGRATION_START_PAGE)
    }

    /**
     * Stored in the device data rather than in a field here, so it is parceled with the rest of
     * the wizard state; isSuccessMicPermission reads it only when the microphone page is shown.
     */
    var microphonePermissionSucceeded: Boolean
        get() = appSettingsMigrationFlowControllerDeviceData.micPermissionSucceeded
        set(value) {
            appSettingsMigrationFlowControllerDeviceData.micPermissionSucceeded = value
        }

    var geoSucceeded: Boolean
        get() = appSettingsMigrationFlowControllerDeviceData.geoSucceeded
        set(value) {
            appSettingsMigrationFlowControllerDeviceData.geoSucceeded = value
        }

    var pushSucceeded: Boolean
        get() = appSettingsMigrationFlowControllerDeviceData.pushSucceeded
        set(value) {
            appSettingsMigrationFlowControllerDeviceData.pushSucceeded = value
        }

    /**
     * Write-only from here; nothing in this class reads the value back.
     */
    fun setPreviousDeviceHasGeoServices(value: Boolean) {
        appSettingsMigrationFlowControllerDeviceData.previousDeviceHasGeoServices = value
    }

    var removeDevice: Boolean
        get() = appSettingsMigrationFlowControllerDeviceData.removeDevice
        set(value) {
            appSettingsMigrationFlowControllerDeviceData.removeDevice = value
        }

    /**
     * Return the device that was selected on Device page.
     */
    fun getSelectedPushGeoDevice(): PushGeoDevice =
        appSettingsMigrationFlowControllerDeviceData.selectedPushGeoDevice

    var newPhoneDeviceName: String
        get() = appSettingsMigrationFlowControllerDeviceData.newPhoneDeviceName
        set(value) {
            appSettingsMigrationFlowControllerDeviceData.newPhoneDeviceName = value
        }

    /**
     * Pushes at most one page per call, based on the top of the stack. Example for PUSH_DEVICE
     * with privacy and microphone pages shown: START, SELECT_DEVICE, PUSH_NOTIFICATION,
     * PROTECTING_PRIVACY, MICROPHONE, REMOVE_DEVICE, then NAME_DEVICE or SUMMARY. On SUMMARY or
     * NOT_SET the stack is left unchanged.
     */
    override fun goToNextPage() {
        when (mPageStack.peek()) {
            AppSettingMigrationPageEnum.MIGRATION_START_PAGE -> pushPage(AppSettingMigrationPageEnum.MIGRATION_SELECT_DEVICE_PAGE)
            // Only GEO_DEVICE skips the push page; PUSH_DEVICE and PUSH_AND_GEO_DEVICE both go to
            // the push notification page first.
            AppSettingMigrationPageEnum.MIGRATION_SELECT_DEVICE_PAGE -> pushPage(if (appSettingsMigrationFlowControllerDeviceData.selectedDeviceType == AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE) AppSettingMigrationPageEnum.GEO_DEVICE_PERMISSION_PAGE else AppSettingMigrationPageEnum.PUSH_NOTIFICATION_PAGE)
            AppSettingMigrationPageEnum.PUSH_NOTIFICATION_PAGE -> getPushNotificationsNextPage()
            AppSettingMigrationPageEnum.GEO_DEVICE_PERMISSION_PAGE -> getGeoDevicePermissionNextPage()
            AppSettingMigrationPageEnum.PROTECTING_PRIVACY_PAGE -> getProtectingPrivacyNextPage()
            AppSettingMigrationPageEnum.MICROPHONE_PERMISSION_PAGE -> pushPage(AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE)
            AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE -> getRemoveDeviceNextPage()
            AppSettingMigrationPageEnum.MIGRATION_NAME_DEVICE_PAGE -> pushPage(AppSettingMigrationPageEnum.SUMMARY_PAGE)
            AppSettingMigrationPageEnum.SUMMARY_PAGE -> Unit
            AppSettingMigrationPageEnum.NOT_SET -> Unit
        }
    }

    /**
     * Uses the base class's current page, so the fragment matches whatever goToNextPage last
     * pushed; this controller is handed to the factory along with the optional bundle.
     */
    fun getFragment(bundle: Bundle? = null): AlarmFragment? =
        AppSettingsMigrationFragmentFactory.getFragment(currentPage, this, bundle)

    fun getSelectedDeviceType(): AppSettingsMigrationDeviceTypeEnum =
        appSettingsMigrationFlowControllerDeviceData.selectedDeviceType

    fun setSelectedDeviceType(deviceType: AppSettingsMigrationDeviceTypeEnum) {
        appSettingsMigrationFlowControllerDeviceData.selectedDeviceType = deviceType
    }

    fun setSelectedDevice(selectedDevice: PushGeoDevice) {
        appSettingsMigrationFlowControllerDeviceData.selectedPushGeoDevice = selectedDevice
    }

    fun shouldShowPrivacyScreen(): Boolean = shouldShowPrivacyScreen

    fun shouldShowMicPermissionPage(): Boolean = shouldShowMicPermissionPage

    fun getPushGeoDevicesList(): List<PushGeoDevice>? =
        appSettingsMigrationFlowControllerDeviceData.pushGeoDevicesList

    fun setPushGeoDevicesList(pushGeoDevices: List<PushGeoDevice>) {
        // Stored as a mutable copy, so later changes to the caller's list do not reach the device
        // data.
        appSettingsMigrationFlowControllerDeviceData.pushGeoDevicesList = pushGeoDevices.toMutableList()
    }

    fun setInAppAnalytics(context: Context, isInAppAnalyticsEnabled: Boolean) {
        // Creates a new preferences adapter on each call; the value is persisted there, not in
        // this controller.
        FirebaseAnalyticsPreferencesAdapter(context).setInAppAnalytics(isInAppAnalyticsEnabled)
    }

    /**
     * Each of these three checks matches the device's own type, decoded with fromInt, not the
     * stored selectedDeviceType, so the device passed in decides which results count.
     */
    private fun isSuccessPush(device: PushGeoDevice, isPushSuccess: Boolean): Boolean =
        AppSettingsMigrationDeviceTypeEnum.fromInt(device.deviceType) == AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE
                && isPushSuccess

    private fun isSuccessGeo(device: PushGeoDevice, isGeoSuccess: Boolean): Boolean =
        AppSettingsMigrationDeviceTypeEnum.fromInt(device.deviceType) == AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE
                && isGeoSuccess

    private fun isSuccessPushAndGeo(
        device: PushGeoDevice,
        isPushSuccess: Boolean,
        isGeoSuccess: Boolean
    ): Boolean =
        AppSettingsMigrationDeviceTypeEnum.fromInt(device.deviceType) == AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE
                && isPushSuccess && isGeoSuccess

    fun isInAppAnalyticsEnabled(context: Context): Boolean =
        FirebaseAnalyticsPreferencesAdapter(context).isInAppAnalyticsEnabled()

    /**
     * Checks the device chosen on the device page. Example: PUSH_AND_GEO_DEVICE with push true and
     * geo false gives false; PUSH_DEVICE with push true and no microphone page gives true.
     */
    fun isMigrationSuccess(): Boolean = isMigrationSuccess(getSelectedPushGeoDevice())

    private fun isMigrationSuccess(device: PushGeoDevice): Boolean =
        isSuccessMicPermission() && (isSuccessPush(
            device,
            appSettingsMigrationFlowControllerDeviceData.pushSucceeded
        ) || isSuccessGeo(
            device,
            appSettingsMigrationFlowControllerDeviceData.geoSucceeded
        ) || isSuccessPushAndGeo(
            device,
            appSettingsMigrationFlowControllerDeviceData.pushSucceeded,
            appSettingsMigrationFlowControllerDeviceData.geoSucceeded
        ))

    /**
     * When the microphone page is not shown, no result is required, so this counts as success.
     */
    private fun isSuccessMicPermission(): Boolean {
        if (shouldShowMicPermissionPage) {
            return microphonePermissionSucceeded
        }
        return true
    }

    /**
     * Combined push-and-geo devices always go on to the geo permission page, even when privacy is
     * enabled; for them the privacy page comes after the geo page. Example: PUSH_AND_GEO_DEVICE
     * with privacy on goes PUSH_NOTIFICATION, GEO_DEVICE_PERMISSION, PROTECTING_PRIVACY.
     * PUSH_DEVICE with privacy on goes straight to PROTECTING_PRIVACY.
     */
    private fun getPushNotificationsNextPage() {
        if (shouldShowPrivacyScreen && appSettingsMigrationFlowControllerDeviceData.selectedDeviceType != AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE) {
            pushPage(AppSettingMigrationPageEnum.PROTECTING_PRIVACY_PAGE)
        } else if (appSettingsMigrationFlowControllerDeviceData.selectedDeviceType == AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE) {
            if (shouldShowMicPermissionPage) {
                pushPage(AppSettingMigrationPageEnum.MICROPHONE_PERMISSION_PAGE)
            } else {
                pushPage(AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE)
            }
        } else {
            pushPage(AppSettingMigrationPageEnum.GEO_DEVICE_PERMISSION_PAGE)
        }
    }


    /**
     * Privacy comes before the microphone page, and both are optional; when neither is shown, the
     * flow moves straight to device removal.
     */
    private fun getGeoDevicePermissionNextPage() {
        if (shouldShowPrivacyScreen) {
            pushPage(AppSettingMigrationPageEnum.PROTECTING_PRIVACY_PAGE)
        } else if (shouldShowMicPermissionPage) {
            pushPage(AppSettingMigrationPageEnum.MICROPHONE_PERMISSION_PAGE)
        } else {
            pushPage(AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE)
        }
    }

    private fun getProtectingPrivacyNextPage() {
        if (shouldShowMicPermissionPage) {
            pushPage(AppSettingMigrationPageEnum.MICROPHONE_PERMISSION_PAGE)
        } else {
            pushPage(AppSettingMigrationPageEnum.MIGRATION_REMOVE_DEVICE_PAGE)
        }
    }

    /**
     * The naming page appears only when the old device is kept and the device-names permission was
     * granted at build time; otherwise the flow ends at the summary.
     */
    private fun getRemoveDeviceNextPage() {
        if (!removeDevice && appSettingsMigrationFlowControllerDeviceData.hasUnifyMobileDeviceNamesPermission) {
            pushPage(AppSettingMigrationPageEnum.MIGRATION_NAME_DEVICE_PAGE)
        } else {
            pushPage(AppSettingMigrationPageEnum.SUMMARY_PAGE)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the contract with Creator.createFromParcel: a 0/1 presence marker and
     * optional setup data, privacy flag, two labels, device data, microphone flag. Booleans are
     * written as 0/1 ints.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ): Unit = with(dest) {
        if (newUserSetupData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            newUserSetupData.writeToParcel(this, flags)
        }

        writeInt(if (shouldShowPrivacyScreen) 1 else 0)
        writeString(privacyScreenButtonLabel)
        writeString(privacyScreenMessage)

        appSettingsMigrationFlowControllerDeviceData.writeToParcel(this, flags)

        writeInt(if (shouldShowMicPermissionPage) 1 else 0)
    }

    /**
     * withPushGeoDevices must be called before build, because reading the lateinit list first
     * throws UninitializedPropertyAccessException.
     */
    class Builder(
        private val alarmApplication: AlarmApplication,
        private val isFirebaseAnalyticsEnabled: Boolean
    ) {
        private var newUserSetupData: NewUserSetupData? = null
        private var analyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter? = null
        private lateinit var pushGeoDevices: ArrayList<PushGeoDevice>
        private val injector = AppSettingsMigrationFlowControllerInjector()

        fun withNewUserSetupData(newUserSetupData: NewUserSetupData?): Builder {
            this.newUserSetupData = newUserSetupData
            return this
        }

        fun withAnalyticsPreferencesAdapter(
            firebaseAnalyticsPreferencesAdapter: FirebaseAnalyticsPreferencesAdapter
        ): Builder {
            analyticsPreferencesAdapter = firebaseAnalyticsPreferencesAdapter
            return this
        }

        fun withPushGeoDevices(pushGeoDevices: ArrayList<PushGeoDevice>): Builder {
            this.pushGeoDevices = pushGeoDevices
            return this
        }

        /**
         * Gets its preferences adapter and ambient helpers from the injector and builds fresh
         * device data, so each call produces an independent controller.
         */
        fun build(): AppSettingsMigrationFlowController {
            val adapter =
                injector.provideAnalyticsPreferencesAdapter(alarmApplication.context)
            val ambientInjectorUtils = injector.provideAmbientInjectorUtils()
            //get AI analytics info from new user setup.
            if (isFirebaseAnalyticsEnabled) {
                newUserSetupData?.analyticsOnboardingData?.let {
                    adapter.setShowPrivacyScreen(it.shouldShowPrivacyScreen)
                    adapter.setPrivacyScreenButtonLabel(it.privacyButtonLabel)
                    adapter.setPrivacyScreenMessage(it.privacyScreenLabel)
                }
            }

            val shouldShowPrivacyScreen =
                adapter.shouldShowPrivacyScreen()
            val privacyScreenButtonLabel =
                adapter.getPrivacyScreenButtonLabel()
            val privacyScreenMessage =
                adapter.getPrivacyScreenMessage()

            // Set whether voice permission page will be shown or not.
            val ambientVoiceReadPermissionChecker =
                ambientInjectorUtils.provideAmbientVoiceReadPermissionChecker()
            val multiSystemAccessManager =
                ambientInjectorUtils.provideMultiSystemAccessManager()
            val ambientUtils = ambientInjectorUtils.provideVoiceUtils()
            // The microphone page is shown only when the account has enough ambient-voice
            // permissions and the app does not yet hold the microphone permission.
            val shouldShowMicPermissionPage = (multiSystemAccessManager
                .hasSufficientPermissions(ambientVoiceReadPermissionChecker)
                    && !ambientUtils.isMicrophonePermissionGranted(alarmApplication.context))
            // Set push and geo devices list and phone rename permission
            val appSettingsMigrationFlowControllerDeviceData =
                AppSettingsMigrationFlowControllerDeviceData()
            appSettingsMigrationFlowControllerDeviceData.pushGeoDevicesList = pushGeoDevices
            // Evaluated once here; getRemoveDeviceNextPage relies on this stored result, not on a
            // fresh check.
            appSettingsMigrationFlowControllerDeviceData.hasUnifyMobileDeviceNamesPermission =
                multiSystemAccessManager.hasSufficientPermissions(
                    injector.provideUnifyMobileDeviceNamesPermissionChecker()
                )

            return AppSettingsMigrationFlowController(
                newUserSetupData,
                shouldShowPrivacyScreen,
                privacyScreenButtonLabel,
                privacyScreenMessage,
                appSettingsMigrationFlowControllerDeviceData,
                shouldShowMicPermissionPage,
            )
        }
    }

    companion object {
        val pushGeoDeviceNotSet = PushGeoDevice("", "")

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppSettingsMigrationFlowController> = Creator()
    }

    class Creator : Parcelable.Creator<AppSettingsMigrationFlowController> {
        /**
         * Reads back in exactly the order writeToParcel wrote. The non-null assertions on the
         * labels hold because the constructor takes only non-null strings, so writeToParcel never
         * writes null for them.
         */
        override fun createFromParcel(parcel: Parcel): AppSettingsMigrationFlowController {
            return with(parcel) {
                AppSettingsMigrationFlowController(
                    newUserSetupData = if (parcel.readInt() == 0) null else NewUserSetupData.CREATOR.createFromParcel(
                        this
                    ),

                    shouldShowPrivacyScreen = readInt() != 0,
                    privacyScreenButtonLabel = readString()!!,
                    privacyScreenMessage = readString()!!,

                    appSettingsMigrationFlowControllerDeviceData = AppSettingsMigrationFlowControllerDeviceData.CREATOR.createFromParcel(
                        this
                    ),

                    shouldShowMicPermissionPage = readInt() != 0
                )
            }
        }

        /**
         * Returns an array of nulls of the requested size, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<AppSettingsMigrationFlowController?> =
            arrayOfNulls(size)
    }
}
