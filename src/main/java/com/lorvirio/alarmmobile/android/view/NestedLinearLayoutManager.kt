package com.lorvirio.alarmmobile.android.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

class NestedLinearLayoutManager(context: Context?, private val minRowHeight: Float = 60f) :
    LinearLayoutManager(context) {

    /**
     * Example: 20 items at 60 dp reserve 1200 dp, so more children are laid out beyond the visible
     * area.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        //child heights may vary, and we can not know it at first creation
        //so reserve the minimum row height for every item as extra layout space
        return state.itemCount * ScreenUtils.dpToPixels(minRowHeight)
    }

    companion object
}
