/*
 * Wraps a single care recipient card binding as a RecyclerView holder, using the binding's root as
 * the item view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientCardSingleCareRecipientBinding

class SingleAmbientCareRecipientsViewHolder(
    val viewBinding: AmbientCardSingleCareRecipientBinding
) : RecyclerView.ViewHolder(viewBinding.root)
