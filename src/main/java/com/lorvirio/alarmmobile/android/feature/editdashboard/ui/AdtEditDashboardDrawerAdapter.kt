/*
 * Adapter for the edit-dashboard grid: it creates a holder with its own layout for each view type
 * and changes the action icon while a tile is dragged. The items and the moved-listener are kept
 * in UpdatableRecyclerViewAdapter, and this class adds holder creation and the
 * ItemTouchHelperAdapter hooks. When a drag starts, dragStarted puts the move icon on the tile,
 * and when it is cancelled, dragCancelled puts back the icon that the tile's presentable carries.
 * Only holders that expose updateActionIcon change their icon, and all other holders are left as
 * they are.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders.AdtEditBusinessActivityAnalyticsDevicePresentableViewHolder
import com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders.AdtEditPresentableViewHolder
import com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders.AdtEditThermostatDevicePresentableViewHolder
import com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders.AdtEmptyPresentableViewHolder
import com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders.AdtTextPresentableViewHolder
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.ItemTouchHelperAdapter

class AdtEditDashboardDrawerAdapter(onItemMovedListener: OnItemMovedListener) :
    UpdatableRecyclerViewAdapter<AdtDashboardFragment.DrawerItemViewHolder<*>, TilePresentable>(onItemMovedListener), ItemTouchHelperAdapter {

    /**
     * Each view type listed below gets its own layout and holder. Any other value falls through to
     * the generic device holder, so a new tile type appears as a device tile until a branch is
     * added for it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdtDashboardFragment.DrawerItemViewHolder<*> {
        return when (viewType) {
            0 ->
            {
                // The view is inflated with attachToRoot set to false because RecyclerView adds
                // the returned view to the parent itself.
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.adt_edit_empty_presentable_tile_view, parent, false)
                AdtEmptyPresentableViewHolder(view)
            }

            2 ->
            {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.adt_edit_thermostat_presentable_tile_view,
                        parent,
                        false
                    )
                AdtEditThermostatDevicePresentableViewHolder(view)
            }

            6 ->
            {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.adt_edit_text_tile_layout, parent, false)
                AdtTextPresentableViewHolder(view)
            }

            9 ->
            {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.adt_edit_dashboard_text_presentable_tile_view, parent, false)
                AdtEditBusinessActivityAnalyticsDevicePresentableViewHolder(view)
            }

            else ->
            {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.adt_edit_device_presentable_tile_view, parent, false)
                // The holder is typed on BaseDevicePresentable, which meets the holder's
                // DevicePresentable and ActionablePresentable bounds.
                AdtEditPresentableViewHolder<BaseDevicePresentable<*, *, *>>(view)
            }
        }
    }

    /**
     * Returns false for every holder, so no tile can be swiped away.
     */
    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    /**
     * Only the three holder types that have updateActionIcon switch to the move icon. Empty
     * holders, text holders and a null holder are left unchanged.
     */
    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            if (holder is AdtEditPresentableViewHolder<*>)
            {
                holder.updateActionIcon(R.drawable.adt_icn_move)
            }
            else if (holder is AdtEditThermostatDevicePresentableViewHolder)
            {
                holder.updateActionIcon(R.drawable.adt_icn_move)
            }
            else if (holder is AdtEditBusinessActivityAnalyticsDevicePresentableViewHolder)
            {
                holder.updateActionIcon(R.drawable.adt_icn_move)
            }
        }
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        holder?.let {
            // The icon to restore is read from the item at the holder's current binding position,
            // which is the same actionIcon that update() set when the tile was bound. The item
            // must be an ActionablePresentable, or the cast fails.
            val presentable: ActionablePresentable =
                getItem(holder.bindingAdapterPosition) as ActionablePresentable
            if (holder is AdtEditPresentableViewHolder<*>)
            {
                holder.updateActionIcon(presentable.actionIcon)
            }
            else if (holder is AdtEditThermostatDevicePresentableViewHolder)
            {
                holder.updateActionIcon(presentable.actionIcon)
            }
            else if (holder is AdtEditBusinessActivityAnalyticsDevicePresentableViewHolder)
            {
                holder.updateActionIcon(presentable.actionIcon)
            }
        }
    }
}
