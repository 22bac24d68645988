/*
 * Shows a dashboard card for the Noonlight safety feature, switching among several state views
 * that its presenter picks. Each show method sets the check-in status, updates the header icon
 * stub, swaps the content through updateCardView, and then wires clicks back to the presenter. The
 * content binding is set in init, and the lazily inflated state views are parented to its root, so
 * init must run before any of them is touched. onCreate registers a location-mode receiver and
 * builds the location-state actions, and onDestroy unregisters the receiver. A click on get
 * started sets a flag that turns the next refresh check into an incremental card request.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardNoonlightFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardActiveSessionViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardActiveStateViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardGetStartedViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardManageSubscriptionViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardNotInSupportedCountryStateViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardPendingAlarmViewBinding
import com.lorvirio.alarmmobile.android.databinding.NoonlightCardUseThisDeviceViewBinding
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonCardLocationServicesBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.analytics.NoonlightAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.NoonlightDashboardCard
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NoonlightCardPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model.SafetyButtonCardCheckInStatus
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardFragmentDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardLocationStateUpdateActionsImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NoonlightCardSettingsDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NotInSupportedCountryMessageProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.StateBindings
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.updateCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.util.SafetyButtonWidgetConfigurationManager
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.DashboardCardHeaderBinding
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.LocationModeChangedReceiver
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardActiveCheckInViewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCardHeaderIconBinding
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Acts as the presenter's NoonlightCardView and as the listener that LocationSettingsHelper
 * reports back to, so one object both renders state and receives location-settings results.
 */
@SuppressLint("ViewConstructor")
class NoonlightCardLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: NoonlightDashboardCard,
) : AlarmMvpCardLayout<NoonlightClient,
    NoonlightCardView,
    NoonlightCardPresenter,
    NoonlightDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), NoonlightCardView, LocationSettingsHelper.LocationSettingsListener {

    companion object {
        /**
         * Passed to requestPermission so the result of the notification permission prompt can be
         * matched to this request.
         */
        private const val REQUEST_CODE_NOTIFICATION_PERMISSION = 1001
    }

    /**
     * Data holder class for provider required components to [::updateCardView].
     */
    data class NoonlightCardComponents(
        val cardViewBinding: CardNoonlightFragmentBinding,
        val baseCardHeaderBinding: DashboardCardHeaderBinding?,
        val cardContainer: LinearLayout?
    )

    /**
     * Holds a receiver only between onCreate and onDestroy; the null check in onCreate and the
     * reset in onDestroy keep it from being registered twice.
     */
    private var locationModeChangedReceiver: LocationModeChangedReceiver? = null
    /**
     * One-shot flag: the get-started click sets it, and shouldRefreshCard clears it once the
     * incremental request has been issued.
     */
    private var makeIncrementalCardRequest = false

    /**
     * Assigned in init; reading it earlier, for example by touching any lazy binding below, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noonlightCardViewBinding: CardNoonlightFragmentBinding

    /**
     * Lazy, so baseCardHeaderBinding and cardContainer are captured as they are at first use; a
     * null captured then stays null in the holder afterwards.
     */
    private val cardComponents: NoonlightCardComponents by lazy {
        NoonlightCardComponents(noonlightCardViewBinding, baseCardHeaderBinding, cardContainer)
    }
    /**
     * Drives the header icon: setHeaderIconAttributes reads it to show or hide the stub, and the
     * inflate listener in initHeader reads it for the icon, tint and description.
     */
    private var checkInStatus = SafetyButtonCardCheckInStatus.NONE


    /**
     * Each state view is inflated once on first use, with the card root as parent for layout
     * params but attachToRoot false, and is reused on later state switches.
     */
    private val getStartedStateViewBinding by lazy {
        NoonlightCardGetStartedViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val activeStateViewBinding by lazy {
        NoonlightCardActiveStateViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val activeSessionViewBinding by lazy {
        NoonlightCardActiveSessionViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val notInSupportedCountryStateViewBinding by lazy {
        NoonlightCardNotInSupportedCountryStateViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val useThisDeviceViewBinding by lazy {
        NoonlightCardUseThisDeviceViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val pendingAlarmViewBinding by lazy {
        NoonlightCardPendingAlarmViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val manageSubscriptionViewBinding by lazy {
        NoonlightCardManageSubscriptionViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val locationServicesViewBinding by lazy {
        SafetyButtonCardLocationServicesBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    private val activeCheckInViewBinding by lazy {
        SafetyButtonCardActiveCheckInViewBinding.inflate(
            LayoutInflater.from(context), noonlightCardViewBinding.root, false
        )
    }

    /**
     * Reports results through the listener set in onCreate, which is this card (onLocationEnabled,
     * onServicesUnavailable, onLocationRequired).
     */
    private val locationSettingsHelper: LocationSettingsHelper = LocationSettingsHelper()

    override val contentLayoutResource: Int get() = R.layout.card_noonlight_fragment

    override val metricId: String get() = NoonlightAnalyticsFeature.featureName

    /**
     * Assigned in onCreate, so the presenter must not reach it before the card's onCreate has run.
     */
    override lateinit var cardLocationStateUpdateActions: NoonlightCardLocationStateUpdateActions

    /**
     * Binds the view inflated from contentLayoutResource; all state views are later placed inside
     * this binding's root.
     */
    override fun init(content: View) {
        noonlightCardViewBinding = CardNoonlightFragmentBinding.bind(content)
    }

    override fun initHeader() {
        super.initHeader()
        // Runs only when the stub inflates, which happens when setHeaderIconAttributes makes it
        // visible. A ViewStub inflates once, so the icon shows the status in effect at that first
        // inflation.
        baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener { _, inflated ->
            SafetyButtonCardHeaderIconBinding.bind(inflated).cardHeaderIcon.run {
                setImageResource(checkInStatus.iconRes)
                setTint(checkInStatus.colorRes)
                contentDescription = getString(checkInStatus.stringRes)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Guards against a second registration if onCreate runs again while the receiver is still
        // held; location mode changes go straight to the presenter.
        if (locationModeChangedReceiver == null) {
            LocationModeChangedReceiver(presenter::onLocationModeChanged).also { receiver ->
                receiver.registerReceiver(context)
                locationModeChangedReceiver = receiver
            }
        }
        locationSettingsHelper.setListener(this)
        // Built here because it needs the presenter and mainHeaderLayer. Passing the five bindings
        // forces them all to inflate now, so init must already have run.
        cardLocationStateUpdateActions = NoonlightCardLocationStateUpdateActionsImpl(
            StateBindings(
                activeStateViewBinding = activeStateViewBinding,
                activeSessionViewBinding = activeSessionViewBinding,
                activeCheckInViewBinding = activeCheckInViewBinding,
                notInSupportedCountryStateViewBinding = notInSupportedCountryStateViewBinding,
                locationServicesViewBinding = locationServicesViewBinding
            ), mainHeaderLayer = mainHeaderLayer, presenter
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Refreshes the safety button widget on every start of the card's lifecycle owner.
        SafetyButtonWidgetConfigurationManager.updateWidgetComponents(context.applicationContext)
    }

    /**
     * Example: if the toggles enable incremental loading for this card type and the flag is true,
     * an incremental request is sent, the flag is cleared, and false is returned so no normal
     * refresh follows. If the toggles are null or the flag is false, the presenter decides.
     */
    override fun shouldRefreshCard(): Boolean {
        // After the get started button was clicked, and if incremental loading is enabled
        // for this card, make an incremental request instead of a normal refresh.
        if (dashboardCard.dashboardToggles?.isEnabled(dashboardCard.cardTypeEnum) == true &&
            makeIncrementalCardRequest
        ) {
            makeIncrementalCardRequest()
            makeIncrementalCardRequest = false
            return false
        }
        return presenter.shouldRefreshCard()
    }

    /**
     * For NONE the stub is hidden. For any other status a layout resource is set and the stub is
     * made visible, which inflates it the first time and fires the listener from initHeader.
     */
    protected fun setHeaderIconAttributes() {
        if (checkInStatus == SafetyButtonCardCheckInStatus.NONE) {
            baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.GONE
        } else {
            baseCardHeaderBinding?.stubImportHeaderImage?.run {
                setLayoutResource(com.lorvirio.alarmmobile.feature.safetybutton.R.layout.safety_button_card_header_icon)
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every show method sets the status and header icon first and then swaps the content view, so
     * the header matches the state being shown.
     */
    override fun showGetStartedView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(cardComponents, getStartedStateViewBinding)
        // The listener is set each time this view is shown and replaces the previous one, because
        // the binding is reused.
        getStartedStateViewBinding.getStartedButton.setOnClickListener {
            makeIncrementalCardRequest = true
            presenter.onGetStartedButtonClicked()
        }
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    /**
     * Only this method and showActiveCheckInView set a status other than NONE, so only they can
     * make the header icon visible.
     */
    override fun showActiveStateView(cardCheckInStatus: SafetyButtonCardCheckInStatus) {
        checkInStatus = cardCheckInStatus
        setHeaderIconAttributes()
        updateCardView(cardComponents, activeStateViewBinding)
    }

    override fun showActiveSessionView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(
            cardComponents,
            activeSessionViewBinding,
            isActiveState = true,
        )
    }

    /**
     * The same binding also holds a permission error view; it is hidden here so that only the
     * unsupported-country message shows.
     */
    override fun showNotInSupportedCountryErrorStateView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(cardComponents, notInSupportedCountryStateViewBinding)
        notInSupportedCountryStateViewBinding.root.setOnClickListener { presenter.onCardRootClicked() }
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
        notInSupportedCountryStateViewBinding.apply {
            permissionErrorView.root.visibility = View.GONE
            with(notInSupportedCountryErrorView) {
                // The title text comes from NotInSupportedCountryMessageProvider, given the
                // application; the description is a fixed string resource.
                noonlightCardButtonTitle.setText(
                    NotInSupportedCountryMessageProvider.getNotInSupportedCountryMessage(alarmApplication)
                )
                noonlightCardButtonDescription.setText(R.string.safety_button_can_only_help_in_supported_countries)
            }
        }
    }


    override fun showUseThisDeviceView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(cardComponents, useThisDeviceViewBinding)
        useThisDeviceViewBinding.useThisDeviceButton.setOnClickListener { presenter.onUseThisDeviceButtonClicked() }
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    override fun showLocationServicesErrorView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(cardComponents, locationServicesViewBinding)
        locationServicesViewBinding.apply {
            // The accent color int is passed as a format argument into the HTML string, and the
            // result is then parsed with compact HTML mode.
            locationServicesMessage.text = Html.fromHtml(
                context.getString(
                    R.string.safety_button_turn_on_location_services,
                    context.getColor(R.color.adc_accent_uiblue),
                ), Html.FROM_HTML_MODE_COMPACT
            )
            // Builds the navigation hint by putting three menu labels into one format string in
            // order: more, app settings, geo services.
            locationServicesNavigation.text = getString(
                R.string.safety_button_location_services_navigation,
                getString(R.string.nav_more),
                getString(R.string.menu_app_settings),
                getString(R.string.menu_geo_services)
            )
            // Both the message and the whole card root send the same presenter callback, so a tap
            // anywhere on this view is handled alike.
            locationServicesMessage.setOnClickListener { presenter.onCardRootClicked() }
            root.setOnClickListener { presenter.onCardRootClicked() }
        }
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    /**
     * The due-by time is inserted as-is into the description format string; this view also sets
     * the CHECK_IN_ACTIVE status for the header icon.
     */
    override fun showActiveCheckInView(checkInResponseDueByTime: String) {
        checkInStatus = SafetyButtonCardCheckInStatus.CHECK_IN_ACTIVE
        setHeaderIconAttributes()
        updateCardView(cardComponents, activeCheckInViewBinding, true)
        activeCheckInViewBinding.safetyButtonCardButtonDescription.text = getString(
            com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_check_in_are_you_safe_card_description,
            checkInResponseDueByTime
        )
    }

    override fun showPendingNoonlightAlarmView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(cardComponents, pendingAlarmViewBinding)
        pendingAlarmViewBinding.refreshButton.setOnClickListener { presenter.onPendingAlarmButtonClicked() }
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    override fun showManageSubscriptionView() {
        checkInStatus = SafetyButtonCardCheckInStatus.NONE
        setHeaderIconAttributes()
        updateCardView(cardComponents, manageSubscriptionViewBinding)
        manageSubscriptionViewBinding.manageSubscriptionButton.setOnClickListener { presenter.onManageSubscriptionButtonClicked() }
        mainHeaderLayer?.setOnClickListener { presenter.onCardHeaderClicked() }
    }

    override fun shouldShowRequestNotificationPermissionRationale(): Boolean {
        // Delegates to NotificationPermissionHelper using the host activity, since the rationale
        // check needs an activity.
        return NotificationPermissionHelper.shouldShowRequestNotificationPermissionRationale(activity)
    }

    override fun showSystemNotificationsDisabledDialog() {
        showFragmentDialog(NotificationPermissionHelper.getSystemNotificationsDisabledDialog(this))
    }

    /**
     * Uses the listener interface's own implementation through the qualified super call instead of
     * anything from the card layout base class.
     */
    override fun onLocationEnabled() {
        super<LocationSettingsHelper.LocationSettingsListener>.onLocationEnabled()
    }

    override fun onServicesUnavailable() {
        super<LocationSettingsHelper.LocationSettingsListener>.onServicesUnavailable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each time the card leaves the window, the card's show-card override is reset.
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * Runs the base incremental request and then asks the presenter to load as if the cache were
     * empty, passing the card's forced-server-failure setting and the incremental bundle tag.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        presenter.onCacheEmpty(
            true,
            dashboardCard.forceServerFailure,
            incrementalBundleTag()
        )
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        showRetryButton()
    }

    override fun goToNextFragment(navDestination: NoonlightCardFragmentDestination, ongoingCheckIn: OngoingCheckInModel) {
        // The fragment is built from the destination using the ongoing check-in model.
        startNewFragment(navDestination.getFragmentInstance(ongoingCheckIn), true)
    }

    override fun checkLocationSettings() {
        locationSettingsHelper.checkLocationSettings(activity)
    }

    override fun goToActivity(navDestination: NoonlightCardSettingsDestination, shouldFinish: Boolean) {
        // Starts the settings activity and then sets the slide-up transition. The newer
        // overrideActivityTransition is used when the version check passes, and the deprecated
        // call otherwise.
        context.startActivity(navDestination.getIntent(context, shouldFinish))
        if (BaseVersionUtils.isVersionAtLeast14()) {
            activity.overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_up_and_fade_in,
                R.anim.empty
            )
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(
                R.anim.slide_up_and_fade_in, R.anim.empty
            )
        }

    }

    /**
     * The presenter comes from the dashboard card, so card and layout share one source for it.
     */
    override fun createPresenter(): NoonlightCardPresenter = dashboardCard.createPresenter(alarmApplication)

    override fun reportNoonlightMetricEventEnded(bundle: Bundle?) {
        reportMetricEventEnded(bundle)
    }

    override fun refreshDashboard() {
        dashboardRequestExecutor.performDashboardRequest(2)
    }

    /**
     * Returning false means this card does not use the card overlay.
     */
    override fun usesCardOverlay(): Boolean = false

    override fun showNotificationPermissionRequestDialog() {
        // Only the first entry of the required permissions list is requested; an empty list would
        // throw IndexOutOfBoundsException here.
        requestPermission(
            REQUEST_CODE_NOTIFICATION_PERMISSION, NotificationPermissionHelper.getRequiredPermissions()[0]
        )
    }

    override fun onLocationRequired(ex: ResolvableApiException) {
        // If the launcher is null, nothing happens; otherwise the exception's resolution
        // PendingIntent is launched so the user can turn location on.
        startIntentSenderResultLauncher?.run {
            startIntentSenderForResult(IntentSenderRequest.Builder(ex.resolution).build())
        }
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // The base refresh runs first, then the presenter is told that a refresh was triggered.
        presenter.doRefreshCalled()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Unregistered before the base teardown and then nulled, so a later onCreate registers a
        // fresh receiver instead of skipping it.
        if (locationModeChangedReceiver != null) {
            context.unregisterReceiver(locationModeChangedReceiver)
            locationModeChangedReceiver = null
        }
        super.onDestroy(owner)
    }
}
