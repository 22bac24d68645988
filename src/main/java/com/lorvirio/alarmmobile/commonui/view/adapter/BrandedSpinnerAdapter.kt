/*
 * Supplies a Spinner with items whose dropdown rows highlight the spinner's current selection in
 * an accent color. The closed spinner uses ArrayAdapter's default view for spinnerResourceId. Each
 * dropdown row is inflated from dropdownResourceId, given a ViewHolder in its tag, and restyled on
 * every getDropDownView call. Highlighting compares the row position with the configured Spinner's
 * selectedItemPosition, so selection is read from the Spinner rather than tracked here.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.SpinnerItemWithDrawableBinding

open class BrandedSpinnerAdapter(
    private val configuration: BrandedSpinnerAdapterConfiguration
) : ArrayAdapter<BrandedSpinnerAdapter.SpinnerItem>(
    configuration.spinner.context,
    configuration.spinnerResourceId,
    configuration.itemList,
) {

    /**
     * ArrayAdapter's default closed view shows the item's toString(), so returning text displays
     * only the label, e.g. "Home" rather than SpinnerItem(text=Home, iconResource=null).
     */
    data class SpinnerItem(val text: String, @DrawableRes val iconResource: Int?) {
        override fun toString(): String {
            return text
        }
    }

    /**
     * The spinner supplies both the context for ArrayAdapter and the selected position used for
     * highlighting, and itemList becomes the adapter's backing list.
     */
    data class BrandedSpinnerAdapterConfiguration(
        @ColorInt val accentColor: Int,
        val spinner: Spinner,
        @LayoutRes val spinnerResourceId: Int,
        @LayoutRes val dropdownResourceId: Int,
        val dropdownItemEllipsizeStrategy: TextUtils.TruncateAt,
        val shouldShowIcons: Boolean,
        val itemList: List<SpinnerItem>,
    )

    /**
     * A constructor for a BrandedSpinnerAdapter that takes in the [BrandingManager], [spinner],
     * and [itemList] and builds a [BrandedSpinnerAdapterConfiguration] with defaults.
     */
    constructor(
        brandingManager: BrandingManager,
        spinner: Spinner,
        itemList: List<String>,
    ) : this(
        BrandedSpinnerAdapterConfiguration(
            brandingManager.getAccentColor(spinner.context),
            spinner,
            R.layout.toolbar_spinner_item_horizontal,
            R.layout.spinner_item_with_drawable,
            TextUtils.TruncateAt.END,
            shouldShowIcons = false,
            itemList.map { SpinnerItem(it, null) },
        )
    )

    /**
     * A constructor for a BrandedSpinnerAdapter that takes in the [accentColor], [spinner],
     * [spinnerResourceId], [dropdownResourceId], and [itemList] and builds a
     * [BrandedSpinnerAdapterConfiguration] with defaults.
     */
    constructor(
        accentColor: Int,
        spinner: Spinner,
        @LayoutRes spinnerResourceId: Int,
        @LayoutRes dropdownResourceId: Int,
        itemList: List<String>,
    ) : this(
        BrandedSpinnerAdapterConfiguration(
            accentColor,
            spinner,
            spinnerResourceId,
            dropdownResourceId,
            TextUtils.TruncateAt.END,
            shouldShowIcons = false,
            itemList.map { SpinnerItem(it, null) },
        )
    )

    /**
     * Made once per inflated row and kept in the row's tag, so recycled rows reuse the binding
     * instead of binding again.
     */
    private inner class ViewHolder(parent: View) {
        private val viewBinding = SpinnerItemWithDrawableBinding.bind(parent)

        fun update(item: SpinnerItem, position: Int) {
            viewBinding.handleSpinnerItemIcon(item, position)

            val spinnerItemText = viewBinding.spinnerItemText

            // The selected row gets the text formatted into the bold_tag string, parsed as HTML,
            // in the accent color. Other rows reset to plain text and card_text_color, because a
            // recycled row may still carry the selected style.
            if (configuration.spinner.selectedItemPosition == position) {
                val boldItemText =
                    spinnerItemText.context.getString(R.string.bold_tag, item.text)
                spinnerItemText.text = Html.fromHtml(boldItemText, Html.FROM_HTML_MODE_LEGACY)
                spinnerItemText.setTextColor(configuration.accentColor)
            } else {
                spinnerItemText.text = item.text
                spinnerItemText.setTextColor(
                    ContextCompat.getColor(spinnerItemText.context, R.color.card_text_color)
                )
            }

            // Guarantee one line for each row in the dropdown
            spinnerItemText.isSingleLine = true
            spinnerItemText.ellipsize = configuration.dropdownItemEllipsizeStrategy
        }
    }

    fun SpinnerItemWithDrawableBinding.handleSpinnerItemIcon(item: SpinnerItem, position: Int) {
        // A null iconResource yields a null drawable, which clears any icon left on a recycled
        // row. Visibility follows only shouldShowIcons, so an item with an icon stays hidden when
        // icons are off.
        val drawable = item.iconResource?.let {
            ContextCompat.getDrawable(spinnerItemText.context, it)
        }
        spinnerItemIcon.setImageDrawable(drawable)

        spinnerItemIcon.isVisible = configuration.shouldShowIcons
        if (configuration.spinner.selectedItemPosition == position) {
            spinnerItemIcon.setImageTintColor(configuration.accentColor)
        } else {
            spinnerItemIcon.setImageTintColor(
                ContextCompat.getColor(spinnerItemIcon.context, R.color.card_text_color)
            )
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused if given; otherwise a new one is inflated with its ViewHolder
        // already tagged. The cast below relies on every convertView coming from buildConvertView.
        val convertView = convertView ?: buildConvertView(parent)
        val viewHolder = convertView.tag as ViewHolder

        val item = getItem(position)
        // If getItem returns null, the row is returned unchanged and keeps whatever it showed
        // before.
        if (item != null) {
            viewHolder.update(item, position)
        }

        return convertView
    }

    private fun buildConvertView(parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val convertView = inflater.inflate(configuration.dropdownResourceId, parent, false)
        convertView.tag = ViewHolder(convertView)
        return convertView
    }

    /**
     * Wraps each name as an icon-less SpinnerItem in the same order; an empty list gives an empty
     * result. The adapter's own items are not changed.
     */
    fun getSpinnerItemsWithoutIcons(itemNames: List<String>): List<SpinnerItem> {
        val spinnerItems = mutableListOf<SpinnerItem>()
        itemNames.forEach {
            spinnerItems.add(
                SpinnerItem(it, null)
            )
        }
        return spinnerItems
    }
}
