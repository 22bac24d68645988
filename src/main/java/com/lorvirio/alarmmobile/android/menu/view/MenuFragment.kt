/*
 * Shows the app's navigation menu, either as a bottom-nav "More" screen or as a side drawer chosen
 * in onCreate, and turns each menu action from the MenuPresenter into a screen change. Most view
 * calls from the presenter are forwarded to a DualDynamicSystemMenu delegate, which owns the
 * system list, the feature list, the search bar and the customer button. The fragment itself keeps
 * the view binding, the providers taken from a MainActivity host, and the swipe-spinner data read
 * from MultiSystemAccessManager. Launch methods build a destination fragment and start it, most of
 * them clearing the back stack first, while web-hosted system group pages go through the host's
 * SystemGroupWebViewProvider. Dialogs opened here report back through onDialogFinished by request
 * code. The delegate exists only once onCreate has finished, and the binding only between
 * onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener
import com.lorvirio.alarmmobile.android.databinding.MenuFragmentBinding
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlFragmentV2
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui.AlarmModeAccountSettingsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragment
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.AmbientCareRecipientsFragmentV2
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment.BusinessActivityAnalyticsFragment
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.OnDialogFinishedDelegate
import com.lorvirio.alarmmobile.android.feature.discover.debug.DiscoverUiCompose
import com.lorvirio.alarmmobile.android.feature.discover.ui.fragment.DiscoverFragmentCompose
import com.lorvirio.alarmmobile.android.feature.discover.view.DiscoverFragment
import com.lorvirio.alarmmobile.android.feature.energy.ui.fragment.EnergyUsageFragment
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorFragmentMvp
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.BMXIntercomFragment
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemManagerWrapper
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesFragment
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarFragment
import com.lorvirio.alarmmobile.android.feature.switches.ui.fragment.SwitchesFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment
import com.lorvirio.alarmmobile.android.feature.tour.TourActivity
import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2Fragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessFragment
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.fragment.AppSettingsFragment
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment
import com.lorvirio.alarmmobile.android.fragment.DealerPageWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.DigitalLockerFragment
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.EditDashboardFragment
import com.lorvirio.alarmmobile.android.fragment.FileUploadWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.IrrigationFragment
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.ReferAFriendFragment
import com.lorvirio.alarmmobile.android.fragment.SendFeedbackFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.WebViewAboutFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewTwitterFragment
import com.lorvirio.alarmmobile.android.menu.analytics.MenuAnalyticsFeature
import com.lorvirio.alarmmobile.android.menu.client.MenuClient
import com.lorvirio.alarmmobile.android.menu.presenter.MenuPresenter
import com.lorvirio.alarmmobile.android.menu.presenter.MenuPresenterImpl
import com.lorvirio.alarmmobile.android.permission.SendFeedbackPermissionsChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils
import com.lorvirio.alarmmobile.metrics.MetricIdentifiable
import com.lorvirio.alarmmobile.metrics.MetricsReporter
import com.lorvirio.alarmmobile.model.shared.AlarmException
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils
import com.lorvirio.alarmmobile.util.intent.createIntentForExternalApp
import com.lorvirio.alarmmobile.util.intent.goToApp
import com.lorvirio.alarmmobile.util.preferences.LocalePreferencesAdapter

import java.util.EnumSet
import java.util.Locale

/**
 * Serves as the MenuView for MenuPresenter and as a MetricIdentifiable whose metricId is the
 * prefix of the two timing metrics defined below.
 */
class MenuFragment :
    AlarmMvpFragment<MenuClient, MenuView, MenuPresenter>(), MenuView,
    MetricIdentifiable {
    /**
     * Picked once in onCreate and then shared. Its backgroundColor paints the root view in
     * onViewCreated, and the delegate is built with the same design object.
     */
    private lateinit var menuDesign: MenuDesign
    /**
     * The wrapper is constructed around this same instance, so the spinner list built from this
     * manager and the system picked by index through the wrapper in onItemSelected come from one
     * manager. The presenter is given a separate instance in createPresenter.
     */
    private lateinit var multiSystemAccessManager: MultiSystemAccessManager
    private lateinit var multiSystemManagerWrapper: MultiSystemManagerWrapper
    /**
     * Holds a value only between onCreateView and onDestroyView. Every use goes through a safe
     * call, so calls made outside that window do nothing.
     */
    private var menuFragmentBinding: MenuFragmentBinding? = null

    /**
     * Read from the fragment arguments in onCreate, defaulting to false when the arguments or the
     * key are missing, and only passed on to the delegate.
     */
    private var showGlyphMenuItemType: Boolean = false
    private var shouldShowSystemGroupMenu: Boolean = false

    /**
     * Both providers are the host itself when it is a MainActivity. They are set in onAttach and
     * cleared in onDetach, and any call through them is skipped while they are null.
     */
    private var whatsNewDialogProvider: WhatsNewDialogProvider? = null
    private var systemGroupWebViewProvider: SystemGroupWebViewProvider? = null

    /**
     * Assigned at the end of onCreate. Calling any of the forwarding methods before then throws,
     * because a lateinit property fails when read before assignment.
     */
    private lateinit var systemMenuViewDelegate: DualDynamicSystemMenu

    /**
     * Base id that appendToMetricId extends. The getters below rebuild their string on each read,
     * so the start and end calls of one metric get equal ids.
     */
    override val metricId: String = MenuAnalyticsFeature.featureName

    /**
     * @return this view's unique metric id tagged with "OnCreateView"
     */
    private val onCreateViewMetricId: String
        get() = MetricIdentifiable.appendToMetricId(this, "Fragment", "OnCreateView")

    /**
     * @return this view's unique metric id tagged with "FirstFrame"
     */
    private val firstFrameMetricId: String
        get() = MetricIdentifiable.appendToMetricId(this, "Fragment", "FirstFrame")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // MainActivity serves as both providers, so a single host check fills each field. Any
        // other host leaves both fields null.
        whatsNewDialogProvider = if (context is MainActivity) context else null
        systemGroupWebViewProvider = if (context is MainActivity) context else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Bottom navigation selects the More-screen design, which needs a context. With no
        // context, or with bottom navigation off, the drawer design is used instead.
        menuDesign = if (BottomNavUtils.isBottomNavActive() && context != null) {
            MoreMenuDesign(requireContext())
        } else {
            DrawerMenuDesign()
        }

        // Assigned before super.onCreate, so these fields are already set if the base class calls
        // back into this fragment during its own onCreate.
        multiSystemAccessManager = MultiSystemAccessManager()
        multiSystemManagerWrapper = MultiSystemManagerWrapper(multiSystemAccessManager)

        super.onCreate(savedInstanceState)
        showGlyphMenuItemType = arguments?.getBoolean("EXTRA_SHOW_GLYPH_MENU_ITEM_TYPE", false) ?: false
        shouldShowSystemGroupMenu = arguments?.getBoolean("EXTRA_SHOW_SYSTEM_GROUP_MENU", false) ?: false

        // Built after super.onCreate and after the arguments are read, so it receives the final
        // flag values and the branding manager's powered-by footer state.
        systemMenuViewDelegate = DualDynamicSystemMenu(
            showGlyphMenuItemType = showGlyphMenuItemType,
            shouldShowSystemGroupMenu = shouldShowSystemGroupMenu,
            menuDesign = menuDesign,
            poweredByFooterState = alarmApplication.brandingManager.poweredByFooterState
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Brackets the inflation and the inset setup. If anything in between throws, eventEnded is
        // never reached.
        MetricsReporter.eventStarted(onCreateViewMetricId)

        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = MenuFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        // Stored before onCreateView(view) runs, because that method reads the binding to clear
        // the feature container's padding.
        menuFragmentBinding = binding

        onCreateView(view)

        // Runs only on the platform level this check accepts and only when the layout has a
        // customer menu button. The button gets top padding and top height from the system insets.
        if (BaseVersionUtils.isVersionAtLeast15()) {
            menuFragmentBinding?.customerMenuButton?.let {
                InsetUtils.applyInsets(
                    inflater.context,
                    InsetConfigCollection(
                        mutableListOf(
                            InsetConfig(
                                EnumSet.of(
                                    InsetMask.TOP_PADDING,
                                    InsetMask.TOP_HEIGHT
                                ),
                                it
                            )
                        )
                    )
                )
                // Matches the status bar to the toolbar color. This uses a new
                // AlarmBrandingManager, not the application's brandingManager that onViewCreated
                // uses.
                InsetUtils.setStatusBarAppearance(inflater.context,
                    AlarmBrandingManager().getToolbarColor(inflater.context))
            }
        }
        MetricsReporter.eventEnded(onCreateViewMetricId)

        // The same root as view, read back through the stored binding.
        return menuFragmentBinding?.root
    }

    override fun onCreateView(view: View) {
        // The delegate binds to its views first, so disableDynamicSystemMenu below acts on a menu
        // that is already set up.
        systemMenuViewDelegate.onCreateView(view)

        // The extra holds the inverse of newInstance's isMultiSystemAccessEnabled, so true here
        // means multi-system access is off. A missing key reads as false and leaves the menu
        // enabled.
        if (arguments != null &&
            arguments?.getBoolean("EXTRA_MULTI_SYSTEM_ACCESS_DISABLED", false) == true
            ) {
            systemMenuViewDelegate.disableDynamicSystemMenu()
            // With the system menu disabled, the feature list container's padding is set to 0 on
            // all four sides.
            menuFragmentBinding?.featureMenuRecyclerContainer?.setPadding(0, 0, 0, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The customer button takes the branded toolbar color and toolbar text color, resolved
        // against the view's context.
        refreshCustomerButtonBranding(
            alarmApplication.brandingManager.getToolbarColor(view.context),
            alarmApplication.brandingManager.getToolbarTextColor(view.context)
        )

        // backgroundColor is a color resource id, resolved here to an actual color against the
        // view's context.
        view.setBackgroundColor(getColor(view.context, menuDesign.backgroundColor))

        // Reports the first drawn frame under firstFrameMetricId, a separate metric from the
        // onCreateView timing.
        val menuFirstDrawCallback = FirstDrawCallback(firstFrameMetricId, MetricsReporter)
        FirstDrawListener.registerFirstDrawListener(view, menuFirstDrawCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped before the delegate cleans up. From here on, binding reads return
        // null, so toggleEnabled and the padding code become no-ops.
        menuFragmentBinding = null
        systemMenuViewDelegate.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        whatsNewDialogProvider = null
        systemGroupWebViewProvider = null
    }

    /**
     * This and the other one-line overrides that call systemMenuViewDelegate pass the call
     * straight to the delegate, which holds the recycler views, their adapters and the search bar.
     */
    override fun createMenuView() = systemMenuViewDelegate.createMenuView()

    override fun initSystemMenuItemsAdapter(
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
        locale: Locale
    ) = systemMenuViewDelegate.initSystemMenuItemsAdapter(
        systemMenuAdapterDelegate,
        locale
    )

    override fun updateCustomerAccountName(accountName: String) =
        systemMenuViewDelegate.updateCustomerAccountName(accountName)

    override fun notifyDataSetChangedSystemMenu() =
        systemMenuViewDelegate.notifyDataSetChangedSystemMenu()

    override fun setOnSystemSelectorClickListener(
        onSystemSelectorClickListener: OnSystemSelectorClickListener?
    ) = systemMenuViewDelegate.setOnSystemSelectorClickListener(
        onSystemSelectorClickListener
    )

    /**
     * Does nothing when the host is not a MainActivity or after onDetach, since the provider is
     * null then. The same holds for every showSystemGroup method below that calls the provider.
     */
    override fun showSystemGroupDashboard() {
        systemGroupWebViewProvider?.showSystemGroupDashboard()
    }

    /**
     * Calls MainActivity directly rather than going through the provider, and passes false
     * unchanged.
     */
    override fun showSystemGroupHistory() {
        (activity as? MainActivity)?.showSystemGroupActivityHistory(false)
    }

    /**
     * Control whether to display the menu disabled overlay or not.
     * @param isEnabled if true, hide the overlay, if false, show the overlay.
     */
    fun toggleEnabled(isEnabled: Boolean) {
        // The overlay is clickable only while it is shown, so it absorbs taps meant for the menu
        // beneath it. With no binding, the call does nothing.
        val overlay = menuFragmentBinding?.menuDisabledView
        if (overlay != null) {
            overlay.visibility = if (isEnabled) View.GONE else View.VISIBLE
            overlay.isClickable = !isEnabled
        }
    }

    override fun setupBottomNavForCustomerChanged() {
        // No-op when no back stack controller is available.
        backStackController?.setupBottomNavForCustomerChanged()
    }

    /**
     * Show customer overall system group dashboard
     */
    override fun showSystemGroupOverviewView() {
        systemGroupWebViewProvider?.showSystemGroupOverviewView()
    }

    /**
     * Show the customer system group device summary page.
     */
    override fun showSystemGroupSummaryView() {
        systemGroupWebViewProvider?.showSystemGroupSummaryView()
    }

    /**
     * Show customer vehicle group gps mobile view.
     */
    override fun showSystemGroupFleetView() {
        systemGroupWebViewProvider?.showSystemGroupFleetView()
    }

    /**
     * Show customer personal safety
     */
    override fun showSystemGroupPersonalSafety() {
        systemGroupWebViewProvider?.showSystemGroupPersonalSafetyView()
    }

    /**
     * Show customer device access
     */
    override fun showSystemGroupDeviceAccess() {
        systemGroupWebViewProvider?.showSystemGroupDeviceAccessView()
    }

    /**
     * Show the Occupancy view.
     */
    override fun showSystemGroupOccupancyView() {
        systemGroupWebViewProvider?.showSystemGroupOccupancyView()
    }

    /**
     * Show the Reports view.
     */
    override fun showSystemGroupReportsView() {
        systemGroupWebViewProvider?.showSystemGroupReportsView()
    }

    /**
     * Show the Thermostats view.
     */
    override fun showSystemGroupThermostatsView() {
        systemGroupWebViewProvider?.showSystemGroupThermostatsView()
    }

    /**
     * Show the temperatures view.
     */
    override fun showSystemGroupTemperaturesView() {
        systemGroupWebViewProvider?.showSystemGroupTemperaturesView()
    }

    /**
     * Show the video view.
     */
    override fun showSystemGroupVideoView() {
        systemGroupWebViewProvider?.showSystemGroupVideoView()
    }

    /**
     * Show the User Access view.
     */
    override fun showSystemGroupUserAccessView() {
        systemGroupWebViewProvider?.showSystemGroupUserAccessView()
    }

    /**
     * Show the Users view.
     */
    override fun showSystemGroupUsersView() {
        systemGroupWebViewProvider?.showSystemGroupUsersView()
    }

    /**
     * Show the Login Information view
     */
    override fun showSystemGroupLoginInfoView() {
        systemGroupWebViewProvider?.showSystemGroupLoginInfoView()
    }

    /**
     * Show the Community Resident View.
     */
    override fun showSystemGroupCommunityResidentView() {
        systemGroupWebViewProvider?.showSystemGroupCommunityResident()
    }

    /**
     * Show the Contact Support view.
     */
    override fun showSystemGroupContactSupportView() {
        systemGroupWebViewProvider?.showSystemGroupContactSupportView()
    }

    /**
     * Show customer identity provider setup
     */
    override fun showSystemGroupIdentityProviderSetup() {
        systemGroupWebViewProvider?.showSystemGroupIdentityProviderSetup()
    }

    /**
     * Show customer restricted access
     */
    override fun showSystemGroupRestrictedAccessView() {
        systemGroupWebViewProvider?.showSystemGroupRestrictedAccessView()
    }

    /**
     * Show the device notifications view
     */
    override fun showSystemGroupNotificationsView() {
        // Unlike the other system group views, this one opens a native fragment. It goes through
        // the one-argument startNewFragment, so the back stack is cleared first.
        startNewFragment(DeviceNotificationsFragment.newInstance())
    }

    /**
     * Hide the menu, so user can navigate out of the menu.
     */
    override fun hideMenu() {
        // No-op without a drawer controller, as with toggleMenu and goBackHome.
        drawerController?.hideMenu()
    }

    override fun updateSystemMenuItem(position: Int) =
        systemMenuViewDelegate.updateSystemMenuItem(position)

    override fun showSystemMenuSearchBar() = systemMenuViewDelegate.showSystemMenuSearchBar()

    /**
     * False when there is no configuration provider, because null compared with true is false.
     */
    val isTabletLandscapeMode: Boolean
        get() = configurationProvider?.isTabletLandscapeMode() == true

    // Utility method to switch system
    /**
     * @param customerId: The customer id to switch to.
     * @param bundle: Any extra data we may want to pass along.
     */
    override fun switchSystem(customerId: Int, bundle: Bundle?) {
        // Does nothing when there is no system switcher.
        systemSwitcher?.switchSystem(customerId, bundle)
    }

    override fun hideCustomerButtonGlyph() = systemMenuViewDelegate.hideCustomerButtonGlyph()

    override fun initFeatureMenuItemsAdapter(featureMenuAdapterDelegate: FeatureMenuAdapterDelegate) =
        systemMenuViewDelegate.initFeatureMenuItemsAdapter(featureMenuAdapterDelegate)

    override fun notifyDataSetChangedFeatureMenu() =
        systemMenuViewDelegate.notifyDataSetChangedFeatureMenu()

    override fun getFeatureMenuItems(
        isPartitionsSupported: Boolean,
        iconColor: Int,
        textColor: Int,
        featureMenuItemClickListener: FeatureMenuItemClickListener
    ): List<FeatureMenuItem> = systemMenuViewDelegate.getFeatureMenuItems(
        isPartitionsSupported,
        iconColor,
        textColor,
        featureMenuItemClickListener
    )

    /**
     * The review dialog's positive and neutral results reach the presenter through these two
     * helpers. See the review branch of onDialogFinished.
     */
    private fun reviewPositiveButton() = presenter.reviewPositiveButtonClicked()

    private fun reviewNegativeButton() = presenter.reviewNegativeButtonClicked()

    override fun launchPlayStoreView() {
        try {
            // Tries the store app first. If no installed activity handles the market scheme,
            // startActivity throws ActivityNotFoundException, and the configured store URL is
            // opened with a plain view intent instead. The fallback call itself is not wrapped.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.lorvirio.alarmmobile.android.safetouch")
                )
            )
        } catch (e: ActivityNotFoundException) {
            BaseLogger.e(e.message)
            BaseLogger.i("Google Play Store app not installed. Launching in the browser.")
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(AlarmMobileSettings.appStoreURL))
            )
        }
    }

    /**
     * Calls the two-argument startNewFragment directly, so unlike most launch methods it does not
     * clear the back stack first.
     */
    override fun launchSendFeedbackView() =
        startNewFragment(SendFeedbackFragment(), true)

    /**
     * The presenter receives the icon and text color resource ids, the view locale, a new
     * RequestProcessor and a fresh MultiSystemAccessManager rather than this fragment's field.
     */
    override fun createPresenter(): MenuPresenterImpl =
        MenuPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            R.color.menu_icon_color,
            R.color.menu_item_text_color,
            viewLocale
        )

    override fun showLogoutDialog() =
        showFragmentDialog(createLogoutDialog())

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        // The request codes match those given when each dialog was built: createLogoutDialog uses
        // 0, createReviewDialog uses 1 and onTap uses 17. A code with no branch here is ignored.
        when (requestCode) {
            // Review dialog
            1 -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                reviewPositiveButton()
            } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEUTRAL) {
                reviewNegativeButton()
            } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE) {
                ADCAnalyticsUtils.feature("Review This App", "Menu", "Dismiss Review This App")
            }
            // Logout dialog
            0 -> {
                // Only a positive answer logs out. The call is skipped when there is no alarm
                // activity.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    alarmActivity?.logout()
                }
            }
            // Language picker dialog
            2 -> {
                // Only resultCode 1 applies the choice; any other result leaves the locale
                // unchanged. The position defaults to 0, which picks the first entry, and a
                // position outside the 18 entries throws.
                if (resultCode == 1) {
                    val selectedPosition = data
                        .getIntExtra("selected_single_choice_item", 0)

                    // The position indexes this array directly, so its order is what links a
                    // picker row to a locale.
                    val selectedLocaleString = arrayOf(
                        "en-US", "es-US", "es-ES", "fr-CA", "fr-FR", "pt-BR", "pt-PT", "tr-TR",
                        "nl-NL", "nb-NO", "sv-SE", "is-IS", "iw-IL", "ja-JP", "th-TH", "it-IT", "fi-FI", "da-DK"
                    )[selectedPosition]
                    // For example, position 3 gives "fr-CA", which splits into ["fr", "CA"], so
                    // setLocale receives language fr and country CA. dropLastWhile only removes
                    // trailing empty pieces, and every entry has two non-empty parts, so index 1
                    // always exists.
                    val selectedLocaleStringShort = selectedLocaleString.split("-")
                        .dropLastWhile { it.isEmpty() }.toTypedArray()

                    val localPrefs = LocalePreferencesAdapter(alarmActivity)
                    localPrefs.setLocale(selectedLocaleStringShort[0], selectedLocaleStringShort[1])
                    // The raw position is stored under its own key next to the locale.
                    localPrefs.putInt(
                        "SELECTED_LANGUAGE_POSITION",
                        selectedPosition
                    )

                    // restart is called only after both preference writes, so the restarted
                    // activity reads the new values. With no alarm activity, the preferences
                    // change but nothing restarts.
                    alarmActivity?.restart()
                }
            }
            // System selection bottom sheet
            17 -> {
                // Result of the system selection sheet opened by onTap. MainActivity fills three
                // roles of the delegate and this fragment fills two. A host that is not a
                // MainActivity passes null for all three.
                val mainActivity = activity as? MainActivity
                OnDialogFinishedDelegate(resultCode, data, this, this, resources)
                    .handleResultCode(mainActivity, mainActivity, mainActivity, this)
            }
        }
    }


    /**
     * These overrides all follow bottom navigation. With it, the fragment takes property updates,
     * supports swipe, has a title and disables the spinner; without it, the fragment uses the
     * loading bar instead.
     */
    override fun shouldUpdateForProperties() = BottomNavUtils.isBottomNavActive()

    override fun getListForSwipeSpinner(): List<String?> {
        // When system groups can be shown, the spinner holds a single entry: the selected group's
        // name if a group is selected, otherwise the selected system's description. Otherwise it
        // lists every available system.
        return if (multiSystemAccessManager.canShowSystemGroups()) {
            val name =
                if (multiSystemAccessManager.isSystemGroupSelected) {
                    multiSystemAccessManager.getGroupName(
                        multiSystemAccessManager.selectedSystemGroupId
                    )
                } else {
                    multiSystemAccessManager.selectedCustomerUnitDescription
                }
            listOf(name)
        } else {
            multiSystemAccessManager.availableSystemsUnitDescriptions
        }
    }

    /**
     * Kept in step with getListForSwipeSpinner: index 0 for the one-entry group list, or else the
     * selected customer's position in the full list.
     */
    override fun getSelectedItemInListForSwipeSpinner(): Int =
        if (multiSystemAccessManager.canShowSystemGroups()) {
            0
        } else {
            multiSystemAccessManager.selectedCustomerPosition
        }

    /**
     * Swiping needs the base class to allow it, at most 8 available systems and bottom navigation.
     * With 9 systems, swipe is off.
     */
    override fun enabledSwipeForSwipeSpinner() =
        super.enabledSwipeForSwipeSpinner() &&
        multiSystemManagerWrapper.availableSystems.size <= 8 &&
        BottomNavUtils.isBottomNavActive()

    /**
     * The action bar spinner additionally requires bottom navigation on top of the wrapper's own
     * check.
     */
    override fun hasFragmentActionBarSpinner() = multiSystemManagerWrapper.hasActionBarSpinner() &&
        BottomNavUtils.isBottomNavActive()

    override fun supportsSwipe() = BottomNavUtils.isBottomNavActive()

    /**
     * The analytics event fires only for a swipe in the action bar spinner. The position indexes
     * the wrapper's available systems, so it must be in range there. The switch happens only with
     * a MainActivity host, and the bundle records ACTION_BAR_MENU as its origin.
     */
    override fun onItemSelected(position: Int, fromActionBar: Boolean, isSwiping: Boolean) {
        if (fromActionBar && isSwiping) {
            ADCAnalyticsUtils.feature(
                "Multi_System_Access",
                "Menu", "Switch_Systems_Swipe"
            )
        }
        val activity = activity
        if (activity is MainActivity) {
            val customerId = multiSystemManagerWrapper.availableSystems[position].customerId
            val bundle = BundleUtils.newBundle(
                "KEY_SWITCHING_SYSTEM_FROM",
                SwitchingSystemFrom.ACTION_BAR_MENU
            )
            activity.switchSystem(customerId, bundle)
        }
    }

    /**
     * Request code 17 sends the sheet's result to the matching branch of onDialogFinished.
     */
    override fun onTap() {
        showFragmentDialog(
            DynamicSystemMenuBottomSheet.newInstance(this, 17)
        )
    }

    override fun isSpinnerDisabled() = BottomNavUtils.isBottomNavActive()

    override fun usesLoadingBar() = !BottomNavUtils.isBottomNavActive()

    /**
     * Hide the customer list and make the menu accessible again.
     */
    fun hideCustomerList(select: Boolean) {
        // Accessibility is reset with false after hiding, since the list is no longer showing.
        systemMenuViewDelegate.hideCustomerList(select)
        setAccessibilityForMenu(false)
    }

    /**
     * Toggle the customer list, if it is visible, hide it, if
     * it is not, show it and display the list.
     */
    override fun toggleCustomerList() {
        // The dropdown state is read after the toggle, so accessibility matches the new state
        // rather than the old one.
        systemMenuViewDelegate.toggleCustomerList()

        // Call back to make sure we set accessibility.
        setAccessibilityForMenu(systemMenuViewDelegate.isDropdownShowing())
    }

    /**
     * Acts only while the dropdown is showing, so the toggle always hides it here.
     */
    override fun hideCustomerListIfTableLandscape() {
        if (isTabletLandscapeMode && systemMenuViewDelegate.isDropdownShowing()) {
            toggleCustomerList()
        }
    }

    fun setSelectedRow(positionClicked: Int) =
        presenter.setSelectedRowCalled(positionClicked)

    /**
     * Update the feature menu items.
     */
    override fun updateFeatureMenuItems() =
        systemMenuViewDelegate.updateFeatureMenuItems()

    override fun clearSearchText() =
        systemMenuViewDelegate.clearSearchText()

    /**
     * Used for changing the customer button colors
     * @param tappedButtonColor Color representing the theme color
     * @param textColor Color representing the text color
     */
    fun refreshCustomerButtonBranding(tappedButtonColor: Int, textColor: Int) =
        systemMenuViewDelegate.refreshCustomerButtonBranding(tappedButtonColor, textColor)

    fun onDrawerClosed() {
        presenter.onDrawerClosed()
    }

    /**
     * Request code 1 ties this dialog to the review branch of onDialogFinished. The result of the
     * send-feedback permission check is handed to the factory.
     */
    private fun createReviewDialog(): AlarmDialogFragmentNew {
        val permissionChecker = SendFeedbackPermissionsChecker()
        val hasSufficientPermissions = hasSufficientPermissions(permissionChecker)

        return DialogFactory.createReviewDialog(
            this,
            1,
            hasSufficientPermissions
        )
    }

    private fun createLogoutDialog(): AlarmDialogFragmentNew {
        // A non-empty passcode selects the message meant for passcode users. If reading the
        // session fails with AlarmException, the error is logged and the plain message is used.
        val logoutMessageId = try {
            if (alarmApplication.sessionInfoAdapter.passcode.isNotEmpty()) {
                R.string.logout_confirmation_passcode_message
            } else {
                R.string.logout_confirmation_message
            }
        } catch (e: AlarmException) {
            BaseLogger.e(e.message)
            R.string.logout_confirmation_message
        }
        // Request code 0 sends the answer to the logout branch of onDialogFinished.
        return DialogFactory.buildGenericDialog(
            this,
            0,
            logoutMessageId,
            R.string.logout_confirmation_button_positive,
            R.string.logout_confirmation_button_negative
        )
    }

    /**
     * Most launch methods use this overload. It clears the back stack first, which is skipped
     * without an alarm activity, then starts the fragment with true as the second argument.
     */
    private fun startNewFragment(fragment: AlarmFragment) {
        alarmActivity?.clearBackStack()
        startNewFragment(fragment, true)
    }

    /**
     * Toggle the side menu view to be visible or not, depending on its
     * current status.
     */
    override fun toggleMenu() {
        drawerController?.toggleMenu()
    }

    /**
     * Clears the back stack with true, then toggles the drawer. Both steps are skipped when their
     * owner is missing.
     */
    override fun goBackHome() {
        alarmActivity?.clearBackStack(true)
        drawerController?.toggleMenu()
    }

    /**
     * The warning dialog is requested first; goBackHome then clears the back stack and toggles the
     * menu.
     */
    override fun goBackHomeWithSystemLockedWarning(unitDescription: String) {
        showFragmentDialog(
            DialogFactory.buildLockedSystemWarningDialog(this, resources, unitDescription)
        )
        goBackHome()
    }

    override fun launchScenesView() {
        val actionSetsFragment = ActionSetsFragment.newInstance()
        startNewFragment(actionSetsFragment)
    }

    override fun launchSecurityView() {
        val securityFragment = SecurityFragment()
        startNewFragment(securityFragment)
    }

    override fun launchImageSensorView() {
        val imageSensorFragment = ImageSensorFragmentMvp()
        startNewFragment(imageSensorFragment)
    }

    override fun launchAccessControlView() {
        val accessControlFragmentV2 = AccessControlFragmentV2()
        startNewFragment(accessControlFragmentV2)
    }

    override fun launchLocksView() {
        val locksFragment = LocksFragmentV2()
        startNewFragment(locksFragment)
    }

    override fun launchGarageView() {
        val garageFragment = GarageDoorsFragmentV2()
        startNewFragment(garageFragment)
    }

    override fun launchGateView() {
        val garageFragment = GatesFragment()
        startNewFragment(garageFragment)
    }

    override fun launchDoorbellView() {
        val garageFragment = DoorbellTabsFragment()
        startNewFragment(garageFragment)
    }

    override fun launchVideoView() {
        val videoFragment = VideoFragmentMvp()
        startNewFragment(videoFragment)
    }

    override fun launchBusinessActivityAnalyticsView() {
        val fragment = BusinessActivityAnalyticsFragment()
        startNewFragment(fragment)
    }

    override fun launchLightsView() {
        val lightsFragment = LightsFragment()
        startNewFragment(lightsFragment)
    }

    override fun launchSwitchesView() {
        val switchesFragment = SwitchesFragment()
        startNewFragment(switchesFragment)
    }

    override fun launchThermostatsView() {
        val fragment = ThermostatsFragment()
        startNewFragment(fragment)
    }

    override fun launchIrrigationView() {
        val fragment = IrrigationFragment()
        startNewFragment(fragment)
    }

    override fun launchEnergyView() {
        val fragment = EnergyUsageFragment()
        startNewFragment(fragment)
    }

    override fun launchSolarView() {
        val fragment = SolarFragment()
        startNewFragment(fragment)
    }

    override fun launchWaterView() {
        val fragment = WaterV2Fragment()
        startNewFragment(fragment)
    }

    override fun launchWellnessView() {
        val fragment = WellnessFragment()
        startNewFragment(fragment)
    }

    override fun launchAudioView() {
        // AudioUtils decides from the application which audio fragment to open.
        val fragment = AudioUtils.getAudioFragmentToLaunch(alarmApplication)
        startNewFragment(fragment)
    }

    override fun launchDigitalLockerView() {
        val fragment = DigitalLockerFragment()
        startNewFragment(fragment)
    }

    override fun launchPushView() {
        startNewFragment(DeviceNotificationsFragment.newInstance())
    }

    /**
     * Automation, add device and manage devices share these web view settings (EmberWebViewFragment's
     * own): zoom controls hidden, zoom web settings on.
     */
    override fun launchAutomationWebView() {
        // The third argument carries the current bottom navigation state. Only the automation, add
        // device and manage devices views pass it.
        val emberWebViewFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_AUTOMATION_RULES,
            R.string.menu_automation,
            BottomNavUtils.isBottomNavActive()
        )
        startNewFragment(emberWebViewFragment)
    }

    override fun launchAccessControlWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.ACCESS_CONTROL_PLANS,
            R.string.menu_access_control_web
        )
        startNewFragment(fragment)
    }

    override fun launchAccountManagementWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.ACCOUNT_MANAGEMENT,
            R.string.menu_account_management
        )
        startNewFragment(fragment)
    }

    override fun launchPlacesView() {
        val fragment = PlacesFragment()
        startNewFragment(fragment)
    }

    override fun launchRemotesView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.ZWAVE_SCENE,
            R.string.menu_remotes
        )
        startNewFragment(fragment)
    }

    override fun launchBillingView() {
        // Started with an empty Bundle, so no extra arguments reach the billing summary.
        val fragment = BillingSummaryFragment.newInstance(Bundle())
        startNewFragment(fragment)
    }

    override fun launchCentralStationView() {
        val fragment = CsIntegrationMainFragment()
        startNewFragment(fragment)
    }

    override fun launchSettingsView() {
        val fragment = AppSettingsFragment()
        startNewFragment(fragment)
    }

    override fun launchHomeSettingsView() {
        // Bottom navigation opens the new dashboard editor; the drawer layout keeps the older one.
        val fragment = if (BottomNavUtils.isBottomNavActive()) {
            NewEditDashboardFragment()
        } else {
            EditDashboardFragment()
        }
        startNewFragment(fragment)
    }

    override fun launchFeatureSuggestionView() {
        val webViewBasicFragment = WebViewBasicFragment.newInstance(
            WebViewItemEnum.UPSELL_OFFERS_DASHBOARD,
            R.string.menu_upsell
        )
        startNewFragment(webViewBasicFragment)
    }

    override fun launchWhatsNewView() {
        // The two flags are passed through unchanged. Nothing happens without a MainActivity host.
        whatsNewDialogProvider?.showWhatsNewFragmentDialog(
            true,
            false
        )
    }

    override fun launchAppTourView() {
        // The tour is a separate activity, not a fragment, so the back stack stays as it is. Its
        // extras carry SHOW_LAST_PAGE set to false.
        val extras = Bundle()
        extras.putBoolean("SHOW_LAST_PAGE", false)
        alarmActivity?.launchActivity(TourActivity::class.java, extras)
    }

    override fun launchccReferAFriendView() {
        val webViewBasicFragment = WebViewBasicFragment.newInstance(
            WebViewItemEnum.CC_REFER_A_FRIEND,
            R.string.menu_cc_refer_a_friend
        )
        startNewFragment(webViewBasicFragment)
    }

    override fun launchContactSupportView() {
        val webViewSupportFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_HELP,
            R.string.menu_support
        )
        startNewFragment(webViewSupportFragment)
    }

    override fun launchNewContactSupportView() {
        val webViewSupportFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.SUPPORT,
            R.string.menu_support
        )
        startNewFragment(webViewSupportFragment)
    }

    override fun launchReviewThisAppView() =
        showFragmentDialog(createReviewDialog())

    override fun launchReferAFriendView() {
        val fragment = ReferAFriendFragment()
        startNewFragment(fragment)
    }

    override fun launchAboutView() {
        val fragment = WebViewAboutFragment()
        startNewFragment(fragment)
    }

    override fun launchDealerNewsView() {
        val fragment = WebViewTwitterFragment()
        startNewFragment(fragment)
    }

    override fun launchCarsView() {
        val carsFragment = CarsFragment()
        startNewFragment(carsFragment)
    }

    override fun launchMyDealerPortalView() {
        val dealerPortalLaunchMethod: String = ""

        if (dealerPortalLaunchMethod.isNotEmpty()) {
            PlayStoreLaunchUtils.attemptApplicationLaunchOrShowStorePage(
                dealerPortalLaunchMethod,
                context
            )
        } else {
            // Uses the file-upload capable web view, unlike the DealerPageWebViewFragment used by
            // the other dealer portal entries.
            val fragment = FileUploadWebViewFragment.newInstance(
                WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title
            )
            startNewFragment(fragment)
        }
    }

    /**
     * This and the following dealer portal entries differ only in the web view item and the title
     * resource given to DealerPageWebViewFragment.
     */
    override fun launchHomeDealerPortalView() {
        val fragment = DealerPageWebViewFragment.newInstance(
            WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title
        )
        startNewFragment(fragment)
    }

    override fun launchAccessDealerPortalView() {
        val fragment = DealerPageWebViewFragment.newInstance(
            WebViewItemEnum.ADD_EQUIPMENT_DEALER_PORTAL, R.string.add_equipment
        )
        startNewFragment(fragment)
    }

    override fun launchShopDealerPortalView() {
        val fragment = DealerPageWebViewFragment.newInstance(
            WebViewItemEnum.SHOP_DEALER_PORTAL, R.string.shop
        )
        startNewFragment(fragment)
    }

    override fun launchRouterLimitsDealerPortalView() {
        val fragment = DealerPageWebViewFragment.newInstance(
            WebViewItemEnum.ROUTER_LIMITS, R.string.internet
        )
        startNewFragment(fragment)
    }

    override fun launchMoveDealerPortalView() {
        val fragment = DealerPageWebViewFragment.newInstance(
            WebViewItemEnum.MOVE_DEALER_PORTAL, R.string.move
        )
        startNewFragment(fragment)
    }

    override fun launchCommercialReportView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.REPORT,
            R.string.menu_commercial_reports
        )

        startNewFragment(fragment)
    }

    override fun launchUsersManagementWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.USERS_MANAGEMENT,
            R.string.menu_users_management_web)

        startNewFragment(fragment)
    }

    override fun launchWalletView() {
        // Tells the credentials screen it was opened from the wallet menu entry.
        startNewFragment(CredentialsFragment.newInstance(screenOpenedFrom = CredentialsFragment.OpenedFrom.WALLET_MENU))
    }

    override fun launchLoginInformationWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.LOGIN_INFORMATION,
            R.string.menu_login_information_web,
        )
        startNewFragment(fragment)
    }

    override fun launchAddDeviceWebView() {
        val emberWebViewFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.ADD_DEVICE,
            R.string.menu_add_device_web,
            BottomNavUtils.isBottomNavActive()
        )
        startNewFragment(emberWebViewFragment)
    }

    override fun launchAlternateHomeApp() =
        launchAlternateHomeApp("", "")

    override fun launchAlternateHomeAppSecondary() = launchAlternateHomeApp(
        "",
        ""
    )

    /**
     * A launch method takes precedence over a bundle id. With a bundle id, an intent for the
     * installed app is built. When none can be built, the Play Store page is opened, and the early
     * return keeps startActivity from receiving null.
     */
    private fun launchAlternateHomeApp(launchMethod: String, bundleId: String) {
        if (launchMethod.isNotEmpty()) {
            goToApp(context, launchMethod)
        } else if (bundleId.isNotEmpty()) {
            val internalApplicationLaunchIntent = createIntentForExternalApp(bundleId, context)

            if (internalApplicationLaunchIntent == null) {
                PlayStoreLaunchUtils.goToPlayStore(bundleId, context)
                return
            }
            startActivity(internalApplicationLaunchIntent)
        }
    }

    override fun launchManageDevicesWebView() {
        val emberWebViewFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.MANAGE_DEVICES,
            R.string.menu_manage_devices_web,
            BottomNavUtils.isBottomNavActive()
        )
        startNewFragment(emberWebViewFragment)
    }

    override fun launchIntercomFragment() {
        val fragment = BMXIntercomFragment()
        startNewFragment(fragment)
    }

    override fun launchAmbientFragment() {
        // The profile page flag picks between the V2 care recipients screen and the original one.
        val fragment = if (Utils.isNewMCProfilePageEnabled()) {
            AmbientCareRecipientsFragmentV2()
        } else {
            AmbientCareRecipientsFragment()
        }
        startNewFragment(fragment)
    }

    override fun launchNoiseMonitorsWebView() {
        val fragment = NoiseMonitorListFragment.newInstance()
        // Also calls the two-argument overload directly, so the back stack is kept.
        startNewFragment(fragment, true)
    }

    override fun launchMovingPortalWebView() {
        launchFragmentWebView("", R.string.moving_portal)
    }

    override fun launchWiFiWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_IQR_WIFI_DEVICES,
            R.string.menu_wifi
        )
        startNewFragment(fragment)
    }

    override fun launchLinkASystemWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.MULTI_SYSTEM_ACCESS_SETUP,
            R.string.linked_systems_link_a_system
        )

        startNewFragment(fragment)
    }

    override fun launchManageLinkedSystemsWebView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.MULTI_SYSTEM_ACCESS,
            R.string.linked_systems_manage_linked_systems
        )

        startNewFragment(fragment)
    }

    override fun launchPeopleView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_PEOPLE,
            R.string.menu_people,
        )

        startNewFragment(fragment)
    }

    override fun launchRestrictedAccessView() {
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.RESTRICTED_ACCESS,
            R.string.menu_restricted_access,
        )

        startNewFragment(fragment)
    }

    override fun launchAlarmModeSettingS() {
        val fragment = AlarmModeAccountSettingsFragment()
        startNewFragment(fragment)
    }

    /**
     * Public, so it can be called from outside this class as well. It opens a local HTML page with
     * the given menu title and clears the back stack like the other launch methods.
     */
    fun launchFragmentWebView(htmlPage: String, menuTitleResource: Int) {
        val fragment = LocalUrlWebViewBasicFragment.newInstance(
            htmlPage,
            menuTitleResource
        )
        startNewFragment(fragment)
    }

    override fun launchShadesView() {
        val fragment = ShadesFragment()
        startNewFragment(fragment)
    }

    override fun launchDiscover() {
        // DiscoverUiCompose.value selects the Compose screen over the classic one each time the
        // entry is tapped.
        val fragment = if (DiscoverUiCompose.value) DiscoverFragmentCompose() else DiscoverFragment()
        startNewFragment(fragment)
    }

    override fun launchManageLoginsWebView() {
        val fragmentToLaunch = EmberWebViewFragment.newInstance(
            WebViewItemEnum.MANAGE_LOGINS,
            R.string.menu_manage_logins,
        )
        startNewFragment(fragment = fragmentToLaunch)
    }

    override fun launchMoverProgram() {
        startNewFragment(EmberWebViewFragment.newInstance(
            WebViewItemEnum.MOVE_PORTAL_SURVEY,
            R.string.menu_mover_program,
            )
        )
    }

    override fun launchAiAssistant() {
        // The menu is hidden first, and stays hidden even when the host is not a MainActivity and
        // so the chatbot does not open.
        hideMenu()

        (activity as? MainActivity)?.showChatbot()
    }

    /**
     * @param isSystemMenuShowing Boolean whether the customer/system menu is showing.
     */
    fun setAccessibilityForMenu(isSystemMenuShowing: Boolean) {
        systemMenuViewDelegate.setAccessibilityForMenu(isSystemMenuShowing)
    }

    companion object {
        /**
         * The multi-system flag is stored inverted, as EXTRA_MULTI_SYSTEM_ACCESS_DISABLED, and
         * read back in onCreateView; the two display flags are read in onCreate. The arguments are
         * set here, before the fragment is ever attached.
         */
        fun newInstance(
            isMultiSystemAccessEnabled: Boolean,
            showGlyphMenuItemType: Boolean,
            shouldShowSystemGroupMenu: Boolean
        ): MenuFragment {
            val menuFragment = MenuFragment()

            val args = Bundle()
            args.putBoolean("EXTRA_MULTI_SYSTEM_ACCESS_DISABLED", !isMultiSystemAccessEnabled)
            args.putBoolean("EXTRA_SHOW_GLYPH_MENU_ITEM_TYPE", showGlyphMenuItemType)
            args.putBoolean("EXTRA_SHOW_SYSTEM_GROUP_MENU", shouldShowSystemGroupMenu)

            menuFragment.arguments = args
            menuFragment.removePresenterFromCacheIfPresent()
            return menuFragment
        }
    }

    override fun filteredViewModel(systemSelectionMenuViewModel: SystemSelectionMenuViewModel) =
        systemMenuViewDelegate.filteredViewModel(systemSelectionMenuViewModel)

    override fun showOverlay() = systemMenuViewDelegate.showOverLay()

    override fun hideOverlay() = systemMenuViewDelegate.hideOverlay()

    /**
     * System changes and errors go to the presenter rather than to the delegate.
     */
    override fun onSystemChanged(customerIdToSwitchTo: Bundle?) =
        presenter.onSystemChanged(customerIdToSwitchTo)

    override fun onError() = presenter.onError()

    override fun updateViewModel(selectionMenuViewModel: SystemSelectionMenuViewModel) =
        systemMenuViewDelegate.updateViewModel(selectionMenuViewModel)

    override fun scrollToFirstHighlighted() =
        systemMenuViewDelegate.scrollToFirstHighlighted()

    /**
     * Notify the presenter that a system group summary was selected.
     * @param index The selected system group
     */
    fun switchSystemGroup(index: Int) = presenter.onGroupSummaryClicked(this, index)

    override fun hasTitle(): Boolean = BottomNavUtils.isBottomNavActive()

    /**
     * With bottom navigation, the title is the More label. Otherwise it comes from the base
     * class's getMenuTitleResource, not from its getTitleResource.
     */
    override fun getTitleResource(): Int {
        return if (BottomNavUtils.isBottomNavActive()) {
            R.string.nav_more
        } else {
            super.getMenuTitleResource()
        }
    }

    override fun getTitleString(): String {
        return if (BottomNavUtils.isBottomNavActive()) {
            // With bottom navigation, the title string is the current system's unit description,
            // read from this fragment's manager.
            multiSystemAccessManager.systemInfo.unitDescription
        } else {
            super.getTitleString()
        }
    }

    override fun scrollToTop() = systemMenuViewDelegate.scrollToTop()

    /**
     * The menu is a top-level screen, so it shows no back arrow and uses no options menu.
     */
    override fun showBackArrow() = false

    override fun usesOptionsMenu() = false
}
