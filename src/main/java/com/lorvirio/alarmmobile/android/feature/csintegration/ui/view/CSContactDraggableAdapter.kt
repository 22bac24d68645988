/*
 * Backs a reorderable list of header, contact and add-contact rows, inflating one layout per view
 * type and wiring click and drag-start callbacks at bind time. canDrag lets only contact rows be
 * dragged, while canDrop decides from an item's neighbours whether its position accepts a drop.
 * showDraggableStateViews and clearDraggableStateViews switch all rows in or out of drag mode by
 * changing the presentables in place and rebinding. dragStarted and dragCancelled highlight and
 * clear the dragged contact row.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableItemViewHolder
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

class CSContactDraggableAdapter(
    onContactMovedListener: OnItemMovedListener,
    private val onClickListener: (UpdatablePresentable) -> Unit,
    private val onStartDragListener: (UpdatableItemViewHolder<UpdatablePresentable>) -> Unit
) : UpdatableRecyclerViewAdapter<UpdatableItemViewHolder<UpdatablePresentable>, UpdatablePresentable>(onContactMovedListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 matches CSAddContactPresentable. Any unmatched type, including the 1 of
        // CSContactPresentable, gets a contact row.
        return when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cs_integration_header_row_item, parent, false)
                CSHeaderViewHolder(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cs_integration_add_contact_row_item, parent, false)
                CSAddContactViewHolder(itemView)
            }

            else -> {
                //Return CSContactViewHolder for any other view type
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cs_integration_contact_row_item, parent, false)
                CSContactViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Listeners are set again on every bind because recycled holders move between positions.
        // The click handler looks up items at the position given to this bind.
        super.onBindViewHolder(holder, position)
        (holder as UpdatableItemViewHolder<UpdatablePresentable>).apply {
            setOnStartDragListener {
                onStartDragListener.invoke(holder)
            }
            setOnClickListener {
                onClickListener.invoke(items[position])
            }
        }
    }

    /**
     * Example with [header, contact A, header, contact B]: the header at 0 never accepts a drop.
     * The header at 2 does, since contact B follows it and contact A, not an add-contact row,
     * precedes it. Contacts always accept. An add-contact row accepts only when it is not last and
     * a contact or header precedes it.
     */
    override fun canDrop(position: Int): Boolean {
        val item = getItem(position)
        return when {
            item is CSHeaderPresentable -> {
                if (position == 0) {
                    false
                } else {
                    val nextItem = getItem(position + 1)
                    when {
                        nextItem is CSAddContactPresentable || (nextItem is CSContactPresentable && getItem(position - 1) !is CSAddContactPresentable) -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
            item is CSContactPresentable -> {
                true
            }
            item is CSAddContactPresentable -> {
                when {
                    position + 1 >= itemCount -> {
                        //If we are on the last entry
                        false
                    }
                    getItem(position - 1) is CSContactPresentable || getItem(position - 1) is CSHeaderPresentable -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    override fun canDrag(position: Int): Boolean {
        val item = getItem(position)
        return when (item) {
            is CSContactPresentable -> {
                true
            }
            else -> {
                //Can't drag the poc label
                false
            }
        }


    }

    /**
     * Only contact rows get the highlight; any other holder fails the as? cast and nothing
     * happens.
     */
    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        (holder as? CSContactViewHolder)?.onItemSelected()
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        (holder as? CSContactViewHolder)?.onItemClear()
    }

    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    fun showDraggableStateViews() {
        showDraggableAdapterStateViews(true)
    }

    fun clearDraggableStateViews() {
        showDraggableAdapterStateViews(false)
    }

    /**
     * Headers and contacts take show directly. Add-contact rows are hidden while in drag state and
     * shown again afterwards, but rows with adding disabled are left unchanged.
     * notifyDataSetChanged rebinds every row, since the presentables were changed in place and the
     * adapter cannot tell which ones changed.
     */
    private fun showDraggableAdapterStateViews(show: Boolean) {
        items.forEach { presentable ->
            when (presentable) {
                is CSHeaderPresentable -> {
                    presentable.isDraggableState = show
                }
                is CSContactPresentable -> {
                    presentable.showDragHandle = show
                }
                is CSAddContactPresentable -> {
                    if (presentable.isAddEnabled) {
                        presentable.visible = !show
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

}
