/*
 * Orders bottom sheet items by ascending weight through compareValues, where a null weight, if the
 * type allows one, comes first.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem

class BottomSheetItemWeightComparator : Comparator<BottomSheetItem> {
    override fun compare(item1: BottomSheetItem, item2: BottomSheetItem): Int {
        return compareValues(item1.weight, item2.weight)
    }
}
