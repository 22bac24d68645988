/*
 * Shows the remote temperature sensors as a dashboard card: a RecyclerView list whose items the
 * presenter supplies, while refresh, retry and polling work goes to base-class helpers and the
 * presenter. `init` binds the content layout and installs a vertical `LinearLayoutManager`, a
 * divider decoration and the private adapter. The presenter then calls
 * `setTemperatureSensorsAdapter` to replace the list. `init` must run before any list update,
 * because the adapter field is only assigned there.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardTemperatureSensorsBinding
import com.lorvirio.alarmmobile.android.databinding.RemoteTemperatureSensorViewHolderBinding
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.analytics.TemperatureSensorsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.client.CardTemperatureSensorsClient
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.TemperatureSensorViewHolder
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The lint check for missing standard View constructors is suppressed because this class has only
 * its four-argument constructor, so it can be created from code only.
 */
@SuppressLint("ViewConstructor")
class CardTemperatureSensorsLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        dashboardCard: TemperatureSensorsDashboardCard
) : AlarmMvpCardLayout<CardTemperatureSensorsClient, CardTemperatureSensorsView, CardTemperatureSensorsPresenter, TemperatureSensorsDashboardCard>(
        activity, dashboardHost, alarmApplication, dashboardCard
), CardTemperatureSensorsView
{
    // Assigned in `init`. Calling `setTemperatureSensorsAdapter` before `init` throws
    // `UninitializedPropertyAccessException`.
    private lateinit var temperatureSensorItemAdapter: TemperatureSensorItemAdapter

    override val contentLayoutResource: Int
        get() = R.layout.card_temperature_sensors

    override val metricId: String = TemperatureSensorsAnalyticsFeature.featureName

    override fun init(content: View)
    {
        CardTemperatureSensorsBinding.bind(content).temperatureSensorRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The divider decoration is added only when the view's context is non-null.
            context?.let { addItemDecoration(ListDividerNoLineAtLastItemDecorator(it)) }

            temperatureSensorItemAdapter = TemperatureSensorItemAdapter()
            adapter = temperatureSensorItemAdapter
            // Turns off nested scrolling so this RecyclerView does not join nested scrolling with
            // its parent.
            isNestedScrollingEnabled = false
        }
    }

    // Replaces the whole list rather than diffing it, so a full `notifyDataSetChanged` follows.
    // Passing null empties the list, because the adapter then reports a count of 0.
    override fun setTemperatureSensorsAdapter(items: List<RemoteTemperatureSensorItem>?)
    {
        temperatureSensorItemAdapter.temperatureSensorItems = items
        temperatureSensorItemAdapter.notifyDataSetChanged()
    }

    override fun removeCard()
    {
        notifyCardRemoved()
    }

    override fun shouldRefreshCard(): Boolean
    {
        return presenter.shouldRefreshCard()
    }

    override fun shouldShowHeaderArrow(): Boolean
    {
        return false
    }

    // The base refresh runs first, and only then is the presenter told that a refresh happened.
    override fun doRefreshCard()
    {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun createPresenter(): CardTemperatureSensorsPresenter
    {
        return CardTemperatureSensorsPresenterImpl(alarmApplication, multiSystemAccessManager, requestProcessor)
    }

    override fun getViewContext(): Context
    {
        return context
    }

    override fun getViewMetricLocation(): String
    {
        return "Dashboard"
    }

    override fun showIncrementalRetryButton()
    {
        showRetryButton()
    }

    override fun supportsPolling(): Boolean
    {
        return true
    }

    // The set of ids comes straight from `uberPollingManager`. This card does not filter it.
    override fun getPollingIds(): Set<Int>
    {
        return uberPollingManager.getPollingTemperatureSensorIds()
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // Each time the view leaves the window, the card's show-override is cleared.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun usesCardOverlay(): Boolean
    {
        return false
    }

    // Deliberately empty: this card does nothing when a request has no connection.
    override fun <T: BaseRequest<*>> onNoConnection(request: T)
    {

    }

    override fun makeIncrementalCardRequest()
    {
        super.makeIncrementalCardRequest()
        // After the base request runs, the presenter gets the literal `true`, the card's
        // `forceServerFailure` flag and the incremental bundle tag.
        presenter.onCacheEmpty(true, dashboardCard.forceServerFailure, incrementalBundleTag())
    }

    override fun ensureCardContentIsVisible()
    {
        super.ensureContentIsVisible()
    }

    override fun reportTemperatureSensorsMetricEventEnded(extraData: Bundle)
    {
        reportMetricEventEnded(extraData)
    }

    // Keeps a nullable item list that the layout sets from outside. A null list shows as zero
    // rows.
    private class TemperatureSensorItemAdapter() : RecyclerView.Adapter<TemperatureSensorViewHolder>()
    {
        var temperatureSensorItems: List<RemoteTemperatureSensorItem>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemperatureSensorViewHolder
        {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RemoteTemperatureSensorViewHolderBinding.inflate(inflater, parent, false)
            return TemperatureSensorViewHolder(binding.root)
        }

        override fun onBindViewHolder(holder: TemperatureSensorViewHolder, position: Int)
        {
            // `position` is always below the list size here, because `getItemCount` returns that
            // same size. Both trailing flags passed to `update` are `false`.
            temperatureSensorItems?.let { holder.update(it[position], false, false) }
        }

        override fun getItemCount(): Int
        {
            return temperatureSensorItems?.size ?: 0
        }
    }
}
