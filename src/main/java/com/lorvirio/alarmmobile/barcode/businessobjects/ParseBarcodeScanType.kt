package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * Parse barcode request type
 */
enum class ParseBarcodeScanType(val type: Int) {
    /**
     * Default parsing
     */
    Default(0),

    /**
     * Used if barcode scanned with camera
     */
    Camera(1);

    companion object {
        private val map: Map<Int, ParseBarcodeScanType> = entries.associateBy { it.type }

        /**
         * Any unmapped type, such as 5, falls back to Default instead of throwing.
         */
        fun fromInt(type: Int): ParseBarcodeScanType = map[type] ?: Default
    }
}
