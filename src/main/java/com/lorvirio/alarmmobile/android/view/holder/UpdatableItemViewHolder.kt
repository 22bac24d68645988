/*
 * Base RecyclerView holder that keeps its bound presentable and requires subclasses to wire click
 * and drag-start callbacks.
 */
package com.lorvirio.alarmmobile.android.view.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

abstract class UpdatableItemViewHolder<P : UpdatablePresentable>(itemView: View) :
    RecyclerView.ViewHolder(itemView), UpdatableViewHolder<P> {

    /**
     * Unset until a subclass assigns it; reading it earlier throws.
     */
    protected lateinit var presentable: P

    abstract fun setOnClickListener(onClick: (P) -> Unit)

    abstract fun setOnStartDragListener(onStartDrag: (RecyclerView.ViewHolder) -> Unit)
}
