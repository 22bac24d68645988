/*
 * Draws the business activity analytics screen and passes user input to its presenter. The screen
 * has a rule selector, a circle graph for the selected rule, an optional comparison or threshold
 * bar chart with a header for the chosen bar, and overlays shown when devices, permissions or
 * rules are missing. The fragment builds the presenter and forwards spinner picks, toggle checks,
 * bar taps, the info menu and the overlay button to it. The presenter then calls back through the
 * view methods here to draw. The selected rule and view index come from the arguments on first
 * creation or from saved state on recreation, and the presenter's current values are written back
 * when state is saved.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.BusinessActivityAnalyticsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.BaaClient
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRuleSpinnerItem
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarChartDisplayOptions
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarChartDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarChartDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.adapter.BaaRuleAdapter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter.BusinessActivityAnalyticsPresenter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter.BusinessActivityAnalyticsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.BaaBarChartHandler
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.BaaCircleGraphHandler
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.BusinessActivityAnalyticsView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Acts as the view half of the presenter pair and as the spinner's selection listener, so one
 * object receives both presenter callbacks and rule picks.
 */
class BusinessActivityAnalyticsFragment :
    AlarmMvpFragment<BaaClient, BusinessActivityAnalyticsView, BusinessActivityAnalyticsPresenter>(
        R.layout.business_activity_analytics_fragment
    ),
    BusinessActivityAnalyticsView,
    AdapterView.OnItemSelectedListener {

    companion object {
        /**
         * Packs the starting rule and view index under the same keys that onViewCreated reads
         * back; a null identifier is stored as null and reaches the presenter as null.
         */
        fun newInstance(
            selectedIdentifier: BaaCardGroupIdentifier?,
            selectedRuleView: Int
        ): BusinessActivityAnalyticsFragment {
            return BusinessActivityAnalyticsFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(RULE_IDENTIFIER_KEY, selectedIdentifier)
                bundle.putInt(RULE_VIEW_KEY, selectedRuleView)
                arguments = bundle
            }
        }

        /**
         * Both keys name values in the arguments bundle and in the saved-state bundle, so the two
         * restore paths in onViewCreated read the same names.
         */
        private const val RULE_IDENTIFIER_KEY = "RULE_IDENTIFIER"
        private const val RULE_VIEW_KEY = "RULE_VIEW"
    }

    /**
     * Each presenter gets its own new MultiSystemAccessManager and RequestProcessor instead of
     * shared ones.
     */
    override fun createPresenter(): BusinessActivityAnalyticsPresenter {
        return BusinessActivityAnalyticsPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor()
        )
    }

    private val binding by viewBinding(BusinessActivityAnalyticsFragmentBinding::bind)
    /**
     * Set in onViewCreated before the presenter is told the screen opened, so later presenter
     * callbacks find it initialised.
     */
    private lateinit var baaCircleGraphHandler: BaaCircleGraphHandler
    /**
     * Replaced by setupBarChartView every time new chart data is shown, so it always drives the
     * chart currently in the wrapper.
     */
    private lateinit var barChartHandler: BaaBarChartHandler
    /**
     * Assigned only in showRuleSelector, and the spinner listener is attached after it, so
     * onItemSelected never runs before this exists.
     */
    private lateinit var ruleSelectorAdapter: BaaRuleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Log the screen only on first open, not on recreation
        if (savedInstanceState == null) {
            ADCAnalyticsUtilsActions.logBaaScreenOpened()
        }
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.business_analytics
    }

    /**
     * Shows a dialog with no buttons carrying the given message, using request code 0.
     */
    override fun showInfoDialog(messageResource: Int) {
        showFragmentDialog(
            DialogFactory.buildGenericDialogWithoutButtons(
                listener = this,
                requestCode = 0,
                messageId = messageResource
            )
        )
    }

    /**
     * Updates the adapter's highlighted row first and then reports the rule; if getItem returns
     * null for the position the presenter is not called.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ruleSelectorAdapter.onSelectionUpdate(position)

        val selectedItem = ruleSelectorAdapter.getItem(position)
        selectedItem?.let {
            presenter.onRuleSelected(it.identifier)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        // no-op
    }

    /**
     * Stores the presenter's live selection, not the original arguments, so a recreated screen
     * resumes on whatever rule and view the user last had.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(RULE_IDENTIFIER_KEY, presenter.selectedRuleIdentifier)
        outState.putInt(RULE_VIEW_KEY, presenter.selectedViewIndex)
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * Both chart handlers are built before onScreenOpenedWith so that presenter calls made while
     * opening can draw into them; super.onViewCreated runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        baaCircleGraphHandler = BaaCircleGraphHandler(
            binding.baaRuleCardContent,
            requireContext(),
            presenter::onRuleViewSwitched,
            false
        )
        setupBarChartView()
        if (savedInstanceState == null) {
            // First creation reads the arguments. getInt gives 0 if the key is absent and the
            // whole value is null only when there are no arguments, so a fragment made with a bare
            // constructor passes null for both.
            presenter.onScreenOpenedWith(
                selectedRuleIdentifier = arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        RULE_IDENTIFIER_KEY,
                        BaaCardGroupIdentifier::class.java
                    )
                },
                selectedViewIndex = arguments?.getInt(RULE_VIEW_KEY)
            )
        } else {
            // Recreation reads the saved bundle instead; a missing index here comes back as 0.
            presenter.onScreenOpenedWith(
                selectedRuleIdentifier = BundleCompat.getParcelable(
                    savedInstanceState,
                    RULE_IDENTIFIER_KEY,
                    BaaCardGroupIdentifier::class.java
                ),
                selectedViewIndex = savedInstanceState.getInt(RULE_VIEW_KEY)
            )
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Removes any previous chart, adds a fresh BarChart filling the wrapper, and builds a new
     * handler around it with the presenter's selection, deselection and x-axis callbacks and its
     * time format. Old chart state never carries over between data sets.
     */
    private fun setupBarChartView() {
        binding.barChartWrapper.removeAllViews()
        val barGraphLayoutParams = FrameLayout.LayoutParams(
            /* width = */ FrameLayout.LayoutParams.MATCH_PARENT,
            /* height = */ FrameLayout.LayoutParams.MATCH_PARENT
        )
        val barChart = BarChart(context)
        barChart.layoutParams = barGraphLayoutParams
        binding.barChartWrapper.addView(barChart)

        barChartHandler = BaaBarChartHandler(
            requireContext(),
            barChart,
            presenter::onBarSelected,
            presenter::onNothingSelected,
            presenter::onBarChartXAxisUpdated,
            presenter.timeFormatPattern
        )
    }

    /**
     * Opens the embedded web view for the analytics item as a new fragment.
     */
    override fun navigateToCreateRules() {
        val embeddedWebViewFragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.VIDEO_BUSINESS_ACTIVITY_ANALYTICS,
            R.string.business_activity_analytics
        )
        startNewFragment(embeddedWebViewFragment, true)
    }

    /**
     * Shown as a long toast, so no dialog state is involved.
     */
    override fun showNoCreateRulesPermission() {
        Toast.makeText(
            /* context = */ context,
            /* resId = */ R.string.business_activity_analytics_no_permission,
            /* duration = */ Toast.LENGTH_LONG
        ).show()
    }

    /**
     * The data is drawn first and the overlay is laid over it. This overlay explains the missing
     * camera and hides the action button.
     */
    override fun showNoDevicesOverlay(
        ruleSelectorItems: Array<BaaRuleSpinnerItem>,
        selectedRuleData: BaaCardGroupPresentable,
        barChartData: BarGraphCouplingsPresentable?,
        barChartDisplayOptions: BarChartDisplayOptions?
    ) {
        showData(
            ruleSelectorItems,
            selectedRuleData,
            barChartData,
            barChartDisplayOptions
        )

        makeOverlayVisible()

        with(binding) {
            baaSupportNotSetUp.text = getString(R.string.account_supports_business_activity_analytics_no_camera)
            baaSupportNotSetUpButton.isVisible = false
        }
    }

    /**
     * Same layering as the no-devices case, with a contact-admin message and no button.
     */
    override fun showNoPermissionOverlay(
        ruleSelectorItems: Array<BaaRuleSpinnerItem>,
        selectedRuleData: BaaCardGroupPresentable,
        barChartData: BarGraphCouplingsPresentable?,
        barChartDisplayOptions: BarChartDisplayOptions?
    ) {
        showData(
            ruleSelectorItems,
            selectedRuleData,
            barChartData,
            barChartDisplayOptions
        )

        makeOverlayVisible()

        with(binding) {
            baaSupportNotSetUp.text =
                getString(R.string.account_supports_business_activity_analytics_and_contact_admin)
            baaSupportNotSetUpButton.isVisible = false
        }
    }

    /**
     * The only overlay that shows the action button, relabelled to create rules and wired to
     * presenter.onOverlayButtonClicked.
     */
    override fun showNoRulesOverlay(
        ruleSelectorItems: Array<BaaRuleSpinnerItem>,
        selectedRuleData: BaaCardGroupPresentable,
        barChartData: BarGraphCouplingsPresentable?,
        barChartDisplayOptions: BarChartDisplayOptions?
    ) {
        showData(
            ruleSelectorItems,
            selectedRuleData,
            barChartData,
            barChartDisplayOptions
        )

        makeOverlayVisible()

        with(binding) {
            baaSupportNotSetUp.text =
                getString(R.string.your_account_supports_business_activity_analytics)
            baaSupportNotSetUpButton.isVisible = true
            baaSupportNotSetUpButton.text = getString(R.string.create_rules)
            baaSupportNotSetUpButton.setOnClickListener {
                presenter.onOverlayButtonClicked()
            }
        }
    }

    /**
     * Hides the button as well because only the no-rules overlay ever shows it.
     */
    override fun hideOverlay() {
        binding.overlayGroup.isVisible = false
        binding.baaSupportNotSetUpButton.isVisible = false
    }

    /**
     * A new list has arrived, so any pull-to-refresh spinner is stopped. The match needs both id
     * and isGroup, so an item with id 5 and isGroup false does not match an identifier with id 5
     * and isGroup true. A null or unmatched identifier gives -1, which is passed to the adapter,
     * and setSelection is skipped.
     */
    override fun showRuleSelector(
        ruleSelectorItems: Array<BaaRuleSpinnerItem>,
        ruleIdentifier: BaaCardGroupIdentifier?
    ) {
        clearRefreshing()
        val selectedPosition = ruleSelectorItems.indexOfFirst {
            ruleIdentifier != null &&
                it.identifier.id == ruleIdentifier.id &&
                it.identifier.isGroup == ruleIdentifier.isGroup
        }

        // A new adapter is made on every call and replaces the field used by onItemSelected.
        ruleSelectorAdapter = BaaRuleAdapter(
            context = requireContext(),
            items = ruleSelectorItems,
            selectedItemIndex = selectedPosition
        )
        binding.ruleSelector.adapter = ruleSelectorAdapter

        // The listener is attached before setSelection below, in that order.
        setListenersOnRuleSelector()

        if (ruleIdentifier != null && selectedPosition != -1) {
            binding.ruleSelector.setSelection(selectedPosition)
        }
    }

    /**
     * Makes the fragment the spinner's listener.
     */
    private fun setListenersOnRuleSelector() {
        with(binding.ruleSelector) {
            onItemSelectedListener = this@BusinessActivityAnalyticsFragment

            // Open the dropdown below the selector once its height is known
            doOnLayout {
                // doOnLayout waits until the spinner has a measured height; a 48 px selector gives
                // a 48 px offset, so the dropdown opens just below it.
                dropDownVerticalOffset = height
            }
        }
    }

    /**
     * Draws the data behind an overlay: no rule is preselected and the circle graph starts at view
     * index 0.
     */
    private fun showData(
        ruleSelectorItems: Array<BaaRuleSpinnerItem>,
        selectedRuleData: BaaCardGroupPresentable,
        barChartData: BarGraphCouplingsPresentable?,
        barChartDisplayOptions: BarChartDisplayOptions?
    ) {
        showRuleSelector(ruleSelectorItems, null)
        showCircleGraph(selectedRuleData, 0)
        showBarChart(barChartData, barChartDisplayOptions)
    }

    override fun showPageLoading() {
        showLoadingBar()
    }

    override fun hidePageLoading() {
        hideLoadingBar()
    }

    /**
     * This indicator belongs to the chart area and is separate from the page loading bar above.
     */
    override fun showChartLoading() {
        binding.loadingProgressIndicator.isVisible = true
    }

    override fun hideChartLoading() {
        binding.loadingProgressIndicator.isVisible = false
    }

    override fun showCircleGraph(selectedRuleData: BaaCardGroupPresentable, viewIndex: Int) {
        binding.circleGraphContainer.isVisible = true
        baaCircleGraphHandler.displayGraph(selectedRuleData, viewIndex)
    }

    override fun hideCircleGraph() {
        binding.circleGraphContainer.isVisible = false
    }

    /**
     * Shows the overlay group and drops the rule selector's elevation to 0 while it is visible.
     */
    private fun makeOverlayVisible() {
        binding.apply {
            overlayGroup.isVisible = true
            ruleSelector.elevation = 0f
        }
    }

    /**
     * The value is plain text with its content description cleared. The historical average label
     * and value are shown only when historicalData is non-null and hidden otherwise, so a point
     * without history does not keep an earlier point's numbers.
     */
    private fun updateComparisonBarChartHeaderDetail(dataPoint: ComparisonBarChartDataPointPresentable) {
        with(binding) {
            selectedValue.text = dataPoint.data.toString()
            selectedValue.contentDescription = null
            selectedInterval.text = dataPoint.timeInterval
            selectedInterval.contentDescription = dataPoint.timeIntervalContentDescription

            if (dataPoint.historicalData != null) {
                selectedHistoricalAverage.isVisible = true
                historicalAverageText.isVisible = true
                selectedHistoricalAverage.text = dataPoint.historicalData.toString()
                historicalAverageText.text = dataPoint.historicalDataTitle
            } else {
                selectedHistoricalAverage.isVisible = false
                historicalAverageText.isVisible = false
            }
        }
    }

    /**
     * displayData is parsed as HTML in compact mode, so a separate content description is supplied
     * for the value.
     */
    private fun updateThresholdBarChartHeaderDetail(dataPoint: ThresholdBarChartDataPointPresentable) {
        with(binding) {
            selectedValue.text = Html.fromHtml(dataPoint.displayData, Html.FROM_HTML_MODE_COMPACT)
            selectedValue.contentDescription = dataPoint.dataContentDescription
            selectedInterval.text = dataPoint.timeInterval
            selectedInterval.contentDescription = dataPoint.timeIntervalContentDescription
        }
    }

    /**
     * Passed straight to the current chart handler.
     */
    override fun resetComparisonChartToOriginalColors(index: Int) {
        barChartHandler.resetComparisonChartToOriginalColors(index)
    }

    /**
     * The threshold variant also needs the point count to recolour every bar.
     */
    override fun resetThresholdChartToOriginalColors(index: Int, dataPointsSize: Int) {
        barChartHandler.resetThresholdChartToOriginalColors(index, dataPointsSize)
    }

    /**
     * Old listeners are cleared first so repeated calls do not stack listeners that each notify
     * the presenter. Only check events count: the first button maps to 0 and the second to 1. The
     * listener is attached before check() below runs.
     */
    override fun showCardToggle(cardPair: BaaCardGroupPresentable.CardPair, viewIndex: Int) {
        binding.cardToggle.clearOnButtonCheckedListeners()
        binding.cardToggle.addOnButtonCheckedListener(
            MaterialButtonToggleGroup.OnButtonCheckedListener { materialButtonToggleGroup, i, isChecked ->
                if (i == R.id.toggle_button_first && isChecked) {
                    presenter.onRuleViewSwitched(0)
                }
                if (i == R.id.toggle_button_second && isChecked) {
                    presenter.onRuleViewSwitched(1)
                }
            }
        )

        binding.apply {
            cardToggle.isVisible = true
            toggleButtonFirst.text = cardPair.firstRuleActionText
            toggleButtonSecond.text = cardPair.secondRuleActionText
        }

        // Any index other than 0, such as 1 or 2, checks the second button.
        if (viewIndex == 0) {
            binding.cardToggle.check(R.id.toggle_button_first)
        } else {
            binding.cardToggle.check(R.id.toggle_button_second)
        }
    }

    /**
     * Non-null data rebuilds the chart view and handler before drawing. An empty dataPoints list
     * still draws the chart but hides the header, because the header needs a point to show; null
     * hides the whole chart container.
     */
    override fun showBarChart(
        barChartData: BarGraphCouplingsPresentable?,
        barChartDisplayOptions: BarChartDisplayOptions?
    ) {
        when (barChartData) {
            is ComparisonBarGraphCouplingsPresentable -> {
                setupBarChartView()
                showBarChart()
                barChartHandler.showComparisonBarChart(
                    barChartData = barChartData,
                    chartDisplayOptions = barChartDisplayOptions
                )
                if (barChartData.dataPoints.isEmpty()) {
                    binding.barChartHeader.isVisible = false
                } else {
                    binding.barChartHeader.isVisible = true
                    updateComparisonBarChartHeader(barChartData)
                }
            }

            is ThresholdBarGraphCouplingsPresentable -> {
                setupBarChartView()
                showBarChart()
                barChartHandler.showThresholdBarChart(barChartData, barChartDisplayOptions)
                if (barChartData.dataPoints.isEmpty()) {
                    binding.barChartHeader.isVisible = false
                } else {
                    binding.barChartHeader.isVisible = true
                    updateThresholdBarChartHeader(barChartData)
                }
            }

            null -> hideBarChart()
        }
    }

    /**
     * getOrNull means an index outside dataPoints changes neither the header nor the bar colours.
     */
    override fun updateBarChartWithBarSelection(
        comparisonBarGraphCouplings: ComparisonBarGraphCouplingsPresentable,
        index: Int
    ) {
        val selectedPoint = comparisonBarGraphCouplings.dataPoints.getOrNull(index)
        if (selectedPoint != null) {
            updateComparisonBarChartHeaderDetail(selectedPoint)
            barChartHandler.updateComparisonBarChartWithBarSelection(
                comparisonBarGraphCouplings.accentColor,
                index
            )
        }
    }

    /**
     * Index must lie within dataPoints; the size is passed on so the handler can recolour every
     * bar.
     */
    override fun updateBarChartWithBarSelection(
        thresholdBarGraphCouplings: ThresholdBarGraphCouplingsPresentable,
        index: Int
    ) {
        updateThresholdBarChartHeaderDetail(thresholdBarGraphCouplings.dataPoints[index])
        barChartHandler.updateThresholdBarChartWithBarSelection(
            thresholdBarGraphCouplings.accentColor,
            index,
            thresholdBarGraphCouplings.dataPoints.size
        )
    }

    /**
     * Switches which of the pair's two views the circle graph displays.
     */
    override fun updateCircleGraphWithSelectedViewIndex(
        selectedCardGroup: BaaCardGroupPresentable.CardPair,
        selectedViewIndex: Int
    ) {
        baaCircleGraphHandler.onViewSwitched(
            ruleGroupPresentable = selectedCardGroup,
            displayedChild = selectedViewIndex
        )
    }

    /**
     * Shows the date range text for the part of the chart currently visible.
     */
    override fun showDateIntervalForVisibleData(dateInterval: String) {
        binding.barChartInterval.text = dateInterval
    }

    private fun showBarChart() {
        binding.barChartContainer.isVisible = true
    }

    override fun hideBarChart() {
        binding.barChartContainer.isVisible = false
    }

    /**
     * Listeners are removed as well as hidden, so a hidden toggle cannot report view switches.
     */
    override fun hideCardToggle() {
        binding.cardToggle.clearOnButtonCheckedListeners()
        binding.cardToggle.isVisible = false
    }

    override fun usesLoadingBar() = true

    /**
     * Returns null when the root view is not a SwipeRefreshLayout, and disablePullToRefresh then
     * does nothing.
     */
    override fun getRefreshableView(): SwipeRefreshLayout? {
        return view as? SwipeRefreshLayout
    }

    override fun disablePullToRefresh() {
        getRefreshableView()?.isEnabled = false
    }

    /**
     * Adds an always-visible info glyph using the same string for both resource arguments; tapping
     * it asks the presenter for the info dialog.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        initializeMenuGlyphButton(
            menu,
            Menu.NONE,
            R.string.baa_rule_description,
            R.string.baa_rule_description,
            GlyphConstants.INFO,
            MenuItem.SHOW_AS_ACTION_ALWAYS
        ) {
            presenter.onInfoMenuItemClicked()
        }
    }

    /**
     * Shows this fragment's menu items.
     */
    override fun showMenu() {
        setMenuVisibility(true)
    }

    /**
     * Hides this fragment's menu items.
     */
    override fun hideMenu() {
        setMenuVisibility(false)
    }

    /**
     * The header starts on the last data point; with 7 points that is index 6. An empty list
     * returns before touching the title, and showBarChart has already hidden the header in that
     * case.
     */
    private fun updateComparisonBarChartHeader(comparisonBarGraphCouplings: ComparisonBarGraphCouplingsPresentable) {
        val initialSelectedDataPoint = comparisonBarGraphCouplings.dataPoints.lastOrNull() ?: return
        binding.barChartTitle.text = comparisonBarGraphCouplings.title
        binding.selectedValue.setTextColor(requireContext().getColor(comparisonBarGraphCouplings.accentColor))

        updateComparisonBarChartHeaderDetail(initialSelectedDataPoint)
    }

    /**
     * Threshold points carry no historical average here, so those views are hidden. The value text
     * ends up in the starting point's own colour, since that setTextColor call comes last.
     */
    private fun updateThresholdBarChartHeader(thresholdBarGraphCouplings: ThresholdBarGraphCouplingsPresentable) {
        val initialSelectedDataPoint = thresholdBarGraphCouplings.dataPoints.lastOrNull() ?: return
        binding.selectedHistoricalAverage.isVisible = false
        binding.historicalAverageText.isVisible = false
        binding.selectedValue.setTextColor(requireContext().getColor(thresholdBarGraphCouplings.accentColor))
        binding.barChartTitle.text = thresholdBarGraphCouplings.title
        binding.selectedValue.setTextColor(requireContext().getColor(initialSelectedDataPoint.color))

        updateThresholdBarChartHeaderDetail(initialSelectedDataPoint)
    }
}
