/*
 * Presents a menu made of two lists: a system list, whose storage, filtering, binding and clicks
 * are all handed to a DynamicSystemMenuPresenter, and a feature list held here in
 * featureMenuItemList. When the view is created, initMenus sets up the system list first and then
 * asks the view to build the feature items. The adapter callbacks (count, view type, binding) and
 * the decoration callbacks (onDrawOver, getItemOffsets) all index into that one list, so it must
 * be filled before any of them runs. Most click callbacks log an analytics event or not and then
 * forward to one view launch method. A group summary click sends two client requests that carry
 * the group id in extras; the menu response handled in onUpdate caches and selects that group and
 * then rebuilds the feature list.
 */
package com.lorvirio.alarmmobile.android.menu.presenter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.pushToBottom
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupBooleanTogglesResponse
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import com.lorvirio.alarmmobile.android.feature.noisemonitor.util.NoiseMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.notifications.client.SystemGroupDeviceNotificationSettingsClientImpl
import com.lorvirio.alarmmobile.android.menu.client.MenuClient
import com.lorvirio.alarmmobile.android.menu.client.MenuClientImpl
import com.lorvirio.alarmmobile.android.menu.permission.SupportInAppPermissionChecker
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItem
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemCardView
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemDualView
import com.lorvirio.alarmmobile.android.menu.view.FeatureMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.MenuView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItem
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuItemView
import com.lorvirio.alarmmobile.android.menu.view.SystemMenuView
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.Locale

/**
 * The two colour resource ids are handed to the view when it builds feature items, and the text
 * colour also goes to the system menu delegate. The locale is only used to construct that
 * delegate.
 */
class MenuPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private var menuItemIconColorRes: Int,
    private var menuItemTextColorRes: Int,
    locale: Locale
) : AlarmPresenterImpl<MenuView, MenuClient>(application, msaManager, requestProcessor), MenuPresenter {

    /**
     * Starts empty, so the adapter reports zero rows until initFeatureMenuItems runs. The list is
     * replaced as a whole on each rebuild, while setSelectedRowCalled changes the isSelected flags
     * of its items in place.
     */
    private var featureMenuItemList: List<FeatureMenuItem> = emptyList()
    private val systemMenuPresenterDelegate: DynamicSystemMenuPresenter

    init {
        // Built in init from the inherited mMsaManager. The superclass constructor finishes before
        // this block runs, so that field can be read here.
        this.systemMenuPresenterDelegate = DynamicSystemMenuPresenter(mMsaManager, menuItemTextColorRes, locale)
    }

    override fun createClient(): MenuClientImpl {
        // Passes this presenter as the final constructor argument, alongside the inherited
        // application and request processor.
        return MenuClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated() {
        initMenus()
    }

    private fun initMenus() {
        // The view is passed twice and this presenter three times, each as a different role the
        // delegate expects. The system menu is set up before the feature list, and that order
        // repeats in onSystemChanged.
        systemMenuPresenterDelegate.initMenus(view, view, this, this, this)
        initFeatureMenuItems()
    }

    override fun getItemCountSystemMenu(): Int {
        return systemMenuPresenterDelegate.getItemCountSystemMenu()
    }

    override fun onBindViewHolderSystemMenu(holder: SystemMenuItemView, position: Int) {
        systemMenuPresenterDelegate.onBindViewHolderSystemMenu(holder, position)
    }

    override fun performFiltering(constraint: CharSequence?, locale: Locale): List<SystemMenuItem> {
        return systemMenuPresenterDelegate.performFiltering(constraint, locale)
    }

    override fun publishResults(constraint: CharSequence?, filterResults: List<SystemMenuItem>) {
        systemMenuPresenterDelegate.publishResults(constraint, filterResults)
        // The delegate only stores the filtered results, so the view must be told to redraw the
        // system list afterwards or the old rows stay on screen.
        view?.notifyDataSetChangedSystemMenu()
    }

    override fun onSystemMenuItemClicked(position: Int) {
        // The same view fills three parameters of the delegate's click handler.
        systemMenuPresenterDelegate.onSystemMenuItemClicked(view, view, view, position)
    }

    private fun initFeatureMenuItems() {
        // With no view attached, the previous list and its selection are kept unchanged.
        if (view == null) {
            return
        }

        // Read before the view builds the items so the view can choose between single-system and
        // system-group entries.
        val isSystemGroupSelected: Boolean = isSystemGroupSelected

        view?.initFeatureMenuItemsAdapter(this)
        // The presenter is passed in so the view can wire each item's onClick to one of the click
        // callbacks below.
        featureMenuItemList = view!!.getFeatureMenuItems(
            isSystemGroupSelected,
            menuItemIconColorRes,
            menuItemTextColorRes,
            this
        )
        if (!BottomNavUtils.isBottomNavActive()) {
            // first() throws on an empty list, so the view must return at least one item here.
            // When the bottom navigation is active, no default selection is set.
            featureMenuItemList.first().isSelected = true
        }
        view?.notifyDataSetChangedFeatureMenu()
    }

    override fun getItemCountFeatureMenu(): Int {
        return featureMenuItemList.size
    }

    override fun getItemViewTypeFeatureMenu(position: Int): Int {
        // The adapter uses this value to pick the holder layout; DUMMY_FOOTER_VIEW_TYPE marks the
        // footer row.
        return featureMenuItemList[position].viewType
    }

    override fun onBindViewHolderFeatureMenu(
        context: Context,
        holder: FeatureMenuItemView,
        position: Int,
        recyclerView: RecyclerView
    ) {
        val currentPositionMenuItem = featureMenuItemList[position]
        holder.setText(currentPositionMenuItem.name)
        holder.setTextColor(currentPositionMenuItem.textColorRes)
        holder.setIcon(currentPositionMenuItem.icon)

        // Tint precedence: a selected row uses the custom branding colour when one exists.
        // Otherwise an iconColorRes of -1 leaves the icon untinted, and any other value is
        // resolved through ContextCompat. For example, a selected row with no branding colour and
        // iconColorRes -1 gets no tint.
        if (currentPositionMenuItem.isSelected && mAlarmApplication.brandingManager.hasCustomBrandingColor(context)) {
            holder.tintIcon(mAlarmApplication.brandingManager.getBrandingColor(context))
        } else if (currentPositionMenuItem.iconColorRes != -1) {
            holder.tintIcon(ContextCompat.getColor(context, currentPositionMenuItem.iconColorRes))
        }

        // The item is captured at bind time. Tapping the already selected row only toggles the
        // menu instead of reopening its screen, and a row with a null onClick does nothing.
        holder.setOnClickListener {
            if (currentPositionMenuItem.isSelected) {
                view?.toggleMenu()
            } else {
                currentPositionMenuItem.onClick?.invoke()
            }
        }
        // Header and footer rows are made unclickable. The listener above is still set on them.
        if (currentPositionMenuItem.isHeader || currentPositionMenuItem.viewType == DUMMY_FOOTER_VIEW_TYPE) {
            holder.setClickable(false)
        }

        if (currentPositionMenuItem.viewType == DUMMY_FOOTER_VIEW_TYPE) {
            // The footer row's view is bound as DashboardFooterBinding so pushToBottom can place
            // it against the RecyclerView.
            val itemBinding = DashboardFooterBinding.bind(holder.view)
            itemBinding.pushToBottom(recyclerView)
        }

        // Any item with a secondary entry must be bound to a FeatureMenuItemDualView holder, or
        // the cast below throws ClassCastException.
        currentPositionMenuItem.secondaryMenuItem?.let { secondaryMenuItem ->
            val featureMenuItemDualView = holder as FeatureMenuItemDualView
            featureMenuItemDualView.setSecondaryIcon(secondaryMenuItem.icon)
            // The secondary tint is always resolved from iconColorRes, unlike the primary icon,
            // which skips tinting for -1.
            featureMenuItemDualView.tintSecondaryIcon(
                ContextCompat.getColor(
                    context,
                    secondaryMenuItem.iconColorRes
                )
            )
            featureMenuItemDualView.setSecondaryOnClickListener(secondaryMenuItem.callback)
        }
        updateCardView(holder, currentPositionMenuItem, position)
    }

    /**
     * Rounds card corners so consecutive rows read as one card per section. Top corners are
     * rounded on row 0 and on headers. Bottom corners are rounded on the last row and on any row
     * followed by a header or the footer. Example for [Header, A, B, Footer]: Header gets a top
     * radius, A gets none, and B gets a bottom radius because the footer follows it.
     */
    private fun updateCardView(holder: FeatureMenuItemView, currentPositionMenuItem: FeatureMenuItem, position: Int) {
        if (holder is FeatureMenuItemCardView) {
            var topDimension = 0f
            var bottomDimension = 0f
            if (position == 0 || currentPositionMenuItem.isHeader) {
                topDimension = mAlarmApplication.context.resources.getDimension(R.dimen.menu_card_radius)
            }
            // The size - 1 check short-circuits first, so position + 1 is only read when a next
            // row exists.
            if (position == featureMenuItemList.size - 1 || featureMenuItemList[position + 1].isHeader
                || featureMenuItemList[position + 1].viewType == DUMMY_FOOTER_VIEW_TYPE
            ) {
                bottomDimension = mAlarmApplication.context.resources.getDimension(R.dimen.menu_card_radius)
            }
            holder.setCornerRadius(topDimension, bottomDimension)
        }
    }

    /**
     * Draws a horizontal divider along the bottom edge of each visible child, inset by
     * menu_card_padding on both sides. Dividers are skipped at section boundaries, so none is
     * drawn under the last row, a header, the footer, or a row directly above a header or the
     * footer.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, paint: Paint) {
        val childCount = parent.childCount
        val space = parent.context.resources.getDimension(R.dimen.menu_card_padding)
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            // Checked first in both conditions below so that adapterPosition + 1 is never read
            // past the end of the list.
            val isSingleOrLast = adapterPosition == featureMenuItemList.size - 1
            val isBeforeOrAfterHeader = isSingleOrLast
                    || featureMenuItemList[adapterPosition].isHeader
                    || featureMenuItemList[adapterPosition + 1].isHeader
            val beforeOrAfterFooter = isSingleOrLast
                    || featureMenuItemList[adapterPosition].viewType == DUMMY_FOOTER_VIEW_TYPE
                    || featureMenuItemList[adapterPosition + 1].viewType == DUMMY_FOOTER_VIEW_TYPE
            if (!isBeforeOrAfterHeader && !beforeOrAfterFooter) {
                val left = child.left.toFloat() + space
                // top and bottom are both the child's bottom edge, which makes the line
                // horizontal.
                val top = child.bottom.toFloat()
                val right = child.right.toFloat() - space
                val bottom = child.bottom.toFloat()
                c.drawLine(left, top, right, bottom, paint)
            }
        }
    }

    /**
     * Adds menu_card_space above row 0 and above every header, and below the last row. Example
     * with a 16.5px dimension: row 0 gets top = 16 after toInt truncation, and a middle row that
     * is not a header gets 0 on both sides.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        val currentPositionMenuItem = featureMenuItemList[adapterPosition]

        val dimension = mAlarmApplication.context.resources.getDimension(R.dimen.menu_card_space)
        val top = if (adapterPosition == 0 ||
            currentPositionMenuItem.isHeader
        ) {
            dimension
        } else {
            0f
        }
        // The footer check asks the adapter for the view type at this position rather than reading
        // the list entry.
        val footerAdapter = parent.adapter
        // Only the very last row can get bottom space, and it gets none when it is the footer, so
        // the footer sits flush.
        val bottom = if (adapterPosition == featureMenuItemList.size - 1) {
            // We add space to the last menu item UNLESS there is a footer
            val footerOffset = if (footerAdapter?.getItemViewType(adapterPosition) == DUMMY_FOOTER_VIEW_TYPE) {
                0
            } else {
                dimension
            }
            footerOffset
        } else {
            0
        }
        outRect.top = top.toInt()
        outRect.bottom = bottom.toInt()
    }

    /**
     * A positive stringResId selects exactly the items whose id equals it and clears all others. A
     * zero or negative id keeps the current selection. In either case, if nothing ends up
     * selected, the first item is selected. Example: id 0 with no item selected selects item 0.
     */
    override fun setSelectedRowCalled(stringResId: Int) {
        var hasOneItemSelected = false
        if (stringResId > 0) {
            for (feature in featureMenuItemList) {
                val isMatched = feature.stringResId == stringResId
                feature.isSelected = isMatched
                if (isMatched) {
                    hasOneItemSelected = true
                }
            }
        } else {
            // any stops at the first selected item and changes no flags.
            hasOneItemSelected = featureMenuItemList.any { it.isSelected }
        }

        if (!hasOneItemSelected) {
            // first() requires a non-empty feature list, as in initFeatureMenuItems.
            featureMenuItemList.first().isSelected = true
        }

        // The view is refreshed after every flag change, including the fallback above.
        view?.updateFeatureMenuItems()
    }

    override fun onDrawerClosed() {
        // Clearing the search text means the menu opens next time without a filter.
        view?.clearSearchText()
    }

    override fun doRefreshCalled() {
        // Rebuilds from the view, so selections made through setSelectedRowCalled are replaced by
        // the new items' flags. Only the first-item default is reapplied when the bottom
        // navigation is inactive.
        initFeatureMenuItems()
    }

    override fun reviewPositiveButtonClicked() {
        // The positive answer sends 1 and then opens the store view; the negative answer below
        // sends 0 and opens feedback.
        client?.doReviewAppRequest(1)
        view?.launchPlayStoreView()
    }

    override fun reviewNegativeButtonClicked() {
        client?.doReviewAppRequest(0)
        view?.launchSendFeedbackView()
    }

    override fun onError() {
    }

    override fun systemSelectorButtonClicked() {
        view?.toggleCustomerList()
    }

    override fun homeMenuClicked() {
        // Logs a single-part feature event before navigating.
        ADCAnalyticsUtils.feature("Home")
        view?.goBackHome()
    }

    override fun scenesMenuClicked() {
        view?.launchScenesView()
    }

    override fun securityMenuClicked() {
        view?.launchSecurityView()
    }

    override fun imagesMenuClicked() {
        view?.launchImageSensorView()
    }

    override fun accessControlMenuClicked() {
        view?.launchAccessControlView()
    }

    override fun locksMenuClicked() {
        view?.launchLocksView()
    }

    override fun garageMenuClicked() {
        view?.launchGarageView()
    }

    override fun gateMenuClicked() {
        view?.launchGateView()
    }

    override fun doorbellMenuClicked() {
        view?.launchDoorbellView()
    }

    override fun videoMenuClicked() {
        view?.launchVideoView()
    }

    override fun businessActivityAnalyticsClicked() {
        view?.launchBusinessActivityAnalyticsView()
    }

    override fun lightsMenuClicked() {
        view?.launchLightsView()
    }

    override fun switchesMenuClicked() {
        view?.launchSwitchesView()
    }

    override fun thermostatsMenuClicked() {
        view?.launchThermostatsView()
    }

    override fun irrigationMenuClicked() {
        view?.launchIrrigationView()
    }

    override fun energyMenuClicked() {
        view?.launchEnergyView()
    }

    override fun solarMenuClicked() {
        view?.launchSolarView()
    }

    override fun waterMenuClicked() {
        view?.launchWaterView()
    }

    override fun wellnessMenuClicked() {
        view?.launchWellnessView()
    }

    override fun audioMenuClicked() {
        view?.launchAudioView()
    }

    override fun digitalLockerMenuClicked() {
        view?.launchDigitalLockerView()
    }

    override fun pushMenuClicked() {
        view?.launchPushView()
    }

    override fun automationMenuClicked() {
        view?.launchAutomationWebView()
    }

    override fun accessControlWebMenuClicked() {
        view?.launchAccessControlWebView()
    }

    override fun accountManagementMenuClicked() {
        view?.launchAccountManagementWebView()
    }

    override fun placesMenuClicked() {
        view?.launchPlacesView()
    }

    override fun remotesMenuClicked() {
        view?.launchRemotesView()
    }

    override fun billingMenuClicked() {
        view?.launchBillingView()
    }

    override fun centralStationMenuClicked() {
        // The three settings entries log a three-part event before launching their screen.
        ADCAnalyticsUtils.feature("Home", "Menu", "Open Central Station Settings")
        view?.launchCentralStationView()
    }

    override fun settingsMenuClicked() {
        ADCAnalyticsUtils.feature("Home", "Menu", "Open Settings")
        view?.launchSettingsView()
    }

    override fun homeSettingsMenuClicked() {
        ADCAnalyticsUtils.feature("Home", "Menu", "Open Edit Home Screen Settings")
        view?.launchHomeSettingsView()
    }

    override fun discoverMenuClicked() {
        view?.launchDiscover()
    }

    override fun featureSuggestionMenuClicked() {
        view?.launchFeatureSuggestionView()
    }

    override fun whatsNewMenuClicked() {
        ADCAnalyticsUtils.feature("What's New")
        view?.launchWhatsNewView()
    }

    override fun appTourMenuClicked() {
        ADCAnalyticsUtils.feature("App Tour")
        view?.launchAppTourView()
    }

    override fun ccReferAFriendMenuClicked() {
        view?.launchccReferAFriendView()
    }

    override fun contactSupportMenuClicked() {
        ADCAnalyticsUtils.feature("Contact Support")
        // A new checker is built on each click. With enough permissions the new support screen
        // opens; otherwise the older one does.
        val supportInAppPermissionChecker = SupportInAppPermissionChecker()
        if (hasSufficientPermissions(supportInAppPermissionChecker)) {
            view?.launchNewContactSupportView()
        } else {
            view?.launchContactSupportView() // Use the old system when NOT sufficient permissions
        }
    }

    override fun reviewThisAppMenuClicked() {
        ADCAnalyticsUtils.feature("Review This App")
        view?.launchReviewThisAppView()
    }

    override fun referAFriendMenuClicked() {
        view?.launchReferAFriendView()
    }

    override fun aboutMenuClicked() {
        ADCAnalyticsUtils.feature("Privacy & Terms")
        view?.launchAboutView()
    }

    override fun logoutMenuClicked() {
        // Logout only shows the confirmation dialog; the logout itself is not done here.
        ADCAnalyticsUtils.feature(
            "Authentication",
            "Menu",
            "Logout"
        )
        view?.showLogoutDialog()
    }

    override fun dealerNewsMenuClicked() {
        ADCAnalyticsUtils.feature("Dealer News")
        view?.launchDealerNewsView()
    }

    override fun carsMenuClicked() {
        view?.launchCarsView()
    }

    override fun myDealerPortalMenuClicked() {
        view?.launchMyDealerPortalView()
    }

    override fun homeDealerPortalMenuClicked() {
        view?.launchHomeDealerPortalView()
    }

    override fun accessDealerPortalMenuClicked() {
        view?.launchAccessDealerPortalView()
    }

    override fun shopDealerPortalMenuClicked() {
        view?.launchShopDealerPortalView()
    }

    override fun routerLimitsDealerPortalMenuClicked() {
        view?.launchRouterLimitsDealerPortalView()
    }

    override fun moveDealerPortalMenuClicked() {
        view?.launchMoveDealerPortalView()
    }

    override fun commercialReportMenuClicked() {
        view?.launchCommercialReportView()
    }

    override fun usersManagementWebMenuClicked() {
        view?.launchUsersManagementWebView()
    }

    override fun loginInformationWebMenuClicked() {
        view?.launchLoginInformationWebView()
    }

    override fun addDeviceWebMenuClicked() {
        view?.launchAddDeviceWebView()
    }

    override fun aiAssistantClicked() {
        view?.launchAiAssistant()
    }

    override fun manageDevicesWebMenuClicked() {
        ADCAnalyticsUtils.feature("Manage_Devices")
        view?.launchManageDevicesWebView()
    }

    override fun shadesMenuClicked() {
        view?.launchShadesView()
    }

    override fun manageLoginsClicked() {
        view?.launchManageLoginsWebView()
    }

    override fun systemGroupOverviewMenuClicked() {
        // Each system-group entry hides the menu first and then shows its screen.
        view?.hideMenu()
        view?.showSystemGroupOverviewView()
    }

    override fun systemGroupSummaryMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupSummaryView()
    }

    override fun systemGroupFleetMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupFleetView()
    }

    override fun systemGroupPersonalSafetyMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupPersonalSafety()
    }

    override fun systemGroupDeviceAccessMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupDeviceAccess()
    }

    override fun systemGroupCommunityResidentMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupCommunityResidentView()
    }

    override fun systemGroupOccupancyMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupOccupancyView()
    }

    override fun systemGroupThermostatsMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupThermostatsView()
    }

    override fun systemGroupReportsMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupReportsView()
    }

    override fun systemGroupUserAccessMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupUserAccessView()
    }

    override fun systemGroupTemperaturesMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupTemperaturesView()
    }

    override fun systemGroupVideoMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupVideoView()
    }

    override fun systemGroupUsersMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupUsersView();
    }

    override fun walletMenuClicked() {
        view?.launchWalletView()
    }

    override fun systemGroupLoginInfoMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupLoginInfoView()
    }

    override fun systemGroupContactSupportMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupContactSupportView()
    }

    override fun systemGroupIdentityProviderSetupMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupIdentityProviderSetup();
    }

    override fun systemGroupRestrictedAccessMenuClicked() {
        view?.hideMenu()
        view?.showSystemGroupRestrictedAccessView()
    }

    override fun systemGroupNotificationsMenuClicked() {
        // Unlike the other system-group entries, this one leaves the menu open. It also sends a
        // push notification settings request through a new client built with a fresh
        // RequestProcessor, an empty listener and a new MultiSystemAccessManager, so no result
        // comes back to this presenter.
        view?.showSystemGroupNotificationsView()
        SystemGroupDeviceNotificationSettingsClientImpl(
            mAlarmApplication,
            RequestProcessor(),
            AlarmClientEmptyListener(),
            MultiSystemAccessManager()
        ).sendGetPushNotificationsSettingsRequest(true)
    }

    override fun alternateHomeAppClicked() {
        view?.launchAlternateHomeApp()
    }

    override fun alternateHomeAppSecondaryClicked() {
        view?.launchAlternateHomeAppSecondary()
    }

    override fun intercomClicked() {
        view?.launchIntercomFragment()
    }

    override fun movingPortalWebMenuClicked() {
        ADCAnalyticsUtils.feature(
            "Branded_Move_Portal", "Menu", "Tap_Menu_Item"
        )
        view?.launchMovingPortalWebView()
    }

    override fun ambientClicked() {
        view?.launchAmbientFragment()
    }

    override fun noiseMonitorsClicked() {
        // Records that the noise monitors screen was opened from the menu before launching it.
        NoiseMonitorsAnalyticsLogger().logNoiseActivityOpenedFrom(NoiseMonitorsAnalyticsLogger.EventLocation.MENU)
        view?.launchNoiseMonitorsWebView()
    }

    override fun wiFiClicked() {
        view?.launchWiFiWebView()
    }

    override fun linkASystemClicked() {
        view?.launchLinkASystemWebView()
    }

    override fun manageLinkedSystemsClicked() {
        view?.launchManageLinkedSystemsWebView()
    }

    override fun peopleMenuClicked() {
        view?.launchPeopleView()
    }

    override fun restrictedAccessClicked() {
        view?.launchRestrictedAccessView()
    }

    override fun moverProgramClicked() {
        view?.launchMoverProgram()
    }

    /**
     * Only the two system group response types are handled; every other response is ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        if (response is GetSystemGroupMenuResponse) {
            handleGetSystemGroupMenuResponse(response, extras)
        } else if (response is GetSystemGroupBooleanTogglesResponse) {
            handleGetSystemGroupBooleanTogglesResponse(response)
        }
    }

    private fun handleGetSystemGroupMenuResponse(
        response: GetSystemGroupMenuResponse,
        extras: Bundle?
    ) {
        // Runs only when the bottom navigation is inactive. The id is read and removed from
        // extras, with -1 as the default, so a response without the extra, or with no menu items,
        // changes nothing.
        if (!BottomNavUtils.isBottomNavActive()) {
            val systemGroupId =
                BundleUtils.getAndRemoveInt(extras, "EXTRA_SYSTEM_GROUP_ID", -1)
            if (systemGroupId != -1 && response.systemGroupMenuItems.isNotEmpty()) {
                // The group is cached and selected in the manager before the delegate and the view
                // are updated. initFeatureMenuItems further down reads isSystemGroupSelected, so
                // the rebuilt list comes after the group has been passed to the delegate.
                mMsaManager.cacheMenuItemsAndSelectSystemGroup(
                    systemGroupId,
                    response.systemGroupMenuItems
                )
                systemMenuPresenterDelegate.setSelectedGroup(view, systemGroupId)
                // Hide menu down
                view?.hideMenu()
                // Ensure System Group dashboard is showing
                view?.showSystemGroupDashboard()
                view?.showSystemGroupHistory()
                // Update the feature menu items
                initFeatureMenuItems()
                // Update the customer name
                val systemName = mMsaManager.getGroupName(systemGroupId)
                // The name is read back from the manager after caching, using the same id.
                view?.updateCustomerAccountName(systemName)
                // Called last, after the dashboard, feature list and name have been updated for
                // the new group.
                view?.setupBottomNavForCustomerChanged()
            }
        }
    }

    private fun handleGetSystemGroupBooleanTogglesResponse(
        response: GetSystemGroupBooleanTogglesResponse
    ) {
        // Stores the toggles on the multi-system manager; nothing in the view changes here.
        mMsaManager.persistSystemGroupBooleanToggles(response.booleanToggles)
    }

    /**
     * Asks the delegate on every read instead of caching a value.
     */
    private val isSystemGroupSelected: Boolean
        get() = systemMenuPresenterDelegate.isSystemGroupSelected()

    /**
     * Nothing happens without a view, and extras are not used. The delegate is updated before the
     * feature list is rebuilt, in the same order as initMenus.
     */
    override fun onSystemChanged(extras: Bundle?) {
        view?.let {
            this.systemMenuPresenterDelegate.onSystemChanged(it, it, this, this, this)
            initFeatureMenuItems()
        }
    }

    override fun onOtherUnitClicked(systemMenuView: SystemMenuView?, position: Int) {
        // The systemMenuView parameter is not used; the presenter's own view is passed instead.
        // onUnitClicked does the same.
        systemMenuPresenterDelegate.onOtherUnitClicked(view, position)
    }

    override fun onUnitClicked(systemMenuView: SystemMenuView?, systemMenuItemPosition: Int, unitMenuItemPosition: Int) {
        systemMenuPresenterDelegate.onUnitClicked(view, systemMenuItemPosition, unitMenuItemPosition)
    }

    override fun onGroupSummaryClicked(systemMenuView: SystemMenuView?, position: Int) {
        // The position is sent as the group id and stored in the extras under
        // EXTRA_SYSTEM_GROUP_ID. Two requests go out, first the toggles and then the menu.
        // Example: position 7 sends both with {EXTRA_SYSTEM_GROUP_ID: 7}. If the menu response has
        // items, handleGetSystemGroupMenuResponse selects group 7.
        client?.doSystemGroupBooleanToggleRequest(
            position, BundleUtils.newBundle(
                "EXTRA_SYSTEM_GROUP_ID", position
            )
        )
        client?.doSystemGroupMenuRequest(
            position,
            BundleUtils.newBundle("EXTRA_SYSTEM_GROUP_ID", position)
        )
    }

    override fun onSearch(systemMenuView: SystemMenuView?, searchText: String) {
        // Unlike the other system menu callbacks, this one forwards the systemMenuView parameter
        // it receives.
        systemMenuPresenterDelegate.onSearch(systemMenuView, searchText)
    }

    override fun alarmModeSettingsClicked() {
        view?.launchAlarmModeSettingS()
    }

    /**
     * The footer view type is compared both with FeatureMenuItem.viewType and with the adapter's
     * getItemViewType, so both must use the same value for the footer.
     */
    companion object {
        // View type of the footer row at the end of the feature menu
        private const val DUMMY_FOOTER_VIEW_TYPE: Int = 5
    }
}
