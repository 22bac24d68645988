/*
 * Inflates a layout that shows whether a car is armed or disarmed and updates it on demand. The
 * binding is created in the init block, so setCarArmingState can be called any time after
 * construction. Each call sets the label text, text colour, car icon and accessibility description
 * together for the given state.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarArmingStatusLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum

class CarArmingStatusView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Nullable, but assigned during construction, so the safe call in setCarArmingState runs its
     * body on any fully built view.
     */
    private var viewBinding: CarArmingStatusLayoutBinding? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        viewBinding = CarArmingStatusLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setCarArmingState(carArmingState: CarArmingStateEnum) {
        viewBinding?.run {
            // Each branch sets the same four properties, so switching between states leaves
            // nothing over from the previous one.
            when (carArmingState) {
                CarArmingStateEnum.ARMED -> {
                    carArmedDisarmedText.text = context.getString(R.string.car_armed_state)
                    carArmedDisarmedText.setTextColor(context.getColor(R.color.car_armed_state))
                    carIcon.setImageResource(R.drawable.icn_car_armed)
                    // The content description is set on the container rather than the text, so
                    // accessibility services read the whole block as one item.
                    carArmingStatusContent.contentDescription = this@CarArmingStatusView.context.getString(R.string.accessibility_car_status_armed)
                }
                CarArmingStateEnum.DISARMED -> {
                    carArmedDisarmedText.text = context.getString(R.string.car_disarmed_state)
                    carArmedDisarmedText.setTextColor(context.getColor(R.color.car_disarmed_state))
                    carIcon.setImageResource(R.drawable.icn_car_disarmed)
                    carArmingStatusContent.contentDescription = this@CarArmingStatusView.context.getString(R.string.accessibility_car_status_disarmed)
                }
            }
        }
    }
}
