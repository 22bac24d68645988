/*
 * A RecyclerView adapter for the screen that saves a camera group. Each row's view type is a
 * layout id that picks both the layout to inflate and its view holder. Camera rows that are in the
 * group sit above the all-cameras row and can be dragged among themselves. Camera rows that are
 * not in the group sit below it. The add/remove button moves a camera row across that boundary,
 * flips its added flag and then tells the outer listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

internal class SaveCameraGroupAdapter(private val defaultName: String,
                             private val saveCameraGroupItemListener: SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener,
                             onItemMovedListener: OnItemMovedListener) :
        UpdatableRecyclerViewAdapter<UpdatableViewHolder<UpdatablePresentable>, UpdatablePresentable>(
        onItemMovedListener), SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener
{
    // Every assignment redraws the whole list, so incremental notifications are only issued from
    // the add/remove handler.
    override var items: List<UpdatablePresentable> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // Returns -1 when no all-cameras row exists. canDrop then rejects every position, because no
    // position is below -1.
    private fun getIndexOfAllCameras(): Int {
        for (index in items.indices) {
            val item = items[index]
            if (item.presentableType == SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The view type is used directly as the layout resource to inflate, so each row type's
        // layout id must be a valid layout.
        val itemView = LayoutInflater.from(context)
                .inflate(viewType, parent, false)

        return when (viewType) {
            SaveCameraGroupRowTypes.GROUP_NAME.layoutId -> SaveCameraGroupNameViewHolder(itemView, defaultName)
            SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId -> SaveCameraGroupAddCamerasViewHolder(itemView)
            SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId -> SaveCameraGroupAllCamerasViewHolder(itemView)
            SaveCameraGroupRowTypes.ITEM.layoutId -> SaveCameraGroupItemViewHolder(itemView, this)
            else -> {
                throw IllegalArgumentException("Unknown viewType $viewType")
            }
        }
    }

    // Drops are only allowed after the first two rows and before the all-cameras row
    override fun canDrop(toPosition: Int): Boolean {
        // Example: with the rows name, add-cameras, A, B, all-cameras, C, the all-cameras index is
        // 4, so only positions 2 and 3 accept a drop.
        return 2 <= toPosition && toPosition < getIndexOfAllCameras()
    }

    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean = false

    override fun canDrag(fromPosition: Int): Boolean {
        val item = getItem(fromPosition)

        // Only camera rows can be dragged, and only while they are in the group. Fixed rows and
        // cameras outside the group return false.
        val saveItem = item as? SaveCameraGroupItemPresentable ?: return false

        return saveItem.added
    }

    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        if (holder != null && holder is SaveCameraGroupItemViewHolder) {
            holder.onItemSelected()
        }
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        if (holder != null && holder is SaveCameraGroupItemViewHolder) {
            holder.onItemClear()
        }
    }

    override fun onAddRemoveButtonClicked(position: Int) {
        val item = getItem(position)

        val saveItem = item as? SaveCameraGroupItemPresentable ?: return

        // Removed items move to the end of the list, added items move to the all-cameras row position
        val newIndex = if (saveItem.added) {
            // Example: with seven rows, a removed camera targets index 6.
            itemCount - 1
        } else {
            getIndexOfAllCameras()
        }

        // The target index is chosen from the flag before it is toggled, so the toggle must come
        // after it.
        moveItem(position, newIndex)

        saveItem.added = !saveItem.added

        // The listener receives the row's position before the move, not newIndex.
        saveCameraGroupItemListener.onAddRemoveButtonClicked(position)

        if (saveItem.added) {
            notifyItemChanged(newIndex)
        }
        // The all-cameras index is looked up again after the move, and the range runs from there
        // to the end of the list.
        notifyItemRangeChanged(getIndexOfAllCameras(), items.size - getIndexOfAllCameras())
    }
}
