package com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.editdashboard.presentables.EmptyTilePresentable

/**
 * Serves as the Empty State for the Edit Dashboard; it is not clickable.
 */
class AdtEmptyPresentableViewHolder(itemView: View) : AdtDashboardFragment.DrawerItemViewHolder<EmptyTilePresentable>(itemView) {
    /**
     * Id 0 plus disabled click handlers keeps the empty state inert to taps.
     */
    override fun getClickableViewId(): Int = 0
    override fun shouldEnableClickHandlers(): Boolean = false
}
