/*
 * Builds the progress row of the associate device action sheet. The row only inflates its layout
 * and binds nothing. DiffUtil compares the models by equality both for identity and for content.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AssociateDeviceActionSheetProgressBarBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetProgressBarModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * The progress row shown while the association request of the associate device action sheet runs.
 */
class AssociateDeviceActionSheetProgressBarDelegate :
    AdapterDelegate<AssociateDeviceActionSheetProgressBarModel, AssociateDeviceActionSheetProgressBarDelegate.ProgressBarViewHolder>(
        AssociateDeviceActionSheetProgressBarModel::class.java
    ) {

    /**
     * The view is inflated with the parent's layout params and left unattached, so RecyclerView
     * can add it.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: AssociateDeviceActionSheetProgressBarBinding =
            AssociateDeviceActionSheetProgressBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProgressBarViewHolder(binding)
    }

    override fun bindViewHolder(model: AssociateDeviceActionSheetProgressBarModel, viewHolder: ProgressBarViewHolder) {
        // The row has nothing to bind.
    }

    override fun areItemsTheSame(
        oldItem: AssociateDeviceActionSheetProgressBarModel,
        newItem: AssociateDeviceActionSheetProgressBarModel
    ): Boolean {
        // The model carries no separate id, so two rows are the same item only when their models
        // are equal.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: AssociateDeviceActionSheetProgressBarModel,
        newItem: AssociateDeviceActionSheetProgressBarModel
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * The binding is not stored as a property, because nothing in the row is ever updated after
     * inflation.
     */
    inner class ProgressBarViewHolder(binding: AssociateDeviceActionSheetProgressBarBinding) :
        RecyclerView.ViewHolder(binding.root)
}
