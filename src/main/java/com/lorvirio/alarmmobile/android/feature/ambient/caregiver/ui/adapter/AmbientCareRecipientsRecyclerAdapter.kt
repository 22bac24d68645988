package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientCardCareGiverUserInfoBinding
import com.lorvirio.alarmmobile.android.databinding.AmbientCardSingleCareRecipientBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.AmbientCareGiverViewHelper
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.SingleAmbientCareRecipientsViewHolder

/**
 * Adapter for the ambient care giver card with multiple care receiver
 *
 */
class AmbientCareRecipientsRecyclerAdapter : RecyclerView.Adapter<SingleAmbientCareRecipientsViewHolder>() {

    private var items: List<AmbientCardItem> = listOf()
    /**
     * Drawables are shared across every bound row and kept for the adapter's lifetime. The helper
     * reads and fills this map.
     */
    private val drawableCache = mutableMapOf<Int, Drawable?>()
    private val mCareGiverCardContentHelper = AmbientCareGiverViewHelper

    /**
     * Save the list of Ambient care giver card items to be displayed
     */
    fun setItems(items: List<AmbientCardItem>) {
        // Does not notify the RecyclerView, so callers must refresh it after replacing the list.
        this.items = items
    }

    /**
     * Create the view holder for each item in the recycler view
     * @return viewHolder for the item
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleAmbientCareRecipientsViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // so XML layout params apply.
        val cardView = AmbientCardSingleCareRecipientBinding.inflate(layoutInflater, parent, false)

        return SingleAmbientCareRecipientsViewHolder(cardView)
    }

    /**
     * Return number of items to be display
     */
    override fun getItemCount() = items.size

    /**
     * Bind view holder with items in the list
     */
    override fun onBindViewHolder(holder: SingleAmbientCareRecipientsViewHolder, position: Int) {

        val item = items[position]
        val careRecipientAmbientUserInfoCardBinding: AmbientCardCareGiverUserInfoBinding =
            holder.viewBinding.userInfoContainer
        mCareGiverCardContentHelper.updateSingleUserCard(
            careRecipientAmbientUserInfoCardBinding,
            item,
            drawableCache
        )
    }

    /**
     * Only used when stable ids are enabled, in which case careReceiverId must be unique across
     * items.
     */
    override fun getItemId(position: Int): Long {
        return items[position].careReceiverId.toLong()
    }
}
