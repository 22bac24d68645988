/*
 * Adapts the main activity for panel tablets: it inflates its own layout and binds the shared main
 * binding to that root, always requests landscape orientation, and swaps the toolbar navigation
 * icon between a tinted back arrow and a resized logo depending on the current fragment. On
 * creation it queues an entry/exit delay request unless a response of that type is already cached.
 * A cached dashboard issues response supplies trouble items that drive a toolbar action with a
 * count badge. Tapping it opens a dialog whose result can launch a fragment built from a
 * serialized initializer. The Wi-Fi configuration callbacks open the details and connect screens.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding
import com.lorvirio.alarmmobile.android.databinding.MainActivityPanelTabletBinding
import com.lorvirio.alarmmobile.android.databinding.MenuItemTroubleConditionsBinding
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.TroubleConditionsDialogFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationBaseView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsFragment
import com.lorvirio.alarmmobile.android.feature.paneltablet.webservice.GetEntryExitDelayRequest
import com.lorvirio.alarmmobile.android.feature.paneltablet.webservice.GetEntryExitDelayResponse
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.util.BrandedDrawables
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.images.drawableToBitmap

/**
 * The main entry point of the PanelTablet version of the app. It allows the ability to show Alarm branding, along with
 * more fullscreen Fragments
 */
class PanelTabletMainActivity : MainActivity(), WiFiConfigurationBaseView {

    // No inset overrides are applied for this activity
    override val insetConfigCollection: InsetConfigCollection? by lazy {
        null
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doGetExitDelayRequestIfNeeded()
    }

    protected override fun createBindingInstance() {
        viewBinding = MainActivityPanelTabletBinding.inflate(getLayoutInflater())
        // Binds the shared MainActivityBinding to the root of the panel tablet layout, so code
        // that uses mainActivityBinding works on views from this same layout.
        mainActivityBinding = MainActivityBinding.bind(viewBinding.getRoot())
    }

    override fun getLandscapeTabletDrawerWidth(): Int {
        // The pixel dimension is truncated when converted to Int, so 56.7 becomes 56.
        return resources.getDimension(R.dimen.navigation_drawer_tablet_glyph_width).toInt()
    }

    override fun getVisibilityForDrawer(
        showDrawerLayout: Boolean, showAdvancedLanscapeNavRail: Boolean,
        tabletDrawerOpen: Boolean, showSideNavigationFragmentInLandscapeView: Boolean
    ): Int {
        // Only the side-navigation flag matters here; the other three parameters have no effect on
        // the result.
        return if (showSideNavigationFragmentInLandscapeView) View.GONE else View.VISIBLE
    }

    private fun showToolBarBackArrow(show: Boolean) {
        // Without a back arrow, the logo takes the navigation icon's place. The arrow is re-tinted
        // on every call, while the logo is built once and cached.
        viewBinding.toolbarLayout.toolbar.navigationIcon = if (show) backArrowDrawable else resizedLogoDrawable
    }

    override fun createTroubleConditionsMenuItem(menu: Menu) {
        // Adds the item with id 52 in the Menu.FIRST order slot; the custom action view set below
        // is what gets displayed.
        val item: MenuItem = menu.add(Menu.NONE, 52, Menu.FIRST, R.string.cars_trouble_conditions)
        // The count is read from the cache when the menu is created, so the badge shows the number
        // of trouble items at that moment.
        val menuItemView: View = getMenuItemTroubleConditions(troubleConditionsList.size)
        item.setActionView(menuItemView)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The listener is on the action view, so taps on the view open the dialog.
        menuItemView.setOnClickListener(View.OnClickListener { v -> showTroubleConditionsDialog() })
    }

    private fun getMenuItemTroubleConditions(count: Int): View {
        val binding: MenuItemTroubleConditionsBinding =
            MenuItemTroubleConditionsBinding.inflate(LayoutInflater.from(this))
        binding.numberText.setText(Integer.toString(count))
        // A count of zero hides the number. For example, 3 shows "3".
        binding.numberText.setVisibility(if (count != 0) View.VISIBLE else View.GONE)

        return binding.getRoot()
    }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        super.updateForFragmentProperties(alarmFragment)
        // Fullscreen fragments leave the current navigation icon unchanged.
        if (!alarmFragment.isFullscreen()) {
            showToolBarBackArrow(alarmFragment.showBackArrow())
        }
    }

    protected override fun shouldCreateTroubleConditionsMenuItem(): Boolean {
        // No cached response, or a response without items, gives an empty list, so no toolbar
        // action is added.
        return troubleConditionsList.isNotEmpty()
    }

    private fun showTroubleConditionsDialog() {
        showFragmentDialog(
            TroubleConditionsDialogFragment.newInstance(
                listenerTag,
                DIALOG_ID_TROUBLE_CONDITIONS,
                getString(R.string.card_issues_title)
            )
        )
    }

    override fun onDialogFinished(id: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(id, resultCode, data)
        // The base handling runs first for every dialog; only this dialog with result code 4
        // launches a fragment here.
        if (id == DIALOG_ID_TROUBLE_CONDITIONS) {
            if (resultCode == 4) {
                var fragment: AlarmFragment? = null
                // If data is null or the extra is missing, nothing is attached.
                val args: Bundle? = data?.getBundleExtra("extra_args")
                if (args != null) {
                    // Make sure to pull the LazyFragmentInitializer out from inside the Bundle
                    val initializerFromExtra: LazyFragmentInitializer? =
                        BundleCompat.getSerializable(
                            args,
                            "ARG_FRAGMENT_TO_LAUNCH",
                            LazyFragmentInitializer::class.java
                        )
                    val fragmentArgs: Bundle? = args.getBundle(
                        "ARG_FRAGMENT_BUNDLE"
                    )
                    // A missing initializer gives null; a missing fragment bundle is passed on to
                    // exec as null.
                    val frag: Fragment? = initializerFromExtra?.exec(fragmentArgs)

                    // A fragment that is not an AlarmFragment is ignored, so fragment stays null.
                    if (frag is AlarmFragment) {
                        fragment = frag
                    }

                    // Reached whenever the args bundle exists, so attachFragment can receive null
                    // when no AlarmFragment was built.
                    attachFragment(fragment, true, true)
                }
            }
        }
    }

    private val troubleConditionsList: List<TroubleItem>
        private get() {
            var troubleItems: ArrayList<TroubleItem>? = null

            // The cache is read again on every access, so the list reflects the latest cached
            // response.
            val dashboardIssuesResponse: DashboardIssuesResponse? =
                alarmApplication.getCachedResponse(
                    DashboardIssuesResponse::class.java
                )

            if (dashboardIssuesResponse != null) {
                troubleItems = dashboardIssuesResponse.troubleItems
            }
            // A missing response or a null item list both become an empty list.
            return troubleItems ?: emptyList()
        }

    override fun updateToolbarTitle(title: String) {
        setActionBarText(title)
    }

    override fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties) {
        // Uses the same two attach flags as the fragment launched from the trouble dialog.
        attachFragment(WiFiNetworkDetailsFragment.newInstance(wiFiNetworkProperties), true, true)
    }

    override fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties) {
        attachFragment(WiFiConnectFragment.newInstance(wiFiNetworkProperties), true, true)
    }

    private val backArrowDrawable: Drawable?
        /**
         * Get the icon that should be used as the toolbar's back arrow
         *
         * @return Drawable to be used in the toolbar
         */
        private get() {
            // Tinted with the branding manager's toolbar text color and rebuilt on each access.
            val arrow: Drawable = BrandedDrawables.tintDrawable(
                this,
                CommonUiR.drawable.icn_toolbar_arrow_back,
                alarmApplication.brandingManager.getToolbarTextColor(this)
            )
            return arrow
        }

    private fun doGetExitDelayRequestIfNeeded() {
        // Get the entry/exit delay info from the panel if needed.
        var response: GetEntryExitDelayResponse? = null
        // First, check if we have cached this information.
        val exitDelayResponse: Any? =
            alarmApplication.getCachedResponse(GetEntryExitDelayResponse::class.java)
        // The type check also covers a null cache result, which leaves response null.
        if (exitDelayResponse is GetEntryExitDelayResponse) {
            response = exitDelayResponse
        }

        if (response == null) {
            // We don't have a cached response. Send off the request.
            val request: GetEntryExitDelayRequest = GetEntryExitDelayRequest(alarmApplication.selectedCustomerId)
            request.listener = BaseModelRequestListener<GetEntryExitDelayResponse>(request, alarmApplication)
            // The request is only queued; its result is not read here, so this method does not
            // wait for it.
            RequestProcessor().queueRequest(request)
        }
    }

    override fun getBindingRootView(): View {
        return viewBinding.getRoot()
    }

    override fun shouldUseToolbarBrandingImage(ignored: Boolean): Boolean {
        // Always false whatever the argument, so the toolbar branding image is not used; the logo
        // appears as the navigation icon instead.
        return false
    }

    /**
     * @return Screen orientation
     * @see ActivityInfo
     */
    override fun getOrientationForFragment(fragment: AlarmFragment): Int {
        // Every fragment gets landscape orientation here, whatever its own type.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun shouldShowMultiSystemAccessView(): Boolean {
        return false
    }

    companion object {
        /**
         * The same id is used both to show the trouble conditions dialog and to recognize its
         * result in onDialogFinished.
         */
        private const val DIALOG_ID_TROUBLE_CONDITIONS: Int = 1025

        fun getPanelTabletLaunchIntent(
            context: Context, isCancelRequest: Boolean, isAdvancedCancelRequest: Boolean,
            isPostCancel: Boolean
        ): Intent {
            val intent: Intent = Intent(context, PanelTabletMainActivity::class.java)
            // The extras are built by the inherited helper from the three cancel-related flags.
            intent.putExtras(getLaunchIntentExtras(isCancelRequest, isAdvancedCancelRequest, isPostCancel))
            return intent
        }
    }

    /**
     * Caches the resized logo; it stays null until the first access of resizedLogoDrawable.
     */
    private var logoDrawable: Drawable? = null
    private val resizedLogoDrawable: Drawable
        /**
         * Gets a [Drawable] that has been sized down for use in the toolbar.
         *
         * @return Drawable to be used in the toolbar
         */
        private get() {
            if (logoDrawable == null) {
                val sourceDrawable: Drawable? =
                    ContextCompat.getDrawable(this, R.drawable.icn_logo_panel_tablet)
                var resizedBitmap: Bitmap? = null
                val size =
                    resources.getDimension(CommonUiR.dimen.glyph_size_button).toInt()
                if (sourceDrawable != null) {
                    // Produces a square bitmap, with both sides equal to the button glyph size.
                    resizedBitmap = drawableToBitmap(sourceDrawable, size, size)
                }
                // If the source drawable is missing, the BitmapDrawable wraps a null bitmap. It is
                // still cached, so the lookup is not tried again.
                logoDrawable = BitmapDrawable(resources, resizedBitmap)
            }
            // The cast succeeds because logoDrawable was assigned just above whenever it was null.
            return logoDrawable as Drawable
        }

    /**
     * Assigned in createBindingInstance; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: MainActivityPanelTabletBinding
}
