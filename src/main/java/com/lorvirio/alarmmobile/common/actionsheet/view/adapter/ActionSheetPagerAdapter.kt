/*
 * Shows a list of action-sheet pages in a RecyclerView, one ActionSheetModel per page. Each page
 * view inflates the same base layout; when it is bound, the holder is first set up with the shared
 * item delegates, the custom button delegates, the page's item layout and whether it has buttons,
 * and is then rendered from the model. refreshPages replaces the whole list, reports the change in
 * size and then marks every page changed with an animation listener as payload. The payload bind
 * then passes that listener on to each holder.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.databinding.BaseActionSheetPageBinding
import com.lorvirio.alarmmobile.common.actionsheet.listener.OnActionSheetAnimationStartListener
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.ActionSheetPagerPageViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

import kotlin.math.absoluteValue
import kotlin.math.sign

class ActionSheetPagerAdapter(
    private var items: List<ActionSheetModel>,
    private val adapterDelegates: List<AdapterDelegate<out Any, *>>,
    private val customButtonDelegates: List<AdapterDelegate<out Any, *>>
) : RecyclerView.Adapter<ActionSheetPagerPageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSheetPagerPageViewHolder {
        return BaseActionSheetPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { ActionSheetPagerPageViewHolder(it) }
    }

    override fun onBindViewHolder(holder: ActionSheetPagerPageViewHolder, position: Int) {
        val actionSheetModel = items[position]
        // The second argument is true when the page has no buttons, and set-up runs on every full
        // bind, so a recycled holder is set up again for its new page.
        holder.setup(adapterDelegates, actionSheetModel.actionSheetButtons.isEmpty(), actionSheetModel.actionSheetItemLayout, customButtonDelegates)
        holder.render(actionSheetModel)
    }

    /**
     * The super call runs the full bind above, so the page is rendered even when a payload is
     * present. Only the first payload is read, and an empty list or a payload of another type
     * passes null to the holder.
     */
    override fun onBindViewHolder(holder: ActionSheetPagerPageViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val animationStartListener = payloads.getOrNull(0)
        holder.updateAnimationStartListener(animationStartListener as? OnActionSheetAnimationStartListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Items are replaced before notifying, so itemCount is already the new size. For 2 to 5 pages,
     * itemDiff is 3 and range 2..4 is inserted; for 5 to 2, itemDiff is -3 and 3 pages are removed
     * from index 2. All remaining pages then get the listener as payload.
     */
    fun refreshPages(newItems: List<ActionSheetModel>, animationStartListener: OnActionSheetAnimationStartListener) {
        val itemDiff = newItems.size - items.size
        items = newItems
        if (itemDiff.sign == 1) {
            notifyItemRangeInserted(itemCount - itemDiff, itemDiff)
        } else if (itemDiff.sign == -1) {
            notifyItemRangeRemoved(itemCount, itemDiff.absoluteValue)
        }
        notifyItemRangeChanged(0, itemCount, animationStartListener)
    }

    fun updateButtons(holder: ActionSheetPagerPageViewHolder, actionSheetButtons: List<ActionSheetButtonModel>) {
        holder.updateButtons(actionSheetButtons)
    }
}
