/*
 * Holds only the inflated layout's root view, because the warning row has nothing to bind.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.recordingrulewarning

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.RecordingRuleWarningItemBinding

class RecordingRuleWarningViewHolder(binding: RecordingRuleWarningItemBinding) : RecyclerView.ViewHolder(binding.root)
