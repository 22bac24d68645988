/*
 * Turns the intent that reached the login screen into the intent that opens the next screen, and
 * builds the other intents the login flow needs. Callers set flags and the incoming intent through
 * chained setters, then call build. build first picks a base destination: the doorbell stream, the
 * panel tablet main screen or the main screen. It then copies selected extras from the incoming
 * intent onto that destination, keyed on ACTIVITY_TO_LAUNCH, ACTION_CODE and LAUNCH_ACTION_TYPE.
 * Finally it overwrites the consumed extras on the incoming intent, so the shared latestIntent
 * object changes with every build.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.UserAccountChangeReceiver
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.DoorbellShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl
import com.lorvirio.alarmmobile.android.feature.login.helper.LoginHelperActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.AccountSetupRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.AccountSetupRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.PanelTabletMainActivity
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import java.net.URLEncoder

/**
 * Builder that holds per-login flags and the incoming intent. Each setter returns the same
 * instance through apply, so calls can be chained in any order before build. All flags start false
 * when their setter is not called.
 */
@Suppress("TooManyFunctions")
class LoginIntentBuilder(private val context: Context) {

    /**
     * Incoming intent that build and buildLoginAsLoginIntent read. It must be set through
     * latestIntent() before either is called, or the lateinit access throws. build also writes to
     * this object, so the caller's intent is changed in place.
     */
    private lateinit var latestIntent: Intent

    private var showTurnOnPushDialog = false
    private var isPanelTabletApp = false
    private var dashboardRequestWasMade = false
    private var showWhatsNew = false
    private var isWhatsNewDisabled = false

    fun showWhatsNew(showWhatsNew: Boolean) = apply {
        this.showWhatsNew = showWhatsNew
    }

    fun isWhatsNewDisabled(isWhatsNewDisabled: Boolean) = apply {
        this.isWhatsNewDisabled = isWhatsNewDisabled
    }

    fun dashboardRequestWasMade(dashboardRequestWasMade: Boolean) = apply {
        this.dashboardRequestWasMade = dashboardRequestWasMade
    }

    fun showTurnOnPushDialog(showTurnOnPushDialog: Boolean) = apply {
        this.showTurnOnPushDialog = showTurnOnPushDialog
    }

    fun isPanelTabletApp(isPanelTabletApp: Boolean) = apply {
        this.isPanelTabletApp = isPanelTabletApp
    }

    fun latestIntent(intent: Intent) = apply {
        this.latestIntent = intent
    }

    /**
     * Lets the disable flag veto the request. For example, show = true with isWhatsNewDisabled =
     * true gives false, and show = true with the flag false gives true.
     */
    private fun shouldShowWhatsNew(show: Boolean): Boolean {
        return show && !isWhatsNewDisabled
    }

    fun buildLoginHelpIntent(): Intent {
        return AlarmWebViewActivity.createIntent(
            context,
            Uri.parse(AlarmMobileSettings.loginHelpUrl),
            false,
            false,
            null,
            true,
            false,
            false,
            true,
            false
        )
    }

    /**
     * True only when every bit of FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set on the incoming
     * intent's flags, which marks a relaunch from the recents list.
     */
    private fun wasLaunchedFromRecent(): Boolean {
        return latestIntent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ==
            Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }

    /**
     * Chooses the base intent before any extras are forwarded. The doorbell stream is returned
     * only when ACTIVITY_TO_LAUNCH is 10, the permission check passed and the multi-system manager
     * reports access to CUSTOMER_ID. Every other case falls through to the panel tablet or main
     * launch intent, chosen by isPanelTabletApp.
     */
    private fun getLaunchIntent(showWhatsNew: Boolean, dashboardRequestMade: Boolean, hasSufficientPermissions: Boolean): Intent {
        var customerId: Int
        // On a relaunch from recents the stored target is cleared to -1 on latestIntent itself.
        // That keeps the doorbell branch below from firing, and it also makes build forward -1 and
        // skip every branch keyed on activityToLaunch.
        if (wasLaunchedFromRecent()) {
            latestIntent.putExtra("ACTIVITY_TO_LAUNCH", -1)
        }

        // A missing CUSTOMER_ID reads as -1 and is passed unchanged to hasAccessToCustomer.
        customerId = latestIntent.getIntExtra("CUSTOMER_ID", -1)

        if (latestIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1) == 10) {
            if (hasSufficientPermissions && MultiSystemAccessManager().hasAccessToCustomer(customerId)) {
                val deviceId = latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
                return DoorbellStreamActivity
                    .getDoorbellStreamIntent(
                        context,
                        dashboardRequestMade,
                        deviceId,
                        "Actionable Notification"
                    )
                    .putExtra("EXTRA_CALLING_ACTIVITY", LoginActivity::class.java.canonicalName)
            }
        }

        return if (isPanelTabletApp) {
            PanelTabletMainActivity.getPanelTabletLaunchIntent(
                context,
                shouldShowWhatsNew(showWhatsNew),
                showTurnOnPushDialog,
                dashboardRequestMade
            )
        } else {
            MainActivity.getLaunchIntent(
                context,
                shouldShowWhatsNew(showWhatsNew),
                showTurnOnPushDialog,
                dashboardRequestMade
            )
        }
    }

    /**
     * Assembles the final launch intent from latestIntent in a fixed order. Later puts replace
     * earlier ones under the same key, so the order of the blocks decides which value wins.
     */
    fun build(): Intent {
        val launchIntent = getLaunchIntent(
            showWhatsNew,
            dashboardRequestWasMade,
            MultiSystemAccessManager().hasSufficientPermissions(
                DoorbellWritePermissionChecker()
            )
        )

        // Forwards the target screen; if the recents check cleared it, -1 is forwarded. Later
        // blocks may replace this value with 8 or 87.
        launchIntent.putExtra(
            "ACTIVITY_TO_LAUNCH",
            latestIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
        )
        launchIntent.putExtra(
            "LAUNCH_ACTION_TYPE",
            latestIntent.getIntExtra("LAUNCH_ACTION_TYPE", LaunchActionTypeEnum.NOT_SET.value)
        )
        // Always written, with 0L when absent. The blocks for target 74 and for the dynamic action
        // type put it again with -1 as the default, so a missing value ends up as -1 on those
        // paths.
        launchIntent.putExtra(
            "EXTRA_CORRELATED_ID",
            latestIntent.getLongExtra(
                "EXTRA_CORRELATED_ID", 0L
            )
        )
        // Copied only when present, so the destination can tell that the key is absent rather than
        // reading a 0 default.
        if (latestIntent.hasExtra("EXTRA_UNIQUE_ID")) {
            launchIntent.putExtra(
                "EXTRA_UNIQUE_ID",
                latestIntent.getIntExtra("EXTRA_UNIQUE_ID", 0)
            )
        }
        if (latestIntent.hasExtra("EXTRA_TAG")) {
            launchIntent.putExtra("EXTRA_TAG", latestIntent.getStringExtra("EXTRA_TAG"))
        }

        // set customer id if it is something we should switch to
        var customerId = latestIntent.getIntExtra("CUSTOMER_ID", -1)
        // Customer ids of -1 or less mean there is no switch to make. The result is destructured
        // into success, systemChanged and accountAccessToken, in that order.
        if (customerId > -1) {
            val (success, systemChanged, accountAccessToken) = MultiSystemAccessManager().changeCustomerIdIfAvailable(customerId)
            if (success) {
                // A successful switch to a different system clears the dashboard-request flag and
                // marks the customer change, so the destination treats its data as belonging to
                // the new system.
                if (systemChanged) {
                    launchIntent.putExtra(
                        "DASHBOARD_REQUEST_WAS_MADE",
                        false
                    )
                    launchIntent.putExtra(
                        "EXTRA_CUSTOMER_CHANGED",
                        true
                    )
                }
            } else {
                // A failed switch replaces the target forwarded above with 8. The blocks below
                // still read activityToLaunch from latestIntent, so their extras are copied
                // regardless.
                launchIntent.putExtra(
                    "ACTIVITY_TO_LAUNCH",
                    8
                ) // it kinda failed
                // remove the shortcut that was used to launch
                if (latestIntent.getStringExtra("SHORTCUT_ID") != null) {
                    // The shortcut named by SHORTCUT_ID is removed using the access tokens
                    // returned from the failed switch. The non-null assertion relies on the null
                    // check on the line above, and both lines read the same extra.
                    ShortcutPreferencesAdapterImpl(context).removeShortcut(
                        accountAccessToken.toMutableSet(),
                        latestIntent.getStringExtra("SHORTCUT_ID")!!
                    )
                }
            }
        }

        val actionCode: Int = latestIntent.getIntExtra("ACTION_CODE", -1)
        // For action code 109, a Parcelable shortcut-details object built from the whole incoming
        // intent is attached for targets 10, 3, 7, 6, 41, 15 and 2. Any other target attaches
        // nothing.
        if ((actionCode == 109)) {
            when (latestIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)) {
                10 -> {
                    launchIntent.putExtra(
                        "SHORTCUT_DETAILS",
                        DoorbellShortcutDetails(latestIntent) as Parcelable
                    )
                }

                3 -> {
                    launchIntent.putExtra("SHORTCUT_DETAILS", VideoShortcutDetails(latestIntent) as Parcelable)
                }

                7 -> {
                    launchIntent.putExtra("SHORTCUT_DETAILS", LockShortcutDetails(latestIntent) as Parcelable)
                }

                6 -> {
                    launchIntent.putExtra("SHORTCUT_DETAILS", GarageDoorShortcutDetails(latestIntent) as Parcelable)
                }

                41 -> {
                    launchIntent.putExtra("SHORTCUT_DETAILS", GateShortcutDetails(latestIntent) as Parcelable)
                }

                15 -> {
                    launchIntent.putExtra("SHORTCUT_DETAILS", ThermostatShortcutDetails(latestIntent) as Parcelable)
                }

                2 -> {
                    launchIntent.putExtra("SHORTCUT_DETAILS", SecurityShortcutDetails(latestIntent) as Parcelable)
                }
            }
        }
        if ((actionCode == 112)) {
            // Action code 112 forces target 87 on the launch intent, replacing both the forwarded
            // value and the 8 from a failed switch.
            launchIntent.putExtra("ACTIVITY_TO_LAUNCH", 87)
        }

        // Captured before the action-code 108 block overwrites ACTIVITY_TO_LAUNCH on latestIntent,
        // so the target checks below still see the original value.
        val activityToLaunch = latestIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
        // Action code 108 forwards target, customer token, clip id, camera model, dialog flag and
        // data bundle, then blanks each on latestIntent so a repeated read does not replay them.
        if ((actionCode == 108)) {
            launchIntent.putExtra(
                "ACTIVITY_TO_LAUNCH",
                latestIntent.getIntExtra("ACTIVITY_TO_LAUNCH", -1)
            )
            launchIntent.putExtra(
                "EXTRA_CUSTOMER_TOKEN",
                latestIntent.getStringExtra("EXTRA_CUSTOMER_TOKEN")
            )
            launchIntent.putExtra(
                "EXTRA_VIDEO_CLIP_ID",
                latestIntent.getLongExtra(
                    "EXTRA_VIDEO_CLIP_ID",
                    -1
                )
            )
            launchIntent.putExtra(
                "CAMERA_MODEL",
                latestIntent.getStringExtra("CAMERA_MODEL")
            )
            launchIntent.putExtra(
                "EXTRA_SHOW_SYSTEM_CHANGE_DIALOG",
                latestIntent.getBooleanExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG", false)
            )
            launchIntent.putExtra(
                "EXTRA_DATA",
                latestIntent.getBundleExtra("EXTRA_DATA")
            )
            latestIntent.putExtra("ACTIVITY_TO_LAUNCH", "")
            latestIntent.putExtra("EXTRA_CUSTOMER_TOKEN", "")
            latestIntent.putExtra("EXTRA_VIDEO_CLIP_ID", -1)
            latestIntent.putExtra("CAMERA_MODEL", "")
            latestIntent.putExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG", false)
            latestIntent.putExtra("EXTRA_DATA", Bundle())
        }

        if ((activityToLaunch == 4)) {
            launchIntent.putExtra(
                "EXTRA_SENSOR_NAME",
                latestIntent.getStringExtra("EXTRA_SENSOR_NAME")
            )
            launchIntent.putExtra(
                "EXTRA_DATE",
                latestIntent.getStringExtra("EXTRA_DATE")
            )
            launchIntent.putExtra(
                "EXTRA_TIMESTAMP",
                latestIntent.getLongExtra("EXTRA_TIMESTAMP", 0)
            )
        }

        if ((activityToLaunch == 9)) {
            // Opening target 9 cancels every notification the app has posted before the JSON
            // payload is forwarded.
            val notifyManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifyManager.cancelAll()

            launchIntent.putExtra(
                "EXTRA_JSON_PAYLOAD", latestIntent.getStringExtra(
                    "EXTRA_JSON_PAYLOAD"
                )
            )
        }
        // Targets 10, 17 and 18 share the same device, grid-view and call-guid extras; a missing
        // device id is forwarded as -1 and a missing guid as null.
        if ((activityToLaunch == 10) ||
            (activityToLaunch == 17) ||
            (activityToLaunch == 18)
        ) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_GRID_VIEW",
                latestIntent.getBooleanExtra("EXTRA_GRID_VIEW", false)
            )
            launchIntent.putExtra(
                "EXTRA_CALL_GUID",
                latestIntent.getStringExtra("EXTRA_CALL_GUID")
            )
        }
        if ((activityToLaunch == 39)) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_CALL_GUID",
                latestIntent.getStringExtra("EXTRA_CALL_GUID")
            )
        }
        if ((activityToLaunch == 11)) {
            launchIntent.putExtra(
                "ACTION_ID",
                latestIntent.getIntExtra("ACTION_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_JSON_PAYLOAD", latestIntent.getStringExtra(
                    "EXTRA_JSON_PAYLOAD"
                )
            )
        }
        if ((activityToLaunch == 61)) {
            launchIntent.putExtra(
                "EXTRA_EVENT_ID",
                latestIntent.getLongExtra("EXTRA_EVENT_ID", -1)
            )
            launchIntent.putExtra(
                "ACTION_ID",
                latestIntent.getIntExtra("ACTION_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_JSON_PAYLOAD", latestIntent.getStringExtra(
                    "EXTRA_JSON_PAYLOAD"
                )
            )
        }
        if ((activityToLaunch == 63)) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_TROUBLE_CONDITION_TYPE",
                latestIntent.getIntExtra("EXTRA_TROUBLE_CONDITION_TYPE", -1)
            )
        }
        if ((activityToLaunch == 27)) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
        }
        if ((activityToLaunch == 50)) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
        }
        if ((activityToLaunch == 74)) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_CORRELATED_ID",
                latestIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_VIMD_INTERCOM_CALL_ID",
                latestIntent.getLongExtra("EXTRA_VIMD_INTERCOM_CALL_ID", -1)
            )
            // Removed outright after forwarding, unlike most consumed extras, which are
            // overwritten with defaults at the end.
            latestIntent.removeExtra("EXTRA_VIMD_INTERCOM_CALL_ID")
        }
        if ((activityToLaunch == 52)) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
        }
        // The target customer id defaults to 0 here, while most other ids in this method default
        // to -1.
        if ((activityToLaunch == 1)) {
            launchIntent.putExtra(
                "EXTRA_TARGET_CUSTOMER_ID",
                latestIntent.getIntExtra("EXTRA_TARGET_CUSTOMER_ID", 0)
            )
            launchIntent.putExtra(
                "EXTRA_TIMESTAMP",
                latestIntent.getLongExtra(
                    "EXTRA_TIMESTAMP",
                    -1
                )
            )
        }
        if ((activityToLaunch == 85)) {
            launchIntent.putExtra(
                "EXTRA_FEATURE_NAVIGATE",
                latestIntent.getStringExtra("EXTRA_FEATURE_NAVIGATE")
            )
            launchIntent.putExtra(
                "target",
                latestIntent.getStringExtra("target")
            )
            launchIntent.putExtra(
                "login",
                latestIntent.getStringExtra("login")
            )
            launchIntent.putExtra(
                "ONBOARDING_LAUNCHED_EXTRA",
                latestIntent.getBooleanExtra("ONBOARDING_LAUNCHED_EXTRA", false)
            )
        }

        // Read separately from the target so the action-type blocks below apply on top of whatever
        // target is set.
        val launchActionType = latestIntent.getIntExtra(
            "LAUNCH_ACTION_TYPE",
            LaunchActionTypeEnum.NOT_SET.value
        )
        if ((launchActionType == LaunchActionTypeEnum.LAUNCH_RVAN_DYNAMIC_ACTION.value)) {
            launchIntent.putExtra(
                "EXTRA_CORRELATED_ID",
                latestIntent.getLongExtra("EXTRA_CORRELATED_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_DEVICE_TYPE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_TYPE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_EVENT_TYPE_ID",
                latestIntent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1)
            )
            launchIntent.putExtra(
                "EXTRA_STORY_GUID",
                latestIntent.getStringExtra("EXTRA_STORY_GUID")
            )
        }

        // Both live-video action types need only the device id.
        if ((launchActionType ==
                LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_WITH_SOUND.value) ||
            (
                launchActionType ==
                    LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED.value
                )
        ) {
            launchIntent.putExtra(
                "EXTRA_DEVICE_ID",
                latestIntent.getIntExtra("EXTRA_DEVICE_ID", -1)
            )
        }

        if ((activityToLaunch == 88)) {
            launchIntent.putExtra(
                "CHECK_IN_ID",
                latestIntent.getIntExtra("CHECK_IN_ID", -1)
            )
            launchIntent.putExtra(
                "CHECK_IN_SCHED_TIME",
                latestIntent.getStringExtra("CHECK_IN_SCHED_TIME")
            )
            launchIntent.putExtra(
                "CHECK_IN_RESPONSE_DUE_BY",
                latestIntent.getStringExtra("CHECK_IN_RESPONSE_DUE_BY")
            )
            launchIntent.putExtra(
                "CHECK_IN_SNOOZE_DURATION",
                latestIntent.getIntExtra("CHECK_IN_SNOOZE_DURATION", 0)
            )
            // The check-in extras are reset to their read defaults on latestIntent after
            // forwarding.
            latestIntent.putExtra("CHECK_IN_ID", -1)
            latestIntent.putExtra("CHECK_IN_SCHED_TIME", "")
            latestIntent.putExtra("CHECK_IN_RESPONSE_DUE_BY", "")
            latestIntent.putExtra("CHECK_IN_SNOOZE_DURATION", 0)
        }
        // The extras from here to the end of the copying are forwarded unconditionally. String,
        // bundle and list extras that are absent are put as null, and the scene id as -1.
        launchIntent.putExtra(
            "EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM",
            latestIntent.getStringExtra("EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM")
        )
        launchIntent.putExtra(
            "verificationCode",
            latestIntent.getStringExtra("verificationCode")
        )
        launchIntent.putExtra(
            "Device",
            latestIntent.getStringExtra("Device")
        )
        launchIntent.putExtra(
            "Model",
            latestIntent.getStringExtra("Model")
        )
        launchIntent.putExtra(
            "EXTRA_RAW_QUERY_PARAMS",
            latestIntent.getStringExtra("EXTRA_RAW_QUERY_PARAMS")
        )
        launchIntent.putExtra(
            "EXTRA_WIZARD_URL",
            latestIntent.getStringExtra("EXTRA_WIZARD_URL")
        )
        launchIntent.putExtra(
            "EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW",
            latestIntent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW")
        )
        launchIntent.putExtra(
            "EXTRA_DATA",
            latestIntent.getBundleExtra("EXTRA_DATA")
        )
        launchIntent.putExtra("EXTRA_SCENE_ID", latestIntent.getLongExtra("EXTRA_SCENE_ID", -1))
        launchIntent.putExtra(
            "EXTERNAL_FILE_URI",
            IntentCompat.getParcelableArrayListExtra(latestIntent, "EXTERNAL_FILE_URI", Uri::class.java)
        )
        launchIntent.putExtra("mktsrc", latestIntent.getStringExtra("mktsrc"))

        // clear the consumed extras so they aren't handled again
        latestIntent.putExtra("LAUNCH_ACTION_TYPE", LaunchActionTypeEnum.NOT_SET.value)
        // Each reset value matches the default used when reading it. A second build on the same
        // intent then sees CUSTOMER_ID -1, which fails the > -1 check, and ACTION_CODE -1, which
        // matches none of 108, 109 or 112.
        latestIntent.putExtra("ACTIVITY_TO_LAUNCH", -1)
        latestIntent.putExtra("EXTRA_CORRELATED_ID", 0L)
        latestIntent.putExtra("CUSTOMER_ID", -1)
        latestIntent.putExtra("ACTION_CODE", -1)
        latestIntent.putExtra("ACTION_CODE_EXTRAS", "")
        latestIntent.putExtra("EXTRA_LOGIN_AS_TOKEN", "")
        latestIntent.putExtra("EXTRA_WELCOME_CHANGE_PASSWORD_KEY", "")
        latestIntent.putExtra("EXTRA_APP_LINK_CUSTOMER_PAGE_ENUM", "")
        latestIntent.putExtra("verificationCode", "")
        latestIntent.putExtra("Device", "")
        latestIntent.putExtra("Model", "")
        latestIntent.putExtra("EXTRA_RAW_QUERY_PARAMS", "")
        latestIntent.putExtra("EXTRA_WIZARD_URL", "")
        latestIntent.putExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW", "")
        latestIntent.putExtra("mktsrc", "")
        latestIntent.putExtra("EXTRA_DATA", Bundle())
        latestIntent.putExtra("EXTRA_SCENE_ID", -1L)

        return launchIntent
    }

    /**
     * Explicit broadcast intent aimed only at UserAccountChangeReceiver, carrying the logged-in
     * action string the receiver can match on.
     */
    fun buildLoggedInIntent(): Intent {
        val intent = Intent(context, UserAccountChangeReceiver::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "com.lorvirio.alarmmobile.android.LOGGED_IN"
        return intent
    }

    /**
     * Opens the given URL in the in-app web view; the single true flag is the only option set.
     */
    fun buildRedirectUrl(url: String): Intent {
        return AlarmWebViewActivity.createIntent(context, Uri.parse(url), true)
    }

    /**
     * Builds the mobile credentials intent. CLEAR_TOP with SINGLE_TOP reuses an existing instance
     * on top of the stack instead of stacking a new one.
     */
    internal fun buildMobileCredentialsIntent(requestToken: String?, accountSetupData: AccountSetupData?): Intent {
        val intent = Intent(context, MobileCredentialsActivity::class.java)

        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        // A request token marks a deep-link opening. Stored account setup data is always deleted
        // first, then replaced only when accountSetupData is non-null, so a null value leaves the
        // repository empty. Without a token the repository is not touched.
        if (requestToken != null) {
            intent.putExtra("CREDENTIALS_REQUEST_TOKEN_KEY", requestToken)
            intent.putExtra("CREDENTIALS_OPENED_FROM_KEY", CredentialsFragment.OpenedFrom.DEEPLINK)

            val accountSetupRepository: AccountSetupRepository = AccountSetupRepositoryProvider(context).accountSetupRepository
            accountSetupRepository.deleteAccountSetupData()

            accountSetupData?.let { accountSetupRepository.saveAccountSetupData(it) }
        } else {
            intent.putExtra("CREDENTIALS_OPENED_FROM_KEY", CredentialsFragment.OpenedFrom.LOGOUT_FROM_APP)
        }

        return intent
    }

    /**
     * Overload that opens the login helper screen with the strategy value passed through as an
     * extra.
     */
    fun buildLoginHelpIntent(strategy: Int): Intent {
        return Intent(context, LoginHelperActivity::class.java)
            .putExtra("LOGIN_HELPER_STRATEGY", strategy)
    }

    /**
     * The whole URL string is URL-encoded before parsing. All extras of latestIntent are copied
     * onto the web view intent, so latestIntent must already be set, and two flags are then added.
     */
    fun buildLoginAsLoginIntent(forgetPasswordUrl: String): Intent {
        val intent = AlarmWebViewActivity.createIntent(
            context,
            Uri.parse(URLEncoder.encode(forgetPasswordUrl)),
            false,
            false
        )
        intent.putExtras(latestIntent)
        intent.putExtra("EXTRA_STARTED_WITH_PREVIOUS_INTENT", true)
        intent.putExtra("EXTRA_CLOSE_WHEN_LAL_TOKEN", true)

        return intent
    }

    /**
     * The navigation flag is the inverse of hideNavigation, so hideNavigation = true passes false.
     */
    fun buildAccountSetupUrlIntent(accountSetupLink: String, title: String?, hideNavigation: Boolean): Intent {
        return AlarmWebViewActivity.createIntent(
            context,
            LoginUtils.getAccountSetupUri(accountSetupLink),
            false,
            true,
            title,
            false,
            false,
            true,
            !hideNavigation,
            false
        )
    }

    companion object {
        /**
         * Produces a string form of an intent with the seamless login token masked. It works on a
         * copy, so the caller's intent is not changed. The token is replaced only when the key
         * exists, so no key is added. Any exception, including one from the copy, is returned as
         * its message instead of being thrown.
         */
        fun buildSafeUri(intent: Intent?): String {
            return try {
                val copy = Intent(intent)
                if (copy.hasExtra("EXTRA_SEAMLESS_LOGIN_TOKEN")) {
                    copy.putExtra("EXTRA_SEAMLESS_LOGIN_TOKEN", "XXXXXXXX")
                }
                copy.toUri(Intent.URI_INTENT_SCHEME)
            } catch (e: Exception) {
                e.message ?: "Failed to return safe Intent contents, reason unknown"
            }
        }
    }
}
