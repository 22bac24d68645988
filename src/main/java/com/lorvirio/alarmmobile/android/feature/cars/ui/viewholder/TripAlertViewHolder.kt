/*
 * Binds one TripAlertItem to a trip alert row. It fills the description, the optional details and
 * the formatted alert date. It also shows an icon chosen from the alert type id and tints it with
 * the card text color.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.viewholder

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CarTripAlertItemBinding
import com.lorvirio.alarmmobile.android.feature.cars.util.getAlertIcon
import com.lorvirio.alarmmobile.android.feature.cars.util.getCarTroubleConditionsTimeFormatted
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class TripAlertViewHolder(private val carTripAlertItemBinding: CarTripAlertItemBinding) :
    RecyclerView.ViewHolder(carTripAlertItemBinding.root) {
    /**
     * Captured once when the holder is built and reused on every bind for formatting, drawables
     * and colors.
     */
    private val context: Context = carTripAlertItemBinding.root.context
    fun bind(tripAlertItem: TripAlertItem) {
        carTripAlertItemBinding.apply {
            alertDescription.text = tripAlertItem.alertDesc
            // Both branches set visibility so that a reused row never keeps the detail state of an
            // earlier alert.
            if (tripAlertItem.alertDetails.isNullOrEmpty()) {
                alertDetail.visibility = View.GONE
            } else {
                alertDetail.visibility = View.VISIBLE
                alertDetail.text = tripAlertItem.alertDetails
            }
            alertDate.text = getCarTroubleConditionsTimeFormatted(context, tripAlertItem.alertDate)
            alertIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    getAlertIcon(tripAlertItem.alertTypeId)
                )
            )
            // Runs after the new drawable is set on every bind. The color comes from the common UI
            // module's R, which is the R imported here.
            BaseBrandingUtils.setImageViewTint(alertIcon, ContextCompat.getColor(context, R.color.card_text_color))
        }
    }
}
