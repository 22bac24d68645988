/*
 * Drives the doorbell card's recovery and settings flows on the dashboard. The class implements
 * the DoorbellRecoveryHelper listener and passes itself to the helper, so its Wi-Fi, SSID and
 * dialog methods serve that helper. The confirm-Wi-Fi dialog stores the recovery info in a bundle
 * under "DOORBELL_RECOVERY_INFO". When a dialog closes, onDialogFinished unpacks that info and
 * hands it back to the helper. Activity results with codes 8, 9 and 10 open follow-up fragments.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellRecoveryHelper
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.util.Triplet
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager

import java.util.ArrayList

/**
 * Class handles logic related to the doorbell card.
 */
class DoorbellDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate(), DoorbellRecoveryHelper.DoorbellRecoveryHelperListener {
    /**
     * An empty set means the card names no request classes to watch.
     */
    override fun getRelevantRequests(): Set<String?> =
        setOf()

    /**
     * The helper is created on first use, and that one instance serves both dialog branches below.
     */
    private val doorbellRecoveryHelper by lazy { DoorbellRecoveryHelper() }

    /**
     * The Wi-Fi manager is built from the application context only when getSsid or
     * getWifiNetworkInfo first needs it.
     */
    private val alarmWifiManager by lazy {
        AlarmWifiManager(
            alarmApplication.context
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        // Results for other cards share this callback, so only dialogs shown with this delegate's
        // tag are handled. Any request code other than 301 or 302 is ignored.
        if (targetCard == tag) {
            when (requestCode) {
                // A negative or cancelled result, or missing data, ends the flow silently.
                GET_ORIENTATION_WITH_DOORBELL_RECOVERY_INFO -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && data != null) {
                    // The recovery info arrives nested in the "extra_args" bundle, under the same
                    // key that showConfirmWifiNetworkDialog writes.
                    val extras = data.getBundleExtra("extra_args")
                    if (extras != null) {
                        // This may be null if the key is absent or holds another type; the null
                        // value is still passed on to the helper.
                        val recoveryInfo: DoorbellRecoveryInfo? = BundleCompat.getParcelable(
                            extras,
                            "DOORBELL_RECOVERY_INFO",
                            DoorbellRecoveryInfo::class.java
                        )

                        doorbellRecoveryHelper.recoveryDialogOkClicked(this, recoveryInfo)
                    }
                }

                // This branch handles the confirm-Wi-Fi dialog, which showConfirmWifiNetworkDialog
                // builds with this request code.
                CALL_API_AFTER_CONFIRMED_WIFI_DIALOG -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && data != null) {
                    val extras = data.getBundleExtra("extra_args")
                    if (extras != null) {
                        val recoveryInfo: DoorbellRecoveryInfo? = BundleCompat.getParcelable(
                            extras,
                            "DOORBELL_RECOVERY_INFO",
                            DoorbellRecoveryInfo::class.java
                        )

                        doorbellRecoveryHelper.confirmWifiDialogOkClicked(this, recoveryInfo)
                    }
                }
            }
        }
    }

    override fun showDoorbellInstallationView(
        videoDeviceTypes: ArrayList<Int>,
        recoveryInfo: DoorbellRecoveryInfo
    ) {
        // The analytics event is recorded before the installation screen opens, with "Doorbell
        // Settings" as its label.
        CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard(
            "Doorbell Settings"
        )
        // The installation fragment is scoped to the currently selected customer and receives the
        // device types and recovery info unchanged.
        dashboardCardDelegateHelper.startNewFragment(
            CameraInstallationFlowManager.launchCameraInstallationFragment(
                alarmApplication.selectedCustomerId,
                videoDeviceTypes, recoveryInfo
            ), true
        )
    }

    override fun isConnectedToWifi(): Boolean {
        return Connectivity.isConnectedWifi(alarmApplication.context)
    }

    override fun showConfirmWifiNetworkDialog(recoveryInfo: DoorbellRecoveryInfo) {
        // The request code 302 and the recovery info bundle are built into the dialog, so its
        // positive result returns to the 302 branch of onDialogFinished with the info attached.
        val confirmWifiDialog = DialogFactory.buildConfirmWifiNetworkDialog(
            dashboardCardDelegateHelper, CALL_API_AFTER_CONFIRMED_WIFI_DIALOG, alarmApplication.context,
            recoveryInfo.ssid, BundleUtils.newBundle("DOORBELL_RECOVERY_INFO", recoveryInfo)
        )
        // The dialog is shown with this delegate's tag, the same value onDialogFinished compares
        // targetCard against.
        dashboardCardDelegateHelper.showFragmentDialog(confirmWifiDialog, tag)
    }

    override fun showNotConnectedToWifiDialog(recoveryInfo: DoorbellRecoveryInfo) {
        // The header and summary text come from the recovery info rather than from string
        // resources.
        val notOnWifiDialog = DialogFactory.buildNotOnWifiDialog(
            dashboardCardDelegateHelper, -1, recoveryInfo.connectToSameWifiNetworkHeader,
            recoveryInfo.connectToSameWifiNetworkSummary
        )
        dashboardCardDelegateHelper.showFragmentDialog(notOnWifiDialog, tag)
    }

    override fun getSsid(): String {
        return alarmWifiManager.connectedSsid
    }

    override fun getWifiNetworkInfo(): Triplet<String?, String?, String?>? {
        return alarmWifiManager.wifiNetworkInfo
    }

    /**
     * The error header and summary shown here are taken from the recovery info.
     */
    override fun showFailedToRetrieveNetworkInfoDialog(recoveryInfo: DoorbellRecoveryInfo) {
        val failedToRetrieveNetworkInfoDialog = DialogFactory.buildFailedToRetrieveNetworkInfoDialog(
            dashboardCardDelegateHelper, -1,
            recoveryInfo.retrievingNetworkInfoErrorHeader, recoveryInfo.retrievingNetworkInfoErrorSummary
        )
        dashboardCardDelegateHelper.showFragmentDialog(failedToRetrieveNetworkInfoDialog, tag)
    }

    override fun onActivityResultReceived(activityResult: ActivityResult) {
        val data = activityResult.data

        // A result without an Intent is ignored for every result code.
        if (data != null) {
            when (activityResult.resultCode) {
                // Each branch first checks that the expected extra is present, so the -1 default
                // below is returned only if DEVICE_ID holds a non-int value.
                8 -> if (data.hasExtra("DEVICE_ID")) {
                    val deviceId = data.getIntExtra("DEVICE_ID", -1)
                    // The device id is passed as text; for example, 42 becomes "42".
                    dashboardCardDelegateHelper.startNewFragment(
                        EmberWebViewFragment.newInstance(
                            WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
                            deviceId.toString(),
                            R.string.video_settings_device_overview_settings_video_title,
                            "",
                            -1,
                            true,
                            false,
                            true
                        ), true
                    )
                }

                10 -> if (data.hasExtra("DEVICE_ID")) {
                    val deviceId = data.getIntExtra("DEVICE_ID", -1)
                    // Result code 10 opens the battery status web view for the device id that came
                    // back in the result.
                    dashboardCardDelegateHelper.startNewFragment(
                        LiveCameraFragmentView.getBatteryStatusWebViewFragment(
                            deviceId
                        ), true
                    )
                }

                9 -> if (data.hasExtra("DOORBELL_SETTINGS_CONFIG")) {
                    // The config can be null if the extra has another type, and it is passed to
                    // DoorbellSettingsFragment.getInstance as is.
                    val config: DoorbellSettingsConfig? = IntentCompat.getParcelableExtra(
                        data,
                        "DOORBELL_SETTINGS_CONFIG",
                        DoorbellSettingsConfig::class.java
                    )
                    dashboardCardDelegateHelper.startNewFragment(
                        DoorbellSettingsFragment.getInstance(config), true
                    )
                }
            }
        }
    }

    /**
     * The two codes must stay distinct so that onDialogFinished can tell the two dialog results
     * apart.
     */
    companion object {
        // The dialog request codes for the doorbell dashboard card
        private const val GET_ORIENTATION_WITH_DOORBELL_RECOVERY_INFO: Int = 301
        private const val CALL_API_AFTER_CONFIRMED_WIFI_DIALOG: Int = 302
    }
}
