/*
 * Shows the weather dashboard card, a pager of forecast pages with the ZIP code in the card
 * header. Data reaches updateUi in two ways. In the first, makeIncrementalCardRequest queues a
 * forecast request and doHandleUpdate stores the response. In the second, shouldRefreshCard takes
 * a cached response and doRefreshCard redraws it. updateUi writes the ZIP into the header text
 * stub and rebuilds the pages: a single-day page for the first forecast, then a summary page for
 * all forecasts when there are more than one. mLastResponse, weatherForecasts and textStubBinding
 * are shared by these paths, and the header stub must have inflated in init before any response is
 * drawn.
 */
package com.lorvirio.alarmmobile.android.feature.weather

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CardWeatherDayPageBinding
import com.lorvirio.alarmmobile.android.databinding.CardWeatherLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CardWeatherSummaryDayColumnBinding
import com.lorvirio.alarmmobile.android.databinding.CardWeatherSummaryPageBinding
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.weather.analytics.WeatherAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.weather.webservice.request.GetWeatherForecastSummariesRequest
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse
import com.lorvirio.alarmmobile.android.webservice.response.WeatherForecastSummaryItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.databinding.CardExtraTextBinding
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import java.util.Locale

/**
 * The card takes the activity, host, application and card object instead of the standard view
 * constructors, so the lint check for those constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardWeatherLayout(
    activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: WeatherDashboardCard) : AlarmCardLayout<WeatherDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), IncrementalDashboardCardErrorHandler {
    /**
     * Holds the forecasts last drawn. Its size is compared with the next list to decide whether
     * the adapter is rebuilt, and the summary page item is this same list object.
     */
    private val weatherForecasts = ArrayList<WeatherForecastSummaryItem>()
    override val metricId: String = WeatherAnalyticsFeature.featureName

    override val contentLayoutResource: Int
        get() = R.layout.card_weather_layout

    /**
     * Bound only when the header's extra-text stub inflates in init; updateCardHeader reads it, so
     * it must be set before any response is shown.
     */
    private lateinit var textStubBinding: CardExtraTextBinding

    protected override fun init(content: View) {
        val cardWeatherLayoutBinding = CardWeatherLayoutBinding.bind(
            content
        )
        viewPager2 = cardWeatherLayoutBinding.cardWeatherPager
        pageIconLayout = cardWeatherLayoutBinding.cardWeatherPageIndicatorLayout
        val baseCardHeaderBinding = this.baseCardHeaderBinding
        if (baseCardHeaderBinding != null) {
            // The listener is registered before the visibility change, because making a ViewStub
            // visible inflates it and fires the listener at that moment only.
            baseCardHeaderBinding.stubImportExtraText.setOnInflateListener(
                ViewStub.OnInflateListener { _: ViewStub, inflated: View ->
                    this.textStubBinding = CardExtraTextBinding.bind(
                        inflated
                    )
                })
            baseCardHeaderBinding.stubImportExtraText.visibility = View.VISIBLE
            // Replaces the header arrow with a tinted location pin, which sits next to the ZIP
            // text.
            baseCardHeaderBinding.cardArrow.setImageResource(GlyphConstants.LOCATION_PIN)
            baseCardHeaderBinding.cardArrow.setTint(R.color.card_header_location_pin_color)
        }
        // Clearing the last response makes the next shouldRefreshCard with any cached response
        // return true, so a re-initialized card draws again.
        this.mLastResponse = null
        if (this.mainHeaderLayer != null) {
            this.mainHeaderLayer!!.setClickable(false)
        }
        this.updateCardHeightIfIncremental()
    }

    private var mLastResponse: GetWeatherForecastSummariesResponse? = null

    /**
     * Drops the TalkBack action description, matching the header that init makes unclickable.
     */
    protected override fun setHeaderTalkBackActionDescription(cardHeader: View?) {
        if (cardHeader != null) {
            cardHeader.removeTalkBackActionDescription()
        }
    }

    /**
     * Returns true when the cache holds a response and none was seen yet, or the cached one is not
     * equal to the last. It stores the cached response on every call, so the next call compares
     * against it. With cached A, then A, then B, the results are true, false, true. An empty cache
     * returns false and keeps mLastResponse.
     */
    protected override fun shouldRefreshCard(): Boolean {
        val weatherForecastSummaryResponse = getCachedResponse(
            GetWeatherForecastSummariesResponse::class.java
        )

        if (weatherForecastSummaryResponse != null) {
            if (this.mLastResponse == null) {
                this.mLastResponse = weatherForecastSummaryResponse
                return true
            } else {
                val hasChanges = this.mLastResponse != weatherForecastSummaryResponse

                this.mLastResponse = weatherForecastSummaryResponse

                return hasChanges
            }
        }

        return false
    }

    /**
     * Incremental cards report to the debouncer from doHandleUpdate instead, so only
     * non-incremental cards report here.
     */
    protected override fun doRefreshCard() {
        this.updateUi(false)

        if (!this.dashboardCard.supportsIncrementalLoad) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    /**
     * Does nothing beyond the base update until a response is stored. It updates the header, then
     * the pages, then makes the content visible.
     */
    protected override fun updateUi(stateChanged: Boolean) {
        super.updateUi(stateChanged)

        if (this@CardWeatherLayout.mLastResponse != null) {
            val zip = this@CardWeatherLayout.mLastResponse!!.getZip()
            this.updateCardHeader(zip)

            val forecasts = this@CardWeatherLayout.mLastResponse!!.getForecasts()
            this.updateForecastItems(forecasts)
            this.ensureCardContentIsVisible()
        }
    }

    /**
     * Sets the ZIP text and an accessible description built from it, for example "Zip code"
     * followed by the number, per the string resource.
     */
    private fun updateCardHeader(zip: String) {
        this@CardWeatherLayout.textStubBinding.cardExtraText.text = zip
        this@CardWeatherLayout.textStubBinding.cardExtraText.setContentDescription(
            this.getString(R.string.accessibility_zip_code, zip)
        )
    }

    /**
     * The size change is computed before the list is replaced. An empty list is copied in, but the
     * pager keeps its previous pages.
     */
    private fun updateForecastItems(updatedForecasts: ArrayList<WeatherForecastSummaryItem>) {
        val weatherForecastsChanged = updatedForecasts.size != this.weatherForecasts.size

        this.weatherForecasts.clear()
        this.weatherForecasts.addAll(updatedForecasts)

        if (!this.weatherForecasts.isEmpty()) {
            val pages: MutableList<ArrayList<WeatherForecastSummaryItem>> =
                ArrayList<ArrayList<WeatherForecastSummaryItem>>()

            // single-day page with the first forecast
            val currentDayPage: ArrayList<WeatherForecastSummaryItem> =
                    ArrayList<WeatherForecastSummaryItem>()
            // A one-element list makes the adapter build the single-day page.
            currentDayPage.add(this.weatherForecasts.get(0))
            pages.add(currentDayPage)

            // multi-day summary page
            if (this.weatherForecasts.size > 1) {
                // This adds the field list itself, which is cleared and refilled on the next
                // update.
                pages.add(this.weatherForecasts)
            }

            // The safe cast gives null when the pager has no adapter or another type, and that
            // case builds a new adapter.
            val weatherPagerAdapter = this.viewPager2?.getAdapter() as? WeatherPagerAdapter

            // Any change in count rebuilds the adapter. For example, going from 1 forecast to 5
            // adds the summary page, while going from 5 to 5 reuses the adapter through
            // refreshPages.
            if (weatherPagerAdapter == null || weatherForecastsChanged) {
                this.initViewPager2(WeatherPagerAdapter(pages), false)
            } else {
                weatherPagerAdapter.refreshPages(pages)
            }
        }
    }

    /**
     * Fixes the item type shared by the adapter and both page classes as one list of forecasts per
     * page.
     */
    private interface WeatherCardPagerPage : CardPagerPage<ArrayList<WeatherForecastSummaryItem>>

    /**
     * Picks the page class by list size. [today] gives a single-day page, and [today … day 5]
     * gives a summary page. updateForecastItems never passes an empty list.
     */
    private inner class WeatherPagerAdapter(
        forecastsForPage: List<ArrayList<WeatherForecastSummaryItem>>) :
        BaseCardAdapter<WeatherCardPagerPage, ArrayList<WeatherForecastSummaryItem>>(forecastsForPage) {
        public override fun createPageForItem(
            context: Context,
            item: ArrayList<WeatherForecastSummaryItem>
        ): WeatherCardPagerPage {
            val newPage: WeatherCardPagerPage

            if (item.size > 1) {
                newPage = WeatherCardForecastSummaryPage(item)
            } else {
                newPage = WeatherCardSingleDayForecastPage(item)
            }

            return newPage
        }
    }

    /**
     * Draws one weighted column per forecast in a horizontal row.
     */
    private inner class WeatherCardForecastSummaryPage(weatherForecastSummaryItem: ArrayList<WeatherForecastSummaryItem>) :
        WeatherCardPagerPage {
        /**
         * Keeps its own copy, so the items change only through refresh(item).
         */
        private val weatherForecastSummaryItems = ArrayList<WeatherForecastSummaryItem>()
        private lateinit var page: CardWeatherSummaryPageBinding

        /**
         * The binding is lateinit and created by refresh(item), so this call must run before
         * getPage.
         */
        init {
            refresh(weatherForecastSummaryItem)
        }

        override fun getPage(): View {
            return this.page.getRoot()
        }

        /**
         * Redraws only while the host fragment is active; otherwise the page keeps its current
         * views.
         */
        override fun refresh() {
            BaseLogger.i("weatherSummary refresh()")
            if (this@CardWeatherLayout.isActiveFragment) {
                this.setViews(this.page)
            }
        }

        /**
         * Inflates a new binding on each call, so the old page view is replaced. The pager is
         * passed for layout params only, since attach is false.
         */
        override fun refresh(item: ArrayList<WeatherForecastSummaryItem>) {
            BaseLogger.i("weatherSummary refresh(item)$item")
            this.page = CardWeatherSummaryPageBinding.inflate(
                LayoutInflater.from(this@CardWeatherLayout.getContext()),
                this@CardWeatherLayout.viewPager2,
                false
            )
            this.weatherForecastSummaryItems.clear()
            this.weatherForecastSummaryItems.addAll(item)

            this.refresh()
        }

        private fun setViews(page: CardWeatherSummaryPageBinding) {
            // Only children that contain a card_weather_column view are removed; other children of
            // the row stay. The children are collected before any removal, so indices don't shift
            // mid-loop.
            val cardWeatherSummaryParentLayout = page.cardWeatherSummaryParentLayout
            // The day columns of an earlier refresh go first, so that a refresh doesn't repeat them.
            (cardWeatherSummaryParentLayout.childCount - 1 downTo 0).map { cardWeatherSummaryParentLayout.getChildAt(it) }
                .filter { it.findViewById<View>(R.id.card_weather_column) != null }
                .forEach { cardWeatherSummaryParentLayout.removeView(it) }

            // Each column has weight 1. With 5 forecasts the sum is 6, so the columns fill 5 of
            // the 6 units and one unit is left over.
            cardWeatherSummaryParentLayout.setWeightSum((this.weatherForecastSummaryItems.size + 1).toFloat())

            for (i in this.weatherForecastSummaryItems.indices) {
                // Inflated with the pager for initial params, which are replaced with weighted
                // params just below.
                val cardWeatherSummaryDayColumnBinding = CardWeatherSummaryDayColumnBinding.inflate(
                    LayoutInflater.from(this@CardWeatherLayout.getContext()),
                    this@CardWeatherLayout.viewPager2,
                    false
                )

                // zero width so the columns share the row by weight
                val layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
                cardWeatherSummaryDayColumnBinding.getRoot().setLayoutParams(layoutParams)

                val currentWeatherForecastSummaryItem = this.weatherForecastSummaryItems.get(i)

                // The column is filled before it is added to the row.
                initWeatherColumn(currentWeatherForecastSummaryItem, cardWeatherSummaryDayColumnBinding)
                cardWeatherSummaryParentLayout.addView(cardWeatherSummaryDayColumnBinding.getRoot())
            }
        }

        /**
         * Parses the XML date in the app's time zone to millis and formats the high and low
         * temperatures. It then fills the icon, the short weekday in uppercase, the temperatures,
         * and one description that reads the full weekday, description, high and low together.
         */
        private fun initWeatherColumn(
            weatherForecastSummaryItem: WeatherForecastSummaryItem,
            weatherColumnBinding: CardWeatherSummaryDayColumnBinding) {
            val forecastDate = BaseDateUtils.parseXmlDateWithTimeZone(
                weatherForecastSummaryItem.getWeatherDate(), AlarmDateUtils.getTimeZone()
            )

            val forecastTimeMillis = forecastDate.getTime()

            val formattedHigh = ThermostatUtils.formatTemperature(
                weatherForecastSummaryItem.getMaxTemp().toDouble(), true,
                this@CardWeatherLayout.getResources()
            )
            val formattedLow = ThermostatUtils.formatTemperature(
                weatherForecastSummaryItem.getMinTemp().toDouble(), true,
                this@CardWeatherLayout.getResources()
            )

            val weatherIcon = weatherForecastSummaryItem.getWeatherIcon()

            this@CardWeatherLayout.initWeatherIcon(
                weatherIcon,
                weatherColumnBinding.cardWeatherColumnIcon
            )

            // Uppercasing uses the device default locale.
            weatherColumnBinding.cardWeatherColumnDay.setText(
                AlarmDateUtils.getDayOfWeekFormatted(
                    this@CardWeatherLayout.getContext(),
                    forecastTimeMillis
                ).uppercase(Locale.getDefault())
            )
            weatherColumnBinding.cardWeatherColumnHigh.setText(formattedHigh)
            weatherColumnBinding.cardWeatherColumnLow.setText(formattedLow)

            weatherColumnBinding.cardWeatherColumn.setContentDescription(
                this@CardWeatherLayout.getString(
                    R.string.accessibility_weather_column_text,
                    AlarmDateUtils.getFullDayOfWeekFormatted(
                        this@CardWeatherLayout.getContext(),
                        forecastTimeMillis
                    ),
                    weatherForecastSummaryItem.getWeatherDesc(),
                    formattedHigh,
                    formattedLow
                )
            )
        }
    }

    /**
     * Unlike the summary page, this page inflates its binding once and reuses it on every refresh.
     */
    private inner class WeatherCardSingleDayForecastPage(weatherForecastSummaryItem: ArrayList<WeatherForecastSummaryItem>) :
        WeatherCardPagerPage {
        private val page: CardWeatherDayPageBinding
        /**
         * Set by refresh(item) before refresh() reads it.
         */
        private lateinit var item: WeatherForecastSummaryItem

        init {
            this.page = CardWeatherDayPageBinding.inflate(
                LayoutInflater.from(this@CardWeatherLayout.getContext()),
                this@CardWeatherLayout.viewPager2,
                false
            )
            this.refresh(weatherForecastSummaryItem)
        }

        override fun getPage(): View {
            return this.page.getRoot()
        }

        /**
         * Redraws only while the host fragment is active.
         */
        override fun refresh() {
            if (this@CardWeatherLayout.isActiveFragment) {
                this.setViews(this.item)
            }
        }

        /**
         * Keeps only the first forecast. It needs a non-empty list, which updateForecastItems
         * always gives.
         */
        override fun refresh(item: ArrayList<WeatherForecastSummaryItem>) {
            this.item = item.get(0)
            this.refresh()
        }

        private fun setViews(weatherForecastSummaryItem: WeatherForecastSummaryItem) {
            val weatherIcon = weatherForecastSummaryItem.getWeatherIcon()
            this@CardWeatherLayout.initWeatherIcon(
                weatherIcon,
                this.page.cardWeatherImage
            )
            initDayForecastTexts(weatherForecastSummaryItem)
        }

        /**
         * The visible date uses the abbreviated weekday plus numeric date format. The accessible
         * description uses a weekday-month-day format instead.
         */
        private fun initDayForecastTexts(weatherForecastSummaryItem: WeatherForecastSummaryItem) {
            val forecastDate = BaseDateUtils.parseXmlDateWithTimeZone(
                weatherForecastSummaryItem.getWeatherDate(), AlarmDateUtils.getTimeZone()
            )
            val forecastTimeMillis = forecastDate.getTime()

            val formattedHigh = ThermostatUtils.formatTemperature(
                weatherForecastSummaryItem.getMaxTemp().toDouble(), true,
                this@CardWeatherLayout.getResources()
            )
            val formattedLow = ThermostatUtils.formatTemperature(
                weatherForecastSummaryItem.getMinTemp().toDouble(), true,
                this@CardWeatherLayout.getResources()
            )

            val description = weatherForecastSummaryItem.getWeatherDesc()

            this.page.cardWeatherDate.setText(
                getWeatherCardDateFormatted(
                    this@CardWeatherLayout.getContext(),
                    forecastTimeMillis
                )
            )
            this.page.cardWeatherTemperatureHigh.setText(formattedHigh)
            this.page.cardWeatherTemperatureLow.setText(formattedLow)
            this.page.cardWeatherDescription.setText(description)

            this.page.cardWeatherDetailsLayout.setContentDescription(
                this@CardWeatherLayout.getString(
                    R.string.accessibility_weather_summary_text,
                    AlarmDateUtils.getWeekdayMonthDayFormatted(
                        this@CardWeatherLayout.getContext(),
                        forecastTimeMillis
                    ),
                    description,
                    formattedHigh,
                    formattedLow
                )
            )
        }
    }

    /**
     * Each time the card attaches with data, the pager returns to the first page, the single-day
     * forecast.
     */
    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!this.weatherForecasts.isEmpty() && this.viewPager2 != null) {
            this.viewPager2!!.setCurrentItem(0)
        }
    }

    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.dashboardCard.resetShouldShowCardOverride()
    }

    protected override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * Builds the forecast request for the selected customer, passing the card's forced-failure
     * flag. The listener is tagged with this card's incremental bundle tag and then queued.
     */
    public override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        val weatherForecastSummariesRequest =
            GetWeatherForecastSummariesRequest(this.alarmApplication.selectedCustomerId,
                true,
                this.dashboardCard.forceServerFailure
            )
        weatherForecastSummariesRequest.listener =
            BaseModelRequestListener(
                weatherForecastSummariesRequest,
                this.alarmApplication, this.incrementalBundleTag()
            )

        this.queueRequest(weatherForecastSummariesRequest)
    }

    /**
     * Only responses whose request class name matches the weather request are handled here.
     */
    public override fun isUpdateRelevant(requestName: String): Boolean {
        return GetWeatherForecastSummariesRequest::class.java.getCanonicalName() == requestName
    }

    /**
     * Ignores other response types. For incremental cards, an empty forecast list removes the card
     * without storing the response. Otherwise it stores the response, redraws with stateChanged
     * true and ends the metric event. The debouncer hears about incremental cards in both cases,
     * but only while attached.
     */
    public override fun <T : BaseResponse?> doHandleUpdate(response: T, reportEventEndedBundle: Bundle?) {
        if (response is GetWeatherForecastSummariesResponse) {
            val supportsIncrementalLoad = this.dashboardCard.supportsIncrementalLoad

            // With incremental load, an empty forecast list removes the card.
            if (supportsIncrementalLoad && response.getForecasts().isEmpty()) {
                this.notifyCardRemoved()
            } else {
                this.mLastResponse = response

                this.updateUi(true)

                this.reportMetricEventEnded(reportEventEndedBundle)
            }

            if (supportsIncrementalLoad && this.isAttachedToWindow()) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Maps the interface method onto the base class method.
     */
    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    /**
     * Maps the interface method onto the base class retry button.
     */
    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * Every failure shows the retry button, whatever the request or exception.
     */
    public override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        this.showIncrementalRetryButton()
    }

    /**
     * Maps the server icon file name to a drawable by exact match. For example, "rain_light.png"
     * gives the drizzle drawable and "rain_heavy.png" gives the rain drawable. An unknown name
     * returns early, so the ImageView keeps whatever it already shows.
     */
    private fun initWeatherIcon(mAlarmWeatherIcon: String, cardWeatherIcon: ImageView) {
        val resId: Int

        if (mAlarmWeatherIcon.contentEquals("sun_partly.png")) {
            resId = R.drawable.weather_partly_sunny_alias
        } else if (mAlarmWeatherIcon.contentEquals("cloudy_mostly.png")) {
            resId = R.drawable.weather_mostly_cloudy_alias
        } else if (mAlarmWeatherIcon.contentEquals("cloudy_partly.png")) {
            resId = R.drawable.weather_partly_cloudy_alias
        } else if (mAlarmWeatherIcon.contentEquals("fog.png")) {
            resId = R.drawable.weather_fog_alias
        } else if (mAlarmWeatherIcon.contentEquals("freezing_wintry_precip.png")) {
            resId = R.drawable.weather_freezing_wintry_precip_alias
        } else if (mAlarmWeatherIcon.contentEquals("rain_heavy.png")) {
            resId = R.drawable.weather_rain_alias
        } else if (mAlarmWeatherIcon.contentEquals("rain_light.png")) {
            resId = R.drawable.weather_drizzle_alias
        } else if (mAlarmWeatherIcon.contentEquals("snow_flurries.png")) {
            resId = R.drawable.weather_flurries_alias
        } else if (mAlarmWeatherIcon.contentEquals("snow_heavy.png")) {
            resId = R.drawable.weather_snow_alias
        } else if (mAlarmWeatherIcon.contentEquals("sun.png")) {
            resId = R.drawable.weather_sun_alias
        } else if (mAlarmWeatherIcon.contentEquals("temperature_cold.png")) {
            resId = R.drawable.weather_temperature_cold_alias
        } else if (mAlarmWeatherIcon.contentEquals("temperature_hot.png")) {
            resId = R.drawable.weather_temperature_hot_alias
        } else if (mAlarmWeatherIcon.contentEquals("tstorms.png")) {
            resId = R.drawable.weather_thunder_storms_alias
        } else if (mAlarmWeatherIcon.contentEquals("wind_strong_blustery.png")) {
            resId = R.drawable.weather_windy_alias
        } else {
            return
        }

        cardWeatherIcon.setImageResource(resId)
    }

    companion object {
        /**
         * Combines the abbreviated weekday with a numeric date for the single-day page header.
         */
        private fun getWeatherCardDateFormatted(context: Context, time: Long): String {
            return AlarmDateUtils.getDateFormatted(
                context,
                time,
                DateUtils.FORMAT_SHOW_WEEKDAY
                        or DateUtils.FORMAT_SHOW_DATE
                        or DateUtils.FORMAT_ABBREV_WEEKDAY
                        or DateUtils.FORMAT_NUMERIC_DATE
            )
        }
    }
}
