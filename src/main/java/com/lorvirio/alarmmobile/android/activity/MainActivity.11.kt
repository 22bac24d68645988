package com.lorvirio.alarmmobile.android.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModeBehavior
import com.lorvirio.alarmmobile.android.feature.chatbot.ui.ChatbotBottomSheetBehavior
import com.lorvirio.alarmmobile.android.feature.commandtimeout.util.CommandTimeoutUtils
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsLayout
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesLayout
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.CardSensorsLayout
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.CacheCleaner
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.image.CustomImageDialogModel
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.Serializable
import org.apache.commons.lang3.mutable.MutableInt

open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface, DashboardFragmentHost, AlarmableView, WebViewFragmentCreator, SystemGroupWebViewProvider, SafetyButtonFragmentFactory, AllowsApptentiveInteractions, WhatsNewDialogProvider, HistoryFragmentHost, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    private lateinit var launchRateAppDialog: BroadcastReceiver
    private var isProgressIndicatorShowing = false
    private var locationPermissionPresenter: LocationPermissionPresenter? = null
    private var dashboardScrollY = 0
    private var footersStates: HashMap<String, Boolean>? = null
    private var selectedTabbedFooterIndexes: HashMap<String, Int>? = null
    private var startedAndroidSettings = false

    internal val multiSystemAccessManager = MultiSystemAccessManager()

    private var alarmModeBehavior: AlarmModeBehavior<AlarmableView, BaseResponse>? = null

    private var chatbotBottomSheetBehavior: ChatbotBottomSheetBehavior? = null

    /**
     * Register local broadcast receivers
     */
    private fun registerReceivers() {
        // launchRateAppDialog must be initialized before this runs, or the lateinit access throws.
        // Each registration must be paired with unregisterReceivers.
        LocalBroadcastManager.getInstance(this).registerReceiver(launchRateAppDialog, IntentFilter("ARMED_LAUNCH_RATE_DIALOG"))
    }

    /**
     * Unregister local broadcast receivers
     */
    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(launchRateAppDialog)
    }

    override fun <T : BaseRequest<*>> handleNoConnection(request: T) {
        // Cache this here since it could possibly change while waiting to see if we should retry the request.
        val showedProgressIndicator = isProgressIndicatorShowing

        // A request gets exactly one automatic retry. The flag is set before the delayed post, so
        // a second no-connection callback for the same request falls through to the error path
        // instead of scheduling another retry.
        if (!request.hasRetried()) {
            request.setHasRetried(true)
            val requestProcessor = RequestProcessor()
            val handler = UiThreadHandler()
            handler.postDelayed({
                if (showedProgressIndicator) {
                    showProgressIndicator(true)
                }
                // The retry goes to the front of the queue so it is not delayed further behind
                // requests queued while waiting. The progress indicator is restored first, and
                // only if it was showing when the failure arrived.
                requestProcessor.queueRequestAsFirst(request)
            }, requestProcessor.getRetryDelay().toLong())
        } else {
            // Refresh state is cleared before any dialog or snackbar so the UI does not stay in a
            // loading state after the final failure.
            clearRefreshing()

            // If the task is not in the background, then show the dialog or snackbar. Otherwise, notify the app there was an error.
            if (!alarmApplication.isTaskInBackground) {
                if (!DebugFeatureFlags.getIncrementalDashboardFeatureManager().getUseIncrementalDashboard()) {
                    createNoConnectionDialog(R.string.alert_dialog_no_connection, showedProgressIndicator, request)
                } else {
                    showSnackbar(R.string.alert_dialog_no_connection)
                }
            } else {
                // In the background no UI is shown. Listeners get the failure with no response
                // (null) instead.
                alarmApplication.notifyOnRequestFailed(request, null)
            }
        }
    }

    /**
     * Create a dialog asking the user to turn on push notifications
     *
     * @return dialog
     */
    private fun createTurnOnPushDialog(): AlarmDialogFragmentNew =
        AlarmDialogFragmentNew.Builder(this, 4).title(R.string.push_dialog_title)
                .message(R.string.push_dialog_message).positiveButton(R.string.push_dialog_turn_on)
                .negativeButton(R.string.push_dialog_cancel).build() as AlarmDialogFragmentNew

    override fun onDialogFinished(requestCode: Int, resultCode: Int, variableResults: Intent?) {
        super.onDialogFinished(requestCode, resultCode, variableResults)

        when (requestCode) {
            // Turn on push notifications
            4 -> if (resultCode == 1) {
                // Result code 1 is the positive button. Cancel leaves the user where they were.
                attachFragment(DeviceNotificationsFragment.newInstance(true), true, true)
            }
            // Go to Android settings for location
            2013 -> {
                if (BaseVersionUtils.isVersionAtLeast12()) {
                    if (resultCode == 1) {
                        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(this))
                        // Records that the user left for system settings, so the location state
                        // can be re-checked when the activity resumes.
                        startedAndroidSettings = true
                    } else {
                        // Declining still reports back to the presenter so it can continue with
                        // whatever location permissions are already granted.
                        locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
                    }
                }
            }
            // Request background location permission
            2011 -> {
                if (BaseVersionUtils.isVersionAtLeast11()) {
                    if (resultCode == 1) {
                        // The dialog only explains the need. The actual background location
                        // request is issued here under request code 2012, so its result arrives
                        // through the permission callback, not this method.
                        requestAndroidPermissions(2012,
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                    } else {
                        locationPermissionPresenter?.onRequestBackgroundAndPreciseLocationPermissionResult()
                    }
                }
            }
            // System selection
            6 -> {
                if (resultCode == 1) {
                    val defaultSelectedIntent = multiSystemAccessManager.selectedCustomerPosition
                    // With no result intent or extra, the current selection is used. That makes
                    // the customer ids equal, so no switch happens.
                    val selectedSystemPosition = variableResults?.getIntExtra("selected_single_choice_item", defaultSelectedIntent)
                            ?: defaultSelectedIntent
                    val oldSystemInfo = multiSystemAccessManager.availableSystems[selectedSystemPosition]
                    val oldCustomerId = multiSystemAccessManager.selectedCustomerId

                    val extras = variableResults?.getBundleExtra("extra_args")
                    val systemSwitchIntent = BundleUtils.getAndRemoveParcelable(extras, "KEY_SWITCHING_SYSTEM_INTENT") as Intent?
                    val newCustomerId = oldSystemInfo.customerId
                    // Selecting the already-selected system does not switch. A pending intent is
                    // still handled against the current system.
                    if (oldCustomerId != newCustomerId) {
                        switchSystemFromIntent(newCustomerId, systemSwitchIntent, SwitchingSystemFrom.SYSTEM_SELECTION_DIALOG)
                    } else if (systemSwitchIntent != null) {
                        //An extra activity needs to be started for the current system
                        handleIntent(systemSwitchIntent, MutableInt(-1))
                    }
                }
            }
            // Go to activity
            7 -> {
                val bundle = variableResults?.getBundleExtra("extra_args");
                // 0 is treated as "no target system". An event without the extra never triggers a
                // system switch.
                val targetCustomerId = bundle?.getInt("EXTRA_TARGET_CUSTOMER_ID") ?: 0

                //Switch systems and then open the history screen if the user tapped "go to activity" and the event was for a different system
                if (resultCode == 1 && customerId != targetCustomerId && targetCustomerId != 0) {
                    val bundle = BundleUtils.newBundle<Serializable>("KEY_SWITCHING_SYSTEM_FROM", SwitchingSystemFrom.APP_ACTION)
                    val intent = Intent()
                    intent.putExtra("ACTIVITY_TO_LAUNCH", 1)
                    bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)
                    switchSystem(targetCustomerId, bundle)
                } else if (resultCode == 1) {
                    showHistory()
                }
            }
            // Chatbot consent
            8 -> {
                if (resultCode == 1) {
                    chatbotBottomSheetBehavior?.openChatbot()
                }
            }
        }
    }

    /**
     * Filter out update notifications by request class
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        // && binds tighter than ||, so the system group menu request counts only while bottom
        // navigation is active, and the security system list only while alarm mode is enabled. The
        // other four request classes always count. Matching is on canonical class names, so a
        // renamed or moved request class silently stops matching.
        return ReviewAppRequest::class.java.canonicalName == requestClass || UberPollRequest::class.java.canonicalName == requestClass || GetIrrigationDetailsRequest::class.java.canonicalName == requestClass ||
            GetCustomerPermissionsRequest::class.java.canonicalName == requestClass || BottomNavUtils.isBottomNavActive() && GetSystemGroupMenuRequest::class.java.canonicalName == requestClass
            || Utils.isAlarmModeEnabled() && SecuritySystemListRequest::class.java.canonicalName == requestClass
    }

    override fun <T : BaseResponse> handleUpdate(response: T, extraData: Bundle) {
        when (response) {
            is GetSystemGroupMenuResponse -> {
                handleGetSystemGroupMenuResponse(response, extraData)
            }
            is GetSecuritySystemListResponse -> {
                alarmModeBehavior?.performBehavior(response)
            }
        }
    }

    override fun <T : BaseResponse> uberPollingTimedOut(response: T, extraData: Bundle) {
        if (response is UberPollResponse) {
            if (response.getTimedOutCommandString()?.isNotEmpty() == true) {
                // A non-empty timed-out command string takes priority over the generic polling
                // failure message. The response's customer id is passed through so case 7 in
                // onDialogFinished can tell whether the command belonged to another system.
                showCommandTimeoutDialog(response.getTimedOutCommandString().toString(), response.customerId)
            } else {
                showPollingFailedMessage(extraData.getString("EXTRA_POLLING_FAILED_MESSAGE"))
            }
        }
    }

    private fun showCommandTimeoutDialog(commandTimeoutMessage: String, targetCustomerId: Int) {
        val extraArgs = Bundle().apply { putInt("EXTRA_TARGET_CUSTOMER_ID", targetCustomerId) }
        showFragmentDialog(DialogFactory.buildCustomImageDialog(
            CustomImageDialogModel(
                listenerTag,
                7,
                getString(CommandTimeoutUtils.getCommandTimeoutTitle(multiSystemAccessManager, targetCustomerId), this),
                R.drawable.command_failure,
                commandTimeoutMessage,
                R.string.command_timeout_dialog_go_to_activity,
                R.string.command_timeout_dialog_dismiss,
                false,
                extraArgs)))
    }

    /**
     * Show the polling request failed message
     *
     * @param message    the failure message
     */
    private fun showPollingFailedMessage(message: String?) {
        if (message?.isNotEmpty() == true) {
            // An empty or missing message only logs a warning, so no empty dialog is shown.
            showGenericFragmentDialog(message)
        } else {
            BaseLogger.w("Notified of polling failed but no message to show")
        }
    }

    override fun <T : FrameLayout> setFooterOpen(clazz: Class<T>?, isOpen: Boolean) {
        // The map is created lazily on first write. A null class is stored under the empty-string
        // key, so all null callers share one entry.
        val footerOpenStates = footersStates ?: HashMap()
        footerOpenStates[clazz?.canonicalName ?: ""] = isOpen
        footersStates = footerOpenStates
    }

    override fun <T : FrameLayout> getFooterOpen(clazz: Class<T>?): Boolean {
        // Defaults to closed when nothing has been stored for the class.
        return footersStates?.get(clazz?.canonicalName ?: "") ?: false
    }

    override fun <T : FrameLayout> setSelectedTabbedFooterTab(clazz: Class<T>?, index: Int) {
        val tabTypes = selectedTabbedFooterIndexes ?: HashMap()
        tabTypes[clazz?.canonicalName ?: ""] = index
        selectedTabbedFooterIndexes = tabTypes
    }

    override fun <T : FrameLayout> getSelectedTabbedFooterTab(clazz: Class<T>?): Int {
        val tabTypes = selectedTabbedFooterIndexes
        return if (tabTypes != null) {
            // -1 means no tab was ever selected for this class, whether the map or the entry is
            // missing.
            tabTypes[clazz?.canonicalName ?: ""] ?: -1
        } else {
            -1
        }
    }

    override fun <T : FrameLayout> removeSelectedTabbedFooterTab(clazz: Class<T>?) {
        val tabTypes = selectedTabbedFooterIndexes
        if (tabTypes != null) {
            // When the map was never created there is nothing to remove, so this is a no-op.
            tabTypes.remove(clazz?.canonicalName ?: "")
        }
    }

    override fun showToolBarCancelButton(showCancel: Boolean, displayHomeAsUp: Boolean) {
        val toolbarBinding = mainActivityBinding.toolbarLayout
        val toolbarTextView = toolbarBinding.brandingTextView.brandingTextView

        if (showCancel) {
            toolbarBinding.cancelButton.visibility = View.VISIBLE
            toolbarBinding.brandingSubtitleTextView.brandingSubtitleTextView.visibility = View.GONE
            toolbarBinding.brandingImageView.brandingImageView.visibility = View.GONE
            toolbarBinding.spinnerSwipeView.visibility = View.GONE
            toolbarTextView.visibility = View.GONE
            if (BottomNavUtils.isBottomNavActive()) {
                // With bottom navigation the toolbar insets are zeroed so the cancel button sits
                // at the start edge.
                updateToolbarContentInsets(0)
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            setActionBarToDefaultState()
            toolbarTextView.visibility = View.VISIBLE
            if (BottomNavUtils.isBottomNavActive()) {
                supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
            }
        }
    }

    override fun showToolBarCancelButtonWithTitle(showCancel: Boolean) {
        mainActivityBinding.toolbarLayout.brandingTextView.brandingTextView.visibility = View.VISIBLE
        if (showCancel) {
            mainActivityBinding.toolbarLayout.cancelButton.visibility = View.VISIBLE
            mainActivityBinding.toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.visibility = View.GONE
            mainActivityBinding.toolbarLayout.brandingImageView.brandingImageView.visibility = View.GONE
            mainActivityBinding.toolbarLayout.spinnerSwipeView.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            if (BottomNavUtils.isBottomNavActive()) {
                updateToolbarContentInsets(0)
            }
        } else {
            setActionBarToDefaultState()
        }
    }

    override fun setActionBarText(text: String?) {
        with(mainActivityBinding.toolbarLayout) {
            with(brandingTextView.brandingTextView) {
                this.text = text
                visibility = View.VISIBLE
            }
            brandingImageView.brandingImageView.visibility = View.GONE
        }
    }

    private fun switchedSystem(systemColorChanged: Boolean) {
        if (BottomNavUtils.isBottomNavActive()) {
            // With bottom navigation, screens from the previous system would otherwise stay on the
            // back stacks.
            clearAllBackStacks()
        }
        resetStatesOnSystemSwitch()
        // The next dashboard shown starts at the top instead of the previous system's scroll
        // position.
        dashboardScrollY = 0
        // A branding refresh redraws the toolbar. Otherwise the system spinner is only
        // re-expanded.
        if (systemColorChanged) {
            refreshBranding()
        } else {
            mainActivityBinding.toolbarLayout.spinnerSwipeView.expand()
        }
        showLoadingBar()
    }

    private fun resetStatesOnSystemSwitch() {
        // Cached data from the previous system is cleared before the new system loads, so cards do
        // not show the old system's values.
        CacheCleaner(alarmApplication).clear()
        clearFooterStates()
        clearSelectedThermostat()
        clearSelectedIndexes()
        chatbotBottomSheetBehavior?.onSystemChanged()
    }

    private fun clearFooterStates() {
        // The four dashboard cards are explicitly marked closed rather than dropping the map.
        // getFooterOpen returns false for them either way.
        setFooterOpen(CardIssuesLayout::class.java, false)
        setFooterOpen(CardSensorsLayout::class.java, false)
        setFooterOpen(CardSecurityLayout::class.java, false)
        setFooterOpen(CardThermostatsLayout::class.java, false)
        // Tab selections are discarded wholesale, so every tabbed footer reports -1 until set
        // again.
        selectedTabbedFooterIndexes = null
    }

    private fun clearSelectedIndexes() {
        // Index 0 resets the irrigation controller selection to the first controller of the new
        // system.
        setSelectedIndex(IrrigationControllerItem::class.java, 0)
    }

}
