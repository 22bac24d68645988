package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem

class BottomSheetItemWeightComparator : Comparator<BottomSheetItem> {
    /**
     * Sorts in ascending weight order, and compareValues places a null weight before any non-null
     * one.
     */
    override fun compare(obj1: BottomSheetItem, obj2: BottomSheetItem): Int {
        return compareValues(obj1.weight, obj2.weight)
    }
}
