/*
 * Binds one OpenEye filter row: the switch shows the model's checked state, and tapping anywhere
 * on the row flips the switch.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterOpenEyeItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.OpenEyeModel

class OpenEyeViewHolder(private val viewBinding: ActivityFilterOpenEyeItemBinding): RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(model: OpenEyeModel, onCheckedChangedListener: (Boolean) -> Unit) {
        with(viewBinding.switchView) {
            // Setting the state with no listener attached keeps rebinding from calling the
            // callback. A row tap fires the callback and also writes model.isChecked.
            setOnCheckedChangeListener(null)
            isChecked = model.isChecked
            setOnCheckedChangeListener { _, isChecked -> onCheckedChangedListener(isChecked) }
        }

        viewBinding.root.setOnClickListener {
            with(viewBinding.switchView) {
                isChecked = !isChecked
                model.isChecked = isChecked
            }
        }
    }

}
