/*
 * Caches the login name, the email and the radio button from one existing-login row binding, so
 * the adapter can bind them without looking them up again. The binding itself is not kept, only
 * these three views.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.AmbientExistingLoginItemViewBinding
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton

class AmbientExistingLoginViewHolder(viewBinding: AmbientExistingLoginItemViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    val loginName: AlarmTextView = viewBinding.loginName
    val loginEmail: AlarmTextView = viewBinding.loginEmail
    val selectedLoginRadioButton: BrandedRadioButton = viewBinding.selectedLoginRadioButton
}
