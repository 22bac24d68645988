/*
 * Holds a subscriber card's view binding so the adapter can set its text and icon.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.FamilyCircleNotificationSubscriberCardBinding

class FamilyCircleNotificationSubscriberViewHolder(
    val viewBinding: FamilyCircleNotificationSubscriberCardBinding
) : RecyclerView.ViewHolder(viewBinding.root)
