package com.lorvirio.alarmmobile.android.feature.irrigation.businessobject

/**
 * Enum to help associate the selected brand with a query parameter.
 */
enum class IrrigationSetupEnum (val value: Int) {
    /**
     * value is sent as the selectedBrand query parameter. UNKNOWN (0) does not open the setup web
     * view and leads to the dealer contact screen instead.
     */
    UNKNOWN(0), RACHIO(1), HYDRAWISE(2);
}
