/*
 * Shows an incoming Vimd intercom call thumbnail and its description as an image row, and decides
 * from the model whether rows match in the adapter's diff checks.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.adapter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.view.SimpleImageRecyclerViewHolder
import com.lorvirio.alarmmobile.android.feature.intercom.ui.model.VimdIntercomIncomingCallActionSheetModel

class VimdIntercomIncomingCallAdapterDelegate :
    SimpleImageAdapterDelegate<VimdIntercomIncomingCallActionSheetModel, SimpleImageRecyclerViewHolder>(VimdIntercomIncomingCallActionSheetModel::class.java) {

    override fun areContentsTheSame(
        oldItem: VimdIntercomIncomingCallActionSheetModel,
        newItem: VimdIntercomIncomingCallActionSheetModel
    ): Boolean {
        // Contents match only when both the URL and the description are equal; for example, the
        // same URL with a new description counts as changed.
        return oldItem.imageUrl == newItem.imageUrl
            && oldItem.imageDescription == newItem.imageDescription
    }

    override fun areItemsTheSame(
        oldItem: VimdIntercomIncomingCallActionSheetModel,
        newItem: VimdIntercomIncomingCallActionSheetModel
    ): Boolean {
        // Item identity uses the model's equals rather than an ID, so how that equals is defined
        // decides whether a change shows as an updated row or a replaced one.
        return oldItem == newItem
    }

    override fun bindViewHolder(
        model: VimdIntercomIncomingCallActionSheetModel,
        viewHolder: SimpleImageRecyclerViewHolder
    ) {
        viewHolder.loadDescription(model.imageDescription)
        viewHolder.loadImage(model.imageUrl)
        // The content description is a fixed string resource, the same for every call, not the
        // model's description.
        viewHolder.setImageContentDescription(R.string.incoming_intercom_call_thumbnail)
    }
}
