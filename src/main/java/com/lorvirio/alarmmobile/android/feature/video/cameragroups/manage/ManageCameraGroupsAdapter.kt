/*
 * Shows camera groups in a RecyclerView list, where each row has a name, a camera count and, in
 * edit mode, a checkbox and a reorder handle. Rows take their state from
 * ManageCameraGroupsPresentable items set through items. They report taps and checkbox changes by
 * adapter position to the listener given at construction. Drag callbacks from the base adapter
 * switch a row between moving and normal backgrounds, and swiping is turned off.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CameraGroupsManageItemBinding
import com.lorvirio.alarmmobile.android.util.setVisibilityVisibleOrInvisible
import com.lorvirio.alarmmobile.android.view.UpdatableRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.util.applyMovingState
import com.lorvirio.alarmmobile.commonui.util.applySelectableBackground

internal class ManageCameraGroupsAdapter(private val manageCameraGroupsItemListener: ManageCameraGroupsItemListener) :
    UpdatableRecyclerViewAdapter<ManageCameraGroupsAdapter.ManageCameraGroupsViewHolder, ManageCameraGroupsPresentable>(null) {

    override var items: List<ManageCameraGroupsPresentable> = mutableListOf()
        set(value) {
            field = value
            // Replacing the list redraws every row, because no diff is computed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageCameraGroupsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = CameraGroupsManageItemBinding.inflate(
            inflater,
            parent,
            false,
        )
        return ManageCameraGroupsViewHolder(viewBinding, manageCameraGroupsItemListener)
    }

    /**
     * The as? cast makes a null holder or one of another type do nothing.
     */
    override fun dragStarted(holder: RecyclerView.ViewHolder?) {
        (holder as? ManageCameraGroupsViewHolder)?.onItemSelected()
    }

    override fun dragCancelled(holder: RecyclerView.ViewHolder?) {
        (holder as? ManageCameraGroupsViewHolder)?.onItemClear()
    }

    /**
     * Always false, so rows can be dragged but never swiped.
     */
    override fun isSwipeItemEnabled(holder: RecyclerView.ViewHolder?): Boolean {
        return false
    }

    class ManageCameraGroupsViewHolder(
        private val viewBinding: CameraGroupsManageItemBinding,
        private val listener: ManageCameraGroupsItemListener,
    ) : RecyclerView.ViewHolder(viewBinding.root), UpdatableViewHolder<ManageCameraGroupsPresentable> {

        private val cameraGroupName: TextView = viewBinding.cameraGroupName

        private val checkBox: CheckBox = viewBinding.cameraGroupsManageCheckbox

        /**
         * Last bound item, which the click listener reads to choose between toggling and clicking.
         * It is null before the first update.
         */
        private var presentable: ManageCameraGroupsPresentable? = null

        init {
            itemView.setOnClickListener {
                // In edit mode a tap only toggles the checkbox, and that toggle fires
                // onCheckChanged. Outside edit mode, and before any update, the tap is passed on
                // as an item click.
                if (presentable?.isEditMode == true) {
                    checkBox.isChecked = !checkBox.isChecked
                } else {
                    listener.onCameraGroupItemClicked(bindingAdapterPosition)
                }
            }
            // This also fires when update sets isChecked to a different value, so rebinding can
            // report onCheckChanged for that row.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                listener.onCheckChanged(bindingAdapterPosition, isChecked)
            }
            // A TextView scrolls a marquee ellipsis only while it is selected. This is set once
            // and never reset.
            cameraGroupName.isSelected = true
        }

        override fun update(itemPresentable: ManageCameraGroupsPresentable) {
            presentable = itemPresentable
            cameraGroupName.text = itemPresentable.cameraGroup.name

            viewBinding.cameraGroupCameraCount.text = itemPresentable.cameraGroup.cameraIds.size.toString()

            checkBox.isChecked = itemPresentable.isSelected

            // For example, a selectable item outside edit mode shows the chevron and no checkbox,
            // a selectable item in edit mode shows the checkbox and the reorder handle, and a
            // non-selectable item in edit mode shows only the handle.
            viewBinding.chevronRight.setVisibilityVisibleOrInvisible(!itemPresentable.isEditMode && itemPresentable.isSelectable())
            checkBox.visibility = if (itemPresentable.isEditMode && itemPresentable.isSelectable()) View.VISIBLE else View.GONE
            viewBinding.cameraGroupReorder.setVisibilityVisibleOrInvisible(itemPresentable.isEditMode)
        }

        fun onItemSelected() {
            itemView.applyMovingState()
        }

        fun onItemClear() {
            itemView.applySelectableBackground()
        }
    }

    /**
     * Positions come from bindingAdapterPosition, which is RecyclerView.NO_POSITION when the row
     * is no longer bound.
     */
    interface ManageCameraGroupsItemListener {
        fun onCameraGroupItemClicked(position: Int)

        fun onCheckChanged(position: Int, isChecked: Boolean)
    }
}
