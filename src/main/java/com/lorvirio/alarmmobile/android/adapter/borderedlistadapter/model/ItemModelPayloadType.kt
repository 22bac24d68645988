/*
 * Names the row parts that getChangePayload reports as changed, for partial rebinding.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model

enum class ItemModelPayloadType {
    BORDER_UI,
    NAME,
    DETAILS,
    ICON
}
