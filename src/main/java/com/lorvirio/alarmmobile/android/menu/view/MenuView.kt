/*
 * Declares the full contract a menu screen fulfils for its presenter, combining the shared view
 * interfaces with a large set of parameterless launch and show commands. Because it also extends
 * SystemChangedListener, the same object receives system change callbacks alongside its navigation
 * duties.
 */
package com.lorvirio.alarmmobile.android.menu.view

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener
import com.lorvirio.alarmmobile.android.menu.presenter.MenuPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Extending AlarmView typed to MenuPresenter binds this view to that presenter. The other parents
 * add system description, home navigation, the feature item list and the system menu.
 */
interface MenuView :
        AlarmView<MenuPresenter>,
        SystemDescriptionView,
        GoBackHomeView,
        FeatureMenuView,
        SystemMenuView,
        SystemChangedListener {

    /**
     * hideMenu and toggleMenu take no arguments, so any open or closed state must be tracked by
     * the implementation.
     */
    fun hideMenu()

    /**
     * No launch method takes a parameter, so the presenter chooses a destination only by which
     * method it calls, and the implementation supplies any details the destination needs.
     */
    fun launchAccountManagementWebView()

    fun launchAddDeviceWebView()

    fun launchLoginInformationWebView()

    fun launchUsersManagementWebView()

    fun launchManageLoginsWebView()

    fun launchManageDevicesWebView()

    fun launchAudioView()

    fun launchAutomationWebView()

    fun launchLightsView()

    fun launchSwitchesView()

    fun launchScenesView()

    fun launchShadesView()

    fun launchCarsView()

    fun launchDoorbellView()

    fun launchGarageView()

    fun launchGateView()

    fun launchLocksView()

    fun launchPeopleView()

    fun launchPushView()

    fun launchSecurityView()

    fun launchThermostatsView()

    fun launchVideoView()

    fun launchIntercomFragment()

    fun launchWellnessView()

    fun launchRestrictedAccessView()

    fun launchAmbientFragment()

    fun launchPlacesView()

    fun launchRemotesView()

    fun launchIrrigationView()

    fun launchCentralStationView()

    fun launchBusinessActivityAnalyticsView()

    fun launchDealerNewsView()

    fun launchDiscover()

    fun launchHomeDealerPortalView()

    fun launchAccessDealerPortalView()

    fun launchMyDealerPortalView()

    fun launchMoveDealerPortalView()

    fun launchShopDealerPortalView()

    fun launchAppTourView()

    fun launchFeatureSuggestionView()

    fun launchReferAFriendView()

    fun launchccReferAFriendView()

    fun launchCommercialReportView()

    fun launchSendFeedbackView()

    fun launchNewContactSupportView()

    fun launchContactSupportView()

    fun launchHomeSettingsView()

    fun launchMovingPortalWebView()

    fun launchMoverProgram()

    fun launchNoiseMonitorsWebView()

    fun launchAccessControlView()

    fun launchAccessControlWebView()

    fun launchWiFiWebView()

    fun launchPlayStoreView()

    fun launchAlternateHomeApp()

    fun launchAlternateHomeAppSecondary()

    fun launchRouterLimitsDealerPortalView()

    fun launchImageSensorView()

    fun launchAiAssistant()

    fun launchSolarView()

    fun launchEnergyView()

    fun launchDigitalLockerView()

    fun launchAlarmModeSettingS()

    fun launchSettingsView()

    fun launchAboutView()

    fun launchWhatsNewView()

    fun launchWaterView()

    fun launchBillingView()

    fun launchWalletView()

    fun launchReviewThisAppView()

    /**
     * Like hideMenu, toggling relies on state held by the implementation, as does
     * toggleCustomerList below.
     */
    fun toggleMenu()

    fun toggleCustomerList()

    fun showLogoutDialog()

    /**
     * The showSystemGroup methods form a separate set for system-group screens. They also take no
     * arguments, so the implementation must already know which group is current.
     */
    fun showSystemGroupDashboard()

    fun showSystemGroupFleetView()

    fun showSystemGroupSummaryView()

    fun showSystemGroupOverviewView()

    fun showSystemGroupUserAccessView()

    fun showSystemGroupVideoView()

    fun showSystemGroupUsersView()

    fun showSystemGroupLoginInfoView()

    fun showSystemGroupContactSupportView()

    fun showSystemGroupNotificationsView()

    fun showSystemGroupOccupancyView()

    fun showSystemGroupTemperaturesView()

    fun showSystemGroupReportsView()

    fun showSystemGroupThermostatsView()

    fun showSystemGroupHistory()

    fun showSystemGroupIdentityProviderSetup()

    fun showSystemGroupCommunityResidentView()

    fun showSystemGroupPersonalSafety()

    fun showSystemGroupRestrictedAccessView()

    fun showSystemGroupDeviceAccess()

}
