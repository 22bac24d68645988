/*
 * Orders saved-clip items by descending relevance by passing o2 before o1 to compareValues. If
 * relevance is null, those items sort after all others.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable

class SavedClipsRelevanceComparator2<T> : Comparator<BaseItemPresentable.SavedClipVideoItemPresentable> {
    override fun compare(o1: BaseItemPresentable.SavedClipVideoItemPresentable, o2: BaseItemPresentable.SavedClipVideoItemPresentable) =
        compareValues(o2.modelItem.relevance, o1.modelItem.relevance)
}
