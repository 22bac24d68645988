package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.DialogResult
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.results.PermissionResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Constructs dashboard card views and provide them for display.
 *
 * @param alarmApplication Application instance to provide to the card layout.
 * @param alarmActivity The [MainActivity] that will be provided to the card layout
 * @param lifecycleOwner A [LifecycleOwner] for the lifetime of the dashboard card views.
 * @param multiSystemAccessManager Instance of [MultiSystemAccessManager] to use for the card layout
 * @param dashboardCard Dashboard card parameters for constructing the card view.
 */
class DashboardCardAdapterDelegate(
        private val alarmApplication: AlarmApplication,
        private val alarmActivity: MainActivity,
        private val lifecycleOwner: LifecycleOwner,
        private val multiSystemAccessManager: MultiSystemAccessManager,
        private val dashboardCard: DashboardCard
) : AdapterDelegate<DashboardCard, DashboardCardViewHolder>(dashboardCard::class.java) {

    /**
     * Each view holder gets its own card layout, which finishes inflating against lifecycleOwner
     * before it is wrapped.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = dashboardCard.createLayout(alarmActivity, alarmActivity, alarmApplication, multiSystemAccessManager)
        view.finishInflate(lifecycleOwner)
        return DashboardCardViewHolder(view)
    }

    /**
     * A full bind always refreshes the card.
     */
    override fun bindViewHolder(model: DashboardCard, viewHolder: DashboardCardViewHolder) {
        viewHolder.bind()
    }

    /**
     * A bind with payloads only delivers dialog and permission results, in list order. Other
     * payload types are ignored, and the card is not refreshed.
     */
    override fun bindViewHolder(model: DashboardCard, viewHolder: DashboardCardViewHolder, payloads: List<Any>) {
        payloads.forEach { payload ->
            when (payload) {
                is DialogResult -> viewHolder.deliverDialogResult(payload)
                is PermissionResult -> viewHolder.deliverPermissionResult(payload)
            }
        }
    }

    /**
     * The base delegate handles the attach first, then the card layout is notified.
     */
    override fun onViewAttachedToWindow(viewHolder: DashboardCardViewHolder) {
        super.onViewAttachedToWindow(viewHolder)

        viewHolder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(viewHolder: DashboardCardViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)

        viewHolder.onDetachedFromWindow()
    }

    /**
     * Cards count as the same item when containerParentId matches, even if containerId differs.
     */
    override fun areItemsTheSame(oldItem: DashboardCard, newItem: DashboardCard): Boolean {
        return oldItem.getContainerParentId() == newItem.getContainerParentId()
    }

    /**
     * Contents count as unchanged only when containerId matches.
     */
    override fun areContentsTheSame(oldItem: DashboardCard, newItem: DashboardCard): Boolean {
        return oldItem.getContainerId() == newItem.getContainerId()
    }
}
