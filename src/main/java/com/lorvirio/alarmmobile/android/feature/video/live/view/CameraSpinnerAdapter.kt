/*
 * Camera-selection spinner adapter whose collapsed view is inflated from the video spinner layout
 * and drawn by a VideoSpinnerViewHolder stored in the view's tag. The dropdown layout, middle
 * ellipsizing, icon setting and an empty item list go to BrandedSpinnerAdapter through its
 * configuration. groupName, isMultiLine, enabled and the placeholder settings are read on every
 * getView call, so a change shows the next time the spinner redraws its collapsed view.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoSpinnerLayoutBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter

open class CameraSpinnerAdapter(
    private val accentColor: Int,
    private val spinnerColor: Int,
    spinner: Spinner,
    showIcon: Boolean
) : BrandedSpinnerAdapter(
    BrandedSpinnerAdapterConfiguration(
        accentColor = accentColor,
        spinner = spinner,
        spinnerResourceId = R.layout.video_spinner_layout,
        dropdownResourceId = com.lorvirio.alarmmobile.commonui.R.layout.spinner_item_with_drawable,
        dropdownItemEllipsizeStrategy = TextUtils.TruncateAt.MIDDLE,
        shouldShowIcons = showIcon,
        itemList = ArrayList()
    )
) {

    var groupName: String = ""
    var isMultiLine: Boolean = false
    var enabled: Boolean = false

    /**
     * updateBackgroundDrawable is called only when this is true, so setting
     * placeholderBackgroundDrawable alone has no effect.
     */
    var usesPlaceholderBackground = false
    var placeholderBackgroundDrawable: Drawable? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: run {
            VideoSpinnerLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { binding -> binding.root.also { it.tag = VideoSpinnerViewHolder(binding) } }
        })
            .apply {
                (tag as VideoSpinnerViewHolder).apply {
                    update(
                        getItem(position),
                        groupName,
                        isMultiLine,
                        enabled,
                        spinnerColor
                    )
                    if (usesPlaceholderBackground) updateBackgroundDrawable(placeholderBackgroundDrawable)
                }
            }
}
