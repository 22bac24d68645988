/*
 * Maps integer codes to scan code types.
 */
package com.lorvirio.alarmmobile.barcode.businessobjects

enum class BarcodeScanCodeType(val type: Int) {
    ALL(0),

    QRCODE(1),

    BARCODE(2);

    companion object {
        private val map: Map<Int, BarcodeScanCodeType> = entries.associateBy { it.type }

        /**
         * Unknown codes fall back to ALL, e.g. fromInt(7) gives ALL.
         */
        fun fromInt(type: Int): BarcodeScanCodeType = map[type] ?: ALL
    }
}
