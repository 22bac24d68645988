/*
 * Holds the JSON reply for the solar dashboard card, decoded by a Moshi adapter generated at build
 * time. Each field is read from the key named in its @Json annotation. Absent keys fall back to
 * the constructor defaults. The two integer codes stay private and are exposed only as enums.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarCardUiPermutationEnum
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDashboardSolarResponse(
    @Json(name = "SolarCardUiToShow") private val solarCardUiToShowInt: Int = 0,
    @Json(name = "TodaySolarProductionData") val todaySolarData: TodaySolarProductionData? = null,
    @Json(name = "SolarEfficiencyRating") private val solarEfficiencyRatingInt: Int = 0,
    @Json(name = "ConnectSolarAccountExplainerText") val connectSolarAccountExplainerText: String = "",
    @Json(name = "SolarProductionGraphData") val solarProductionGraphData: SolarSessionSummary? = null
) : BaseResponse(), DashboardCardResponse {

  /**
   * Both enums are worked out once, at construction. What an unknown code maps to is decided by
   * each enum's fromInt.
   */
  val solarCardUiToShow = SolarCardUiPermutationEnum.fromInt(solarCardUiToShowInt)
  val solarEfficiencyRating = SolarEfficiencyRatingEnum.fromInt(solarEfficiencyRatingInt)

  /**
   * Returns true for any decoded reply, even one where todaySolarData is null.
   */
  override fun hasDashboardCardData(): Boolean = true

}
