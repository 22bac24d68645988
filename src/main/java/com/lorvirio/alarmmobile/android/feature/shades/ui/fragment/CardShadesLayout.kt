/*
 * Shows shades as a list on a dashboard card, passing user actions and card lifecycle events to a
 * CardShadesPresenter, which answers through the CardShadesView methods below. init binds the
 * inflated content and builds the adapter around the presenter. init must therefore run before
 * showSeeAll, updateAdapter or updateDevicePresentable touch the binding or adapter. Refreshes
 * enter through doRefreshCard and makeIncrementalCardRequest, and the presenter then replaces the
 * whole list with updateAdapter or redraws one shade with updateDevicePresentable.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardShadesLayoutBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable
import com.lorvirio.alarmmobile.android.feature.shades.analytics.ShadesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.shades.client.ShadesClient
import com.lorvirio.alarmmobile.android.feature.shades.presenter.CardShadesPresenter
import com.lorvirio.alarmmobile.android.feature.shades.presenter.CardShadesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.CardShadesView
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.adapter.ShadesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.fragment.ShadesDashboardCard
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import java.util.ArrayList

/**
 * The card is only built in code with its collaborators passed in, so it has no (Context,
 * AttributeSet) constructor for lint to find.
 */
@SuppressLint("ViewConstructor")
class CardShadesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    dashboardCard: ShadesDashboardCard
) :
    AlarmMvpCardLayout<ShadesClient, CardShadesView, CardShadesPresenter, ShadesDashboardCard>(
        activity,
        dashboardHost,
        alarmApplication,
        dashboardCard,
        msaManager),
    CardShadesView {
    private lateinit var cardShadesLayoutBinding: CardShadesLayoutBinding
    private lateinit var shadesRecyclerViewAdapter: ShadesRecyclerViewAdapter
    override fun usesCardOverlay() = false
    override val contentLayoutResource: Int
        get() = R.layout.card_shades_layout
    override val metricId: String = ShadesAnalyticsFeature.featureName

    override fun init(content: View) {
        // The presenter also acts as the seek bar listener for every row; the cast throws
        // ClassCastException here if the presenter from createPresenter does not implement
        // SeekBarChangeListener.
        shadesRecyclerViewAdapter = ShadesRecyclerViewAdapter(presenter as SeekBarDeviceStateAdapter.SeekBarChangeListener<*>)
        cardShadesLayoutBinding = CardShadesLayoutBinding.bind(content)
        content.apply {
            with(cardShadesLayoutBinding.shadesRecyclerView) {
                layoutManager = NestedLinearLayoutManager(context)
                adapter = shadesRecyclerViewAdapter
                addItemDecoration(ListDividerDecorator(context))
                // With nested scrolling off, the list does not scroll by itself inside the
                // dashboard, and the surrounding dashboard moves as one.
                isNestedScrollingEnabled = false
            }

            with(cardShadesLayoutBinding.cardShadesSeeAll) {
                this.setOnClickListener {
                    presenter.seeAllButtonClicked()
                }
            }
        }
    }

    override fun showSeeAll(show: Boolean) {
        with(cardShadesLayoutBinding.cardShadesSeeAll) {
            // GONE rather than INVISIBLE, so a hidden See All button takes up no space in the
            // card.
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun updateDevicePresentable(shadePresentable: ShadePresentable) {
        shadesRecyclerViewAdapter.refresh(shadePresentable)
    }

    override fun ensureCardContentIsVisible() {
        // Exposes the base class's visibility handling through the view interface so the presenter
        // can call it.
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        // Maps the presenter's incremental retry request onto the base class's generic retry
        // button.
        super.showRetryButton()
    }

    override fun shouldRefreshCard() = presenter.shouldRefreshCard()

    override fun doRefreshCard() {
        // The base refresh runs first, then the presenter is told so it can start its own reload.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the dashboard card's show override each time this layout leaves the window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // The request carries the bundle tag of this incremental load and the card's
        // forceServerFailure flag, passed through unchanged.
        presenter.doShadesListRequest(incrementalBundleTag(), dashboardCard.forceServerFailure)
    }

    override fun createPresenter(): CardShadesPresenter =
        CardShadesPresenterImpl(alarmApplication)

    override fun updateAdapter(shadePresentables: ArrayList<ShadePresentable>) {
        // Replaces the whole list, while updateDevicePresentable above refreshes a single shade.
        shadesRecyclerViewAdapter.shadePresentables = shadePresentables
    }

    override fun speakCommand(command: Int) {
        // Speech is only produced when accessibility is on; speakOpenClose gets both messages and
        // receives the command that selects between them.
        if (isAccessibilityEnabled) {
            speakOpenClose(command, this.getString(R.string.shades_open_command_sent), this.getString(R.string.shades_close_command_sent))
        }
    }

    /**
     * The no-argument form asked for by the view interface delegates to the base overload with
     * false.
     */
    override fun showProgressIndicator() = showProgressIndicator(false)

    override fun launchShadesFragment() = startNewFragment(ShadesFragment(), true)

    override fun notifyDashboardCardRemoved() = notifyCardRemoved()

    override fun reportShadesMetricEventEnded(bundle: Bundle?) = reportMetricEventEnded(bundle)
}
