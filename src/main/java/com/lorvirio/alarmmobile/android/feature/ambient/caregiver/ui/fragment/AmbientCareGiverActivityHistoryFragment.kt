/*
 * Shows a care receiver's step history as a bar chart, with tips, a readout for the selected day
 * and a weekly average, acting as the passive view for a presenter. newInstance stores the
 * receiver id and nickname in the arguments, and createPresenter reads them back to build the
 * presenter. The chart is wired with this fragment as its selection listener, so taps go to the
 * presenter, which then calls the update and show methods here. The view binding exists only
 * between onCreateView and onDestroyView. Methods that reach views through it use safe calls, so
 * outside that window they do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverActivityHistoryFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverActivityHistoryPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientActivityHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientHistoryScreenHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientActivityHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.text.NumberFormat

/**
 * Fragment for the caregiver activity history screen in the family circle.
 */
class AmbientCareGiverActivityHistoryFragment :
    AlarmMvpFragment<AmbientCareGiverActivityHistoryClient, AmbientCareGiverActivityHistoryView, AmbientCareGiverActivityHistoryPresenter>(),
    AmbientCareGiverActivityHistoryView, OnChartValueSelectedListener {

    companion object {
        /**
         * The values go into the arguments rather than fields so they survive re-creation, when
         * the system rebuilds the fragment through its no-argument constructor.
         */
        fun newInstance(careReceiverId: Int, nickname: String): AmbientCareGiverActivityHistoryFragment {
            val fragment = AmbientCareGiverActivityHistoryFragment()
            val args = Bundle().apply {
                putInt("CARE_RECEIVER_ID", careReceiverId)
                putString("CARE_RECEIVER_NICKNAME", nickname)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var viewBinding: AmbientCareGiverActivityHistoryFragmentBinding? = null

    override fun getTitleResource() = R.string.family_circle_my_activity

    override fun createPresenter(): AmbientCareGiverActivityHistoryPresenter {
        // Missing arguments fall back to defaults instead of failing; the keys must match the ones
        // written in newInstance.
        val careReceiverId = arguments?.getInt("CARE_RECEIVER_ID")
            ?: -1
        val careReceiverNickname =
            arguments?.getString("CARE_RECEIVER_NICKNAME") ?: ""
        return AmbientCareGiverActivityHistoryPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            careReceiverId,
            careReceiverNickname
        )
    }

    override fun showHistory(): Boolean = false

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun updateScreenHeaderText(careReceiverNickname: String) {
        alarmActivity.setActionBarText(this.getString(R.string.family_circle_user_activity, careReceiverNickname))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        viewBinding = AmbientCareGiverActivityHistoryFragmentBinding.inflate(inflater, container, false)

        viewBinding?.activityTips?.let {
            AmbientHistoryScreenHelper.initTipsView(
                tipsViewBinding = it,
                titleRes = R.string.ambient_activity_tips,
                tip1Res = R.string.ambient_activity_tip1,
                tip2Res = R.string.ambient_activity_tip2,
                tip3Res = R.string.ambient_activity_tip3
            )
        }

        // Passing this as the listener routes chart selections to onValueSelected and
        // onNothingSelected, and from there to the presenter.
        viewBinding?.barChart?.let {
            AmbientActivityHistoryScreenHelper.initBarChart(
                context = viewContext,
                barChart = it,
                listener = this
            )
        }

        return viewBinding?.root
    }

    override fun updateBarChartEntries(
        stepsHistoryItems: List<StepsHistoryItem>,
        barWidth: Float,
        selectedBarIndex: Int,
        timeZoneString: String
    ) {
        // The names change on the way to the helper: barWidth becomes axisMax, and
        // selectedBarIndex becomes dayOffset.
        viewBinding?.let {
            AmbientActivityHistoryScreenHelper.updateBarChart(
                barChart = it.barChart,
                stepsEvents = stepsHistoryItems,
                axisMax = barWidth,
                dayOffset = selectedBarIndex,
                timeZoneString = timeZoneString
            )
        }
    }

    override fun updateSelectedChartValue(selectedValueDay: Float, selectedValue: Float) {
        viewBinding?.barChart?.let {
            AmbientActivityHistoryScreenHelper.updateSelectedChartValue(it, selectedValueDay, selectedValue)
        }
    }

    override fun clearSelectedChartValue() {
        // Removes the data set at index 2 without asking the chart to redraw, unlike
        // showBarChartDefaultState, which calls notifyDataSetChanged.
        viewBinding?.barChart?.barData?.removeDataSet(2)
    }

    override fun showSelectedValueWithNoData() {
        viewBinding?.apply {
            // For a day with no data, the value shows the no-data text and the steps label is
            // hidden, so no unit follows it.
            stepsValue.text = context?.getString(R.string.ambient_no_data)
            stepsLabel.visibility = View.GONE
        }
    }

    override fun showSelectedValueWithSteps(selectedValue: Int) {
        viewBinding?.apply {
            // NumberFormat.getInstance uses the default locale, so 12345 shows as 12,345 in US
            // English and as 12.345 in German.
            stepsValue.text = NumberFormat.getInstance().format(selectedValue)
            stepsLabel.visibility = View.VISIBLE
        }
    }

    override fun showSelectedDayOfTheWeek(dayOfWeek: String) {
        viewBinding?.selectedDay?.text = dayOfWeek
    }

    override fun showSelectedToday() {
        viewBinding?.selectedDay?.text = context?.getString(R.string.today_tab_title)
    }

    override fun updateAccessibilityMessageForSelectedDay(selectedValue: Int, dayOfWeek: String) {
        // The description goes on the whole container, so a screen reader announces the day and
        // its count as one item.
        viewBinding?.selectedDayStepsContainer?.contentDescription =
            AmbientActivityHistoryScreenUtil.getAccessibilityMessageForSelectedDay(
                context = alarmApplication.context,
                value = selectedValue,
                dayOfWeek = dayOfWeek
            )
    }

    override fun showAverageStepsViews(averageStepsForAWeek: Int) {
        // Reveals the average value, its label and its text, draws an average line on the chart,
        // and sets a spoken description.
        viewBinding?.apply {
            stepsAverage.text = NumberFormat.getInstance().format(averageStepsForAWeek)
            stepsAverage.visibility = View.VISIBLE
            stepsAverageLabel.visibility = View.VISIBLE
            averageText.visibility = View.VISIBLE
            AmbientActivityHistoryScreenHelper.showBarChartAverageStepsLine(
                context = viewContext,
                barChart = barChart,
                averageSteps = averageStepsForAWeek
            )
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 1 selects the singular string and 4500 the plural.
            averageStepsContainer.contentDescription = viewContext.resources.getQuantityString(
                R.plurals.ambient_accessibility_average_steps,
                averageStepsForAWeek, averageStepsForAWeek
            )
        }
    }

    override fun showBarChartDefaultState() {
        viewBinding?.barChart?.let {
            AmbientActivityHistoryScreenHelper.updateChartBarsColor(
                barChart = it,
                gradientColorRes = R.color.ambient_activity_bar_chart_blue,
                borderColorRes = R.color.adc_accent_uiblue
            )
            // Only the default state notifies the chart after recoloring;
            // showBarChartInteractiveState recolors without this call.
            it.notifyDataSetChanged()
        }
    }

    override fun showBarChartInteractiveState() {
        viewBinding?.barChart?.let {
            // Gray bars mark the interactive state, and the border color comes from the common UI
            // module's resources.
            AmbientActivityHistoryScreenHelper.updateChartBarsColor(
                barChart = it,
                gradientColorRes = R.color.ambient_activity_bar_chart_gray,
                borderColorRes = com.lorvirio.alarmmobile.commonui.R.color.gray_20
            )
        }
    }

    override fun showLoading() = showLoadingBar()

    override fun hideLoading() = hideLoadingBar()

    override fun onValueSelected(e: Entry, h: Highlight) {
        // Only the entry's x and y values reach the presenter; the highlight is not used.
        presenter.onBarChartValueSelected(e.x, e.y)
    }

    override fun onNothingSelected() = presenter.onBarChartValueDeselected()

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view tree while the
        // instance itself lives on, for example on the back stack.
        viewBinding = null
    }

}
