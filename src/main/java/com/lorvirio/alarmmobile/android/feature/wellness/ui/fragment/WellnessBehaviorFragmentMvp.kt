/*
 * Shows weekly wellness behavior charts as swipeable pages and acts as the passive view for a
 * presenter, which drives it through the WellnessBehaviorView callbacks. The outer
 * wellness_fragment layout is bound first, and onViewCreated inflates a second behavior layout
 * into its refresh layout. WellnessPagerAdapter keeps one WellnessPagerPage per behavior item, and
 * each page owns its own inflated binding and chart. Page swipes, chart taps and the week arrows
 * are forwarded to the presenter, which answers by calling refreshPages, refreshPage or the
 * show/hide methods. Every view call goes through the nullable behavior binding, so calls arriving
 * after onDestroyView do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WellnessFragmentBehaviorBinding
import com.lorvirio.alarmmobile.android.databinding.WellnessFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.WellnessPagerPageBinding
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessBehaviorClient
import com.lorvirio.alarmmobile.android.feature.wellness.model.WellnessBehaviorItemModel
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessBehaviorPresenter
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessBehaviorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.wellness.util.WellnessChartUtil
import com.lorvirio.alarmmobile.android.feature.wellness.util.getWellnessTimeFormatted
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class WellnessBehaviorFragmentMvp :
    AlarmMvpFragment<WellnessBehaviorClient, WellnessBehaviorView, WellnessBehaviorPresenter>(R.layout.wellness_fragment),
    WellnessBehaviorView {

    /**
     * Binding of the outer wellness_fragment layout, which holds the refresh layout and the "no
     * wellness found" text.
     */
    private val wellnessFragmentBinding by viewBinding(WellnessFragmentBinding::bind)

    /**
     * Inner behavior layout, inflated in onViewCreated and cleared in onDestroyView; it is
     * nullable so that late presenter callbacks become no-ops once the view is gone.
     */
    private var wellnessFragmentBehaviorBinding: WellnessFragmentBehaviorBinding? = null

    override fun createPresenter() = WellnessBehaviorPresenterImpl(alarmApplication)

    /**
     * This method and the three after it defer to the parent; a cast like this throws unless the
     * fragment is hosted inside a WellnessFragment.
     */
    override fun canRefresh() = (parentFragment as WellnessFragment).canRefresh()

    override fun hasTitle() = (parentFragment as WellnessFragment).hasTitle()

    override fun hasActionBarShadow() = (parentFragment as WellnessFragment).hasActionBarShadow()

    override fun getTitleResource() = (parentFragment as WellnessFragment).getTitleResource()

    override fun isPageFragment() = true

    override fun getRefreshableView(): AlarmSwipeRefreshLayout =
        wellnessFragmentBinding.wellnessRefreshLayout

    override fun setTimeFrameText(text: String) {
        wellnessFragmentBehaviorBinding?.wellnessTimeFrame?.text = text
    }

    override fun initializePageIcons(
        @DrawableRes selectedPageIndicator: Int, @DrawableRes unselectedPageIndicator: Int
    ) {
        wellnessFragmentBehaviorBinding?.apply {
            pageIndicatorLayout?.init(
                wellnessViewPager,
                selectedPageIndicator,
                unselectedPageIndicator,
                false
            )
        }
    }

    override fun refreshPages(
        wellnessBehaviorItems: List<WellnessBehaviorItemModel>, chartBorder: Int, currentItem: Int
    ) {
        // The adapter is built only on the first call, and the initial page is set only then;
        // later calls keep the user's current page and update the existing page objects in place.
        wellnessFragmentBehaviorBinding?.wellnessViewPager?.run {
            if (adapter == null) {
                adapter = WellnessPagerAdapter(wellnessBehaviorItems, chartBorder)
                setCurrentItem(currentItem)
            }
            (adapter as? WellnessPagerAdapter)?.refreshPages(wellnessBehaviorItems, chartBorder)
            // Ends any swipe-to-refresh spinner once the pages hold the new data.
            clearRefreshing()
        }
    }

    override fun refreshPage(
        wellnessBehaviorItems: List<WellnessBehaviorItemModel>, chartBorder: Int, position: Int
    ) {
        (wellnessFragmentBehaviorBinding?.wellnessViewPager?.adapter as? WellnessPagerAdapter)?.apply {
            refreshPage(wellnessBehaviorItems, chartBorder, position)
        }
        // This is called even when no adapter exists yet, so the refresh spinner still stops.
        clearRefreshing()
    }

    override fun showContent() {
        wellnessFragmentBehaviorBinding?.apply {
            legendView.visibility = View.VISIBLE
            wellnessTimeFrame.visibility = View.VISIBLE
            roomSensorDivider.visibility = View.VISIBLE
        }
    }

    override fun hideContent() {
        wellnessFragmentBehaviorBinding?.apply {
            // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
            // jump while content is reloading.
            legendView.visibility = View.INVISIBLE
            wellnessTimeFrame.visibility = View.INVISIBLE
            roomSensorDivider.visibility = View.INVISIBLE
        }
    }

    override fun hideLoading() {
        wellnessFragmentBehaviorBinding?.wellnessActivityProgressBar?.visibility = View.GONE
    }

    override fun showNoWellnessMessage() {
        wellnessFragmentBehaviorBinding?.apply {
            // The progress bar is hidden here as well; hideNoWellnessMessage below does not show
            // it again.
            wellnessViewPager.visibility = View.GONE
            navigationButtonsLayout.visibility = View.INVISIBLE
            legendView.visibility = View.GONE
            pageIndicatorLayout.visibility = View.GONE
            wellnessActivityProgressBar.visibility = View.GONE
        }
        wellnessFragmentBinding.wellnessNoWellnessFoundText.visibility = View.VISIBLE
    }

    override fun hideNoWellnessMessage() {
        wellnessFragmentBehaviorBinding?.apply {
            wellnessViewPager.visibility = View.VISIBLE
            navigationButtonsLayout.visibility = View.VISIBLE
            legendView.visibility = View.VISIBLE
            pageIndicatorLayout.visibility = View.VISIBLE
        }
        wellnessFragmentBinding.wellnessNoWellnessFoundText.visibility = View.GONE
    }

    override fun showPreviousWeekButton() {
        wellnessFragmentBehaviorBinding?.wellnessPrevArrow?.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
    }

    override fun showNextWeekButton() {
        wellnessFragmentBehaviorBinding?.wellnessNextArrow?.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
    }

    /**
     * The hide methods both disable and hide an arrow, so an invisible arrow cannot be clicked;
     * INVISIBLE keeps the arrow's slot in the navigation row.
     */
    override fun hidePreviousWeekButton() {
        wellnessFragmentBehaviorBinding?.wellnessPrevArrow?.apply {
            isEnabled = false
            visibility = View.INVISIBLE
        }
    }

    override fun hideNextWeekButton() {
        wellnessFragmentBehaviorBinding?.wellnessNextArrow?.apply {
            isEnabled = false
            visibility = View.INVISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachToRoot is true, so the behavior layout becomes a child of the outer refresh layout
        // rather than a separate root.
        wellnessFragmentBehaviorBinding = WellnessFragmentBehaviorBinding.inflate(
            LayoutInflater.from(context), wellnessFragmentBinding.wellnessRefreshLayout, true
        )
        // The same listener instance is registered here and unregistered in onDestroyView, which
        // lets the unregister call match it.
        wellnessFragmentBehaviorBinding?.wellnessViewPager?.registerOnPageChangeCallback(
            pageChangeListener
        )
        wellnessFragmentBehaviorBinding?.wellnessPrevArrow?.setOnClickListener {
            presenter.onPreviousWeekButtonClicked()
        }
        wellnessFragmentBehaviorBinding?.wellnessNextArrow?.setOnClickListener {
            presenter.onNextWeekButtonClicked()
        }
        setButtonDim(wellnessFragmentBehaviorBinding?.wellnessPrevArrow)
        setButtonDim(wellnessFragmentBehaviorBinding?.wellnessNextArrow)
        // The spinner stays visible until the first chart is built or the presenter calls
        // hideLoading or showNoWellnessMessage.
        wellnessFragmentBehaviorBinding?.wellnessActivityProgressBar?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the binding is nulled below; with the order reversed, the safe call would
        // skip the unregister.
        wellnessFragmentBehaviorBinding?.wellnessViewPager?.unregisterOnPageChangeCallback(
            pageChangeListener
        )
        wellnessFragmentBehaviorBinding = null
    }

    /**
     * Initialized when the fragment is constructed, so it already exists by the time onViewCreated
     * registers it.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            presenter.onPageSelected(position)
        }
    }

    /**
     * The adapter for the [ViewPager2]
     */
    internal inner class WellnessPagerAdapter(
        wellnessItems: List<WellnessBehaviorItemModel>, chartBorder: Int
    ) : RecyclerView.Adapter<WellnessBehaviorViewHolder>() {
        /**
         * The page list is fixed at construction; later refreshes update these objects and never
         * add or remove pages, so getItemCount stays constant.
         */
        private val mPages: ArrayList<WellnessPagerPage> = ArrayList(wellnessItems.map { wellnessItem ->
            WellnessPagerPage(
                wellnessItem, chartBorder
            )
        })

        fun refreshPages(wellnessItems: List<WellnessBehaviorItemModel>, chartBorder: Int) {
            wellnessFragmentBehaviorBinding?.wellnessViewPager?.apply {
                // Captured before the loop so that the presenter is told which page was showing
                // when the refresh began.
                val currentItem = currentItem
                for (position in mPages.indices) {
                    refreshPage(wellnessItems, chartBorder, position)
                }
                // Reporting the current page again lets the presenter update page-dependent state,
                // such as the time frame text and the arrows, for the new data.
                presenter.onPageSelected(currentItem)
            }
        }

        /**
         * Indexes wellnessBehaviorItems by page position; a page past the end of a shorter list is
         * left as it was.
         */
        fun refreshPage(wellnessBehaviorItems: List<WellnessBehaviorItemModel>, chartBorder: Int, position: Int) {
            // The position indexes both lists; getOrNull only guards the incoming list, so the
            // position must also be a valid index into mPages.
            wellnessBehaviorItems.getOrNull(position)?.let { wellnessItem ->
                mPages[position].let { wellnessPagerPage ->
                    wellnessPagerPage.selectedIndex = chartBorder
                    wellnessPagerPage.wellnessItem = wellnessItem
                    wellnessPagerPage.refresh()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): WellnessBehaviorViewHolder {
            // Inflated with the pager as parent for layout params but not attached; the view
            // holder receives this binding.
            WellnessPagerPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run {
                    return WellnessBehaviorViewHolder(this)
                }
        }

        override fun onBindViewHolder(holder: WellnessBehaviorViewHolder, position: Int) {
            // Bind page data
            holder.onBindViewHolder(mPages[position])
        }

        override fun getItemCount(): Int {
            return mPages.size
        }
    }

    private val chartValueSelectedListener = object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // The entry's x value is truncated to an Int and used as the highlighted item index,
            // for example x = 3.0 gives 3; a null entry is ignored.
            e?.let { presenter.onItemHighlighted(e.x.toInt()) }
        }

        override fun onNothingSelected() {
        }

    }

    /**
     * Holds one page's data and its own inflated page binding, which lives as long as this object;
     * refresh() rebuilds the page's views from wellnessItem.
     */
    internal inner class WellnessPagerPage(
        var wellnessItem: WellnessBehaviorItemModel, var selectedIndex: Int
    ) {

        val wellnessPagerPageBinding: WellnessPagerPageBinding

        init {
            // Uses the activity for inflation; if the behavior binding is already gone, the parent
            // passed here is null.
            wellnessPagerPageBinding = WellnessPagerPageBinding.inflate(
                LayoutInflater.from(activity), wellnessFragmentBehaviorBinding?.wellnessViewPager, false
            )
        }

        /**
         * Setup the chart with the chart view and other fields on the page, or hide chart and display
         * appropriate error message.
         */
        fun refresh() {
            setChartTitleText(wellnessItem.behaviorName)
            // With sufficient data the chart is built; otherwise the chart is hidden and
            // dataNotAvailableYet picks which of the two no-data messages appears.
            wellnessItem.takeIf { item ->
                // Is sufficient data
                item.hasSufficientData
            }?.also {
                showChart()
                createAndDisplayChartView()
            } ?: run {
                hideChart()
                if (wellnessItem.dataNotAvailableYet) {
                    showDataNotAvailableYet()
                } else {
                    showDataNotAvailable()
                }
            }
        }

        private fun createAndDisplayChartView() {
            val belowText:String
            val aboveText:String
            // Bed and wake-up times label the two sides of the average as early and late; every
            // other subtype uses below and above.
            when (wellnessItem.behaviorSubType) {
                BehaviorSubTypeEnum.GO_TO_BED_TIME,
                BehaviorSubTypeEnum.WAKE_UP_TIME -> {
                    belowText = getString(R.string.wellness_early_text)
                    aboveText = getString(R.string.wellness_late_text)
                }
                else -> {
                    belowText = getString(R.string.wellness_below_text)
                    aboveText = getString(R.string.wellness_above_text)
                }
            }
            // The description starts with the localized average label followed by a colon and two
            // spaces.
            val description = StringBuilder(getString(R.string.wellness_average_text))
                .append(":  ")
            val formattedAverage = when (wellnessItem.behaviorSubType) {
                    BehaviorSubTypeEnum.GO_TO_BED_TIME,
                    BehaviorSubTypeEnum.TOTAL_SLEEP_TIME,
                    BehaviorSubTypeEnum.WAKE_UP_TIME -> {
                        // Only total sleep time is shown as a duration; bed and wake-up times are
                        // shown as clock times.
                        val isHoursMinutesDisplay = wellnessItem.behaviorSubType == BehaviorSubTypeEnum.TOTAL_SLEEP_TIME
                        // behaviorAverage is treated as minutes, for example 450.0 minutes for
                        // total sleep.
                        val displayDate = getDisplayDateFromValue(wellnessItem.behaviorAverage)
                        description.append(
                            getWellnessTimeFormatted(
                                viewContext,
                                displayDate.time,
                                isHoursMinutesDisplay,
                                true
                            )
                        )
                        if (isHoursMinutesDisplay) {
                            // For total sleep the chart label converts minutes to milliseconds,
                            // for example 450 minutes gives 27,000,000 ms.
                            AlarmDateUtils.getHoursAndMinutes(
                                context, TimeUnit.MINUTES.toMillis(wellnessItem.behaviorAverage.toLong())
                            )
                        } else {
                            getWellnessTimeFormatted(viewContext, displayDate.time, false, false)
                        }
                    }
                    else -> {
                        // Non-time values are shown with two decimals in the view locale, for
                        // example 3.456 gives "3.46", and the behavior description is appended
                        // after two spaces.
                        String.format(viewLocale, "%.2f", wellnessItem.behaviorAverage).also {
                            description.append(it).append("  ").append(wellnessItem.behaviorDescription)
                        }
                    }
                }
            setAverageText(description.toString())

            val chart = WellnessChartUtil.createBehaviorChartView(
                viewContext,
                wellnessItem,
                belowText,
                aboveText,
                formattedAverage,
                selectedIndex
            )
            chart.setOnChartValueSelectedListener(chartValueSelectedListener)
            wellnessPagerPageBinding.chartContainer.run {
                // Removes the previous chart first so that repeated refreshes do not stack charts
                // in the container.
                removeAllViews()
                addView(chart)
            }
            // Building any chart hides the shared loading spinner.
            wellnessFragmentBehaviorBinding?.wellnessActivityProgressBar?.visibility = View.GONE
        }

        /**
         * Turns minutes since midnight into a time on today's date, for example 1410.0 gives hour
         * 23 and minute 30; the fraction is dropped by toInt, and seconds and milliseconds are
         * left as the current time's.
         */
        private fun getDisplayDateFromValue(value: Double): Date {
            val minuteOfHour = value.toInt() % 60
            return Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, (value / 60).toInt())
                set(Calendar.MINUTE, minuteOfHour)
            }.time
        }

        private fun setChartTitleText(text: String) {
            wellnessPagerPageBinding.wellnessPageTitle.text = text
        }

        private fun setAverageText(text: String) {
            wellnessPagerPageBinding.wellnessAverageText.text = text
        }

        private fun showChart() {
            wellnessPagerPageBinding.run {
                wellnessAverageText.visibility = View.VISIBLE
                wellnessNoDataText.visibility = View.GONE
                chartContainer.visibility = View.VISIBLE
            }
        }

        private fun hideChart() {
            wellnessPagerPageBinding.run {
                wellnessAverageText.visibility = View.GONE
                wellnessNoDataText.visibility = View.VISIBLE
                chartContainer.visibility = View.GONE
            }
        }

        private fun showDataNotAvailable() {
            wellnessPagerPageBinding.wellnessNoDataText.setText(R.string.wellness_data_not_available)
        }

        private fun showDataNotAvailableYet() {
            wellnessPagerPageBinding.wellnessNoDataText.setText(R.string.wellness_data_not_available_yet)
        }
    }
}
