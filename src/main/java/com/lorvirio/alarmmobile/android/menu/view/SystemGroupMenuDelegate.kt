/*
 * Drives a system-selection menu made of a search bar above a sticky-header FlexibleAdapter list
 * whose groups expand. onCreateView stores the container, createMenuView builds both views into
 * it, and initSystemMenuItemsAdapter supplies the delegate that receives search text and clicks,
 * so all three must run before the user types or taps. updateViewModel rebuilds every row from the
 * view model, and filteredViewModel applies its search text as an adapter filter. Several
 * SystemMenuView operations only log that they are unsupported.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MsaSearchBarBinding
import com.lorvirio.alarmmobile.android.databinding.SingleSystemMenuRecyclerBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.enterprise.util.MlegAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.AbstractItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ExpandableOthersGroupItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.OtherUnitItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.OverviewItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.SummaryItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.UnitItem
import com.lorvirio.alarmmobile.logging.AlarmLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Locale

class SystemGroupMenuDelegate :
    FlexibleAdapter.OnItemClickListener,
    SystemMenuView
{
    companion object {}

    // Lives as long as the delegate, not the view, and is registered with this as its item click
    // listener.
    private val flexibleAdapter: FlexibleAdapter<IFlexible<*>> = FlexibleAdapter(ArrayList(), this)

    // View-scoped references: set by onCreateView and createMenuView, and nulled in onDestroyView.
    private var customerRecyclerContainer: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var searchView: SearchView? = null

    // Set in initSystemMenuItemsAdapter; query changes and item clicks use it, so reaching them
    // before that call throws.
    private lateinit var systemMenuItemsDelegate: SystemMenuAdapterDelegate
    // Created in createMenuView, so a click before the menu view is built throws.
    private lateinit var mlegAnalyticsLogger: MlegAnalyticsLogger

    override fun onCreateView(view: View) {
        customerRecyclerContainer = view.findViewById(R.id.customer_menu_recycler_container)
    }

    // The adapter outlives the view, so it is detached here so that the destroyed RecyclerView is
    // no longer bound to it.
    override fun onDestroyView() {
        customerRecyclerContainer?.removeAllViews()
        customerRecyclerContainer = null
        recyclerView?.adapter = null
        recyclerView = null
        searchView = null
    }

    // Requires onCreateView first; without the container, the non-null assertion below throws.
    override fun createMenuView() {
        val context = customerRecyclerContainer?.context
        val inflater = LayoutInflater.from(context)

        searchView = MsaSearchBarBinding.inflate(inflater, customerRecyclerContainer, false).run {
            root.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Null text is ignored, and returning false in both cases leaves SearchView's
                    // default handling in place.
                    newText ?: return false
                    systemMenuItemsDelegate.onSearch(this@SystemGroupMenuDelegate, newText)
                    return false
                }
            })
            // A tap anywhere on the collapsed bar expands it for typing.
            root.setOnClickListener { root.isIconified = false }
            root
        }

        recyclerView = SingleSystemMenuRecyclerBinding.inflate(inflater, customerRecyclerContainer!!, false).also { binding ->
            binding.root.apply {
                layoutManager = object : LinearLayoutManager(context) {
                    override fun supportsPredictiveItemAnimations() = false
                }
                adapter = flexibleAdapter
                // Headers are shown and kept sticky, and expandable groups open expanded on the
                // first load.
                flexibleAdapter.setDisplayHeadersAtStartUp(true)
                    .setStickyHeaders(true)
                    .expandItemsAtStartUp()
            }
        }.root

        // Clearing first keeps repeated calls from stacking duplicate bars and lists, and the
        // order puts the search bar above the list.
        customerRecyclerContainer?.removeAllViews()
        customerRecyclerContainer?.addView(searchView)
        customerRecyclerContainer?.addView(recyclerView)

        mlegAnalyticsLogger = MlegAnalyticsLogger()
    }

    override fun initSystemMenuItemsAdapter(
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
        locale: Locale,
    ) {
        systemMenuItemsDelegate = systemMenuAdapterDelegate
    }

    override fun notifyDataSetChangedSystemMenu() {
        AlarmLogger.r("notifyDataSetChangedSystemMenu is not supported")
    }

    override fun updateSystemMenuItem(position: Int) {
        AlarmLogger.r("updateSystemMenuItem is not supported")
    }

    // Replaces the whole data set with animated changes, then shows or hides the search bar
    // according to the model's flag.
    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        val newList = createItems(viewModel)
        flexibleAdapter.updateDataSet(newList, true)
        searchView?.apply {
            visibility = if (viewModel.showSearchBar) View.VISIBLE else View.GONE
        }
    }

    override fun clearSearchText() {
        //no op
    }

    // Only main items are scanned, and the loop stops at the first highlighted AbstractItem.
    // isRunning with a listener calls back once item animations finish (at once if none are
    // running), and the scroll is then posted 200 ms later; with no item animator nothing is
    // scrolled.
    override fun scrollToFirstHighlighted() {
        val mainItemCount = flexibleAdapter.mainItemCount
        for (index in 0 until mainItemCount) {
            val item = flexibleAdapter.getItem(index)
            if (item is AbstractItem && item.isHighlighted) {
                recyclerView?.let { view ->
                    view.itemAnimator?.isRunning {
                        val adjustedPosition = index
                        view.postDelayed({ view.scrollToPosition(adjustedPosition) }, 200)
                    }
                }
                break
            }
        }
    }

    // OverviewItem and SummaryItem lead to the same delegate call but log different analytics
    // events; a UnitItem also passes its header's id as the group id. Returning false leaves item
    // activation unchanged.
    override fun onItemClick(view: View?, position: Int): Boolean {
        when (val item = flexibleAdapter.getItem(position)) {
            is OverviewItem -> {
                mlegAnalyticsLogger.logViewParentGroup()
                systemMenuItemsDelegate.onGroupSummaryClicked(this, item.id)
            }
            is SummaryItem -> {
                mlegAnalyticsLogger.logViewGroup()
                systemMenuItemsDelegate.onGroupSummaryClicked(this, item.id)
            }
            is OtherUnitItem -> {
                systemMenuItemsDelegate.onOtherUnitClicked(this, item.id)
            }
            is UnitItem -> {
                val groupId = item.header.id
                systemMenuItemsDelegate.onUnitClicked(this, item.id, groupId)
            }
        }
        return false
    }

    override fun showSystemMenuSearchBar() {
        AlarmLogger.r("showSystemMenuSearchBar is not supported")
    }

    override fun launchLinkASystemWebView() {
        AlarmLogger.r("launchLinkASystemWebView is not supported")
    }

    override fun launchManageLinkedSystemsWebView() {
        AlarmLogger.r("launchManageLinkedSystemsWebView is not supported")
    }

    override fun switchSystem(systemIndex: Int, extraData: Bundle?) {
        AlarmLogger.r("switchSystem is not supported")
    }

    // Sticky headers are turned off while any search text is present. The list is filtered again
    // only when the text differs from the current filter, with a 500 ms delay.
    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        val newList = createItems(viewModel)
        flexibleAdapter.setStickyHeaders(viewModel.searchText.isEmpty())
        if (flexibleAdapter.hasNewFilter(viewModel.searchText)) {
            flexibleAdapter.setFilter(viewModel.searchText)
            flexibleAdapter.filterItems(
                newList,
                500L
            )
        }
    }

    // Returns an empty list once the view is destroyed. Groups come first, then an optional
    // "others" header with id -1 whose children are the ungrouped units.
    private fun createItems(model: SystemSelectionMenuViewModel): List<IFlexible<*>> {
        val newList = mutableListOf<IFlexible<*>>()
        val context = customerRecyclerContainer?.context ?: return newList

        val locationMapper = GroupToExpandableItemsMapper(model, context)

        val locationItems = model.systemGroups.map { locationMapper(it) }
        newList.addAll(locationItems)

        val showOther = model.showOtherLocations
        if (showOther) {
            val selectedSystemUnit = model.selectedSystemUnit
            // Compares ids, while the per-unit highlight below uses whole-object equality; e.g. a
            // selected unit with id 7 and units with ids 3 and 7 mark the others group as holding
            // the selection.
            val currentSelectedIsOther = model.systemUnits.any { selectedSystemUnit?.id == it.id }
            val groupExpandableOthersItem =
                ExpandableOthersGroupItem(-1, currentSelectedIsOther)
            newList.add(groupExpandableOthersItem)

            model.systemUnits.forEach { otherSystemUnit ->
                val systemMenuOtherItem = OtherUnitItem(
                    id = otherSystemUnit.id,
                    title = otherSystemUnit.name,
                    isHighlighted = otherSystemUnit == selectedSystemUnit,
                    icon = if (otherSystemUnit.isCommercial) MenuIcon.COMMERCIAL_UNIT_ICON else MenuIcon.RESIDENTIAL_UNIT_ICON,
                    parent = groupExpandableOthersItem,
                )
                // Children are attached to the header rather than added to newList, so they appear
                // only through the expandable group.
                groupExpandableOthersItem.addSubItem(systemMenuOtherItem)
            }
        }
        return newList
    }
}
