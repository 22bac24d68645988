package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

/**
 * Indicates the types of items in the Wifi network list.
 */
enum class WiFiNetworkItemType(val code: Int) {
    HEADER(0), NETWORK_ITEM(1), ADD(2);

    companion object Converter {
        /**
         * Built once from the codes. associateBy keeps the last entry per code, so codes must stay
         * unique.
         */
        private val map = entries.associateBy(WiFiNetworkItemType::code)

        fun fromInt(fieldId: Int): WiFiNetworkItemType? {
            return map[fieldId]
        }
    }
}
