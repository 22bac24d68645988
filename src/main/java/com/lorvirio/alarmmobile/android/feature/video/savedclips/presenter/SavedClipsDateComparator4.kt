/*
 * Orders saved-clip items newest first by passing o2 before o1 to compareValues on dateParsed.
 * Because compareValues ranks null lowest, items without a date sort last.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable

class SavedClipsDateComparator4<T> : Comparator<BaseItemPresentable.SavedClipVideoItemPresentable> {
    override fun compare(o1: BaseItemPresentable.SavedClipVideoItemPresentable, o2: BaseItemPresentable.SavedClipVideoItemPresentable) =
        compareValues(o2.modelItem.dateParsed, o1.modelItem.dateParsed)
}
