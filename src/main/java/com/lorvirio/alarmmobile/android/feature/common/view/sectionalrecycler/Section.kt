package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler

import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.SectionItem

/**
 * A type of section in the recycler view. Refer to [SectionAdapter] for more info.
 */
data class Section(
    val sectionId: String,
    val items: List<SectionItem>,
    val startIdx: Int,
) {
    /**
     * This is the inclusive last position: startIdx 4 with 3 items gives 6. An empty section gives
     * startIdx - 1, so no position falls in its range.
     */
    val endIdx = startIdx + items.lastIndex
}
