/*
 * Common base type for feeling history card holders, letting one adapter treat the card variants
 * as one type.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AmbientFeelingHistoryCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
