/*
 * Shows a wellness activity chart in a fragment that is the view for a presenter. Taps on the
 * sensor and room buttons, the day arrows and the time-frame label go to the presenter, which
 * calls back into the view methods here to toggle buttons, set the date text, show progress or
 * draw the chart. A second layout is inflated into the refresh layout in onViewCreated and dropped
 * in onDestroyView, so every view method reaches it through a null-safe call and does nothing
 * outside that span. Title, shadow and refresh queries are passed to the parent fragment, which
 * must be a WellnessFragment.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WellnessFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.WellnessFragmentSensorActivityBinding
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClient
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessActivityPresenter
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessActivityPresenterImpl
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.feature.wellness.util.getWellnessDateFormatted
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.DatePickerDialog
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import java.util.Calendar
import java.util.Date

class WellnessActivityFragmentMvp :
    AlarmMvpFragment<WellnessActivityClient, WellnessActivityView, WellnessActivityPresenter>(R.layout.wellness_fragment),
    WellnessActivityView {

    private val wellnessFragmentBinding by viewBinding(WellnessFragmentBinding::bind)
    /**
     * Nullable because it exists only from onViewCreated to onDestroyView; clearing it there
     * leaves no reference to destroyed views.
     */
    private var wellnessFragmentSensorActivityBinding: WellnessFragmentSensorActivityBinding? = null

    override fun createPresenter(): WellnessActivityPresenterImpl {
        return WellnessActivityPresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Include layout for standard sensor activity view
        wellnessFragmentSensorActivityBinding = WellnessFragmentSensorActivityBinding.inflate(
            LayoutInflater.from(context),
            wellnessFragmentBinding.wellnessRefreshLayout,
            false,
        )
        // The layout is inflated unattached and then added by hand to the refresh layout.
        wellnessFragmentSensorActivityBinding?.let {
            wellnessFragmentBinding.wellnessRefreshLayout.apply {
                addView(it.root)
                // Pull-to-refresh starts off; the chart gesture listener is the code here that
                // turns it back on.
                isEnabled = false
            }
        }
        // Listeners are set only after inflation, since before it the binding is null and every
        // null-safe call would be skipped.
        initStandardControls()
        initNavigationView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wellnessFragmentSensorActivityBinding = null
    }

    private fun initStandardControls() {
        wellnessFragmentSensorActivityBinding?.bySensorButton?.setOnClickListener { presenter?.onSensorButtonClicked() }
        wellnessFragmentSensorActivityBinding?.byRoomButton?.setOnClickListener { presenter?.onRoomButtonClicked() }
    }

    private fun initNavigationView() {
        wellnessFragmentSensorActivityBinding?.apply {
            wellnessPrevArrow.setOnClickListener { presenter?.onPreviousDayButtonClicked() }
            wellnessNextArrow.setOnClickListener { presenter?.onNextDayButtonClicked() }
            wellnessTimeFrame.setOnClickListener { presenter?.onTimeFrameClicked() }
            setButtonDim(wellnessPrevArrow)
            setButtonDim(wellnessNextArrow)
            setButtonDim(wellnessTimeFrame)
        }
    }

    override fun showProgressBar() {
        wellnessFragmentSensorActivityBinding?.apply {
            wellnessActivityProgressBar.visibility = View.VISIBLE
            // The chart container is faded to 30% opacity while loading; hideProgressBar restores
            // full opacity.
            wellnessSensorActivityGraphContainer.alpha = 0.3f
        }
    }

    override fun hideProgressBar() {
        wellnessFragmentSensorActivityBinding?.apply {
            wellnessActivityProgressBar.visibility = View.GONE
            wellnessSensorActivityGraphContainer.alpha = 1.0f
        }
        // Loading ends here, so any running refresh indicator is cleared together with the
        // progress bar.
        clearRefreshing()
    }

    /**
     * The sensor and room buttons act as a pair: each of these two methods enables one and
     * disables the other.
     */
    override fun enableRoomButton() {
        wellnessFragmentSensorActivityBinding?.apply {
            bySensorButton.isEnabled = false
            byRoomButton.isEnabled = true
        }
    }

    override fun enableSensorButton() {
        wellnessFragmentSensorActivityBinding?.apply {
            bySensorButton.isEnabled = true
            byRoomButton.isEnabled = false
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        // Only request code 1, the one openDatePickerDialog passes, with a positive result is
        // handled; other results are ignored.
        if (requestCode == 1 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            val fromDate = Calendar.getInstance()
            // Clearing zeroes every field, time of day included, so the date set below carries no
            // hours; without extras the calendar keeps the cleared base date.
            fromDate.clear()
            val args = intent.getBundleExtra("extra_args")
            if (args != null) {
                // Indexed set on Calendar sets year, month and day; month follows Calendar's
                // zero-based numbering.
                fromDate[args.getInt("DATE_PICKER_YEAR"), args.getInt("DATE_PICKER_MONTH")] =
                    args.getInt("DATE_PICKER_DAY")
            }
            // The presenter gets the value of BaseDateUtils.daysBetween from the picked date to
            // now, not the date itself.
            presenter?.onDatePicked(BaseDateUtils.daysBetween(fromDate, Calendar.getInstance()))
        }
    }

    /**
     * startDate and endDate are passed to the picker with currentTime; the request code 1 must
     * match the check in onDialogFinished.
     */
    override fun openDatePickerDialog(startDate: Long, endDate: Long, currentTime: Date) {
        @Suppress("ktlint:disabled-rule", "ktlint:standard:parameter-wrapping")
        val datePickerDialog = DatePickerDialog.newInstance(
            listenerTag,
            1,
            startDate,
            endDate,
            currentTime,
        )
        showFragmentDialog(datePickerDialog)
    }

    override fun createAndDisplayChartView(
        wellnessActivityItems: List<WellnessActivityItem>,
        hasTappableCategories: Boolean,
        dayResolution: Boolean,
    ) {
        wellnessFragmentBinding.wellnessNoWellnessFoundText.visibility = View.GONE
        wellnessFragmentSensorActivityBinding?.wellnessSensorActivityGraphContainer?.apply {
            visibility = View.VISIBLE
            // Clearing first makes each call replace the earlier chart instead of stacking a new
            // one under it.
            removeAllViews()

            // Column names are derived from the same items and resolution and then handed to the
            // chart builder.
            val columnNames = WellnessChartUtil.getColumnNames(
                context,
                wellnessActivityItems,
                dayResolution,
            )
            val chartView: Chart<*> = WellnessChartUtil.createActivityChartView(
                viewContext,
                wellnessActivityItems,
                columnNames,
                hasTappableCategories,
                dayResolution,
            )
            addView(chartView)

            // Only the gesture-start callback does work; the other callbacks are left empty.
            val mListener: OnChartGestureListener = object : OnChartGestureListener {
                // Refresh is enabled only while the chart viewport has no positive vertical
                // translation: transY of 0 enables it, a transY of 12 disables it.
                override fun onChartGestureStart(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture,
                ) {
                    // If we're scrolling, don't consider trying to perform a pull-to-refresh
                    wellnessFragmentBinding.wellnessRefreshLayout.isEnabled = chartView.viewPortHandler.transY <= 0.toFloat()
                }

                override fun onChartGestureEnd(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture,
                ) {
                    // Intentionally left blank
                }

                override fun onChartLongPressed(me: MotionEvent) {
                    // Intentionally left blank
                }

                override fun onChartDoubleTapped(me: MotionEvent) {
                    // Intentionally left blank
                }

                override fun onChartSingleTapped(me: MotionEvent) {
                    // Intentionally left blank
                }

                override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
                    // Intentionally left blank
                }

                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                    // Intentionally left blank
                }

                override fun onChartTranslate(me: MotionEvent, deltaX: Float, deltaY: Float) {
                    // Intentionally left blank
                }
            }
            // The listener closes over this chartView, so each chart drawn gets its own listener.
            chartView.onChartGestureListener = mListener
        }
    }

    override fun showNoDataAvailable() {
        // INVISIBLE rather than GONE keeps the container's space in the layout while the no-data
        // text is shown.
        wellnessFragmentSensorActivityBinding?.wellnessSensorActivityGraphContainer?.visibility = View.INVISIBLE
        wellnessFragmentBinding.wellnessNoWellnessFoundText.visibility = View.VISIBLE
    }

    /**
     * timeFrame is a Long passed to getWellnessDateFormatted with the view context.
     */
    override fun setTimeFrameText(timeFrame: Long) {
        wellnessFragmentSensorActivityBinding?.wellnessTimeFrame?.text = getWellnessDateFormatted(
            viewContext,
            timeFrame,
        )
    }

    /**
     * The arrow is both disabled and made invisible; INVISIBLE keeps its space in the layout.
     */
    override fun hidePreviousDayButton() {
        wellnessFragmentSensorActivityBinding?.wellnessPrevArrow?.apply {
            isEnabled = false
            visibility = View.INVISIBLE
        }
    }

    override fun showPreviousDayButton() {
        wellnessFragmentSensorActivityBinding?.wellnessPrevArrow?.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
    }

    override fun hideNextDayButton() {
        wellnessFragmentSensorActivityBinding?.wellnessNextArrow?.apply {
            isEnabled = false
            visibility = View.INVISIBLE
        }
    }

    override fun showNextDayButton() {
        wellnessFragmentSensorActivityBinding?.wellnessNextArrow?.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
    }

    /**
     * Disabling only stops taps on the label; its text stays as set by setTimeFrameText.
     */
    override fun disableTimeFrame() {
        wellnessFragmentSensorActivityBinding?.wellnessTimeFrame?.isEnabled = false
    }

    override fun enableTimeFrame() {
        wellnessFragmentSensorActivityBinding?.wellnessTimeFrame?.isEnabled = true
    }

    /**
     * The cast throws if the parent fragment is missing or is not a WellnessFragment.
     */
    override fun hasActionBarShadow(): Boolean {
        return (parentFragment as WellnessFragment).hasActionBarShadow()
    }

    override fun canRefresh(): Boolean {
        return (parentFragment as WellnessFragment).canRefresh()
    }

    /**
     * Refresh works on the outer layout that the sensor activity layout was added into.
     */
    override fun getRefreshableView(): AlarmSwipeRefreshLayout {
        return wellnessFragmentBinding.wellnessRefreshLayout
    }

    override fun getTitleResource(): Int {
        return (parentFragment as WellnessFragment).getTitleResource()
    }

    override fun hasTitle(): Boolean {
        return (parentFragment as WellnessFragment).hasTitle()
    }

    /**
     * Always true for this fragment.
     */
    override fun isPageFragment(): Boolean {
        return true
    }
}
