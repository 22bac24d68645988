/*
 * Usage severity levels whose numeric values rise in steps of ten.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

enum class WaterUsageSeverityEnum(val severity: Int) {
    INSUFFICIENT_DATA(0),
    NORMAL_USAGE(10),
    HIGH_USAGE(20),
    HIGH_USAGE_2(30);
}
