/*
 * Binds one CarErrorCodeItem to a trouble detail row. The error code is formatted into a string
 * resource, the details and date show only when present, and the learn more button sends the code
 * back through the item's callback.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarTroubleDetailItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTroubleDetailDateAndTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem

class CarErrorCodeItemViewHolder(private val carTroubleDetailItemBinding: CarTroubleDetailItemBinding) :
    RecyclerView.ViewHolder(carTroubleDetailItemBinding.root) {

    fun bind(carErrorCodeItem: CarErrorCodeItem) {
        carTroubleDetailItemBinding.apply {
            errorDescription.text =
                root.context.getString(R.string.cars_error_code, carErrorCodeItem.errorCode)
            // Visibility is set on both branches because a recycled row may still carry the other
            // state from a previous item.
            if (carErrorCodeItem.errorDetails.isNullOrEmpty()) {
                errorDetail.visibility = View.GONE
            } else {
                errorDetail.visibility = View.VISIBLE
                errorDetail.text = carErrorCodeItem.errorDetails
            }
            // A null date sets the text to null, which clears a date left by an earlier item.
            errorDate.text = carErrorCodeItem.errorDateUtc?.let {
                getCarTroubleDetailDateAndTimeFormatted(
                    root.context, it
                )
            }
            // The listener is replaced on each bind. If the item has no callback, a click does
            // nothing.
            errorLearnMore.setOnClickListener {
                carErrorCodeItem.onClicked?.invoke(carErrorCodeItem.errorCode)
            }
        }
    }
}
