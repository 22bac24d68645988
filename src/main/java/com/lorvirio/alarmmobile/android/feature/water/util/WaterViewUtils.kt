/*
 * Applies the shared setup for water device lists: a NestedLinearLayoutManager and a
 * ListDividerDecorator between rows, both built from the RecyclerView's own context.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.view.NestedLinearLayoutManager

object WaterViewUtils {

    fun applyDefaultDeviceListConfiguration(recyclerView: RecyclerView) {
        with(recyclerView) {
            layoutManager = NestedLinearLayoutManager(this.context)
            // Keeps the RecyclerView out of nested scrolling with its scrolling parent.
            isNestedScrollingEnabled = false
            addItemDecoration(ListDividerDecorator(this.context))
        }
    }

}
