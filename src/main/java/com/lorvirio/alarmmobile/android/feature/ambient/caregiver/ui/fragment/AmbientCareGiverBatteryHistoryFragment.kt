/*
 * Shows a care receiver's battery history as a bar chart, with a switch that toggles between a
 * three-day and a seven-day span. The view binding is built in onCreateView, where the chart is
 * set up and the switch and its two labels are wired to the presenter. The presenter then calls
 * back into updateScreenHeaderText, updateBatteryTips and updateBatteryChart to fill the screen.
 * The binding is cleared in onDestroyView, so those callbacks do nothing once the view is gone.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverBatteryHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverBatteryHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverBatteryHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientBatteryHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.BatteryTipsUiModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverBatteryHistoryView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientCareGiverBatteryHistoryFragment : AlarmMvpFragment<AlarmNoClient, AmbientCareGiverBatteryHistoryView, AmbientCareGiverBatteryHistoryPresenter>(), AmbientCareGiverBatteryHistoryView {

    /**
     * Non-null only between onCreateView and onDestroyView; every update method reaches it through
     * a safe call, so presenter callbacks outside that window are silently dropped.
     */
    private var viewBinding: AmbientCareGiverBatteryHistoryFragmentBinding? = null

    override fun getTitleResource(): Int {
        return R.string.family_circle_my_battery
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun createPresenter(): AmbientCareGiverBatteryHistoryPresenter {
        return AmbientCareGiverBatteryHistoryPresenterImpl(alarmApplication)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, parent, savedInstanceState)

        viewBinding = AmbientCareGiverBatteryHistoryFragmentBinding.inflate(inflater, parent, false).apply {
            AmbientBatteryHistoryScreenHelper.initBarChart(root.context, barChart)

            // Marks the three-day label as selected before the switch has changed; from then on
            // the switch listener below rewrites both labels.
            threeDaysText.contentDescription = getString(R.string.accessibility_selected) + ", " + getString(R.string.ambient_three_days_description)

            // The labels only set the switch, so the switch listener stays the one place that
            // updates descriptions and notifies the presenter; setting the switch to the state it
            // already has does not fire that listener.
            threeDaysText.setOnClickListener {
                daysSpanSwitch.isChecked = false
            }

            sevenDaysText.setOnClickListener {
                daysSpanSwitch.isChecked = true
            }

            // Unchecked means three days and checked means seven days. For example, isChecked =
            // true puts the selected prefix on the seven-day label, removes it from the three-day
            // label, and then calls onDaysSpanChanged(true).
            daysSpanSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                val selectedString = this@AmbientCareGiverBatteryHistoryFragment.getString(R.string.accessibility_selected)
                threeDaysText.contentDescription = (if (isChecked) "" else "$selectedString, ") + " " + getString(R.string.ambient_three_days_description)
                sevenDaysText.contentDescription = (if (isChecked) "$selectedString, " else "") + " " + getString(R.string.ambient_seven_days_description)
                presenter.onDaysSpanChanged(isChecked)
            }
        }

        return viewBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
    }

    override fun updateScreenHeaderText(careReceiverNickname: String) {
        // The static title from getTitleResource is replaced here with a text that includes the
        // nickname, once the presenter knows it.
        alarmActivity.setActionBarText(getString(R.string.family_circle_user_battery, careReceiverNickname))
    }

    override fun updateBatteryTips(uiModel: BatteryTipsUiModel) {
        viewBinding?.run {
            AmbientHistoryScreenHelper.initTipsView(batteryTips, R.string.ambient_battery_tips,
                    uiModel.tip1, uiModel.tip2, uiModel.tip3)
        }
    }

    /**
     * The span flag and selected index are passed straight to the chart helper, which decides how
     * the events are laid out.
     */
    override fun updateBatteryChart(batteryEvents: List<BatteryEvent>, isSevenDaysMode: Boolean, selectedDaysIndex: Int) {
        viewBinding?.run {
            // barChart is checked separately because the binding may expose it as nullable.
            barChart?.let {
                AmbientBatteryHistoryScreenHelper.updateBatteryChart(it, batteryEvents, isSevenDaysMode, selectedDaysIndex)
            }
        }
    }

    override fun showHistory(): Boolean {
        return false
    }
}
