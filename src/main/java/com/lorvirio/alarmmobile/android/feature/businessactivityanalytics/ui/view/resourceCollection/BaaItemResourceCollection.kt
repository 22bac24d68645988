/*
 * Base for the analytics tile resource sets. It passes count to ItemResourcesCollection and
 * registers, under key -1, a not-reporting tuple with its own icon, gray color, label and tile
 * background. Subclass init blocks run after this one, so their keys are added on top of this
 * entry.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

abstract class BaaItemResourceCollection(
    context: Context,
    count: Int
) : ItemResourcesCollection(count) {

    companion object {}

    init {
        putResTuple(
            -1,
            ResTuple(
                R.drawable.icn_tile_baa_not_reporting, R.drawable.icn_tile_baa_not_reporting,
                color = ContextCompat.getColor(context, CommonUiR.color.button_gray),
                str = context.getString(R.string.baa_not_reporting),
                background = R.drawable.icn_tile_background_hd
            )
        )
    }

    /**
     * Uses the tile background drawable for both drawable slots and as the background, so tuples
     * built here differ only in color and text.
     */
    protected fun getDefaultResTuple(color: Int, tupleStr: String): ResTuple {
        return ResTuple(
            R.drawable.icn_tile_background_hd, R.drawable.icn_tile_background_hd,
            color = color, str = tupleStr, background = R.drawable.icn_tile_background_hd
        )
    }
}
