/*
 * Builds an item padding, in pixels converted from dp, from whether the entry is a group and how
 * many other entries there are.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.businessobject

import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ItemPadding
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

object PaddingCalculator {
    operator fun invoke(isGroup: Boolean, othersCount: Int): ItemPadding {
        // Zero or negative counts take a fixed padding of 12dp, 0 and 1.
        if (othersCount <= 0) {
            return ItemPadding(ScreenUtils.dpToPixels(12f), 0, 1)
        }

        // A group item does not count itself among the others
        val countedOthers = if (isGroup) othersCount - 1 else othersCount
        // Example: a group with othersCount 3 counts 2, giving (2 - 1) * 24 + 36 = 60dp.
        val bottomPaddingDp = (countedOthers - 1) * 24 + 36f
        return ItemPadding(0, ScreenUtils.dpToPixels(bottomPaddingDp), 0)
    }
}
