/*
 * Shows the user's noise monitors in a list that can be refreshed by swiping, and acts as the
 * NoiseMonitorView for a presenter that pushes item lists and navigation requests into it. When
 * its view is created, it first jumps to one monitor's activity graph if an ID was passed in its
 * arguments. It then wires the list adapter with the presenter as the handler for card taps. Its
 * navigation methods open either the activity graph web view or the settings screen as new
 * fragments.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list.NoisePresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list.NoisePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings.NoiseSettingsFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.R.id
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NoiseMonitorListFragment : AlarmMvpFragment<NoiseClient, NoiseMonitorView, NoisePresenter>(R.layout.noise_monitors_fragment), NoiseMonitorView {
    private val binding by viewBinding(NoiseMonitorsFragmentBinding::bind)

    /**
     * Created in onViewCreated and cleared in onDestroyView, so it is null whenever no view
     * exists, and updateItems then does nothing.
     */
    private var monitorsAdapter: NoiseMonitorsAdapter? = null

    override fun getMenuTitleResource(): Int = R.string.menu_noise_monitors

    override fun getTitleResource(): Int = R.string.menu_noise_monitors

    override fun hasTitle(): Boolean = true

    override fun canRefresh(): Boolean = true

    companion object {
        private const val MONITOR_ID_KEY = "MONITOR_ID"

        /**
         * Builds the fragment with a deep-link monitor ID; an ID of 0 cannot be told apart from no
         * ID and opens no graph.
         */
        fun newInstance(noiseMonitorId: Int): AlarmFragment {
            val monitorsFragment = NoiseMonitorListFragment()
            val bundle = Bundle()
            bundle.putInt(MONITOR_ID_KEY, noiseMonitorId)
            monitorsFragment.arguments = bundle
            return monitorsFragment
        }

        fun newInstance(): AlarmFragment {
            return NoiseMonitorListFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when no arguments were set and 0 when the key is missing; both mean there
        // is no deep link.
        val noiseMonitorDeepLinkId = arguments?.getInt(MONITOR_ID_KEY, 0)
        if (noiseMonitorDeepLinkId != null && noiseMonitorDeepLinkId != 0) {
            // Removing the key makes the jump happen once: when the view is recreated, for example
            // on returning from the graph, the ID is gone and the list stays shown.
            arguments?.remove(MONITOR_ID_KEY)
            goToActivityGraphScreen(noiseMonitorDeepLinkId)
        }

        binding.noiseMonitorsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The presenter is cast to the adapter's click listener, so the device ID of a tapped
            // card goes straight to the presenter.
            monitorsAdapter = NoiseMonitorsAdapter(presenter as NoiseMonitorsAdapter.ItemClickListener)
            adapter = monitorsAdapter
            addItemDecoration(ListDividerDecorator(context))
        }
        binding.noiseViewSwitcher.animateFirstView
    }

    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)
        // Adds the settings cog to the menu; tapping it reports to the presenter instead of
        // navigating here directly.
        initializeMenuGlyphButton(
            menu,
            com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item,
            R.string.menu_settings_header,
            R.string.menu_settings_header,
            GlyphConstants.COG,
            1
        ) { presenter.settingsClicked() }
    }

    override fun stopRefreshing() {
        clearRefreshing()
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return binding.noiseSwipeRefreshLayout
    }

    /**
     * Replaces the whole list and redraws every row, because the adapter has no per-item change
     * tracking.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateItems(items: List<NoiseMonitorItemPresentable>) {
        monitorsAdapter?.apply {
            setNoiseMonitorItems(items)
            notifyDataSetChanged()
        }
    }

    override fun goToActivityGraphScreen(noiseMonitorId: Int) {
        // The monitor ID is passed as a string to the web view for noise sensor activity, which is
        // titled like this list.
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.NOISE_SENSOR_ACTIVITY,
                noiseMonitorId.toString(),
                R.string.menu_noise_monitors
            ),
            true
        )
    }

    override fun goToSettingsScreen() {
        startNewFragment(NoiseSettingsFragment.newInstance(), true)
    }

    /**
     * The item mapper is built from the application's context rather than this fragment's, so it
     * does not depend on this fragment's lifetime.
     */
    override fun createPresenter(): NoisePresenter {
        return NoisePresenterImpl(
            alarmApplication,
            NoiseMonitorItemMapper(alarmApplication.context)
        )
    }

    override fun showNoItems() {
        // Shows the switcher's second child; showItems goes back to the first child.
        binding.noiseViewSwitcher.displayedChild = 1
    }

    override fun showItems() {
        binding.noiseViewSwitcher.displayedChild = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter lets it, and the presenter it holds as listener, be released along
        // with the old view.
        monitorsAdapter = null
    }
}
