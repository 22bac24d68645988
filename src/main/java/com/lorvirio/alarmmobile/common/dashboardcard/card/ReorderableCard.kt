/*
 * Dashboard card whose incremental loading, cached height and has-data flag go through an optional
 * IncrementalDashboardFeatureManager keyed by cardTypeEnum. With no manager, incremental load is
 * off, cachedHeight is -1 and cardHasData reads only the response. With a manager, container
 * heights are cached there and cardHasData records its answer there, falling back to that record
 * when incremental load is enabled and the response is null.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.card

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.hasDashboardCardData
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.FlippingBoolean

abstract class ReorderableCard(
    val dashboardToggles: IncrementalDashboardFeatureManager? = null
) : DashboardCard() {

    abstract val cardTileIcon: Int

    abstract val cardTypeEnum: Int

    override val supportsIncrementalLoad: Boolean
        get() = dashboardToggles != null && dashboardToggles.isEnabled(cardTypeEnum)

    private val flippingBoolean = FlippingBoolean()

    /**
     * True only when a manager exists, its request-failure toggle is on for this card type and
     * flippingBoolean.value is true.
     */
    open val forceServerFailure
        get() = dashboardToggles != null && dashboardToggles.getCardRequestFailure(cardTypeEnum) && flippingBoolean.value

    override fun onContainerSizeValid(
        width: Int,
        height: Int
    ) {
        BaseLogger.d("${cardDataClass.simpleName} caching card height: $height")
        dashboardToggles?.cacheHeight(cardTypeEnum, height)
    }

    /**
     * -1 when no manager is set or it returns no height for this card type.
     */
    override val cachedHeight: Int
        get() = dashboardToggles?.getCachedCardHeight(cardTypeEnum) ?: -1

    open fun shouldForceHide(alarmApplication: AlarmApplication): Boolean = false

    /**
     * On the incremental path a null response returns the stored flag instead of false. Otherwise
     * a null response counts as no data, and that false is still stored when a manager exists.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return if (dashboardToggles != null && dashboardToggles.isEnabled(cardTypeEnum)) {
            if (response != null) {
                val hasDashboardCardData = response.hasDashboardCardData()
                dashboardToggles.cacheCardHasData(this, hasDashboardCardData, cardTypeEnum)
                hasDashboardCardData
            } else {
                dashboardToggles.cardHasDataIsCached(this)
            }
        } else {
            val hasData = response?.hasDashboardCardData() ?: false
            dashboardToggles?.cacheCardHasData(this, hasData, cardTypeEnum)
            hasData
        }
    }
}
