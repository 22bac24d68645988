/*
 * Shows the customer's thermostats as a horizontally paged dashboard card, with one page per
 * thermostat, status icons in the header and a footer for remote temperature sensors. The card
 * presenter pushes new lists through updateThermostats, which rebuilds the pager adapter only when
 * the thermostat count changes and otherwise refreshes the existing pages in place. Each page is a
 * ThermostatContentPagerPage with its own presenter keyed by device id; it opens action sheets and
 * opt-out dialogs through the outer card. Their results come back to onDialogFinished and are
 * dispatched by request code, and setpoint opt-out results are sent back to the visible page as a
 * RecyclerView payload. The card, its adapter and its pages share thermostatPresentables and
 * shouldShowOptOutDialog, so a change to either is seen by all of them.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.os.BundleCompat
import androidx.lifecycle.LifecycleOwner

import com.lorvirio.alarmmobile.analytics.feature.dashboard.DashboardScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardThermostatHeaderIconsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CardThermostatsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatActionSheetUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatFanSettingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatMalfunctionActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatMalfunctionActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatModeSettingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatProgrammingSettingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatSettingActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV1
import com.lorvirio.alarmmobile.android.feature.thermostat.analytics.ThermostatsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilderDependencyProvider
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.debug.NewThermostatUiEnabled
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.CardThermostatsView
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceViewV1Impl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceViewV2Impl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatsCardFooter
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewSetupWizardFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmMVPCardContent
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.ViewPagerCardViewHolder
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.uberpolling.model.PendingThermostatCommand
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

import org.apache.commons.lang3.tuple.ImmutablePair
import java.util.Locale

/**
 * The card is only built in code with these four arguments, so lint's warning about missing
 * standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardThermostatsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: ThermostatsDashboardCard
) : AlarmMvpCardLayout<ThermostatClient, CardThermostatsView, CardThermostatsPresenter, ThermostatsDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
), IncrementalDashboardCardErrorHandler, CardThermostatsView {

    /**
     * Assigned in init. updateRemoteTempSensors and the footer click path read it, so they must
     * run after init.
     */
    private lateinit var thermostatsCardFooter: ThermostatsCardFooter

    /**
     * Indexed by pager position. It is cleared and refilled in place rather than replaced, so the
     * adapter, the malfunction action sheet and the pages all hold the same instance.
     */
    private val thermostatPresentables: ArrayList<ThermostatPresentable> = ArrayList()

    /**
     * Assigned only in the header stub's inflate listener. resetHeaderIcons makes the stub
     * visible, which inflates it and runs that listener, before the icons are touched; the display
     * methods rely on that having happened first.
     */
    private lateinit var headerIconsLayoutBinding: CardThermostatHeaderIconsLayoutBinding

    /**
     * Stays null until updateThermostats receives a first non-empty list. It is replaced whenever
     * the thermostat count changes.
     */
    private var pagerAdapter: ThermostatPagerAdapter? = null
    /**
     * Set when the mode action sheet opens and passed to the presenter when that sheet's result
     * arrives. It is cleared once the user confirms the opt-out dialog.
     */
    private var shouldShowOptOutDialog = false

    private lateinit var cardFooterLayout: CardFooterLayout
    private var lastResponse: GetThermostatsListResponse? = null

    override val contentLayoutResource: Int
        get() = R.layout.card_thermostats_layout

    override val metricId: String = ThermostatsAnalyticsFeature.featureName

    /**
     * Routes dialog results by the request codes in the companion object. For the three setting
     * sheets, only resultCode 1 counts as a selection, and any other code is ignored.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        when (requestCode) {
            REQUEST_THERMOSTAT_PROGRAMMING_ACTION_SHEET_CODE -> if (resultCode == 1) {
                presenter.onThermostatProgrammingModeSelected(thermostatPresentables, data)
            }

            REQUEST_THERMOSTAT_MODE_ACTION_SHEET_CODE -> if (resultCode == 1) {
                presenter.onThermostatTemperatureModeSelected(thermostatPresentables, data, shouldShowOptOutDialog)
            }

            REQUEST_THERMOSTAT_FAN_ACTION_SHEET_CODE -> if (resultCode == 1) {
                presenter.onThermostatFanModeSelected(thermostatPresentables, data)
            }

            // The malfunction sheet reports the page it ended on, and the pager moves there. If
            // the extra is absent, the pager goes to page 0.
            REQUEST_MALFUNCTION_ACTION_SHEET_REQUEST_CODE -> viewPager2?.currentItem =
                data.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0)

            // After a positive opt-out, the flag is cleared and the mode is applied again through
            // the presenter's other overload, without passing the flag.
            REQUEST_OPT_OUT_EVENT_TRANSPARENCY_CODE -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                shouldShowOptOutDialog = false
                presenter.onThermostatTemperatureModeSelected(thermostatPresentables, data)
            }

            // The command parcelable is only checked for presence and is not passed on. Only
            // resultCode reaches the visible page, where 1 means confirm and anything else means
            // cancel.
            REQUEST_OPT_OUT_EVENT_TRANSPARENCY_SETPOINT_CODE -> {
                val eventTransparencyOptOutData =
                    data.getBundleExtra("extra_args")

                if (eventTransparencyOptOutData != null) {
                    val eventTransparencyCommand = BundleCompat.getParcelable(
                        eventTransparencyOptOutData,
                        "EXTRA_EVENT_TRANSPARENCY_COMMAND",
                        Parcelable::class.java
                    )

                    if (eventTransparencyCommand != null) {
                        this.pagerAdapter?.forwardDialogFinishedResult(resultCode)
                    }
                }
            }
        }
    }

    /**
     * Binds the content, gives the base class its pager and page indicator, prepares the header
     * stub, and builds the sensor footer. It also clears lastResponse, so every rebuild of the
     * card starts with no stored response.
     */
    override fun init(content: View) {
        cardFooterLayout = CardFooterLayout(context, false)
        val cardThermostatsLayoutBinding = CardThermostatsLayoutBinding.bind(content)
        viewPager2 = cardThermostatsLayoutBinding.cardThermostatsPager
        pageIconLayout = cardThermostatsLayoutBinding.cardThermostatsPageIndicatorLayout

        // The layout must be set before the stub inflates. The listener captures the binding that
        // the header icon methods later use.
        baseCardHeaderBinding?.stubImportHeaderImage?.layoutResource =
            R.layout.card_thermostat_header_icons_layout
        baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener { _, inflatedView ->
            headerIconsLayoutBinding = CardThermostatHeaderIconsLayoutBinding.bind(inflatedView)
        }

        thermostatsCardFooter = ThermostatsCardFooter(context, cardFooterLayout.footerHeaderLayout)
        // Tapping the footer issues a fresh thermostat list request with an empty bundle and both
        // flags false, the same call used by startTempSensorsPollingIfUpdateCommandWasSent.
        thermostatsCardFooter.setCardFooterListener {
            presenter.doGetThermostatsListRequest(
                multiSystemAccessManager,
                ThermostatRequestBuilderImpl(selectedCustomerId),
                Bundle(),
                false,
                false
            )
        }
        thermostatsCardFooter.setFooterHeaderContentDescription(getString(R.string.card_thermostat_temp_sensor_footer_closed))
        // The open tab is stored in footerController under this class, so it survives the card
        // being rebuilt.
        this.cardFooterLayout.setUpWithFooter(
            thermostatsCardFooter,
            this.footerController.getSelectedTabbedFooterTab(CardThermostatsLayout::class.java)
        )

        this.cardFooterLayout.setFooterTabClickListener(object : CardFooterLayout.FooterTabClickListener {
            override fun onTabClick(tabIndex: Int) {
                // Tapping the tab that is already selected closes it by removing the stored
                // selection. Tapping any other tab stores that index, and each branch updates the
                // accessibility description to match.
                if (getSelectedTab() == tabIndex) {
                    this@CardThermostatsLayout.footerController.removeSelectedTabbedFooterTab(
                        CardThermostatsLayout::class.java
                    )
                    thermostatsCardFooter.setFooterHeaderContentDescription(getString(R.string.card_thermostat_temp_sensor_footer_closed))
                } else {
                    this@CardThermostatsLayout.footerController.setSelectedTabbedFooterTab(
                        CardThermostatsLayout::class.java, tabIndex
                    )
                    thermostatsCardFooter.setFooterHeaderContentDescription(getString(R.string.card_thermostat_temp_sensor_footer_opened))
                }
            }

            override fun getSelectedTab(): Int {
                return this@CardThermostatsLayout.footerController.getSelectedTabbedFooterTab(
                    CardThermostatsLayout::class.java
                )
            }
        })

        // The footer is added to the card container after the pager content, so it sits below the
        // pages.
        this.cardContainer?.addView(this.cardFooterLayout)
        lastResponse = null
    }

    /**
     * Stores the page index in session info so updateThermostats can restore it later. The
     * position must be within thermostatPresentables, or the lookup below throws.
     */
    override fun onViewPagerPageChanged(position: Int) {
        super.onViewPagerPageChanged(position)
        alarmApplication.sessionInfoAdapter.selectedThermostat = position

        val deviceId = thermostatPresentables[position].id
        // Hides all header icons first, so icons from the previous thermostat do not remain when
        // the presenter shows those for the new one.
        this.resetHeaderIcons()
        presenter.displayAppropriateDashboardHeaderIcons(deviceId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * Unlike the footer-triggered requests, this request uses the incremental bundle tag and
     * passes true as its last flag.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        presenter.doGetThermostatsListRequest(
            multiSystemAccessManager,
            ThermostatRequestBuilderImpl(selectedCustomerId),
            incrementalBundleTag(),
            false,
            true
        )
    }

    /**
     * Pages are torn down before the base class is destroyed, so each page's presenter is detached
     * and destroyed with the card.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        pagerAdapter?.tearDownAllPages()
        super.onDestroy(owner)
    }

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    /**
     * For example, going from 2 to 3 thermostats tears down the old pages and installs a new
     * adapter, while 3 to 3 refreshes the existing pages. An empty list clears
     * thermostatPresentables but leaves the pager untouched.
     */
    override fun updateThermostats(presentableItems: ArrayList<ThermostatPresentable>) {
        // The size is compared before clear(); afterwards the stored size would always be 0.
        val isListSizeChanged = presentableItems.size != thermostatPresentables.size
        thermostatPresentables.clear()
        thermostatPresentables.addAll(presentableItems)

        if (thermostatPresentables.isNotEmpty()) {
            if (isListSizeChanged) {
                // The old pages are torn down before the replacement adapter is created, so their
                // presenters do not stay alive beside the new pages.
                this.pagerAdapter?.tearDownAllPages()
                val pagerAdapter = ThermostatPagerAdapter(thermostatPresentables)

                initViewPager2(pagerAdapter)
                this.pagerAdapter = pagerAdapter
            } else {
                (this.viewPager2?.adapter as? ThermostatPagerAdapter)?.refreshPages(
                    thermostatPresentables
                )
            }
        }

        // Restores the page stored by onViewPagerPageChanged without animation. ViewPager2 clamps
        // an index past the end to its last item.
        this.viewPager2?.setCurrentItem(alarmApplication.sessionInfoAdapter.selectedThermostat, false)
    }

    public override fun createPresenter(): CardThermostatsPresenter {
        return CardThermostatsPresenterImpl(
            alarmApplication,
            multiSystemAccessManager,
            requestProcessor,
            dashboardCard
        )
    }

    /**
     * Updates the UI for when we receive a response to the polling request for remote temp sensors.
     *
     * @param remoteSensorList is the data returned to us from the polling API
     */
    override fun updateRemoteTempSensors(
        thermostatList: ArrayList<ThermostatItem>?,
        remoteSensorList: ArrayList<RemoteTemperatureSensorItem>?
    ) {
        // Runs only while the card's fragment is active. The footer shows sensors only when the
        // list is non-empty and RTS read permission is granted; a null or empty list, or missing
        // permission, hides it.
        if (isActiveFragment) {
            if (remoteSensorList != null
                && remoteSensorList.isNotEmpty()
                && hasSufficientPermissions(RtsReadPermissionChecker())
            ) {
                thermostatsCardFooter.updateUi(thermostatList, remoteSensorList)
            } else {
                this.cardFooterLayout.hideFooter()
            }
        }
    }

    /**
     * Matches on canonical class names, so only thermostat list and set-mode requests refresh this
     * card.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return requestClass == ThermostatsListRequest::class.java.canonicalName ||
                requestClass == SetThermostatModeRequest::class.java.canonicalName
    }

    override fun getPollingIds(): Set<Int> {
        return uberPollingManager.getPollingThermostatIds()
    }

    override fun doNotifyCardRemoved() {
        notifyCardRemoved()
    }

    /**
     * Every failed request, whatever the exception (including null), shows the incremental retry
     * button.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        showIncrementalRetryButton()
    }

    /**
     * If a user has remote temperature sensor updates pending for them we want to kick off a thermostat request,
     * so that we can fetch the updated temperature readings from the RTS
     *
     * @param remoteSensorList the remote temperature sensors to check for a sent update command
     */
    override fun startTempSensorsPollingIfUpdateCommandWasSent(remoteSensorList: List<RemoteTemperatureSensorItem>) {
        // For example, sensors A (update sent) and B (not sent) give [A.id]. Only whether this
        // list is empty matters, because the ids are not passed to the request.
        val idsToPoll = remoteSensorList
            .filter { rtsItem -> rtsItem.updateCommandWasSent }
            .map { rtsItem -> rtsItem.id }

        if (idsToPoll.isNotEmpty()) {
            presenter.doGetThermostatsListRequest(
                multiSystemAccessManager,
                ThermostatRequestBuilderImpl(selectedCustomerId),
                Bundle(),
                false,
                false
            )
        }
    }

    /**
     * doEnsureCardContentIsVisible calls this, and this calls the base ensureContentIsVisible.
     */
    override fun ensureCardContentIsVisible() {
        ensureContentIsVisible()
    }

    override fun doEnsureCardContentIsVisible() {
        ensureCardContentIsVisible()
    }

    /**
     * Making the ViewStub visible inflates it on first use, which sets headerIconsLayoutBinding
     * before the four icons below are hidden.
     */
    private fun resetHeaderIcons() {
        this.baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.VISIBLE
        this.headerIconsLayoutBinding.thermostatHeaderRtsIcon.visibility = View.GONE
        this.headerIconsLayoutBinding.thermostatHeaderIssueIcon.visibility = View.GONE
        this.headerIconsLayoutBinding.thermostatHeaderWarningIcon.visibility = View.GONE
        this.headerIconsLayoutBinding.thermostatHeaderEventTransparencyIcon.visibility = View.GONE
    }

    /**
     * Under the old thermostat UI, the four display methods do nothing, so the icons stay hidden
     * after resetHeaderIcons.
     */
    override fun displayTemperatureSensorHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            this.headerIconsLayoutBinding.thermostatHeaderRtsIcon.visibility = View.VISIBLE
        }
    }

    override fun displayMalfunctionHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            this.headerIconsLayoutBinding.thermostatHeaderIssueIcon.visibility = View.VISIBLE
        }
    }

    override fun displayRedThermostatEventHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            this.headerIconsLayoutBinding.thermostatHeaderWarningIcon.visibility = View.VISIBLE
        }
    }

    override fun displayEventTransparencyHeaderIcon() {
        if (NewThermostatUiEnabled.value) {
            this.headerIconsLayoutBinding.thermostatHeaderEventTransparencyIcon.visibility = View.VISIBLE
        }
    }

    override fun showIncrementalRetryButton() {
        this.showRetryButton()
    }

    override fun reportThermostatMetricEventEnded(metricData: Bundle?) {
        reportMetricEventEnded(metricData)
    }

    /**
     * Uses the first event in the selected thermostat's event transparency list, so selectedItem
     * must index thermostatPresentables and that list must not be empty. temperatureBundle is
     * stored in the dialog arguments under "extra_args", and the result returns to
     * onDialogFinished with REQUEST_OPT_OUT_EVENT_TRANSPARENCY_CODE.
     */
    override fun launchEventTransparencyOptOutDialog(
        selectedItem: Int,
        selectedTemperatureMode: Int,
        temperatureBundle: Bundle?
    ) {
        val activeThermostatEvent = thermostatPresentables[selectedItem].getEventTransparencyList()[0]

        val adfn = ThermostatUtils.buildThermostatOptOutEventTransparencyModeDialog(
            this, REQUEST_OPT_OUT_EVENT_TRANSPARENCY_CODE, activeThermostatEvent, selectedTemperatureMode
        )
        adfn.getArguments()?.putBundle("extra_args", temperatureBundle)
        showFragmentDialog(adfn)
    }

    override fun supportsPolling(): Boolean {
        return true
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * View Pager Card Adapter
     *
     * The view pager adapter controls the creation and destruction of ThermostatPagerPage objects.
     * @see ThermostatPagerPage
     */
    private inner class ThermostatPagerAdapter(items: List<ThermostatPresentable>) : BaseCardAdapter<ThermostatPagerPage, ThermostatPresentable>(items) {
        /**
         * RecyclerView calls the payload overload below, which does the binding, so this overload
         * has nothing to do.
         */
        override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int) {
        }

        /**
         * Tears down all the pages.
         */
        fun tearDownAllPages() {
            // Tears down every page the base adapter has created so far, not only those currently
            // visible.
            for (page in pages.values) {
                page.tearDown()
            }
        }

        /**
         * Every thermostat gets a content page built with this card's application and activity.
         */
        override fun createPageForItem(context: Context, item: ThermostatPresentable): ThermostatPagerPage {
            return ThermostatContentPagerPage(alarmApplication, activity, item)
        }

        /**
         * Forwards a dialog result to the currently shown card page
         */
        fun forwardDialogFinishedResult(resultCode: Int) {
            // Sends resultCode as a change payload for the visible item, which RecyclerView
            // delivers to the payload onBindViewHolder below. With no pager, the result is
            // dropped.
            this@CardThermostatsLayout.viewPager2?.let { viewPager ->
                this.notifyItemChanged(viewPager.currentItem, resultCode)
            }
        }

        /**
         * For example, payload [1] confirms the opt-out and [0] cancels it. Payloads that are not
         * Int are ignored, and an empty payload list simply rebinds the page.
         */
        override fun onBindViewHolder(holder: ViewPagerCardViewHolder, position: Int, payloads: List<Any>) {
            // The page is looked up by adapter position.
            val page = getPageForItem(holder.itemView.context, position)

            payloads
                .filterIsInstance<Int>()
                .forEach { resultCode ->
                    if (resultCode == 1) {
                        page.onOptOutConfirmButtonPressed()
                    } else {
                        page.onOptOutCancelButtonPressed()
                    }
                }

            // Binds the holder after the opt-out callbacks, so the page has already handled the
            // result when it is shown.
            holder.onBindViewHolder(page, position)
        }
    }

    /**
     * Pages created by the ThermostatPagerAdapter that need explicit lifecycle handling.
     */
    private interface ThermostatPagerPage : CardPagerPage<ThermostatPresentable> {
        /**
         * Tears the page down, cleaning up its presenter.
         */
        fun tearDown()

        /**
         * Called when the user confirms the event transparency opt-out.
         */
        fun onOptOutConfirmButtonPressed()

        /**
         * Called when the user cancels the event transparency opt-out.
         */
        fun onOptOutCancelButtonPressed()
    }

    /**
     * Each page is both the MVP content for one thermostat and the view its presenter drives. It
     * reaches back into the outer card for dialogs, speech, progress and shared state.
     */
    inner class ThermostatContentPagerPage(
        alarmApplication: AlarmApplication,
        fragmentActivity: BaseAlarmFragmentActivity,
        thermostat: ThermostatPresentable
    ) : AlarmMVPCardContent<ThermostatClient, ThermostatView, ThermostatPresenter>(alarmApplication, fragmentActivity),
        ThermostatPagerPage,
        ThermostatView,
        ThermostatStateAdapterV1.ThermostatStateChangeListener,
        CardClickListener<PendingThermostatCommand> {

        /**
         * Fixed at construction, so this page, its presenter key, its requests and its action
         * sheets stay tied to one thermostat.
         */
        private val deviceId = thermostat.id
        private val thermostatStateAdapter: ThermostatStateAdapterV1

        init {
            // The flag picks the V2 or V1 device view. Only V2 wires the control bar and event
            // status listeners, and it attaches the card click listener only when the state
            // adapter reports itself enabled.
            if (NewThermostatUiEnabled.value) {
                val thermostatView = ThermostatDeviceViewV2Impl(this@CardThermostatsLayout.context, this)
                thermostatStateAdapter = ThermostatStateAdapterV1(thermostatView, thermostat, this.mAlarmApplication, MultiSystemAccessManager(), true, this)
                setup(thermostatView.context, thermostatView)
                thermostatView.setControlBarClickListeners(this)
                thermostatView.setEventStatusClickListener(this)

                if (thermostatStateAdapter.isEnabled) {
                    thermostatStateAdapter.setCardClickListener(this)
                }
            } else {
                val thermostatView = ThermostatDeviceViewV1Impl(this@CardThermostatsLayout.context, this)
                thermostatStateAdapter = ThermostatStateAdapterV1(thermostatView, thermostat, this.mAlarmApplication, MultiSystemAccessManager(), false, this)
                setup(thermostatView.context, thermostatView)
            }

            // Called after setup, so the presenter starts with a view in place.
            presenter.onStart()
        }

        override fun getPage(): View {
            return mView
        }

        override fun createPresenter(): ThermostatPresenter {
            return ThermostatPresenterImpl(mAlarmApplication, deviceId, DashboardScreen.locationName)
        }

        /**
         * The device id is appended to the base key, so each page gets a separate presenter
         * instead of sharing one across thermostats.
         */
        override fun getPresenterKey(): String {
            return super.getPresenterKey() + deviceId
        }

        /**
         * Only the old UI calls the card's showProgressIndicator(false) before forwarding the
         * command; both UIs pass the command to the presenter.
         */
        override fun onTempCommandFired(requestAndState: ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>) {
            if (!NewThermostatUiEnabled.value) {
                this@CardThermostatsLayout.showProgressIndicator(false)
            }
            presenter.onTempCommandFired(requestAndState)
        }

        /**
         * The dialog's result returns to the card's onDialogFinished with the setpoint code, which
         * forwards it back to the visible page as a payload.
         */
        override fun showSetpointOptOutConfirmationView(setThermostatModeCommand: ThermostatEventTransparencyCommand) {
            val adfn = ThermostatUtils.buildThermostatOptOutEventTransparencySetpointDialog(
                this@CardThermostatsLayout, REQUEST_OPT_OUT_EVENT_TRANSPARENCY_SETPOINT_CODE, setThermostatModeCommand
            )
            this@CardThermostatsLayout.showFragmentDialog(adfn)
        }

        override fun onTargetTempButtonClicked(phraseToSpeak: String) {
            this@CardThermostatsLayout.speak(phraseToSpeak)
        }

        override fun glyphIconPressed() {
            ADCAnalyticsUtils.feature("Thermostats", "Dashboard", "Tapped On Icons")
            startNewFragment(ThermostatsFragment(), true, true)
        }

        override fun updateThermostatView(thermostatItem: ThermostatPresentable) {
            this.thermostatStateAdapter.setThermostat(thermostatItem)
        }

        /**
         * Passes this page's device id to the setup wizard fragment under "THERMOSTAT_ID".
         */
        override fun setupButtonPressed() {
            ADCAnalyticsUtils.feature("Thermostats", "Dashboard", "Launch Dreamstat Setup Wizard")
            val args = Bundle()
            val fragment = WebViewSetupWizardFragment()
            args.putInt("THERMOSTAT_ID", deviceId)
            fragment.arguments = args
            startNewFragment(fragment, true, true)
        }

        /**
         * Lists the programming modes, preselects the one the state adapter reports, and tags the
         * sheet with listenerTag and the programming request code, so the choice returns to
         * onDialogFinished.
         */
        fun showThermostatProgrammingSettingActionSheet() {
            val thermostatProgrammingSettingActionSheetPresenter = ThermostatProgrammingSettingActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                ThermostatActionSheetUtils.getProgrammingModeList(
                    this@CardThermostatsLayout.context
                ).toMutableList(),
                ThermostatActionSheetUtils.getSelectedProgrammingModeIndex(
                    thermostatStateAdapter.programmingMode
                ),
                deviceId
            )

            val factory = ThermostatSettingActionSheetFactory(
                alarmApplication,
                listenerTag,
                REQUEST_THERMOSTAT_PROGRAMMING_ACTION_SHEET_CODE,
                deviceId
            )

            val dialog = factory.getActionSheetDialog(thermostatProgrammingSettingActionSheetPresenter)

            this@CardThermostatsLayout.showFragmentDialog(dialog)
        }

        fun showThermostatModeSettingActionSheet() {
            // Stored on the outer card because the result arrives there, not here. If several
            // sheets are opened in turn, the last one sets the value.
            shouldShowOptOutDialog = thermostatStateAdapter.shouldShowEventTransparencyOptOutModeDialog()
            val supportedTemperatureModeList = thermostatStateAdapter.supportedTemperatureModeList

            val thermostatModeSettingActionSheetPresenter = ThermostatModeSettingActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                ThermostatActionSheetUtils.getTemperatureModeList(
                    this@CardThermostatsLayout.context,
                    supportedTemperatureModeList!!
                ),
                ThermostatActionSheetUtils.getSelectedTemperatureModeIndex(
                    thermostatStateAdapter.temperatureMode,
                    supportedTemperatureModeList
                )
            )

            val factory = ThermostatSettingActionSheetFactory(
                alarmApplication,
                listenerTag,
                REQUEST_THERMOSTAT_MODE_ACTION_SHEET_CODE,
                deviceId
            )

            val dialog = factory.getActionSheetDialog(thermostatModeSettingActionSheetPresenter)

            this@CardThermostatsLayout.showFragmentDialog(dialog)
        }

        /**
         * The fan option list and the preselected index are both built from the plain fan modes
         * together with the modes that carry a duration.
         */
        fun showThermostatFanSettingActionSheet() {
            val thermostatFanSettingActionSheetPresenter = ThermostatFanSettingActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                ThermostatActionSheetUtils.getFanModeList(
                    this@CardThermostatsLayout.context,
                    thermostatStateAdapter.supportedFanModeList,
                    thermostatStateAdapter.supportedFanModeAndDurationList
                ),
                ThermostatActionSheetUtils.getSelectedFanModeIndex(
                    thermostatStateAdapter.currentFanMode,
                    thermostatStateAdapter.supportedFanModeList,
                    thermostatStateAdapter.supportedFanModeAndDurationList
                )
            )

            val factory = ThermostatSettingActionSheetFactory(
                alarmApplication,
                listenerTag,
                REQUEST_THERMOSTAT_FAN_ACTION_SHEET_CODE,
                deviceId
            )

            val dialog = factory.getActionSheetDialog(thermostatFanSettingActionSheetPresenter)

            this@CardThermostatsLayout.showFragmentDialog(dialog)
        }

        /**
         * Every page reports its metrics under "Dashboard". The malfunction action sheet factory
         * also reads this value.
         */
        override fun getViewMetricLocation(): String {
            return "Dashboard"
        }

        override fun onEventTransparencyDetailsClicked(item: ThermostatEventTransparencyItem) {
            presenter.onEventTransparencyBannerClicked(item)
        }

        override fun onEventTransparencyOptOutCommandClicked(setThermostatModeCommand: ThermostatEventTransparencyCommand) {
            presenter.onEventTransparencyOptOutCommandClicked(setThermostatModeCommand)
        }

        /**
         * A confirmed opt-out is passed to the state adapter, which owns this thermostat's
         * displayed state.
         */
        override fun onOptOutCommandConfirmed(eventTransparencyCommand: ThermostatEventTransparencyCommand) {
            thermostatStateAdapter.optOutCommandConfirmed(eventTransparencyCommand)
        }

        fun onEventStatusPillClicked(
            thermostatEventStatusType: ThermostatEventStatusTypeEnum,
            activeEventTransparencyItem: ThermostatEventTransparencyItem
        ) {
            presenter.onEventStatusPillClicked(thermostatEventStatusType, activeEventTransparencyItem)
        }

        override fun launchEventTransparencyDetailsFragment(item: ThermostatEventTransparencyItem) {
            startNewFragment(ThermostatEventTransparencyDetailsFragment.newInstance(item), true, true)
        }

        /**
         * Opens the HVAC dashboard web view for this device, passing the id as a string and using
         * the system performance and thermostat title resources.
         */
        override fun launchEmberHvacDashboard() {
            this@CardThermostatsLayout.startNewFragment(
                EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_HVAC_DASHBOARD,
                    deviceId.toString(),
                    R.string.system_performance,
                    "",
                    R.string.thermostat,
                    true,
                    false
                ), true
            )
        }

        /**
         * The adapter's payload binding calls these two methods when a setpoint opt-out dialog
         * result comes back.
         */
        override fun onOptOutConfirmButtonPressed() {
            presenter.onOptOutConfirmButtonPressed()
        }

        override fun onOptOutCancelButtonPressed() {
            presenter.onOptOutCancelButtonPressed()
        }

        /**
         * Detaches the presenter from this page before destroying it. A page without a presenter
         * manager is skipped.
         */
        override fun tearDown() {
            if (this.mPresenterManager != null) {
                this.mPresenterManager.detachFromView()
                this.mPresenterManager.destroy()
            }
        }

        override fun dismiss() {
        }

        override fun refresh() {
        }

        override fun refresh(item: ThermostatPresentable) {
        }

        override fun showThermostatView() {
        }

        /**
         * The clicked item is ignored. If any thermostat is in malfunction, the offline sheet is
         * attempted, but it opens only when the visible thermostat is the one in malfunction.
         */
        override fun cardClicked(item: PendingThermostatCommand?) {
            if (thermostatPresentables.isNotEmpty()) {
                thermostatPresentables
                    .firstOrNull(ThermostatPresentable::isInMalfunction)
                    ?.let {
                        showThermostatOfflineActionSheet()
                    }
            }
        }

        private fun showThermostatOfflineActionSheet() {
            // Reads the visible thermostat from the outer pager. With no pager, this is null and
            // no sheet opens.
            val selectedThermostatPresentable = viewPager2?.let { viewPager ->
                thermostatPresentables[viewPager.currentItem]
            }

            if (selectedThermostatPresentable?.isInMalfunction() == true) {
                // The position is counted among malfunctioning thermostats only. For example, with
                // [A bad, B ok, C bad] and C visible, the filtered list is [A, C], giving 1.
                val position = thermostatPresentables.filter { item ->
                    item.isInMalfunction()
                }.indexOf(selectedThermostatPresentable)

                val factory: ActionSheetFactory<ThermostatClient> = ThermostatMalfunctionActionSheetFactory(
                    alarmApplication,
                    listenerTag,
                    REQUEST_MALFUNCTION_ACTION_SHEET_REQUEST_CODE,
                    viewMetricLocation
                )
                // The sheet presenter receives the full shared list plus the position within the
                // malfunction subset.
                val presenter = ThermostatMalfunctionActionSheetPresenter(
                    alarmApplication,
                    multiSystemAccessManager,
                    requestProcessor,
                    ThermostatRequestBuilderDependencyProvider(),
                    position,
                    thermostatPresentables
                )
                val adfn = factory.getActionSheetDialog(presenter)
                this@CardThermostatsLayout.showFragmentDialog(adfn)
            }
        }

        /**
         * Connection loss is not handled at page level.
         */
        override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        }

        /**
         * Context and locale come from the outer card, so pages follow whatever the card reports.
         */
        override fun getViewContext(): Context = this@CardThermostatsLayout.getViewContext()

        override fun getViewLocale(): Locale = this@CardThermostatsLayout.getViewLocale()
    }

    /**
     * Each code is distinct, so onDialogFinished can tell which sheet or dialog a result belongs
     * to; the two opt-out codes sit apart from the action sheet codes 0 to 3.
     */
    companion object {
        private const val REQUEST_THERMOSTAT_PROGRAMMING_ACTION_SHEET_CODE = 0
        private const val REQUEST_THERMOSTAT_MODE_ACTION_SHEET_CODE = 1
        private const val REQUEST_THERMOSTAT_FAN_ACTION_SHEET_CODE = 2
        private const val REQUEST_MALFUNCTION_ACTION_SHEET_REQUEST_CODE = 3
        private const val REQUEST_OPT_OUT_EVENT_TRANSPARENCY_SETPOINT_CODE = 10020
        private const val REQUEST_OPT_OUT_EVENT_TRANSPARENCY_CODE = 10030
    }

}
