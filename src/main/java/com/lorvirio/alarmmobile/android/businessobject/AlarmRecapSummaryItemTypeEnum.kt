/*
 * Two summary item kinds, each tied to an integer value.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class AlarmRecapSummaryItemTypeEnum(val value: Int) {
    MAIN(0),
    ACTION(1);

    companion object
}
