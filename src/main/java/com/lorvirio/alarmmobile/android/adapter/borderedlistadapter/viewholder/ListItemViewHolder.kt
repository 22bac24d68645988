/*
 * Shows an ItemModel in a bordered list row, either in full or in part. The public bind does a
 * full rebind when RecyclerView passes no payloads. Otherwise it walks the payload lists and
 * refreshes only the parts named by ItemModelPayloadType values. The border and status icon follow
 * one order of precedence: selected first, then error, then plain. The click listener is set on
 * every bind, so it calls the current model's onClicked with that model's id.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.viewholder

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ItemModel
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ItemModelPayloadType
import com.lorvirio.alarmmobile.android.databinding.ListItemLayoutBinding
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.util.setTint

class ListItemViewHolder(
    private val listItemLayoutBinding: ListItemLayoutBinding
) : RecyclerView.ViewHolder(listItemLayoutBinding.root) {

    /**
     * The default empty payload list means a call with only the model does a full bind. With
     * payloads such as listOf(listOf(NAME)), only the name text is updated.
     */
    fun bind(listItemModel: ItemModel, payloads: List<Any?> = arrayListOf()) {
        if (payloads.isEmpty()) {
            bind(listItemModel)
        } else {
            bindChanged(listItemModel, payloads)
        }

        // This is reassigned on every bind, full or partial, so a recycled holder reports the id
        // of the item it now shows. Nothing happens when onClicked is null.
        itemView.setOnClickListener {
            listItemModel.onClicked?.let { it(listItemModel.id) }
        }
    }

    private fun bind(model: ItemModel) {
        updateName(model.name)
        updateIcon(model)
        updateDetails(model.details)
        updateBorderUI(model)
    }

    /**
     * Null details hide the view with GONE, so it takes no space. Any non-null string, including
     * an empty one, shows it.
     */
    private fun updateDetails(details: String?) {
        listItemLayoutBinding.itemDetails.apply {
            text = details
            visibility = if (details != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only payload entries that are themselves lists are read, and other payload objects are
     * ignored. If no entry is a list, nothing is updated.
     */
    private fun bindChanged(model: ItemModel, list: List<Any?>) {
        list.forEach { payload ->
            if (payload is List<*>) {
                payload.forEach { payloadType ->
                    handlePayloadType(payloadType, model)
                }
            }
        }
    }

    private fun handlePayloadType(
        payloadType: Any?,
        model: ItemModel
    ) {
        // Any value that is not one of these four types falls through with no change.
        when (payloadType) {
            ItemModelPayloadType.BORDER_UI -> updateBorderUI(model)

            ItemModelPayloadType.NAME -> updateName(model.name)

            ItemModelPayloadType.ICON -> updateIcon(model)

            ItemModelPayloadType.DETAILS -> updateDetails(model.details)
        }
    }

    /**
     * isSelected wins over isError, so a model with both set gets the blue check and the selected
     * border. The error case uses a foreground fill with no background. The default case hides the
     * status icon and shows the plain rounded border.
     */
    private fun updateBorderUI(model: ItemModel) {
        if (model.isSelected) {
            updateSelectedIcon(
                icon = drawable.icn_circle_check,
                iconColor = R.color.adc_accent_blue
            )
            updateBorder(
                foregroundBorder = null,
                selectedBorder = R.drawable.list_item_selected_rounded_border
            )
        } else if (model.isError) {
            updateSelectedIcon(
                icon = R.drawable.icn_issue,
                iconColor = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
            )
            updateBorder(
                foregroundBorder = R.drawable.list_item_rounded_fill,
                selectedBorder = null
            )
        } else {
            updateSelectedIcon()
            updateBorder(null, R.drawable.list_item_rounded_border)
        }
    }

    /**
     * The default null icon hides the view. The tint is only applied when an icon is set.
     */
    private fun updateSelectedIcon(
        @DrawableRes
        icon: Int? = null,
        @ColorRes
        iconColor: Int = R.color.adc_accent_blue
    ) = with(listItemLayoutBinding.selectedIcon) {
        val shouldShow = icon != null
        visibility = if (shouldShow) View.VISIBLE else View.GONE

        with(icon) {
            if (this != null) {
                setImageResource(this)
                setTint(iconColor)
            }
        }
    }

    /**
     * Each layer is resolved from its resource id, or set to null when no id is given. This clears
     * a border left on a recycled view by an earlier state.
     */
    private fun updateBorder(
        foregroundBorder: Int?,
        selectedBorder: Int?
    ) = with(listItemLayoutBinding.itemBorder) {
        (foregroundBorder?.let { ContextCompat.getDrawable(context, it) }).also {
            this.foreground = it
        }

        (selectedBorder?.let { ContextCompat.getDrawable(context, it) }).also { background = it }

    }

    private fun updateName(name: String?) {
        listItemLayoutBinding.itemName.text = name
    }

    /**
     * With no icon the view is only hidden, and its previous image and tint are left in place.
     */
    private fun updateIcon(model: ItemModel) {
        with(listItemLayoutBinding.itemIcon) {
            visibility = if (model.icon != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            model.icon?.let {
                setImageResource(it)
                setTint(model.iconColor)
            }
        }
    }
}
