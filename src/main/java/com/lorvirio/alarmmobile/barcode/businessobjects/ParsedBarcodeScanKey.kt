package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * Key for parsed barcode scan data
 */
enum class ParsedBarcodeScanKey(private val key: Int) {
    /**
     * Default value
     */
    Default(0),

    /**
     *  MAC address
     */
    MAC(1);

    companion object {
        private val map: Map<Int, ParsedBarcodeScanKey> = entries.associateBy { it.key }

        /**
         * Unknown keys from a response map to Default, so a new key never throws.
         */
        fun fromInt(key: Int): ParsedBarcodeScanKey = map[key] ?: Default
    }
}
