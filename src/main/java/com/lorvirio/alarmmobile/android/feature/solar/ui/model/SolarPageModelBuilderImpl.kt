/*
 * Turns one solar data response into four page models in a fixed order: today (type 1), yesterday
 * (2), past month (3) and past twelve months (4). Every page shares the same unit labels and
 * success flag. Only the today page gets weather and current-output models, and only the past
 * pages get a graph, built by SolarSessionSummaryToGraphModelAdapter. Totals and savings show
 * dashes when a summary reports its usage data was not retrieved, and formatted zeros when the
 * summary is null. The time formatters live in the companion object, so their time zone is shared
 * by every instance.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarSessionSummaryToGraphModelAdapter
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.util.string.NumberFormatter
import com.lorvirio.alarmmobile.android.util.string.NumberFormatterImpl
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.solar.webservices.response.CurrentSolarData
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarResponseStatus
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarSessionSummary
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarWeatherNew

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

class SolarPageModelBuilderImpl(
    timeZone: TimeZone,
    private val dateHelper: DateHelper,
    private val numberFormatter: NumberFormatter = NumberFormatterImpl()
) : SolarPageModelBuilder {

    /**
     * Setting the zone here changes the companion formatters for every instance, so the most
     * recently constructed builder decides the zone all of them format with.
     */
    init {
        updateTimeZone(timeZone)
    }

    override fun buildPages(
        solarDataResponse: GetSolarDataResponse,
        isDaytime: Boolean
    ): ImmutableList<SolarPageModel> {
        // A null current data object makes this false, as does any status code other than the
        // Success code; the flag is copied onto all four pages.
        val isSolarResponseSuccess =
            solarDataResponse.currentSolarData != null && solarDataResponse.currentSolarData?.solarResponseStatusValue == SolarResponseStatus.Success.statusCode
        // Missing unit names become empty strings rather than null, so the page models always
        // receive non-null labels.
        val unitConfig = UnitConfig(
            solarDataResponse.energyUnit ?: "",
            solarDataResponse.powerUnit ?: "",
            solarDataResponse.volumeUnit ?: ""
        )
        // The list order matches the page type numbers 1 to 4, with the today page first.
        return persistentListOf(
            buildTodayPage(solarDataResponse, unitConfig, isSolarResponseSuccess, isDaytime),
            buildPastDayPage(
                solarDataResponse.yesterdaySolarSummary,
                2,
                R.string.yesterday_tab_title,
                unitConfig,
                isSolarResponseSuccess
            ),
            buildPastDayPage(
                solarDataResponse.pastMonthSolarSummary,
                3,
                R.string.last_month_tab_title,
                unitConfig,
                isSolarResponseSuccess
            ),
            buildPastDayPage(
                solarDataResponse.pastYearSolarSummary,
                4,
                R.string.twelve_month_tab_title,
                unitConfig,
                isSolarResponseSuccess
            )
        )
    }

    /**
     * Past pages pass their page type into a display model that is not a dashboard card and has no
     * x-axis end glyphs; weather and current output are left null because they only apply to
     * today.
     */
    private fun buildPastDayPage(
        solarSessionSummary: SolarSessionSummary?,
        pageType: Int,
        tabTitleRes: Int,
        unitConfig: UnitConfig,
        isSolarResponseSuccess: Boolean
    ): SolarPageModel {
        val solarSessionAdapter = SolarSessionSummaryToGraphModelAdapter(
            solarSessionSummary,
            SolarSessionDisplayModel(
                false,
                pageType,
                null,
                null
            ),
            dateHelper,
            numberFormatter
        )

        // A null summary still yields a page: the adapter receives null, and totals and savings
        // fall back to formatted zeros.
        return SolarPageModel(
            pageType,
            tabTitleRes,
            isSolarResponseSuccess,
            unitConfig,
            null,
            null,
            solarSessionAdapter.adapt(),
            createTotalDataModel(solarSessionSummary),
            createSavingsDataModel(solarSessionSummary)
        )
    }

    /**
     * The today page takes its totals and savings from the today summary but has no graph, so the
     * graph slot is null.
     */
    private fun buildTodayPage(
        solarDataResponse: GetSolarDataResponse,
        unitConfig: UnitConfig,
        isSolarResponseSuccess: Boolean,
        isDaytime: Boolean
    ): SolarPageModel {
        return SolarPageModel(
            1,
            R.string.today_tab_title,
            isSolarResponseSuccess,
            unitConfig,
            createSolarWeatherModel(solarDataResponse.solarWeather, isDaytime),
            createCurrentDataModel(solarDataResponse.currentSolarData),
            null,
            createTotalDataModel(solarDataResponse.todaySolarSummary),
            createSavingsDataModel(solarDataResponse.todaySolarSummary)
        )
    }

    /**
     * Three outcomes: a non-null summary whose usage data was not retrieved gives dashes; a null
     * summary gives formatted 0.0 values; otherwise the real values are formatted.
     */
    private fun createSavingsDataModel(solarSessionSummary: SolarSessionSummary?): SolarSavingsDataModel {
        // show dashes when the usage data was not retrieved
        if (solarSessionSummary != null &&
            !solarSessionSummary.wasUsageDataRetrieved
        ) {
            return SolarSavingsDataModel(
                treesSavedValue = UiText.Resource(R.string.solar_dashes),
                gallonsSavedValue = UiText.Resource(R.string.solar_dashes)
            )
        }

        // Reached only when the summary is null or its usage data was retrieved, so a null summary
        // reads as zero savings rather than dashes.
        val treesSaved = solarSessionSummary?.treesSaved ?: 0.0
        val gallonsSaved = solarSessionSummary?.gallonsSaved ?: 0.0

        return SolarSavingsDataModel(
            treesSavedValue = UiText.Text(numberFormatter.formatNumber2OptionalDecimals(treesSaved)),
            gallonsSavedValue = UiText.Text(numberFormatter.formatNumber2OptionalDecimals(gallonsSaved))
        )
    }

    /**
     * Same three outcomes as the savings model: dashes when usage data was not retrieved,
     * formatted 0.0 for a null summary, otherwise the summary's production and consumption.
     */
    private fun createTotalDataModel(solarSessionSummary: SolarSessionSummary?): SolarTotalDataModel {
        // show dashes when the usage data was not retrieved
        if (solarSessionSummary != null &&
            !solarSessionSummary.wasUsageDataRetrieved
        ) {
            return SolarTotalDataModel(
                totalProductionValue = UiText.Resource(R.string.solar_dashes),
                totalConsumptionValue = UiText.Resource(R.string.solar_dashes)
            )
        }

        val totalProduction = solarSessionSummary?.totalProduction ?: 0.0
        val totalUsage = solarSessionSummary?.totalConsumption ?: 0.0

        return SolarTotalDataModel(
            totalProductionValue = UiText.Text(
                numberFormatter.formatNumber2OptionalDecimals(
                    totalProduction
                )
            ),
            totalConsumptionValue = UiText.Text(numberFormatter.formatNumber2OptionalDecimals(totalUsage))
        )
    }

    private fun createCurrentDataModel(currentSolarData: CurrentSolarData?): SolarCurrentDataModel {
        // With no current data the display shows the formatted value of 0.0 rather than dashes.
        val currentEnergyProduced = currentSolarData?.currentKwOutput ?: 0.0

        return SolarCurrentDataModel(
            numberFormatter.formatNumber2OptionalDecimals(currentEnergyProduced)
        )
    }

    private fun createSolarWeatherModel(
        solarWeatherNew: SolarWeatherNew?,
        isDaytime: Boolean
    ): SolarWeatherModel {
        val sunriseDate = dateHelper.getDateFromString(solarWeatherNew?.sunrise)
        val sunsetDate = dateHelper.getDateFromString(solarWeatherNew?.sunset)
        val currentDate = Date(dateHelper.currentUTCTime)
        // Both comparisons are strict, so at the exact sunrise or sunset instant this is false;
        // with sunrise 6:00, sunset 18:00 and now 12:00 it is true.
        val isDaylight = currentDate.after(sunriseDate) && currentDate.before(sunsetDate)
        // Formatted as hour, minutes and AM/PM in the zone last set by updateTimeZone, so 14:05 in
        // that zone gives "2:05 PM".
        val dateString: String = GMT_TIME_OF_DAY_FORMATTER.format(currentDate)

        return SolarWeatherModel(
            getWeatherIconId(solarWeatherNew?.icon ?: ""),
            solarWeatherNew?.forecast ?: "",
            dateString,
            isDaylight,
            dateHelper.getPercentageOfDay(sunriseDate.time, currentDate.time, sunsetDate.time),
            if (isDaytime) {
                // The glyph follows the isDaytime argument, not the isDaylight value computed
                // above from sunrise and sunset.
                GlyphConstants.COMMERCIAL_OPEN
            } else {
                GlyphConstants.MENU_HOME
            }
        )
    }

    /**
     * Matching is exact and case-sensitive; any unlisted name, including the empty string used for
     * a null icon, maps to NONE_VECTOR_GLYPH.
     */
    private fun getWeatherIconId(icon: String): Int {
        return when (icon) {
            "sun.png" -> GlyphConstants.WEATHER_SUNNY
            "cloudy_partly.png" -> GlyphConstants.WEATHER_PARTLY_CLOUDY
            "tstorms.png" -> GlyphConstants.WEATHER_THUNDER_STORM
            "temperature_hot.png" -> GlyphConstants.WEATHER_HOT
            "rain_heavy.png" -> GlyphConstants.WEATHER_RAIN
            "temperature_cold.png" -> GlyphConstants.WEATHER_COLD
            "snow_flurries.png" -> GlyphConstants.WEATHER_FLURRIES
            "fog.png" -> GlyphConstants.WEATHER_FOG
            "rain_light.png" -> GlyphConstants.WEATHER_DRIZZLE
            "freezing_wintry_precip.png" -> GlyphConstants.WEATHER_WINTER_MIX
            "sun_partly.png" -> GlyphConstants.WEATHER_PARTLY_SUNNY
            "wind_strong_blustery.png" -> GlyphConstants.WEATHER_WINDY
            "snow_heavy.png" -> GlyphConstants.WEATHER_SNOW
            "cloudy_mostly.png" -> GlyphConstants.WEATHER_CLOUDY
            else -> GlyphConstants.NONE_VECTOR_GLYPH
        }
    }


    /**
     * These formatters are single shared objects, so a zone change through updateTimeZone affects
     * every builder at once.
     */
    companion object {
        private val GMT_TIME_OF_DAY_FORMATTER: SimpleDateFormat = SimpleDateFormat("h:mm a", Locale.ROOT)
        private val GMT_YESTERDAY_TIME_FORMAT: SimpleDateFormat = SimpleDateFormat("|h:mm a", Locale.ROOT)
        private val GMT_LAST_MONTH_TIME_FORMAT: SimpleDateFormat = SimpleDateFormat("d|MMM", Locale.ROOT)

        private val GMT_TWELVE_MONTH_TIME_FORMAT: SimpleDateFormat = SimpleDateFormat("MMM|yyyy", Locale.ROOT)

        /**
         * Public on the companion, so the zone can be changed without a builder instance; it
         * resets all four formatters together.
         */
        fun updateTimeZone(timeZone: TimeZone) {
            GMT_TIME_OF_DAY_FORMATTER.timeZone = timeZone
            GMT_YESTERDAY_TIME_FORMAT.timeZone = timeZone
            GMT_LAST_MONTH_TIME_FORMAT.timeZone = timeZone
            GMT_TWELVE_MONTH_TIME_FORMAT.timeZone = timeZone
        }
    }

}
