/*
 * Binds an informational row with title and description strings, an icon drawn with a tint colour,
 * and a dismiss control that is shown only when the item is dismissible.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.SectionItemRvmInfoBinding
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionItemViewHolder

class SectionItemRvmInfoViewHolder(
    private val binding: SectionItemRvmInfoBinding
) : SectionItemViewHolder<CameraRvmSectionItems.RvmInfo>(binding.root, binding.root) {

    fun bind(item: CameraRvmSectionItems.RvmInfo) {
        with(binding) {
            val context = root.context
            title.setText(ContextCompat.getString(context, item.titleResId))
            description.setText(ContextCompat.getString(context, item.descriptionResId))
            imageIcon.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(context, item.imageIconResId)
                )
                setColorFilter(
                    ContextCompat.getColor(context, item.iconTintResId)
                )
            }
            // The click listener is set even when the control is hidden. Tapping does nothing when
            // onDismissClicked is null, because of the safe call.
            dismiss.apply {
                isVisible = item.isDismissible
                setOnClickListener {
                    item.onDismissClicked?.invoke()
                }
            }
        }
    }
}
