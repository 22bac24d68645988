/*
 * Shows an unknown-garage item's title and shows or hides its subtitle line. A subtitle is
 * displayed only when it is non-empty, as in the multi-door case, and the line is collapsed
 * otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.UnknownGarageStateActionSheetBinding

class UnknownGarageStateViewHolder(private val unknownGarageStateActionSheetBinding: UnknownGarageStateActionSheetBinding
) : RecyclerView.ViewHolder(unknownGarageStateActionSheetBinding.root) {

    fun bind(adapterItem: UnknownGarageStateAdapterItem) {
        unknownGarageStateActionSheetBinding.apply {
            garageDoorTitle.text = adapterItem.title

            // Visibility is set in both branches because holders are reused, and a subtitle left
            // VISIBLE by an earlier item must be collapsed again.
            if (adapterItem.subtitle.isEmpty()) {
                garageDoorSubtitle.visibility = View.GONE
            } else {
                garageDoorSubtitle.text = adapterItem.subtitle
                garageDoorSubtitle.visibility = View.VISIBLE
            }
        }
    }
}
