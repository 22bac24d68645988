/*
 * Shows the switches dashboard card: a list of switch rows plus a "see all" link, with user
 * actions and refresh events passed to a presenter. The presenter answers through the
 * CardSwitchView methods, which update rows, show or hide the see-all container, speak
 * confirmations, report metrics and open the full switches screen. init wires the views after the
 * content layout is inflated. It builds the adapter from presenter, so it depends on the presenter
 * already existing at that point. createPresenter gives the presenter mappers that hold the
 * write-permission flags and the polling manager.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.switches.analytics.SwitchesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.permissions.PgmSwitchesWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.presenter.CardSwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.presenter.CardSwitchPresenterImpl
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.CardSwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The card has no (Context, AttributeSet) constructor, so it cannot be inflated from XML;
 * SwitchesDashboardCard.createLayout builds it in code instead.
 */
@SuppressLint("ViewConstructor")
class CardSwitchesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    dashboardCard: SwitchesDashboardCard
) : AlarmMvpCardLayout<SwitchClient, CardSwitchView, CardSwitchPresenter, SwitchesDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard, multiSystemAccessManager),
    CardSwitchView {

    override val contentLayoutResource: Int
        get() = R.layout.card_switches

    override val metricId: String
        get() = SwitchesAnalyticsFeature.featureName

    /**
     * These views are set only in init, so any view callback from the presenter before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var switchesRecyclerView: RecyclerView
    private lateinit var switchesRecyclerViewAdapter: SwitchesRecyclerViewAdapter
    private lateinit var showAllContainer: View
    private lateinit var showAllLink: AlarmTextView

    override fun init(content: View) {
        // The adapter gets the presenter so that taps on rows reach the presenter directly.
        switchesRecyclerViewAdapter = SwitchesRecyclerViewAdapter(presenter)
        switchesRecyclerView = content.findViewById(R.id.switches_recycler_view)
        switchesRecyclerView.run {
            layoutManager = NestedLinearLayoutManager(this@CardSwitchesLayout.context)
            adapter = switchesRecyclerViewAdapter
            addItemDecoration(ListDividerDecorator(this@CardSwitchesLayout.context))
            // Nested scrolling is turned off, so the list does not run its own nested scroll
            // inside the card.
            isNestedScrollingEnabled = false
        }
        showAllContainer = content.findViewById(R.id.switches_see_all_container)
        showAllLink = content.findViewById(R.id.switches_see_all)

        // TalkBack reads this activation text for the link instead of a generic action.
        val seeAllLinkDescription = resources.getString(R.string.switches_see_all_activation_text)
        showAllLink.setTalkBackActionDescription(seeAllLinkDescription)
        showAllLink.setOnClickListener { presenter.onSeeAllClicked() }
    }

    override fun shouldRefreshCard() = presenter.shouldRefreshCard()

    override fun doRefreshCard() {
        // The base refresh runs first, then the presenter is told.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The show-card override lives on the SwitchesDashboardCard object, not on this view, so
        // it is cleared when the view leaves the window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // Gives the presenter the request tag, the selected customer and the forced-failure flag,
        // so it can fetch switches when nothing is cached.
        presenter.onCacheEmpty(incrementalBundleTag(), alarmApplication.selectedCustomerId, dashboardCard.forceServerFailure)
    }

    override fun showSendingCommand() {
        showProgressIndicator(false)
    }

    override fun updateSwitchesList(switchesList: List<SwitchItemPresentable>) {
        // The list is copied into a new mutable list and every row is rebound, so this is meant
        // for full list changes.
        switchesRecyclerViewAdapter.switchesAdapterItems = switchesList.toMutableList()
        switchesRecyclerViewAdapter.notifyDataSetChanged()
    }

    override fun updateSwitch(position: Int, switchItem: SwitchItemPresentable) {
        // The adapter's stored list is not replaced here. The new item goes only as the change
        // payload, and position must match its index in the list last given to updateSwitchesList.
        switchesRecyclerViewAdapter.notifyItemChanged(position, switchItem)
    }

    override fun displayShowAll() {
        showAllContainer.visibility = View.VISIBLE
    }

    override fun hideShowAll() {
        showAllContainer.visibility = View.GONE
    }

    override fun navigateToSwitchesScreen() {
        startNewFragment(dashboardCard.getFragmentToLaunch(), true)
    }

    override fun confirmCommand(phrase: String) {
        speak(phrase)
    }

    override fun notifyDashboardCardRemoved() {
        notifyCardRemoved()
    }

    override fun reportSwitchesMetricEventEnded(incrementalBundleTag: Bundle) {
        reportMetricEventEnded(incrementalBundleTag)
    }

    override fun ensureCardContentIsVisible() {
        // These overrides expose base-class card behavior to the presenter through the view
        // interface.
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    override fun createPresenter(): CardSwitchPresenter {
        // Both write-permission flags, for standard and PGM switches, are read once here. A
        // permission change takes effect only when a new presenter is created.
        return CardSwitchPresenterImpl(alarmApplication,
            presentableItemMapper = SwitchItemMapper(hasSufficientPermissions(SwitchesWritePermissionsChecker()),
                hasSufficientPermissions(PgmSwitchesWritePermissionsChecker())),
            pollingSwitchesMapper = PollingSwitchesMapper(uberPollingManager)
        )
    }

    override fun usesCardOverlay() = false
}
