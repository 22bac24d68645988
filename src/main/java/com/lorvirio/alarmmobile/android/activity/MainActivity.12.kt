package com.lorvirio.alarmmobile.android.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupBooleanTogglesRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupBooleanTogglesResponse
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.SalesForceChatFloatingActionButton
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.snackbar.showActionableSnackbar
import com.lorvirio.alarmmobile.commonui.util.snackbar.showSnackbar
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.ArrayList
import org.apache.commons.lang3.mutable.MutableInt

open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface, DashboardFragmentHost,
    AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider,
    HistoryFragmentHost, BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener,
    AlarmableView, WebViewFragmentCreator, SafetyButtonFragmentFactory {

    private var bottomNavigationView: BottomNavigationView? = null
    private var systemGroupSwitcher: SystemGroupSwitcherImpl? = null
    private var systemSwitcher: SystemSwitcherImpl? = null

    internal val multiSystemAccessManager = MultiSystemAccessManager()

    fun changeSelectedCustomerFromActionBar() {
        changeSelectedCustomerHelper(true)
        val drawerLayout: DrawerLayout? = mainActivityBinding.drawerLayout
        val fragmentMenu = mainActivityBinding.fragmentMenu
        // The dashboard is refreshed once the drawer has closed, otherwise right away
        if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentMenu)) {
            drawerLayout.closeDrawer(fragmentMenu)
        } else {
            refreshDashboardIfNecessary()
        }
    }

    /**
     * Does nothing unless the customer-changed flag is set. refresh is forwarded unchanged.
     */
    private fun refreshDashboardIfNecessary(refresh: Boolean = true) {
        if (alarmApplication.customerChanged) {
            refreshAllFragmentsForCustomerChanged(refresh)
        }
    }

    private fun changeSelectedCustomerFromMenu() {
        changeSelectedCustomerHelper(false)
        toggleMenu()
    }

    /**
     * Fragments are refreshed with refresh = false on this path, unlike the action bar and drawer
     * paths.
     */
    private fun changeSelectedCustomerFromIntent() {
        changeSelectedCustomerHelper(true)
        refreshDashboardIfNecessary(false)
    }

    /**
     * The flag is set before switchedSystem runs, so refreshDashboardIfNecessary sees that the
     * customer changed.
     */
    private fun changeSelectedCustomerHelper(fromUser: Boolean) {
        alarmApplication.customerChanged = true
        switchedSystem(fromUser)
    }

    private fun handleAppLinkAction(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int) {
        attachFragmentIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId)
    }

    private fun handleAppLinkAction(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int, menuItemId: Int) {
        attachFragmentToMenuIdIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId, menuItemId)
    }

    /**
     * Returns true only when the token maps to another customer the login can reach. A null token,
     * an unknown customer (-1, which also shows the no-access dialog) or the already selected
     * customer all return false.
     */
    private fun shouldChangeToCustomerWithToken(intent: Intent?, needToCreateLogin: MutableInt, customerToken: String?): Boolean {
        customerToken ?: return false

        val customerId = multiSystemAccessManager.getCustomerIdByToken(customerToken)
        return when {
            customerId == -1 -> {
                showGenericFragmentDialog(R.string.no_access_to_customer)
                false
            }
            customerId == multiSystemAccessManager.selectedCustomerId -> {
                BaseLogger.d("Switching to customer from customerToken not necessary, customer already selected: $customerId")
                false
            }
            else -> checkForPermissionsCycle(intent, needToCreateLogin, customerId)
        }
    }

    private fun checkForPermissionsCycle(intent: Intent?, needToCreateLogin: MutableInt, customerId: Int): Boolean {
        // With no intent there is nothing to mark for the cycle check, so no switch is requested
        // and needToCreateLogin stays unchanged.
        intent ?: return false

        // Check to make sure we haven't gotten into an endless cycle of permissions updating and reopening the app
        if (intent.getBooleanExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", false)) {
            BaseLogger.i("Breaking out of permission cycle. This is expected")
            return false
        }

        // needToCreateLogin acts as an out-parameter: it is written only on the path that returns
        // true, so callers should read it only after a true result.
        needToCreateLogin.value = customerId
        return true
    }

    /**
     * Wraps a single checker so the list-based permission methods can be reused.
     */
    private fun getPermissionsCheckerArrayList(permissionsChecker: PermissionsChecker): ArrayList<PermissionsChecker> {
        val arrayList = ArrayList<PermissionsChecker>()
        arrayList.add(permissionsChecker)
        return arrayList
    }

    private fun attachFragmentIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int) {
        attachFragmentIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId)
    }

    private fun attachFragmentIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, messageId: Int, menuItemId: Int) {
        attachFragmentToMenuIdIfSufficientPermissions(alarmFragment, getPermissionsCheckerArrayList(permissionsChecker), messageId, menuItemId)
    }

    private fun attachFragmentIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsChecker: ArrayList<PermissionsChecker>, messageId: Int) {
        if (showToastIfSufficientPermissions(permissionsChecker, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment, clearing backstack and adding fragment")
            attachFragmentClearingBackStack(alarmFragment)
        }
    }

    /**
     * With bottom navigation, the fragment is stacked under menuItemId. Without it, the back stack
     * is cleared instead.
     */
    private fun attachFragmentToMenuIdIfSufficientPermissions(alarmFragment: AlarmFragment, permissionsCheckers: ArrayList<PermissionsChecker>, messageId: Int, menuItemId: Int) {
        if (showToastIfSufficientPermissions(permissionsCheckers, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment")
            if (BottomNavUtils.isBottomNavActive()) {
                BaseLogger.i("Attaching fragment to backstack")
                attachFragmentToBackstack(alarmFragment, menuItemId)
            } else {
                BaseLogger.i("Clearing backstack and adding fragment")
                attachFragmentClearingBackStack(alarmFragment)
            }
        }
    }

    /**
     * Returns true when at least one checker passes. The toast is shown only in the failing case,
     * even though the name suggests otherwise.
     */
    private fun showToastIfSufficientPermissions(permissionsCheckers: ArrayList<PermissionsChecker>, messageId: Int): Boolean {
        return if (multiSystemAccessManager.hasAnyPermission(permissionsCheckers)) {
            true
        } else {
            showToastFromBackground(getString(messageId), true, Toast.LENGTH_LONG)
            false
        }
    }

    /**
     * Without write permission, the user is sent to history for historyKey instead of being
     * refused.
     */
    private fun attachFragmentIfWritePermission(alarmFragment: AlarmFragment, permissionsChecker: PermissionsChecker, historyKey: String?) {
        if (multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)) {
            BaseLogger.i("Login has write permissions for the specified fragment, clearing backstack and adding fragment")
            attachFragmentClearingBackStack(alarmFragment)
        } else {
            launchHistory(historyKey)
        }
    }

    /**
     * The back stack is cleared before attaching, so the new fragment ends up alone on the stack.
     */
    private fun attachFragmentClearingBackStack(alarmFragment: AlarmFragment) {
        clearBackStack()
        attachFragment(alarmFragment, true, true)
    }

    override fun clearBackStack(returningToDashboard: Boolean) {
        if (BottomNavUtils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                setReturningToDashboard(returningToDashboard)
                // Passing flags 0 pops every entry above the selected tab's named stack but keeps
                // that named entry itself, so the tab's root fragment survives.
                supportFragmentManager.popBackStack(getBottomNavBackStack(selectedBottomNavMenuItem), 0)
                // Only this non-immediate path moves the bottom navigation back to the home tab.
                if (returningToDashboard) {
                    bottomNavigationView?.selectedItemId = R.id.nav_home
                }
            }
        } else {
            super.clearBackStack(returningToDashboard)
        }
    }

    override fun clearBackStackImmediate(returningToDashboard: Boolean) {
        if (BottomNavUtils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                setReturningToDashboard(returningToDashboard)
                // This pops synchronously but leaves the selected bottom navigation item as it is.
                supportFragmentManager.popBackStackImmediate(getBottomNavBackStack(selectedBottomNavMenuItem), 0)
            }
        } else {
            super.clearBackStackImmediate(returningToDashboard)
        }
    }

    private fun startLiveVideoActivityIfSufficientPermissions(intent: Intent, messageId: Int, shouldPlaySound: Boolean) {
        // Failing to cancel the notification is only logged. The live video launch still goes
        // ahead.
        if (!NotificationUtils.cancelNotificationWithId(intent.getIntExtra("EXTRA_UNIQUE_ID", 0),
                        intent.getStringExtra("EXTRA_TAG"))) {
            BaseLogger.w("Actionable notification to stream video could not be cancelled.")
        }
        // The extras are added before the permission check, so they are on the intent whichever
        // branch runs.
        intent.putExtra("SHOULD_PLAY_SOUND_BY_DEFAULT", shouldPlaySound)
                .putExtra("LIMIT_TO_ONE_CAMERA", intent.getIntExtra("EXTRA_DEVICE_ID", -1) != -1)
                .putExtra("EVENT_SOURCE", "Actionable Notification")

        if (multiSystemAccessManager.hasSufficientPermissions(LiveVideoWritePermissionChecker())) {
            startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this,
                    LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), intent.extras,
                    true, false))
        } else {
            showToastOrSnackBarFromBackground(getString(messageId))
        }
    }

    private fun switchSystemFromIntent(systemId: Int, intent: Intent, switchingSystemFrom: SwitchingSystemFrom) {
        val bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", switchingSystemFrom)
        bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)
        switchSystem(systemId, bundle)
    }

    /**
     * Both the location permission and the activity permission must be granted. Either one alone
     * returns false.
     */
    fun areLocationPermissionsGranted(): Boolean {
        return LocationRequestFragmentHelper.userHasGrantedLocationPermission(applicationContext) &&
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(applicationContext)
    }

    /**
     * A missing cached system list is treated the same as smart arming not being allowed.
     */
    private fun startSmartArmingFragmentIfSufficientPermissions() {
        val getSecuritySystemListResponse: GetSecuritySystemListResponse? = alarmApplication.getCachedResponse(GetSecuritySystemListResponse::class.java)
        if (getSecuritySystemListResponse == null || !SecurityUtils.shouldShowSmartArming(getSecuritySystemListResponse)) {
            showSnackbar(R.string.smart_arming_no_permissions)
            return
        }

        val fragment = SmartArmingFragment.newInstance(getString(R.string.smart_arming_title))
        attachFragment(fragment, true, true)
    }

    fun requestBackgroundLocationPermission(canLocationException: Boolean, isForLocationProviderSettings: Boolean, needsPreciseLocation: Boolean) {
        showFragmentDialog(DialogFactory.buildGeoServicesWrongPermissionDialogFragment(GeoServicesDialogInfo(this, 2011, this), false, !canLocationException, !isForLocationProviderSettings, !needsPreciseLocation))
    }

    fun showRationaleForPreciseLocation(canLocationException: Boolean, isForLocationProviderSettings: Boolean, needsPreciseLocation: Boolean) {
        showFragmentDialog(DialogFactory.buildPreciseLocationRationaleGoToSettingsDialog(this, 2013, canLocationException, isForLocationProviderSettings, needsPreciseLocation))
    }

    fun showGeoServicesStoppedSnackbar() {
        showActionableSnackbar(R.string.location_stop_tracking_successful, R.string.location_permission_snackbar_change) {
            attachFragment(LocationFragment(), true, true)
        }
    }

    override fun performTransition(systemId: Int, from: SwitchingSystemFrom) {
        // Everything is posted to the UI thread, because it touches fragments and the back stack.
        runOnUiThread {
            val bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", from)

            val intent = Intent()
            intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false)
            // Only the four native bridge sources set ACTIVITY_TO_LAUNCH. Any other source passes
            // an intent without it.
            when (from) {
                SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS -> intent.putExtra("ACTIVITY_TO_LAUNCH", 15)
                SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO -> intent.putExtra("ACTIVITY_TO_LAUNCH", 43)
                SwitchingSystemFrom.NATIVE_BRIDGE_CARS -> intent.putExtra("ACTIVITY_TO_LAUNCH", 60)
                SwitchingSystemFrom.NATIVE_BRIDGE_PERSONAL_SAFETY -> intent.putExtra("ACTIVITY_TO_LAUNCH", 62)
                else -> {}
            }

            bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent)

            // A group summary source switches the system group and clears state first. Every other
            // source switches a single system.
            if (from == SwitchingSystemFrom.NATIVE_BRIDGE_GROUP_SUMMARY) {
                onSystemGroupChanged()
                systemGroupSwitcher?.switchSystemGroup(systemId, bundle)
            } else {
                this.switchSystem(systemId, bundle)
            }
        }
    }

    override fun performTransition(systemId: Int, loginName: String, from: SwitchingSystemFrom) {
        runOnUiThread {
            // Only live chat transitions are handled here. Any other source does nothing.
            if (from == SwitchingSystemFrom.SALESFORCE_LIVE_CHAT) {
                // The button is inflated first when needed so that the binding cast below can find
                // it.
                if (!isLiveChatFloatingActionButtonInflated) {
                    inflateLiveChatFloatingActionButton()
                    checkBusinessHoursAndInvokeChat(systemId, loginName)
                } else {
                    checkBusinessHoursAndInvokeChat(systemId, loginName)
                }
            }
        }
    }

    private fun checkBusinessHoursAndInvokeChat(systemId: Int, currentText: String?) {
        // If the binding is missing or of another type, the safe cast yields null and no chat is
        // started.
        val salesForceChatFab: SalesForceChatFloatingActionButton? = liveChatFloatingActionButtonBinding as? SalesForceChatFloatingActionButton
        salesForceChatFab?.checkBusinessHoursAndInvokeChat(systemId, currentText, SalesforceMessagingApiUseCase.isChatActive())
    }

    override fun switchSystem(systemId: Int, extraData: Bundle) {
        // All back stacks are cleared even if systemSwitcher is null, in which case no switch
        // follows.
        clearAllBackStacks()
        systemSwitcher?.switchSystem(systemId, extraData)
    }

    override fun switchSystemGroup(switchedSystemGroupId: Int, extraData: Bundle) {
        onSystemGroupChanged()

        menuFragment?.switchSystemGroup(switchedSystemGroupId)
    }

    /**
     * Back stacks are cleared before the per-system state is reset.
     */
    private fun onSystemGroupChanged() {
        clearAllBackStacks()
        resetStatesOnSystemSwitch()
    }

    private fun handleGetSystemGroupMenuResponse(getSystemGroupMenuResponse: GetSystemGroupMenuResponse, intentData: Bundle?) {
        // The extra is removed as it is read, so the same bundle cannot trigger this handling
        // twice.
        val switchedSystemGroupId = BundleUtils.getAndRemoveInt(intentData, "EXTRA_SYSTEM_GROUP_ID", -1)
        // All three must hold: bottom navigation in use, a group id present, and at least one menu
        // item. Otherwise the response changes nothing.
        if (BottomNavUtils.isBottomNavActive() && switchedSystemGroupId != -1 && !getSystemGroupMenuResponse.systemGroupMenuItems.isEmpty()) {
            // If no group matches, the previously selected group stays selected, yet the menu
            // items are still cached under the switched id below.
            for (systemGroupInfo in multiSystemAccessManager.systemGroups) {
                if (systemGroupInfo.id == switchedSystemGroupId) {
                    multiSystemAccessManager.selectedSystemGroup = systemGroupInfo
                    break
                }
            }
            multiSystemAccessManager.cacheMenuItemsAndSelectSystemGroup(switchedSystemGroupId, getSystemGroupMenuResponse.systemGroupMenuItems)
            setupBottomNavForCustomerChanged()
            showSystemGroupDashboard()
        }
    }

    fun doSystemGroupMenuRequest(switchedSystemGroupId: Int, intentData: Bundle?) {
        val requestProcessor = RequestProcessor()
        val getSystemGroupMenuRequest = GetSystemGroupMenuRequest(switchedSystemGroupId)
        // intentData is handed to the listener so it travels with the request until the response
        // is handled.
        getSystemGroupMenuRequest.setListener(BaseModelRequestListener(getSystemGroupMenuRequest, alarmApplication, intentData))
        requestProcessor.queueRequest(getSystemGroupMenuRequest)
    }

    fun doSystemGroupToggleRequest(switchedSystemGroupId: Int, intentData: Bundle?) {
        val getSystemGroupBooleanTogglesRequest = GetSystemGroupBooleanTogglesRequest(switchedSystemGroupId)
        // The empty object expression subclasses the listener and adds no overrides of its own.
        val listener = object : BaseModelRequestListener<GetSystemGroupBooleanTogglesResponse>(getSystemGroupBooleanTogglesRequest, alarmApplication, intentData) {
        }
        getSystemGroupBooleanTogglesRequest.setListener(listener)
        RequestProcessor().queueRequest(getSystemGroupBooleanTogglesRequest)
    }
}
