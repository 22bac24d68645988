/*
 * Gives each grid position the span its tile declares, and gives span 0 to positions beyond the
 * adapter's item count.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui

import androidx.recyclerview.widget.GridLayoutManager

class AdtEditDashboardSpanSizeLookup(private val adapter: AdtEditDashboardDrawerAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(i: Int): Int {
        return if (i < adapter.itemCount) adapter.getItem(i).span else 0
    }
}
