package com.lorvirio.alarmmobile.barcode.businessobjects

/**
 * One key/value pair parsed from a barcode, e.g. the MAC address of a camera.
 */
class ParseBarcodeScanItem {
    var key: ParsedBarcodeScanKey = ParsedBarcodeScanKey.Default
    var value: String = ""
}
