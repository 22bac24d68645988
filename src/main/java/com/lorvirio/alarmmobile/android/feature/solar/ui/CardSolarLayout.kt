/*
 * Renders the solar dashboard card, whose presenter (made in createPresenter) drives it through
 * the CardSolarView callbacks. Most show callbacks add one lazily inflated sub-layout into the
 * card's root container, and the other callbacks fill those sub-layouts with values. Every
 * sub-binding uses binding.root as its parent, so init must bind the container before any callback
 * runs. The chart sub-layout is either a scaled or a regular variant, and two private helpers
 * unwrap whichever one was inflated. The production-label callbacks also insert the header and
 * make header and chart clicks open the efficiency action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.common.chart.AlarmBarChartInitializer
import com.lorvirio.alarmmobile.android.databinding.CardSolarBinding
import com.lorvirio.alarmmobile.android.databinding.CardSolarHeaderLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CircularProgressWaitTextViewBinding
import com.lorvirio.alarmmobile.android.databinding.SetupInstructionsViewBinding
import com.lorvirio.alarmmobile.android.databinding.SolarChartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SolarChartWithDescriptionLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SolarChartWithDescriptionLayoutScaledBinding
import com.lorvirio.alarmmobile.android.databinding.TodayProductionViewBinding
import com.lorvirio.alarmmobile.android.feature.adddevice.businessobject.AddDeviceCategoryEnum
import com.lorvirio.alarmmobile.android.feature.solar.actionsheet.SolarEfficiencyActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.solar.actionsheet.SolarEfficiencyActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.solar.analytics.SolarAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.solar.chart.SolarChartInitializer
import com.lorvirio.alarmmobile.android.feature.solar.presenter.CardSolarPresenter
import com.lorvirio.alarmmobile.android.feature.solar.presenter.CardSolarPresenterImpl
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphModel
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.string.SpannableStringModifier
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.model.solar.client.SolarClient
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.github.mikephil.charting.data.BarEntry

import java.util.ArrayList

/**
 * The layout for the Solar Dashboard card.
 */
@SuppressLint("ViewConstructor")
class CardSolarLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    dashboardCard: SolarDashboardCard
) : AlarmMvpCardLayout<SolarClient, CardSolarView, CardSolarPresenter, SolarDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard,
    multiSystemAccessManager
),
    CardSolarView {

    /**
     * The layout binding of the card.
     */
    private lateinit var binding: CardSolarBinding

    /**
     * The binding for the view showing todays current production and total production.
     */
    private val todayProductionViewBinding: TodayProductionViewBinding by lazy {
        // Inflated without attaching; the matching show method adds it to the container later.
        // Reading binding.root here before init has run throws, because binding is lateinit.
        TodayProductionViewBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }

    /**
     * The binding for the view showing setup instructions and a setup button.
     */
    private val setupInstructionsViewBinding: SetupInstructionsViewBinding by lazy {
        SetupInstructionsViewBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }

    /**
     * The binding for the view showing solar efficiency and production label on the card.
     */
    private val solarHeaderLayoutBinding: CardSolarHeaderLayoutBinding by lazy {
        CardSolarHeaderLayoutBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }

    /**
     * Indicates whether we should use a scaled layout. Used when the font scale is at least 1.5.
     */
    private val isUsingScaledLayout = fontScale >= 1.5f

    /**
     * The binding for the view showing the production chart with its description.
     */
    private val chartViewBinding: ViewBinding by lazy {
        // The variant is chosen once, on first access, and then kept for this instance. For
        // example, font scale 1.5 in portrait gives the scaled layout, while 2.0 in landscape
        // gives the regular one.
        if (isUsingScaledLayout && !isLandscapeMode) {
            SolarChartWithDescriptionLayoutScaledBinding.inflate(
                LayoutInflater.from(context),
                binding.root,
                false
            )
        } else {
            SolarChartWithDescriptionLayoutBinding.inflate(
                LayoutInflater.from(context),
                binding.root,
                false
            )
        }
    }

    /**
     * The binding for the view which indicates that the card is waiting for the account.
     */
    private val waitForAccountViewBinding: CircularProgressWaitTextViewBinding by lazy {
        CircularProgressWaitTextViewBinding.inflate(LayoutInflater.from(context), binding.root, false)
    }

    override val contentLayoutResource: Int
        get() = R.layout.card_solar

    /**
     * Both chart variants expose a value TextView, so this looks it up in whichever one is
     * inflated. The lazy initializer only ever yields these two types, so the else branch only
     * completes the type check.
     */
    private fun getChartValueView(): TextView {
        return when (chartViewBinding) {
            is SolarChartWithDescriptionLayoutBinding -> (chartViewBinding as SolarChartWithDescriptionLayoutBinding).value
            is SolarChartWithDescriptionLayoutScaledBinding -> (chartViewBinding as SolarChartWithDescriptionLayoutScaledBinding).value
            else -> throw IllegalStateException("Unknown binding type")
        }
    }

    /**
     * Returns the shared inner chart layout from whichever variant is inflated, with the same
     * two-type rule as getChartValueView.
     */
    private fun getChartLayoutBinding(): SolarChartLayoutBinding {
        return when (chartViewBinding) {
            is SolarChartWithDescriptionLayoutBinding -> (chartViewBinding as SolarChartWithDescriptionLayoutBinding).solarChartLayout
            is SolarChartWithDescriptionLayoutScaledBinding -> (chartViewBinding as SolarChartWithDescriptionLayoutScaledBinding).solarChartLayout
            else -> throw IllegalStateException("Unknown binding type")
        }
    }

    override fun enableDisableHeaderClick(enabled: Boolean) {
        // The header binding is nullable, so this does nothing while there is no header. When
        // clicks are disabled, the arrow is hidden with GONE.
        baseCardHeaderBinding?.run {
            root.isClickable = enabled
            cardArrow.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the card's show-card override every time the card leaves the window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // The client is nullable, so no request is sent without one. The bundle tag links the
        // response to this incremental request.
        presenter.client?.doSolarDashboardRequest(
            alarmApplication.selectedCustomerId,
            dashboardCard.forceServerFailure,
            incrementalBundleTag()
        )
    }

    override fun showSetupInstructions(instructions: String, buttonText: String) {
        setupInstructionsViewBinding.setupInstructions.text = instructions
        setupInstructionsViewBinding.setupButton.run {
            text = buttonText
            // Button taps are forwarded to the presenter, which decides what happens next, for
            // example launching the add-device wizard.
            setOnClickListener { presenter.onSetupButtonClicked() }
        }
        // A view that already has a parent cannot be added again, so clearContainer must run
        // before this method is called a second time. The same rule applies to every addView call
        // below.
        binding.root.addView(setupInstructionsViewBinding.root)
    }

    override fun enableDisableSetupButton(enabled: Boolean) {
        setupInstructionsViewBinding.setupButton.isEnabled = enabled
    }

    override fun launchSolarAddDeviceWizard() {
        // Opens the add-device web flow with the solar category preselected.
        val fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.ADD_DEVICE_START,
            AddDeviceCategoryEnum.SOLAR.value.toString(),
            R.string.menu_add_device_web,
            "",
            -1,
            true,
            false,
            true
        )
        startNewFragment(fragment, true)
    }

    override fun showWaitingForAccount() {
        binding.root.addView(waitForAccountViewBinding.root)
    }

    override fun showProductionChartLayoutWithDescription() {
        binding.root.addView(chartViewBinding.root)
    }

    override fun setProductionValue(
        value: String,
        valueTextColor: Int,
        unitsResId: Int,
        contentDescription: String
    ) {
        // The value and its unit are merged into one span tinted with valueTextColor. The
        // accessibility description is set on the chart layout root, not on this text.
        getChartValueView().text = SpannableStringModifier()
            .buildSpannableWithValueAndUnit(viewContext, value, valueTextColor, unitsResId)
        getChartLayoutBinding().root.contentDescription = contentDescription
    }

    override fun showProductionChart(
        solarProductionGraphModel: SolarProductionGraphModel,
        dataPoints: ArrayList<BarEntry>,
        currentHourIndex: Int
    ) {
        val chartLayoutBinding = getChartLayoutBinding()
        // The group is made visible first. The generic bar-chart setup then runs before the
        // solar-specific data and current-hour index are applied.
        chartLayoutBinding.chartGroup.visibility = View.VISIBLE
        AlarmBarChartInitializer().initialize(chartLayoutBinding.productionChart)
        SolarChartInitializer().showProductionChart(chartLayoutBinding, solarProductionGraphModel, dataPoints, currentHourIndex)
    }

    override fun hideProductionChart() {
        // INVISIBLE rather than GONE keeps the chart's space reserved in the layout.
        getChartLayoutBinding().chartGroup.visibility = View.INVISIBLE
    }

    override fun showHideNoProductionChartData(visible: Boolean) {
        // The no-data group also toggles with INVISIBLE, so it occupies the same space whether it
        // is shown or not.
        getChartLayoutBinding().noDataGroup.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun showTodayProductionData() {
        binding.root.addView(todayProductionViewBinding.root)
    }

    override fun updateCurrentProduction(currentProduction: String, unit: String) {
        // The root is a two-slot view: the first slot holds current production and the second
        // holds today's total.
        with(todayProductionViewBinding.root) {
            setFirstValue(currentProduction)
            setFirstUnit(unit)
        }
    }

    override fun updateTodayProduction(totalProduction: String, unit: String) {
        with(todayProductionViewBinding.root) {
            setSecondValue(totalProduction)
            setSecondUnit(unit)
        }
    }

    override fun showNoCurrentData() {
        // If context is null, an empty string is shown instead of the dashes.
        todayProductionViewBinding.root.setFirstValue(context?.getString(R.string.solar_dashes) ?: "")
    }

    override fun showNoTodayData() {
        todayProductionViewBinding.root.setSecondValue(context?.getString(R.string.solar_dashes) ?: "")
    }

    override fun init(content: View) {
        // This must run before any sub-binding is used, because they all inflate against
        // binding.root.
        binding = CardSolarBinding.bind(content)
        BaseLogger.i("Font scale $fontScale")
    }

    override fun shouldRefreshCard(): Boolean {
        // The presenter alone decides whether a refresh is needed.
        return presenter.shouldRefreshCard()
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // The base refresh runs first, and only then is the presenter told about it.
        presenter.doRefreshCalled()
    }

    override fun createPresenter(): CardSolarPresenter {
        // The presenter receives the card's dashboard toggles, which gate its behaviour.
        return CardSolarPresenterImpl(
            alarmApplication,
            multiSystemAccessManager,
            dashboardCard.dashboardToggles
        )
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun setLowEnergyProductionLabel() {
        // The colour int is formatted into the HTML string resource, and fromHtml renders it as
        // styled text. The three label methods differ only in string, colour and rating.
        val productionLabel =
            getString(
                R.string.solar_production_low,
                context.getColor(R.color.adc_accent_navy)
            )
        solarHeaderLayoutBinding.solarProductionTextview.text =
            Html.fromHtml(productionLabel, Html.FROM_HTML_MODE_COMPACT)
        setCardHeader(SolarEfficiencyRatingEnum.LOW_PRODUCTION)
    }

    override fun setAverageProductionLabel() {
        val productionLabel =
            getString(
                R.string.solar_production_average,
                context.getColor(R.color.adc_accent_blue)
            )
        solarHeaderLayoutBinding.solarProductionTextview.text =
            Html.fromHtml(productionLabel, Html.FROM_HTML_MODE_COMPACT)
        setCardHeader(SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION)
    }

    override fun setHighProductionLabel() {
        val productionLabel =
            getString(
                R.string.solar_production_high,
                context.getColor(R.color.adc_accent_orange)
            )
        solarHeaderLayoutBinding.solarProductionTextview.text =
            Html.fromHtml(productionLabel, Html.FROM_HTML_MODE_COMPACT)
        setCardHeader(SolarEfficiencyRatingEnum.HIGH_PRODUCTION)
    }

    private fun setCardHeader(sere: SolarEfficiencyRatingEnum) {
        // Builds a footer set up with the currently selected tab for this card class.
        val footerLayout = CardFooterLayout(context, false)
        val footerHeaderLayout = footerLayout.footerHeaderLayout
        footerLayout.setUpWithFooter(
            CardSolarHeader(footerHeaderLayout),
            footerController.getSelectedTabbedFooterTab(CardSolarLayout::class.java)
        )

        solarHeaderLayoutBinding.root.run {
            setOnClickListener {
                // Header clicks pass a fallback that clears the header background when permissions
                // are missing.
                showActionSheet(sere) {
                    setBackgroundResource(0) // remove the background
                }
            }
            // Index 0 puts the header above any content already in the container. Each label call
            // inserts it again, so the container must be cleared between calls.
            binding.root.addView(this, 0)
        }

        with(chartViewBinding) {
            // The chart root and the inner production chart get the same listener, with no
            // fallback, so a click on either opens the sheet for the same rating.
            root.setOnClickListener {
                showActionSheet(sere)
            }
        }
        getChartLayoutBinding().productionChart.setOnClickListener {
            showActionSheet(sere)
        }
    }

    private fun showActionSheet(
        sere: SolarEfficiencyRatingEnum,
        function: (() -> Unit)? = null
    ) {
        // With enough permissions, a presenter carrying the rating and the request processor is
        // built and shown as a dialog. Otherwise only the optional fallback runs, and for chart
        // clicks nothing happens.
        if (hasSufficientPermissions(ActionSheetPermissionChecker())) {
            val permActSheetPresenter = SolarEfficiencyActionSheetPresenter(
                alarmApplication,
                multiSystemAccessManager,
                requestProcessor,
                sere
            )
            showFragmentDialog(
                SolarEfficiencyActionSheetFactory(
                    alarmApplication,
                    listenerTag,
                    0
                )
                    .getActionSheetDialog(permActSheetPresenter)
            )
        } else {
            function?.invoke()
        }
    }

    override fun clearContainer() {
        // Removes every added sub-layout, which lets the show methods add their views again.
        binding.root.removeAllViews()
    }

    override fun ensureCardContentIsVisible() {
        // Bridges the view interface to the base class's content-visibility helper.
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        // Bridges the view interface to the base class's retry button.
        super.showRetryButton()
    }

    override fun reportMetricEventEndedOnView(bundle: Bundle?) {
        // Passes the bundle straight to the base class's metric reporting.
        reportMetricEventEnded(bundle)
    }

    /**
     * No-connection events for any request are ignored, so no retry or message comes from this
     * card.
     */
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // do nothing
    }

    /**
     * Names this card in the solar analytics feature metrics.
     */
    override val metricId: String = SolarAnalyticsFeature.featureName
}
