/*
 * Renders the noise monitors dashboard card. init binds a nested, non-scrolling RecyclerView to a
 * NoiseMonitorsAdapter built around the presenter, and the presenter pushes rows back through
 * updateList. Refresh and incremental load calls from the card base class go on to the presenter,
 * and the incremental path also hands over the card's forceServerFailure flag and a bundle tag.
 * The remaining view methods map presenter calls onto base class operations such as starting a
 * fragment, removing the card, reporting metrics and showing content or a retry button. The owning
 * NoiseMonitorsDashboardCard is shared with this layout, which resets its show override when
 * detached.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardNoiseMonitorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.analytics.NoiseMonitorAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card.CardNoiseMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card.CardNoiseMonitorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorsAdapter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorsCardView
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Lint is silenced because the constructor does not have the standard View signature used for XML
 * inflation.
 */
@SuppressLint("ViewConstructor")
class CardNoiseMonitorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: NoiseMonitorsDashboardCard
) : AlarmMvpCardLayout<NoiseClient, NoiseMonitorsCardView, CardNoiseMonitorsPresenter, NoiseMonitorsDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
), NoiseMonitorsCardView {

    override val contentLayoutResource: Int
        get() = R.layout.card_noise_monitors_fragment
    override val metricId = NoiseMonitorAnalyticsFeature.featureName
    override val featureForAnalytics = NoiseMonitorAnalyticsFeature

    /**
     * Assigned in init; if updateList runs before init, the lateinit access throws.
     */
    private lateinit var monitorsAdapter: NoiseMonitorsAdapter
    override fun init(content: View) {
        // The presenter must already exist at this point, since the adapter is built around it.
        monitorsAdapter = NoiseMonitorsAdapter(presenter)
        val binding = CardNoiseMonitorsFragmentBinding.bind(content)
        with(binding.noiseSensorsRecyclerView) {
            layoutManager = NestedLinearLayoutManager(context)
            adapter = monitorsAdapter
            addItemDecoration(ListDividerDecorator(context))
            // The card sits inside the dashboard's scrolling list, so its own list does not scroll
            // separately.
            isNestedScrollingEnabled = false
        }
    }

    override fun shouldRefreshCard(): Boolean {
        // The refresh decision rests entirely with the presenter.
        return presenter.shouldRefreshCard()
    }

    override fun doRefreshCard() {
        // Base refresh work runs before the presenter is asked to reload.
        super.doRefreshCard()

        presenter.doRefreshCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears any show-card override on the shared card object once this layout leaves the
        // window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        // Runs after the base incremental request and passes the card's forceServerFailure flag
        // and this card's incremental bundle tag to the presenter.
        presenter.onCacheEmpty(dashboardCard.forceServerFailure, incrementalBundleTag())
    }

    /**
     * The whole item set is replaced, so a full data set change is notified instead of per-item
     * updates, and the lint warning about that is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateList(monitors: List<NoiseMonitorItemPresentable>) {
        monitorsAdapter.setNoiseMonitorItems(monitors)
        monitorsAdapter.notifyDataSetChanged()
    }

    /**
     * The noise sensor id is passed to the list fragment, and the fragment is started through the
     * dashboard host.
     */
    override fun navigateToNoiseMonitorsScreen(noiseSensorId: Int) {
        startNewFragment(NoiseMonitorListFragment.newInstance(noiseSensorId), true)
    }

    override fun notifyDashboardCardRemoved() {
        notifyCardRemoved()
    }

    override fun reportMetricEventEndedOnView(metricData: Bundle?) {
        reportMetricEventEnded(metricData)
    }

    /**
     * The row mapper is built from the application context.
     */
    override fun createPresenter(): CardNoiseMonitorsPresenter = CardNoiseMonitorsPresenterImpl(
        alarmApplication,
        NoiseMonitorItemMapper(alarmApplication.context)
    )

    /**
     * Bridges the view interface method to the base class's ensureContentIsVisible.
     */
    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    /**
     * Bridges the view interface method to the base class's showRetryButton.
     */
    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    override fun shouldShowHeaderArrow() = true

    override fun usesCardOverlay() = false
}
