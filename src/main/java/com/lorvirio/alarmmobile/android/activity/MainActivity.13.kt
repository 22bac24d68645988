package com.lorvirio.alarmmobile.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.transition.TransitionManager
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener
import com.lorvirio.alarmmobile.android.feature.noonlight.core.factory.SafetyButtonFragmentFactoryImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetEventEnum
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWidgetUpdateIntentDelegate
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.navigation.WebViewFragmentCreatorImpl
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.HistoryFragmentHost
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.EnumSet
import org.apache.commons.lang3.mutable.MutableInt

open class MainActivity : BaseAlarmFragmentActivity(), MainActivityInterface,
    DashboardFragmentHost,
    AllowsApptentiveInteractions,
    WhatsNewDialogProvider,
    SystemGroupWebViewProvider,
    HistoryFragmentHost,
    BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener,
    AlarmableView,
    WebViewFragmentCreator by WebViewFragmentCreatorImpl(),
    SafetyButtonFragmentFactory by SafetyButtonFragmentFactoryImpl() {

    /**
     * Always false here.
     */
    private fun shouldShowGlyphMenuItemType(): Boolean {
        return false
    }

    /**
     * No-op by default; subclasses add the item.
     */
    protected open fun createTroubleConditionsMenuItem(menu: Menu) {}

    /**
     * False by default, so the item is never created unless a subclass overrides this.
     */
    protected open fun shouldCreateTroubleConditionsMenuItem(): Boolean { return false }

    /**
     * Whether the initial history request should be performed.
     */
    private var shouldPerformInitialHistoryRequest = false
    private var hasPerformedInitialRequest = false

    /**
     * Tracks whether a passcode activity is being launched while a system switch intent is handled.
     */
    private var launchingPasscodeActivity = false

    private var bottomNavigationView: BottomNavigationView? = null

    /**
     * Clear the current bottom nav and set it up once again to reflect the new state of the selected customer.
     * Force an initial request again.
     */
    override fun setupBottomNavForCustomerChanged() {
        if (BottomNavUtils.isBottomNavActive()) {
            // Both listeners are detached before the selection is forced back to home, so that
            // programmatic change does not run the item-selected or reselected handlers;
            // setupBottomNav is called last to set the nav up again.
            bottomNavigationView?.setOnNavigationItemSelectedListener(null)
            bottomNavigationView?.setOnNavigationItemReselectedListener(null)
            BottomNavMenuItemTracker.currentBottomNavMenuItem = R.id.nav_home
            bottomNavigationView?.setSelectedItemId(BottomNavMenuItemTracker.currentBottomNavMenuItem)
            // Reset so the initial request runs again for the newly selected customer.
            hasPerformedInitialRequest = false
            // The menu is rebuilt from the resource, and transitions still running on the menu
            // view (first child) are ended before setup.
            bottomNavigationView?.menu?.clear()
            bottomNavigationView?.inflateMenu(R.menu.bottom_nav_menu)
            ((bottomNavigationView?.getChildAt(0) as? BottomNavigationMenuView)?.let { TransitionManager.endTransitions(it) })
            setupBottomNav()
        }
    }

    /**
     * Show the poweredBy footer from the branding footer logo, resized to the correct dimensions
     * since it is loaded at runtime.
     */
    private fun showPoweredByFooter() {
        // If resizing yields null the image is left unchanged, but the footer layout is still made
        // visible.
        createResizedBitmap(alarmApplication.brandingManager.footerLogo)?.also {
            mainActivityBinding.footerImage.setImageBitmap(it)
        }
        mainActivityBinding.footerImageLayout.visibility = View.VISIBLE
    }

    private fun hidePoweredByFooter() {
        mainActivityBinding.footerImageLayout.visibility = View.GONE
    }

    /**
     * True only when the flag is set and the new event history UI is off.
     */
    private fun shouldPerformInitialHistoryRequest(): Boolean =
        shouldPerformInitialHistoryRequest && !Utils.isNewEventHistoryUIEnabled()

    /**
     * Determine whether history should show full-screen.
     */
    private fun showHistoryFullscreen(): Boolean =
        Utils.isNewEventHistoryUIEnabled() || Utils.isActivityFiltersV2Enabled()

    override fun getSpanCount(): Int = devicesMetrics.spanCount

    /**
     * Only on version 15 and up; the black background covers the otherwise transparent inset area,
     * and only top padding is applied to the alarm mode container.
     */
    override fun addAlarmModeInsets() {
        // Explicitly set the background so we don't get the transparent inset background
        if (BaseVersionUtils.isVersionAtLeast15) {
            mainActivityBinding.root.setBackgroundColor(getColor(R.color.black))
            val insetCollection = InsetConfigCollection(
                listOf(
                    InsetConfig(
                        paddingInsets = EnumSet.of(InsetMask.TOP_PADDING),
                        view = mainActivityBinding.alarmModeContainer
                    )
                )
            )
            InsetUtils.applyInsets(applicationContext, insetCollection)
        }
    }

    /**
     * Mirrors addAlarmModeInsets with the same version check, removing the background and the
     * container insets.
     */
    override fun clearAlarmModeInsets() {
        if (BaseVersionUtils.isVersionAtLeast15) {
            mainActivityBinding.root.background = null
            InsetUtils.removeInsets(mainActivityBinding.alarmModeContainer)
        }
    }

    /**
     * The overlay is also passed to the menu and event history fragments when they exist.
     */
    override fun showOverlay() {
        mainActivityBinding.viewOverlay.visibility = View.VISIBLE
        menuFragment?.showOverlay()
        eventHistoryFragmentInterface?.showOverlay(true)
    }

    override fun hideOverlay() {
        mainActivityBinding.viewOverlay.visibility = View.GONE
        menuFragment?.hideOverlay()
        eventHistoryFragmentInterface?.showOverlay(false)
    }

    override fun showArmingOptions(showArmingOptions: Boolean) {
        // override in subclass
    }

    override fun handlePollingStarted(extraData: Bundle) {}

    override fun onRetryDialogConfirmed(requestClass: String) {}

    override fun <T : BaseResponse> uberPollingSucceeded(response: T?, extraData: Bundle) {}

    private inner class SystemChangedListenerImpl : SystemChangedListener {
        override fun onSystemChanged(extra: Bundle) {

            ItemResourceUtils.clearSingletonInstances()
            // Singletons are cleared before the broadcast goes out; setPackage limits the
            // broadcast to this app's own package.
            sendBroadcast(
                Intent("ACTION_SYSTEM_SWITCHED")
                    .setPackage(packageName)
            )

            // Update Safety Button Widget on other systems after system switch.
            SafetyButtonWidgetUpdateIntentDelegate().sendWidgetBroadcastIntent(
                context = this@MainActivity,
                eventEnum = SafetyButtonWidgetEventEnum.DASHBOARD_CARD_REFRESHED
            )

            // The key is read and removed from the extras; a null or unlisted value only logs a
            // warning.
            val key = BundleUtils.getAndRemoveSerializable(
                extra,
                "KEY_SWITCHING_SYSTEM_FROM"
            ) as SwitchingSystemFrom?

            when (key) {
                // These sources carry a switching intent in the extras that is replayed after the
                // customer changes.
                SwitchingSystemFrom.APP_ACTION,
                SwitchingSystemFrom.SYSTEM_SELECTION_DIALOG,
                SwitchingSystemFrom.VIMD_INTERCOM_INCOMING_CALL_ACTION_SHEET -> {
                    handleIntentPostPermissionsUpdate(extra)
                }

                SwitchingSystemFrom.ACTION_BAR_MENU -> {
                    changeSelectedCustomerFromActionBar()
                }

                // With bottom nav active this follows the action bar path rather than the
                // enterprise menu path.
                SwitchingSystemFrom.ENTERPRISE_MENU -> {
                    if (BottomNavUtils.isBottomNavActive()) {
                        changeSelectedCustomerFromActionBar()
                    } else {
                        changeSelectedCustomerFromEnterpriseMenu()
                    }
                }

                SwitchingSystemFrom.NATIVE_BRIDGE_SUMMARY, SwitchingSystemFrom.NATIVE_BRIDGE_GROUP_SUMMARY, SwitchingSystemFrom.BOTTOM_SHEET_MENU -> {
                    changeSelectedCustomerFromNativeBridge()
                }

                SwitchingSystemFrom.SLIDING_MENU -> {
                    ADCAnalyticsUtils.feature(
                        "Home",
                        "Menu",
                        "Switch Systems"
                    )

                    BaseLogger.i("Switching units")
                    if (BottomNavUtils.isBottomNavActive()) {
                        changeSelectedCustomerFromActionBar()
                    } else {
                        changeSelectedCustomerFromMenu()
                    }
                }

                // Same intent replay as the app-action group, except the back stack is cleared
                // first.
                SwitchingSystemFrom.NATIVE_BRIDGE_CARS,
                SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS,
                SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO,
                SwitchingSystemFrom.NATIVE_BRIDGE_PERSONAL_SAFETY -> {
                    clearBackStackImmediate(false)
                    // Clear the back stack before handling the switching intent for the new system
                    handleIntentPostPermissionsUpdate(extra)
                }

                else -> BaseLogger.w("Invalid tag when requesting customer permissions")
            }
        }

        /**
         * Shows the generic error from a background callback.
         */
        override fun onError() {
            showToastOrSnackBarFromBackground(R.string.billing_generic_error)
        }
    }

    /**
     * Changes the selected customer and handles the switching intent stored in the extras, if any.
     */
    private fun handleIntentPostPermissionsUpdate(extras: Bundle) {
        // Computed before the intent is read, so it is set even when no switching intent is
        // present.
        launchingPasscodeActivity = shouldLaunchPasscodeActivity()
        val intentInternal = BundleUtils.getAndRemoveParcelable(
            extras,
            "KEY_SWITCHING_SYSTEM_INTENT"
        ) as Intent?
        if (intentInternal != null) {
            // Marks the replayed intent so its handling can tell the permission update already
            // happened.
            intentInternal.putExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", true)
            // The customer changes only when an intent exists, and always before the intent is
            // handled.
            changeSelectedCustomerFromIntent()
            handleIntent(intentInternal, MutableInt(-1))
        }
    }

    /**
     * Uses the same path as the sliding menu.
     */
    private fun changeSelectedCustomerFromEnterpriseMenu() {
        changeSelectedCustomerFromMenu()
    }

    /**
     * Changes customer, then refreshes every fragment for the change.
     */
    private fun changeSelectedCustomerFromNativeBridge() {
        changeSelectedCustomerHelper(false)
        refreshAllFragmentsForCustomerChanged(true)
    }

    override fun launchManageLinkedSystemsWebView() {
        attachFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.MULTI_SYSTEM_ACCESS, R.string.linked_systems_manage_linked_systems), true, true)
    }

        companion object {

        fun getLaunchIntent(context: Context?, showWhatsNew: Boolean, showTurnOnPushDialog: Boolean, dashboardRequestWasMade: Boolean): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtras(getLaunchIntentExtras(showWhatsNew, showTurnOnPushDialog, dashboardRequestWasMade))
            return intent
        }

        /**
         * All three flags are always written, false included, under keys the activity reads on
         * launch.
         */
        fun getLaunchIntentExtras(showWhatsNew: Boolean, showTurnOnPushDialog: Boolean, dashboardRequestWasMade: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("SHOW_WHATS_NEW", showWhatsNew)
            bundle.putBoolean("EXTRA_SHOW_TURN_ON_PUSH_DIALOG", showTurnOnPushDialog)
            bundle.putBoolean("DASHBOARD_REQUEST_WAS_MADE", dashboardRequestWasMade)
            return bundle
        }
    }
}
