/*
 * Generic edit-mode holder for device tiles whose presentable is both a DevicePresentable and an
 * ActionablePresentable. It finds the add/remove frame and icon in init. On each update it sets
 * the icon, click action and accessibility text from the presentable, and updateActionIcon lets
 * the adapter change only the icon while a tile is dragged.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.AddTileBehavior
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.RemoveTileBehavior
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

class
AdtEditPresentableViewHolder<P>(view: View) :
    AdtDashboardFragment.DevicePresentableViewHolder<P>(view) where P : DevicePresentable<*>, P : ActionablePresentable
{
    private lateinit var actionFrame: FrameLayout
    private lateinit var actionIcon: ImageView

    override fun init(itemView: View)
    {
        super.init(itemView)
        // Both views are looked up by id, so every layout bound to this holder must contain
        // adt_frame_add_and_remove and adt_image_add_and_remove.
        actionFrame = itemView.findViewById<FrameLayout>(R.id.adt_frame_add_and_remove)
        actionIcon = itemView.findViewById<ImageView>(R.id.adt_image_add_and_remove)
    }

    override fun update(`object`: P)
    {
        super.update(`object`)
        actionIcon.setImageResource(`object`.actionIcon)
        actionFrame.setOnClickListener { `object`.onActionBehavior?.performBehavior(`object`) }
        // Only add and remove behaviors set accessibility text. Any other behavior keeps whatever
        // text the recycled view showed last.
        if (`object`.onActionBehavior is AddTileBehavior)
        {
            actionIcon.contentDescription =
                itemView.context.getString(R.string.accessibility_add_device, `object`.deviceDescription)
            actionIcon.setTalkBackActionDescription(itemView.context.getString(R.string.accessibility_add))
        } else if (`object`.onActionBehavior is RemoveTileBehavior)
        {
            actionIcon.contentDescription =
                itemView.context.getString(R.string.accessibility_remove_device, `object`.deviceDescription)
            actionIcon.setTalkBackActionDescription(itemView.context.getString(R.string.accessibility_remove))
        }
    }

    // Changes the icon without touching the click action or the descriptions, and the next update
    // resets the icon from the presentable.
    fun updateActionIcon(icon: Int)
    {
        actionIcon.setImageResource(icon)
    }
}
