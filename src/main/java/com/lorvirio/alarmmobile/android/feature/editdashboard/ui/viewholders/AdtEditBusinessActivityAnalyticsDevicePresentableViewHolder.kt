/*
 * Edit-mode view holder for business activity analytics tiles: it extends the dashboard holder and
 * adds an add/remove action button, reached through its own view binding. On each update it sets
 * the button's icon, click action and accessibility text from the presentable. The adapter calls
 * updateActionIcon to swap the icon during a drag.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.ui.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AdtEditDashboardTextPresentableTileViewBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BusinessActivityAnalyticsPresentable
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.AddTileBehavior
import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.RemoveTileBehavior
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription

class AdtEditBusinessActivityAnalyticsDevicePresentableViewHolder(itemView: View) : AdtDashboardFragment.BusinessActivityAnalyticsPresentableViewHolder(itemView) {

    private lateinit var viewBinding: AdtEditDashboardTextPresentableTileViewBinding

    override fun init(itemView: View) {
        super.init(itemView)
        // The binding is created after super.init so that update can use it. Calling update before
        // init would touch an uninitialized lateinit property.
        viewBinding = AdtEditDashboardTextPresentableTileViewBinding.bind(itemView)
    }

    override fun update(itemPresentable: BusinessActivityAnalyticsPresentable) {
        super.update(itemPresentable)

        with(viewBinding) {
            // The listener is set again on every update, so a recycled holder acts on the
            // presentable it currently shows. If onActionBehavior is null, the click does nothing.
            adtFrameAddAndRemove.setOnClickListener {
                itemPresentable.onActionBehavior?.performBehavior(itemPresentable)
            }

            with(adtImageAddAndRemove) {
                setImageResource(itemPresentable.actionIcon)

                // The accessibility text depends on the behavior type. For a behavior that is
                // neither add nor remove, the description from the previous binding stays in
                // place.
                if (itemPresentable.onActionBehavior is AddTileBehavior) {
                    contentDescription = itemView.context.getString(
                        R.string.accessibility_add_device,
                        itemPresentable.deviceDescription
                    )
                    setTalkBackActionDescription(
                        itemView.context.getString(R.string.accessibility_add)
                    )
                } else if (itemPresentable.onActionBehavior is RemoveTileBehavior) {
                    contentDescription = itemView.context.getString(
                        R.string.accessibility_remove_device,
                        itemPresentable.deviceDescription
                    )
                    setTalkBackActionDescription(
                        itemView.context.getString(R.string.accessibility_remove)
                    )
                }
            }
        }
    }

    fun updateActionIcon(iconResource: Int) {
        viewBinding.adtImageAddAndRemove.setImageResource(iconResource)
    }

}
