/*
 * Adapts the feature menu to a RecyclerView by forwarding item counts, view types, row binding and
 * decoration drawing to a FeatureMenuAdapterDelegate, while menuDesign creates the view holders.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * [FeatureMenuItemAdapter] contains the logic needed to instantiate and populate each element in
 * the Feature Menu
 */
class FeatureMenuItemAdapter(private val delegate: FeatureMenuAdapterDelegate, private val menuDesign: MenuDesign) : RecyclerView.Adapter<FeatureMenuItemViewHolder>(), ItemDecorationListener {
    
        /**
         * Assigned in onAttachedToRecyclerView, so binding a row before the adapter is attached
         * would throw because the property is still uninitialized. If the adapter is attached to
         * more than one list, the last one is kept.
         */
        private lateinit var recyclerView: RecyclerView
    
    override fun getItemCount(): Int = delegate.getItemCountFeatureMenu()

    override fun getItemViewType(position: Int): Int {
        return delegate.getItemViewTypeFeatureMenu(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureMenuItemViewHolder {
        return menuDesign.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: FeatureMenuItemViewHolder, position: Int) {
        delegate.onBindViewHolderFeatureMenu(holder.itemView.context, holder, position, parent = recyclerView)
    }

    /**
     * The ItemDecorationListener callbacks are also passed straight to the delegate.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, paint: Paint) {
        delegate.onDrawOver(c, parent, paint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        delegate.getItemOffsets(outRect, view, parent)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
