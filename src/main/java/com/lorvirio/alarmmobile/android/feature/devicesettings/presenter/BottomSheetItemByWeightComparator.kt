package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem

class BottomSheetItemByWeightComparator: Comparator<BottomSheetItem> {
    /**
     * Uses the same ascending weight order as BottomSheetItemWeightComparator, with null weights
     * first.
     */
    override fun compare(obj1: BottomSheetItem, obj2: BottomSheetItem) =
        compareValues(obj1.weight, obj2.weight)

}
