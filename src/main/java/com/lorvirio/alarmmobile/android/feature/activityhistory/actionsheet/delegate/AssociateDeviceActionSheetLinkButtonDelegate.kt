/*
 * Builds and binds the link button row of the associate device action sheet. The button shows the
 * model's text and runs the model's click listener. DiffUtil treats two rows as the same item when
 * their texts match, and as unchanged when the models are equal.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.VideoLinkButtonBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetLinkButtonModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * The "manage camera linking" button row of the associate device action sheet.
 */
class AssociateDeviceActionSheetLinkButtonDelegate :
    AdapterDelegate<AssociateDeviceActionSheetLinkButtonModel, AssociateDeviceActionSheetLinkButtonDelegate.LinkButtonViewHolder>(
        AssociateDeviceActionSheetLinkButtonModel::class.java
    ) {

    /**
     * The row is inflated against the parent for its layout params but is not attached, because
     * RecyclerView attaches it itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: VideoLinkButtonBinding =
            VideoLinkButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LinkButtonViewHolder(binding)
    }

    override fun bindViewHolder(model: AssociateDeviceActionSheetLinkButtonModel, viewHolder: LinkButtonViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: AssociateDeviceActionSheetLinkButtonModel,
        newItem: AssociateDeviceActionSheetLinkButtonModel
    ): Boolean {
        // Identity rests on the button text alone. If the text changes, the row is removed and
        // inserted again instead of being updated in place.
        return oldItem.buttonText == newItem.buttonText
    }

    override fun areContentsTheSame(
        oldItem: AssociateDeviceActionSheetLinkButtonModel,
        newItem: AssociateDeviceActionSheetLinkButtonModel
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Being an inner class, each holder keeps a reference to the delegate that created it.
     */
    inner class LinkButtonViewHolder(private val binding: VideoLinkButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AssociateDeviceActionSheetLinkButtonModel) {
            binding.videoLinkButton.apply {
                text = item.buttonText
                // The listener is set again on every bind, so a recycled row never keeps the
                // listener of the model it showed before.
                setOnClickListener(item.listener)
            }
        }
    }
}
