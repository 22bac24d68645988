/*
 * Screen for rearranging dashboard tiles: it shows the tiles in a two-column grid, lets the user
 * drag them, and passes each change to the presenter. The presenter sends tiles through showTiles,
 * which replaces the adapter's items. Each drag move reaches onItemPositionChanged through the
 * adapter's OnItemMovedListener and is forwarded to the presenter. The Save menu action calls
 * presenter.onSave, and the presenter closes the screen through exitScreen.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.editdashboard.client.EditDashboardClient
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.AdtEditDashboardPresenter
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.AdtEditDashboardPresenterImpl
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.AdtEditDashboardView
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.util.ArrayList

class AdtEditDashboardFragment : AlarmMvpFragment<EditDashboardClient, AdtEditDashboardView, AdtEditDashboardPresenter>(),
    AdtEditDashboardView, OnItemMovedListener
{
    private lateinit var recyclerView: RecyclerView

    // The adapter is built when the fragment is constructed, with the fragment as its
    // moved-listener, so it already exists when onCreateView attaches it to the list.
    private val adapter = AdtEditDashboardDrawerAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflater.inflate(R.layout.adt_edit_dashboard_fragment, container, false)

        recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view) as RecyclerView

        // The grid has two spans per row, so through the span lookup a tile with span 2 fills a
        // whole row and a tile with span 1 takes half of it.
        val manager: GridLayoutManager = GridLayoutManager(this.context, 2)

        manager.spanSizeLookup = AdtEditDashboardSpanSizeLookup(adapter)

        recyclerView.layoutManager = manager

        recyclerView.adapter = adapter

        // The touch helper is attached after the adapter is set, and it passes drag gestures on
        // this list to a callback built around the adapter.
        val callback: ItemTouchHelper.Callback =
            AlarmItemTouchHelperCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        return view
    }

    override fun createPresenter(): AdtEditDashboardPresenter
    {
        return AdtEditDashboardPresenterImpl(getAlarmApplication())
    }

    override fun showLoading()
    {
        showLoadingBar()
    }

    override fun hideLoading()
    {
        hideLoadingBar()
    }

    override fun showTiles(tilesToShow: List<TilePresentable>)
    {
        // The list is cast to ArrayList, so the presenter must pass an ArrayList, and any other
        // List implementation throws here.
        adapter.items = tilesToShow as ArrayList<TilePresentable>
    }

    override fun exitScreen()
    {
        finishFragment()
    }

    override fun onItemPositionChanged(fromPosition: Int, toPosition: Int)
    {
        presenter.onTilePositionChanged(fromPosition, toPosition)
    }

    override fun initOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    )
    {
        super.initOptionsMenu(menu, inflater)

        val menuItem: MenuItem = addStringMenuItem(menu, 100, R.string.save)

        val view: View? = menuItem.actionView

        // Save is wired to the menu item's action view, so when that view is null no listener is
        // set.
        view?.setOnClickListener { v: View ->
            presenter.onSave()
        }
    }

    override fun allowsSlidingMenu(): Boolean
    {
        return false
    }

    override fun locksToCurrentOrientation(): Boolean
    {
        return true
    }

    override fun showBackArrow(): Boolean
    {
        return true
    }

    override fun showHistory(): Boolean
    {
        return false
    }

    companion object
}
