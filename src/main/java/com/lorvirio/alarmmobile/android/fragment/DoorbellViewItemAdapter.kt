/*
 * Adapter for doorbell pages that builds holders from DoorbellItemBinding and hands each item,
 * with its position, the item count and a shared preview optimization, to the holder. Its diff
 * callback matches items by device id and treats them as unchanged when the description and MAC
 * address match. Changes to other fields, such as the thumbnail URL, recording device or battery
 * icon, do not by themselves make the diff report a changed item. The optimization passed at
 * construction is shared by every bind and may be null, in which case each holder builds its own.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.databinding.DoorbellItemBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemPresentable

class DoorbellViewItemAdapter(
    private val doorbellListener: DoorbellListener,
    layoutResId: Int,
    private val preDashboardOptimization: CameraPreviewOptimization?
) : CameraViewItemAdapter<DoorbellPageViewHolder, CameraListItemPresentable>(
    layoutResId,
    object :
        DiffUtil.ItemCallback<CameraListItemPresentable>() {
        /**
         * Same device id means the same page, so the diff can report an item as moved or changed
         * instead of removed and re-added.
         */
        override fun areItemsTheSame(
            oldItem: CameraListItemPresentable,
            newItem: CameraListItemPresentable
        ): Boolean =
            oldItem.deviceId == newItem.deviceId

        override fun areContentsTheSame(
            oldItem: CameraListItemPresentable,
            newItem: CameraListItemPresentable
        ): Boolean =
            areDoorbellsVisuallyTheSame(
                oldItem,
                newItem
            )

        /**
         * Compares only the text and MAC address the card shows for identity; two items differing
         * in other fields count as the same content.
         */
        private fun areDoorbellsVisuallyTheSame(
            presentable: CameraListItemPresentable,
            otherPresentable: CameraListItemPresentable
        ): Boolean =
            presentable.run {
                cameraDescription == otherPresentable.cameraDescription &&
                        macAddress == otherPresentable.macAddress
            }
    }) {

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): DoorbellPageViewHolder =
        DoorbellPageViewHolder(
            DoorbellItemBinding.inflate(
                layoutInflater,
                parent,
                false
            ),
            doorbellListener
        )

    override fun onBindViewHolder(holder: DoorbellPageViewHolder, position: Int) {
        // A null item skips the bind, so the holder keeps whatever it showed before.
        getItem(position)?.apply {
            holder.showCameraPreviewDefault(
                this,
                position,
                itemCount,
                preDashboardOptimization
            )
        }
    }
}
