/*
 * Declares what a feature-menu list asks of its owner: the item count, the view type for a
 * position, binding a FeatureMenuItemView, and RecyclerView decoration hooks for item offsets and
 * drawing over items.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

interface FeatureMenuAdapterDelegate {

    fun getItemCountFeatureMenu(): Int

    fun getItemViewTypeFeatureMenu(position: Int): Int

    fun onBindViewHolderFeatureMenu(context: Context, holder: FeatureMenuItemView, position: Int, parent: RecyclerView)

    fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView)

    fun onDrawOver(c: Canvas, parent: RecyclerView, paint: Paint)
}
