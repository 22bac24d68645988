/*
 * Shows the device-controls settings screen as a vertical list of systems with dividers. The list
 * is built when the presenter calls initializeRecyclerView with the systems and the ids of those
 * already enabled. The fragment stays a passive view. Row events reach the presenter through the
 * adapter delegate, and the presenter decides when to open the details screen for one system or
 * the intro screen. The toolbar info button also reports to the presenter rather than navigating
 * by itself.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment

import android.view.Menu
import android.view.MenuInflater
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DeviceControlsSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlsSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlsSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter.DeviceControlsSettingsRowAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter.DeviceControlsSettingsRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsSettingsView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DeviceControlsSettingsFragment :
    AlarmMvpFragment<AlarmNoClient, DeviceControlsSettingsView, DeviceControlsSettingsPresenter>(R.layout.device_controls_settings_fragment),
    DeviceControlsSettingsView {

    /**
     * Generated binding for device_controls_settings_fragment, created from the fragment's view
     * through the generated bind function.
     */
    private val binding by viewBinding(DeviceControlsSettingsFragmentBinding::bind)

    /**
     * Runs on every start, so toolbar accessibility focus is set again each time the fragment
     * returns to the foreground, not only on first display.
     */
    override fun onStart() {
        super.onStart()
        alarmActivity.setToolbarAccessibilityFocus()
    }

    override fun getTitleResource(): Int = R.string.device_controls
    /**
     * Builds a new presenter with its own MultiSystemAccessManager and RequestProcessor. The
     * presenter must also implement DeviceControlsSettingsRowAdapterDelegate, because
     * initializeRecyclerView casts it to that type, and the cast throws ClassCastException
     * otherwise.
     */
    override fun createPresenter(): DeviceControlsSettingsPresenterImpl =
        DeviceControlsSettingsPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor()
        )

    override fun startDetailsFragment(systemInfo: SystemInfo) {
        startNewFragment(DeviceControlsSettingsDetailsFragment.newInstance(systemInfo), true)
    }

    override fun startIntroFragment() {
        startNewFragment(DeviceControlIntroFragment.newInstance(), true)
    }

    /**
     * The presenter calls this with the systems to list and the set of enabled system ids. The
     * adapter gets both, with the presenter as its row callback. The vertical divider uses the
     * RecyclerView's own context from the with block.
     */
    override fun initializeRecyclerView(systems: List<SystemInfo>, enabledSystems: Set<Int>) {
        with(binding.systemRecyclerView) {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = DeviceControlsSettingsRowAdapter(
                systems,
                presenter as DeviceControlsSettingsRowAdapterDelegate,
                enabledSystems
            )
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    override fun hasTitle() = true

    /**
     * Adds the info glyph button after the base menu items. Its lambda only forwards to
     * presenter.onIntroClick, which leaves the presenter to decide whether startIntroFragment is
     * called.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        initializeMenuGlyphButton(
            menu,
            Menu.NONE,
            R.string.device_controls_info_button_text,
            R.string.accessibility_info_device_controls,
            GlyphConstants.INFO,
            true
        ) {
            presenter.onIntroClick()
        }
    }

    companion object {
        /**
         * Takes no arguments; the screen's data arrives later through presenter calls on the view
         * methods.
         */
        fun newInstance(): DeviceControlsSettingsFragment {
            return DeviceControlsSettingsFragment()
        }
    }
}
