/*
 * Drives a system-selection menu as a search bar above a plain RecyclerView backed by
 * SystemMenuItemAdapter. onCreateView stores the container, and createMenuView builds both views.
 * initSystemMenuItemsAdapter then creates the adapter and attaches it. Typed text goes to the
 * adapter's Filter, and refreshes come from the notify calls, which forward to that adapter.
 * Methods that depend on view models only log that they are unsupported.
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
import com.lorvirio.alarmmobile.logging.AlarmLogger
import java.util.Locale

class SystemMenuDelegate : SystemMenuView {

    private var customerRecyclerContainer: LinearLayout? = null
    private var searchView: SearchView? = null
    private var systemMenuItemsRecyclerView: RecyclerView? = null

    /**
     * Created by initSystemMenuItemsAdapter; query changes and both notify methods throw if it has
     * not run.
     */
    private lateinit var systemMenuItemsAdapter: SystemMenuItemAdapter

    override fun onCreateView(view: View) {
        customerRecyclerContainer = view.findViewById(R.id.customer_menu_recycler_container)
    }

    /**
     * Detaching the adapter stops the destroyed RecyclerView from staying bound to it.
     */
    override fun onDestroyView() {
        customerRecyclerContainer?.removeAllViews()
        customerRecyclerContainer = null
        searchView = null
        systemMenuItemsRecyclerView?.adapter = null
        systemMenuItemsRecyclerView = null
    }

    override fun createMenuView() {
        val context = customerRecyclerContainer?.context
        val inflater = LayoutInflater.from(context)

        searchView = MsaSearchBarBinding.inflate(inflater, customerRecyclerContainer, false).run {
            root.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false
                // Filter.filter runs the filtering off the main thread and publishes results
                // later, so there is nothing to return but false.
                override fun onQueryTextChange(newText: String?): Boolean = systemMenuItemsAdapter.filter.filter(newText).run { false }
            })
            root.setOnClickListener { root.isIconified = false }
            root
        }

        // The layout manager is set only when the inflated root casts to RecyclerView.
        systemMenuItemsRecyclerView = SingleSystemMenuRecyclerBinding.inflate(inflater, customerRecyclerContainer!!, false).run { root as? RecyclerView }.apply {
            this?.layoutManager = LinearLayoutManager(context)
        }

        customerRecyclerContainer?.removeAllViews()
        customerRecyclerContainer?.addView(searchView)
        customerRecyclerContainer?.addView(systemMenuItemsRecyclerView)
    }

    override fun initSystemMenuItemsAdapter(
        systemMenuAdapterDelegate: SystemMenuAdapterDelegate,
        locale: Locale,
    ) {
        // Each call replaces the adapter, and it is attached only if createMenuView has already
        // built the list.
        systemMenuItemsAdapter = SystemMenuItemAdapter(systemMenuAdapterDelegate, locale)
        systemMenuItemsRecyclerView?.adapter = systemMenuItemsAdapter
    }

    override fun notifyDataSetChangedSystemMenu() {
        systemMenuItemsAdapter.notifyDataSetChanged()
    }

    override fun updateSystemMenuItem(position: Int) {
        systemMenuItemsAdapter.notifyItemChanged(position)
    }

    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        AlarmLogger.r("updateViewModel is not supported")
    }

    /**
     * Setting an empty query goes through onQueryTextChange, so the adapter filter runs again with
     * empty text before the bar loses focus and collapses.
     */
    override fun clearSearchText() {
        searchView?.run {
            setQuery("", false)
            clearFocus()
            isIconified = true
        }
    }

    override fun scrollToFirstHighlighted() {
        AlarmLogger.r("scrollToFirstHighlighted is not supported")
    }

    override fun showSystemMenuSearchBar() {
        searchView?.visibility = View.VISIBLE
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

    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        AlarmLogger.r("filteredViewModel is not supported")
    }
}
