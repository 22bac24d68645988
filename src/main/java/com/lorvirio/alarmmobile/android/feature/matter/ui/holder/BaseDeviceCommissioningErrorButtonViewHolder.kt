/*
 * Binds one commissioning-error button model onto a recycled button view, setting its text, text
 * color, background, enabled state and click handling on every bind.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.holder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.MatterDeviceCommissioningErrorButtonBinding
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.DeviceCommissioningErrorButtonModel
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.InternalErrorButtonModel
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class BaseDeviceCommissioningErrorButtonViewHolder(private val binding: MatterDeviceCommissioningErrorButtonBinding) :
	RecyclerView.ViewHolder(binding.root) {

	fun bind(button: DeviceCommissioningErrorButtonModel) {
		binding.deviceCommissioningErrorButton.apply {
			this.setText(button.textId)
			// textColor and backgroundTint are color resource ids, resolved through the button's
			// own context.
			this.setTextColor(this.context.getColor(button.textColor))

			// Internal-error buttons get a flat background color, while every other model goes
			// through the branding helper's background tint instead.
			if (button is InternalErrorButtonModel) {
				this.setBackgroundColor(this.context.getColor(button.backgroundTint))
			} else {
				BaseBrandingUtils.setBackgroundTint(this, this.context.getColor(button.backgroundTint))
			}
			this.isEnabled = button.isEnabled
			// The listener is reset on each bind, replacing the one left by the model this holder
			// showed before, and it receives the clicked view.
			this.setOnClickListener { button.listener.invoke(it) }
		}
	}
}
