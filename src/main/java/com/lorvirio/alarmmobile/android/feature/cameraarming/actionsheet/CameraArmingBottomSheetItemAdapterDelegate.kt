/*
 * Connects CameraArmingBottomSheetItem models to view holders inflated from the bottom sheet item
 * layout, for an adapter that routes models by their class. The adapter's diffing uses the two
 * comparison methods: rows match on duration and loading flag, and a matched row is rebound only
 * when the items are not equal.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.CameraArmingBottomSheetItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingBottomSheetItem
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CameraArmingBottomSheetItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CameraArmingBottomSheetItemAdapterDelegate : AdapterDelegate<CameraArmingBottomSheetItem, CameraArmingBottomSheetItemViewHolder>(
    CameraArmingBottomSheetItem::class.java
) {

    /**
     * attachToRoot is false, so the parent is used only for layout parameters and the adapter
     * attaches the view itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CameraArmingBottomSheetItemViewHolder(
            CameraArmingBottomSheetItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * All display logic lives in the view holder's bind.
     */
    override fun bindViewHolder(model: CameraArmingBottomSheetItem, viewHolder: CameraArmingBottomSheetItemViewHolder) =
        viewHolder.bind(model)

    /**
     * Relies on the item's equals, so any field that equals ignores will not trigger a rebind.
     */
    override fun areContentsTheSame(oldItem: CameraArmingBottomSheetItem, newItem: CameraArmingBottomSheetItem) = oldItem == newItem

    /**
     * Identity is the duration; the initial loading row is not the same item as the spacer, though
     * neither has a duration. Full equality then decides whether the row is rebound.
     */
    override fun areItemsTheSame(oldItem: CameraArmingBottomSheetItem, newItem: CameraArmingBottomSheetItem) =
        oldItem.disarmDuration == newItem.disarmDuration && oldItem.isLoadingItem == newItem.isLoadingItem
}
