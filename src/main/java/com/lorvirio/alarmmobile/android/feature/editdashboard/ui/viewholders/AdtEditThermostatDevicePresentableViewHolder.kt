/*
 * Extends the dashboard thermostat card holder with an add-or-remove action button for the edit
 * dashboard. init finds the button frame and icon after the base class binds its own views. update
 * then draws the presentable's action icon and sends taps on the frame to the presentable's
 * behavior. It also sets accessibility text that matches whether that behavior adds or removes the
 * tile.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.AddTileBehavior
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.RemoveTileBehavior
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

/**
 * Alternate viewholder for thermostat presentables in the edit dashboard flow.  We want to show the same thermostat
 * cards, but also include an action button (add or trash) which determines if the device should be included
 * in the list of dashboard devices.
 */
class AdtEditThermostatDevicePresentableViewHolder(itemView: View): AdtDashboardFragment.ThermostatDevicePresentableViewHolder(itemView) {
    /**
     * Both are assigned in init, so update or updateActionIcon throws
     * UninitializedPropertyAccessException if called before init.
     */
    private lateinit var actionFrame: FrameLayout
    private lateinit var actionIcon: ImageView

    override fun init(itemView: View) {
        super.init(itemView)

        actionFrame = itemView.findViewById(R.id.adt_frame_add_and_remove)
        actionIcon = itemView.findViewById(R.id.adt_image_add_and_remove)
    }

    override fun update(itemPresentable: ThermostatPresentable) {
        super.update(itemPresentable)

        actionIcon.setImageResource(itemPresentable.actionIcon)
        // The lambda captures this bind's presentable and reads onActionBehavior at tap time, so a
        // null behavior makes the tap do nothing. Each bind replaces the previous listener.
        actionFrame.setOnClickListener {
            itemPresentable.onActionBehavior?.performBehavior(itemPresentable)
        }

        // Update content description
        if (itemPresentable.onActionBehavior is AddTileBehavior) {
            // The content description names the device, while the TalkBack action label says what
            // a double tap does. A behavior that is neither add nor remove leaves both values as
            // the previous bind set them.
            actionIcon.contentDescription = itemView.context.getString(R.string.accessibility_add_device, itemPresentable.deviceDescription)
            actionIcon.setTalkBackActionDescription(itemView.context.getString(R.string.accessibility_add))
        } else if (itemPresentable.onActionBehavior is RemoveTileBehavior) {
            actionIcon.contentDescription = itemView.context.getString(R.string.accessibility_remove_device, itemPresentable.deviceDescription)
            actionIcon.setTalkBackActionDescription(itemView.context.getString(R.string.accessibility_remove))
        }
    }

    /**
     * Swaps only the image, leaving the click listener and accessibility text from update as they
     * were.
     */
    fun updateActionIcon(actionIcon: Int) {
        this.actionIcon.setImageResource(actionIcon)
    }
}
