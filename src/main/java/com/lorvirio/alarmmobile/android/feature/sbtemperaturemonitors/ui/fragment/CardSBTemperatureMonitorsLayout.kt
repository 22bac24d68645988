/*
 * Shows a dashboard card that lists temperature monitors in a RecyclerView, with a footer whose
 * tab click switches between expanding and collapsing the card. The layout is the view for a
 * presenter it creates itself: refresh, incremental-request and tab-click events go to the
 * presenter, and the presenter calls back through updateTemperatureMonitors, the show and hide
 * arrow methods, removeCard and the metric hook. init must run before any of those callbacks,
 * because it creates the adapter and footer they use. The selected footer tab is stored in
 * footerController under this layout's class.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSbtmBinding
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.analytics.SBTemperatureMonitorsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClient
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.android.view.SensorsCardFooter
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The view takes app-specific constructor arguments instead of the standard View constructors, so
 * it is built in code, as SBTemperatureMonitorsDashboardCard.createLayout does.
 */
@SuppressLint("ViewConstructor")
class CardSBTemperatureMonitorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SBTemperatureMonitorsDashboardCard
) : AlarmMvpCardLayout<SBTMClient, CardSBTemperatureMonitorsView, CardSBTemperatureMonitorsPresenter, SBTemperatureMonitorsDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
),
    CardSBTemperatureMonitorsView {

    /**
     * Bound to the inflated content in init; reading it before then throws.
     */
    private lateinit var viewBinding: CardSbtmBinding

    override val contentLayoutResource: Int
        get() = R.layout.card_sbtm
    override val metricId: String
        get() = SBTemperatureMonitorsAnalyticsFeature.featureName

    override fun shouldShowHeaderArrow() = false

    override fun usesCardOverlay() = false

    /**
     * These three lateinit fields are set only in init, so a presenter callback that reaches the
     * adapter or footer before init would throw UninitializedPropertyAccessException.
     */
    private lateinit var sensorsCardFooter: SensorsCardFooter
    private lateinit var cardFooterLayout: CardFooterLayout
    private lateinit var sbItemsAdapter: SBTemperatureMonitorItemAdapter

    override fun createPresenter(): CardSBTemperatureMonitorsPresenter = CardSBTemperatureMonitorsPresenterImpl(alarmApplication)

    /**
     * Sets up the list first, then builds the footer, attaches it and registers its tab listener.
     */
    override fun init(content: View) {
        sbItemsAdapter = SBTemperatureMonitorItemAdapter()
        viewBinding = CardSbtmBinding.bind(content)
        with(viewBinding.sbtmsRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(ListDividerNoLineAtLastItemDecorator(context))
            adapter = sbItemsAdapter
            // Turned off so the list does not scroll on its own inside the scrolling dashboard,
            // and the parent handles the scrolling.
            isNestedScrollingEnabled = false
        }
        cardFooterLayout = CardFooterLayout(context, true)
        // The footer content goes into the footer layout's header area, and the layout then opens
        // on the tab already saved for this card class.
        sensorsCardFooter = SensorsCardFooter(context, cardFooterLayout.footerHeaderLayout)
        cardFooterLayout.setUpWithFooter(
            sensorsCardFooter,
            footerController.getSelectedTabbedFooterTab(
                CardSBTemperatureMonitorsLayout::class.java
            )
        )
        // The footer stays hidden until the presenter calls showExpandArrow.
        cardFooterLayout.visibility = View.GONE

        // If cardContainer is null, the footer is never attached, and the arrow calls only change
        // the visibility of a detached view.
        cardContainer?.addView(cardFooterLayout)

        cardFooterLayout.setFooterTabClickListener(object : CardFooterLayout.FooterTabClickListener {
            // This flag belongs to the listener and starts false, so the first click expands and
            // each later click flips the state, whichever tab was clicked.
            private var expanded = false

            override fun getSelectedTab(): Int {
                return footerController.getSelectedTabbedFooterTab(CardSBTemperatureMonitorsLayout::class.java)
            }

            override fun onTabClick(selectedTab: Int) {
                expanded = !expanded

                when {
                    expanded -> presenter.expandClicked()
                    else -> presenter.collapsedClicked()
                }

                // Clicking the already selected tab deselects it
                if (getSelectedTab() == selectedTab) {
                    footerController.removeSelectedTabbedFooterTab(CardSBTemperatureMonitorsLayout::class.java)
                } else {
                    footerController.setSelectedTabbedFooterTab(CardSBTemperatureMonitorsLayout::class.java, selectedTab)
                }
            }
        })
    }

    /**
     * The presenter alone decides whether a refresh is needed.
     */
    override fun shouldRefreshCard() = presenter.shouldRefreshCard()

    override fun doRefreshCard() {
        // The base refresh runs first, and only then is the presenter told.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // After the base request, the presenter receives this request's incremental bundle tag
        // through onCacheEmpty.
        presenter.onCacheEmpty(incrementalBundleTag())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each time the view detaches, this resets the override on the same card object that built
        // this layout.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun updateTemperatureMonitors(temperatureMonitors: List<RemoteTemperatureSensorItem>) {
        // The whole list is handed over, and the adapter diffs it against the list it held before.
        sbItemsAdapter.setTemperatureSensorItems(temperatureMonitors)
    }

    override fun hideExpandArrow() {
        // The whole footer acts as the expand arrow, and GONE also removes the space it took.
        cardFooterLayout.visibility = View.GONE
    }

    override fun showExpandArrow() {
        cardFooterLayout.visibility = View.VISIBLE
    }

    override fun removeCard() {
        notifyCardRemoved()
    }

    override fun setHeaderTalkBackActionDescription(headerView: View?) {
        // The card title becomes the header's TalkBack description; a null header is left alone.
        headerView?.contentDescription = getString(cardTitleResource)
    }

    override fun reportTemperatureMonitorsMetricEventEnded(bundle: Bundle?) {
        reportMetricEventEnded(bundle)
    }
}
