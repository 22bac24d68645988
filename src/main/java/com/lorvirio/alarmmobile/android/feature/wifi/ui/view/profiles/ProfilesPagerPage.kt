/*
 * A pager page that lists profiles in a RecyclerView. Construction inflates the layout and
 * attaches a ProfileListAdapter over the initial items, with a linear layout and a divider.
 * refresh casts the incoming presentables to ProfilePresentable and applies a diff to the adapter.
 * setClickListeners passes the listener on to that adapter.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.profiles

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.CardWifiProfileLayoutBinding
import com.lorvirio.alarmmobile.android.feature.wifi.adapter.ProfileListAdapter
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.ProfilePresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage
import com.lorvirio.alarmmobile.android.feature.wifi.util.ProfilesDiffCallback
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration

class ProfilesPagerPage(
    context: Context,
    items: List<ProfilePresentable>
) : WifiPagerPage(items) {

    /**
     * Inflated without a parent; WifiCardViewHolder later adds the root to its container.
     */
    private val viewBinding: CardWifiProfileLayoutBinding = CardWifiProfileLayoutBinding.inflate(LayoutInflater.from(context))
    private var items = items
    private var profilesAdapter: ProfileListAdapter = ProfileListAdapter(this.items)

    private val view: LinearLayout = viewBinding.root

    init {
        viewBinding.recyclerView.adapter = profilesAdapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The divider comes from the imported actionsheet R and is added only if the drawable
        // resolves.
        ContextCompat.getDrawable(context, R.drawable.action_sheet_line_divider)?.run {
            viewBinding.recyclerView.addItemDecoration(SimpleDividerItemDecoration(this))
        }
    }

    override fun getView(): View {
        return view
    }

    override fun refresh(item: List<WifiCardPresentable>) {
        // The cast throws ClassCastException if any item is not a ProfilePresentable.
        update(item.map { it as ProfilePresentable })
    }

    fun setClickListeners(listener: WifiCardClickListener) {
        profilesAdapter.profileListener = listener
    }

    private fun update(newItems: List<ProfilePresentable>) {
        // Diffed against the adapter's current list before it is replaced. Replacing it first
        // would compare the new list with itself and dispatch no changes.
        val result = DiffUtil.calculateDiff(
            ProfilesDiffCallback(profilesAdapter.profiles, newItems)
        )

        items = newItems
        profilesAdapter.profiles = items
        // Dispatched after the new list is assigned, so rebound positions read the new data.
        result.dispatchUpdatesTo(profilesAdapter)
    }
}
