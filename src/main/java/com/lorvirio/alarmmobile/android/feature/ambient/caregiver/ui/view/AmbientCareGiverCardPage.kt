package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorvirio.alarmmobile.android.databinding.AmbientCardTwoCareRecipientsBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientCareReceiverViewClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage

/**
 * View that presents one, or two, care receivers.
 *
 * @property context Fragment context.
 * @property presentable Object that bundles the care receiver information for the left
 * and right care receivers.
 * @property drawableCache Map that contains a set of cached profile drawables.
 * @property shouldCenterItem Determines whether the item should be centered in case it contains only one item.
 */
class AmbientCareGiverCardPage(
    private val context: Context,
    private var presentable: AmbientCardPresentable,
    private val drawableCache: MutableMap<Int, Drawable?>?,
    private var shouldCenterItem: Boolean
) : CardPagerPage<AmbientCardPresentable> {
    // Listener to notify when a view holder has been selected by the user.
    private var careReceiverViewClickListener: AmbientCareReceiverViewClickListener? = null

    // View binding for the double ambient care recipients view.
    private val viewBinding: AmbientCardTwoCareRecipientsBinding =
        AmbientCardTwoCareRecipientsBinding.inflate(LayoutInflater.from(context))

    // View holder for the double ambient care recipients view.
    private val viewHolder = DoubleAmbientCareRecipientsViewHolder(
        firstUserInfoView = viewBinding.leftUserInfoContainer,
        secondUserInfoView = viewBinding.rightUserInfoContainer
    )

    /** Gets page to be displayed at dashboard. */
    override fun getPage(): ConstraintLayout = viewBinding.root

    /**
     * Refresh the page to update most recent info.
     */
    override fun refresh() {
        // Bind data to views.
        AmbientCareGiverViewHelper.updateSingleUserCard(
            userInfoViewBinding = viewHolder.firstUserInfoView,
            ambientCardItem = presentable.leftItem,
            loadedPhotos = drawableCache
        )
        // The right item is optional. When it is null, only visibility changes and the old
        // right-side data stays bound but is not shown.
        presentable.rightItem?.let { rightItem ->
            AmbientCareGiverViewHelper.updateSingleUserCard(
                userInfoViewBinding = viewHolder.secondUserInfoView,
                ambientCardItem = rightItem,
                loadedPhotos = drawableCache
            )
            // Visibility is set explicitly each time because a page refreshed with a new
            // presentable may have hidden this view on an earlier pass.
            viewHolder.secondUserInfoView.root.visibility = VISIBLE
        } ?: run {
            // Without a right item, GONE takes the second slot out of the layout so the lone left
            // item can be centered. INVISIBLE keeps the empty slot's space, so the left item stays
            // where it sits on a two-item page.
            viewHolder.secondUserInfoView.root.visibility = when (shouldCenterItem) {
                true -> GONE
                false -> INVISIBLE
            }
        }
    }

    /**
     * Refreshes page with given item.
     *
     * @param item CardItem to draw with.
     */
    override fun refresh(item: AmbientCardPresentable) {
        // The stored presentable must be replaced before refresh(), which binds only from this
        // field.
        presentable = item
        refresh()
    }

    /**
     * Sets the card view click listener to be notified when a view holder has been selected by the user.
     *
     * @param listener Notifies the implementation when a view holder has been selected by the user.
     */
    fun setCareReceiverViewClickListener(listener: AmbientCareReceiverViewClickListener) {
        careReceiverViewClickListener = listener
    }
}
