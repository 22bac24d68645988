/*
 * Shows a full screen of shades with pull-to-refresh, driven by a ShadesFragmentPresenter that
 * calls back through ShadesFragmentView. The adapter is created in onViewCreated with the
 * presenter as its seek bar listener, so the adapter methods can only run once the view exists. A
 * pull gesture reaches the presenter through doRefresh. The presenter answers with updateAdapter,
 * which swaps the rows and stops the spinner, or with showNoDevices and hideNoDevices, which
 * switch between the list and the empty message.
 */
package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ShadesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ShadePresentable
import com.lorvirio.alarmmobile.android.feature.shades.client.ShadesClient
import com.lorvirio.alarmmobile.android.feature.shades.presenter.ShadesFragmentPresenter
import com.lorvirio.alarmmobile.android.feature.shades.presenter.ShadesFragmentPresenterImpl
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.ShadesFragmentView
import com.lorvirio.alarmmobile.android.feature.shades.ui.view.adapter.ShadesRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.SeekBarDeviceStateAdapter
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.util.ArrayList

class ShadesFragment : AlarmMvpFragment<ShadesClient, ShadesFragmentView, ShadesFragmentPresenter>(R.layout.shades_fragment), ShadesFragmentView {
    /**
     * The binding is tied to the fragment's view, so it can only be read between view creation and
     * view destruction.
     */
    private val shadesFragmentBinding by viewBinding(ShadesFragmentBinding::bind)
    private lateinit var shadesRecyclerViewAdapter: ShadesRecyclerViewAdapter
    override fun hasTitle(): Boolean = true
    override fun getTitleResource(): Int = R.string.menu_shades
    override fun canRefresh() = true

    override fun createPresenter(): ShadesFragmentPresenter =
        ShadesFragmentPresenterImpl(alarmApplication)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the presenter does not implement SeekBarChangeListener, this cast throws
        // ClassCastException when the view is created.
        shadesRecyclerViewAdapter = ShadesRecyclerViewAdapter(presenter as SeekBarDeviceStateAdapter.SeekBarChangeListener<*>)

        shadesFragmentBinding.shadesRecyclerView.apply {
            // Vertical and not reversed; unlike the dashboard card, this list scrolls by itself.
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = shadesRecyclerViewAdapter
            addItemDecoration(ListDividerDecorator(context))
        }
    }

    override fun getRefreshableView(): SwipeRefreshLayout = shadesFragmentBinding.shadesSwipeRefreshView

    override fun doRefresh() {
        presenter.doRefreshCalled()
    }

    override fun updateAdapter(shadePresentables: ArrayList<ShadePresentable>) {
        shadesRecyclerViewAdapter.shadePresentables = shadePresentables
        with(shadesFragmentBinding) {
            // The spinner started by a pull gesture is only cleared here, once new rows arrive.
            shadesSwipeRefreshView.isRefreshing = false
        }
    }

    override fun updateDevicePresentable(shadePresentable: ShadePresentable) {
        shadesRecyclerViewAdapter.refresh(shadePresentable)
    }

    override fun showNoDevices() {
        with(shadesFragmentBinding) {
            // Pull-to-refresh is switched off while nothing is listed; hideNoDevices turns it back
            // on and hides the message again.
            shadesSwipeRefreshView.isEnabled = false
            noShadesFoundText.visibility = View.VISIBLE
        }
    }

    override fun hideNoDevices() {
        with(shadesFragmentBinding) {
            shadesSwipeRefreshView.isEnabled = true
            noShadesFoundText.visibility = View.GONE
        }
    }

    override fun speakCommand(command: Int) {
        // Speech is only produced when accessibility is on; speakOpenClose receives the command
        // together with both the open and the close message.
        if (isAccessibilityEnabled()) {
            speakOpenClose(command, this.getString(R.string.shades_open_command_sent), this.getString(R.string.shades_close_command_sent))
        }
    }

    /**
     * The no-argument form asked for by the view interface delegates to the base overload with
     * false.
     */
    override fun showProgressIndicator() = showProgressIndicator(false)
}
