/*
 * Fragment that shows the account's switches as a list grouped under type headers, with an empty
 * state and pull-to-refresh. onCreateView wires the row adapter inside a sectioned adapter that
 * inserts header rows. The presenter later pushes a SectionedSwitchesPresentable through
 * updateSwitchesList and toggles between the empty and list views. createPresenter decides, from
 * two write-permission checks, how rows are built and whether an extra all-devices row is offered.
 * It also adds a polling step that can override each switch's state.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.permissions.PgmSwitchesWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.presenter.SwitchPresenter
import com.lorvirio.alarmmobile.android.feature.switches.presenter.SwitchPresenterImpl
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedSwitchesPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SectionedWithAllDevicesSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchPresentableHelper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchTypeNameMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchView
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.SwitchesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class SwitchesFragment : AlarmMvpFragment<SwitchClient, SwitchView, SwitchPresenter>(), SwitchView, AnalyticsFeatureScreen {
    override val analyticsFeatureScreenName: String = "switches"

    private lateinit var viewSwitcher: ViewSwitcher

    private lateinit var switchesSwipeRefreshLayout: AlarmSwipeRefreshLayout
    private lateinit var switchesRecyclerView: RecyclerView
    private lateinit var switchesAdapter: SwitchesRecyclerViewAdapter
    private lateinit var sectionedAdapter: SimpleSectionedRecyclerViewAdapter

    /**
     * The view fields here are lateinit and only assigned in this method, so every SwitchView
     * callback below assumes the view has already been created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val fragmentView = inflater.inflate(R.layout.switches_fragment, container, false)

        switchesSwipeRefreshLayout = fragmentView.findViewById(R.id.switches_swipe_refresh_layout)
        viewSwitcher = fragmentView.findViewById(R.id.switches_view_switcher)
        switchesRecyclerView = fragmentView.findViewById(R.id.switches_recycler_view)
        // The row adapter is given the presenter. The sectioned adapter wraps it and adds header
        // rows built from the header layout and its title view id.
        switchesAdapter = SwitchesRecyclerViewAdapter(presenter)

        sectionedAdapter = SimpleSectionedRecyclerViewAdapter(
                R.layout.switch_row_header,
                R.id.switch_row_header_title,
                switchesAdapter)

        switchesRecyclerView.layoutManager = LinearLayoutManager(context)
        // The recycler gets the wrapping sectioned adapter, not the row adapter, so header rows
        // are interleaved with the switch rows.
        switchesRecyclerView.adapter = sectionedAdapter
        switchesRecyclerView.addItemDecoration(ListDividerDecorator(context))

        viewSwitcher.animateFirstView

        return fragmentView
    }

    override fun showSendingCommand() {
        showProgressIndicator(false)
    }

    override fun updateSwitchesList(sectionedSwitchesPresentable: SectionedSwitchesPresentable) {
        // Items and sections come from the same presentable because each section's first position
        // indexes into this item list. The items are handed over as a mutable copy.
        switchesAdapter.switchesAdapterItems = sectionedSwitchesPresentable.switchItems.toMutableList()
        sectionedAdapter.setSections(sectionedSwitchesPresentable.switchSections)
    }

    override fun stopRefreshing() {
        clearRefreshing()
    }

    override fun showNoItems() {
        // Child index 0 of the ViewSwitcher is the empty state and index 1 is the list. This
        // depends on the order of the children in the layout.
        viewSwitcher.displayedChild = 0
    }

    override fun showItems() {
        viewSwitcher.displayedChild = 1
    }

    override fun confirmCommand(phrase: String) {
        showToastFromBackground(phrase)
    }

    /**
     * Exposes the swipe layout so the refresh handling behind canRefresh and clearRefreshing has a
     * view to drive.
     */
    override fun getRefreshableView(): SwipeRefreshLayout? {
        return switchesSwipeRefreshLayout
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.switches_title
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_switches
    }

    override fun canRefresh(): Boolean {
        return true
    }

    /**
     * Rows are built with both permission flags. The all-devices row is only enabled when the user
     * has both switch and PGM write permission, and a polling step can override each switch's
     * state.
     */
    override fun createPresenter(): SwitchPresenter? {
        val hasSwitchesPermissions = hasSufficientPermissions(SwitchesWritePermissionsChecker())
        val hasPgmPermissions = hasSufficientPermissions(PgmSwitchesWritePermissionsChecker())

        return SwitchPresenterImpl(
                alarmApplication,
                allDevicesSectionedMapper = SectionedWithAllDevicesSwitchesMapper(
                        SectionedSwitchesMapper(
                                SwitchItemMapper(hasSwitchesPermissions, hasPgmPermissions),
                                SwitchTypeNameMapper(alarmApplication.context)
                        ),
                        SwitchPresentableHelper(alarmApplication.context),
                        hasSwitchesPermissions && hasPgmPermissions
                ),
                pollingSwitchesMapper = PollingSwitchesMapper(uberPollingManager)
        )
    }

    companion object
}
