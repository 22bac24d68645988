/*
 * Binds a list of notification subscribers to card views, each showing the subscriber's contact
 * address and an icon chosen from its contact type.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FamilyCircleNotificationSubscriberCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.FamilyCircleNotificationSubscriberItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.adapter.viewholder.FamilyCircleNotificationSubscriberViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.ContactTypeEnum

class FamilyCircleNotificationSubscribersRecyclerAdapter :
    RecyclerView.Adapter<FamilyCircleNotificationSubscriberViewHolder>() {

    /**
     * The adapter reads this on every count and bind; assigning a new list here does not itself
     * notify the RecyclerView of the change.
     */
    var items: List<FamilyCircleNotificationSubscriberItem> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FamilyCircleNotificationSubscriberViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val viewBinding = FamilyCircleNotificationSubscriberCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return FamilyCircleNotificationSubscriberViewHolder(viewBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FamilyCircleNotificationSubscriberViewHolder, position: Int) {
        holder.viewBinding.subscriberInfo.text = items[position].contactAddress
        // Mobile, SMS/MMS and notification contact types get the mobile icon, and any other value,
        // including an unknown one, gets the email icon; for example, a type equal to
        // ContactTypeEnum.SMS_MMS.value shows icn_mobile.
        holder.viewBinding.icon.setImageResource(if (listOf(
                ContactTypeEnum.MOBILE.value,
                ContactTypeEnum.SMS_MMS.value,
                ContactTypeEnum.NOTIFICATION.value
            ).contains(items[position].contactType)) R.drawable.icn_mobile else R.drawable.icn_send_email)
    }
}
