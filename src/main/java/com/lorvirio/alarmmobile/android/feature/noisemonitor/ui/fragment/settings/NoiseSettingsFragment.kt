/*
 * Shows the noise monitor settings list and wires a RecyclerView adapter to the presenter, which
 * also serves as the adapter's click listener. The presenter pushes rows through updateItems and
 * picks the list or the empty-state child of the view switcher through showItems and showNoItems.
 * Row clicks come back as goToNoiseSettings, which opens a web view for that device, or as
 * goToManageNotifications. The adapter exists only between onViewCreated and onDestroyView, so
 * presenter updates outside that window are silently dropped by the null-safe call in updateItems.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoiseMonitorsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings.NoiseSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings.NoiseSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingsItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseSettingsView
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.ManageNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NoiseSettingsFragment : AlarmMvpFragment<NoiseClient, NoiseSettingsView, NoiseSettingsPresenter>(R.layout.noise_monitors_fragment), NoiseSettingsView {

    private val binding by viewBinding(NoiseMonitorsFragmentBinding::bind)

    /**
     * Nullable so the adapter can be released with the view; updateItems does nothing while it is
     * null.
     */
    private var noiseSettingsAdapter: NoiseSettingsAdapter? = null

    companion object {
        fun newInstance(): AlarmFragment = NoiseSettingsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noiseMonitorsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Assumes the presenter returned by createPresenter also implements ItemClickListener;
            // if it does not, this cast throws ClassCastException when the view is created.
            noiseSettingsAdapter = NoiseSettingsAdapter(presenter as NoiseSettingsAdapter.ItemClickListener)
            adapter = noiseSettingsAdapter
            addItemDecoration(ListDividerDecorator(context))
        }
        binding.noiseViewSwitcher.animateFirstView
    }

    override fun getTitleResource(): Int {
        return R.string.noise_monitors_settings
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_noise_monitors
    }

    /**
     * Turns on pull-to-refresh for the layout returned by getRefreshableView; stopRefreshing later
     * clears the spinner through clearRefreshing.
     */
    override fun canRefresh(): Boolean = true

    override fun createPresenter(): NoiseSettingsPresenter {
        return NoiseSettingsPresenterImpl(alarmApplication, NoiseSettingsItemMapper())
    }

    override fun getRefreshableView(): SwipeRefreshLayout = binding.noiseSwipeRefreshLayout

    /**
     * The whole list is replaced at once, so a full data-set change is signalled and the lint
     * warning against that call is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateItems(items: List<NoiseSettingPresentable>) {
        noiseSettingsAdapter?.apply {
            setNoiseSettingsItems(items)
            notifyDataSetChanged()
        }
    }

    override fun showNoItems() {
        // Child indexes follow the order of children in the switcher's layout: 1 is used here for
        // the empty state and 0 in showItems for the list.
        binding.noiseViewSwitcher.displayedChild = 1
    }

    override fun showItems() {
        binding.noiseViewSwitcher.displayedChild = 0
    }

    override fun goToNoiseSettings(deviceId: Int) {
        // The device id is passed to the web view as a string, together with this screen's own
        // title and menu resources.
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.NOISE_SETTINGS,
            deviceId.toString(),
            R.string.noise_monitors_settings,
            R.string.menu_noise_monitors
        )
        startNewFragment(fragment, true)
    }

    override fun goToManageNotifications() {
        val fragment = ManageNotificationsFragment()
        startNewFragment(fragment, true)
    }

    override fun stopRefreshing() = clearRefreshing()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter reference once the view is gone, so it is not kept past the views it
        // was bound to.
        noiseSettingsAdapter = null
    }

    override fun hasTitle() = true
}
