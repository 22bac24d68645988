/*
 * Orders bottom sheet items by ascending weight using the standard library's compareValues, which
 * sorts a null weight before any value.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem

class BottomSheetItemByWeightComparator: Comparator<BottomSheetItem> {
    override fun compare(item1: BottomSheetItem, item2: BottomSheetItem) =
        compareValues(item1.weight, item2.weight)

}
