package com.lorvirio.alarmmobile.model.dashboardcard.businessobject

/**
 * The dashboard card type values, the ones the dashboard cards report as their cardTypeEnum.
 */
object DashboardCardTypeEnum {

    private val CARD_TYPES = intArrayOf(
        0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 14, 17, 18, 19, 20, 21, 22, 23, 24, 26, 27, 28, 29, 30,
        31, 32, 33, 34, 35, 36, 38, 39, 40, 41, 42, 43, 44, 46, 47, 48, 49, 50, 52,
    )

    /**
     * Every card type, in a new list on each call, so callers may remove from it.
     */
    val allDashboardCardTypes: ArrayList<Int>
        get() = CARD_TYPES.toCollection(ArrayList())
}
