package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.energy.ui.layout.EnergyUsageView
import com.lorvirio.alarmmobile.android.feature.energy.util.EnergyUsageImageDownloader
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import java.util.Calendar

/**
 * The energy usage screen (from the menu and the energy card): the chart of the last
 * [DAYS_SHOWN] days and its legend, drawn by the web service (EnergyUsageImageDownloader).
 */
class EnergyUsageFragment : AlarmFragment() {

    private var energyUsageView: EnergyUsageView? = null

    override fun getTitleResource(): Int = R.string.menu_energy

    override fun hasTitle(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EnergyUsageView(requireContext(), null).also { energyUsageView = it }
    }

    override fun onResume() {
        super.onResume()
        val view = energyUsageView ?: return
        // The chart is drawn at the image view's measured size, so it is asked for after layout.
        view.post {
            if (!isAdded) return@post
            val end = Calendar.getInstance()
            val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -DAYS_SHOWN) }
            EnergyUsageImageDownloader.getInstance().displayImage(
                requireActivity(),
                ALL_SOURCES_TYPE_ID,
                DAILY_INTERVAL_TYPE_ID,
                start,
                end,
                null,
                view.findViewById<ImageView>(R.id.energy_usage_graph),
                view.findViewById<ProgressBar>(R.id.progress_bar),
                view
            )
        }
    }

    override fun onDestroyView() {
        energyUsageView = null
        super.onDestroyView()
    }

    private companion object {
        const val DAYS_SHOWN = 30

        // The tree names no energy source or interval codes; these are the first of each.
        const val ALL_SOURCES_TYPE_ID = 0
        const val DAILY_INTERVAL_TYPE_ID = 0
    }
}
