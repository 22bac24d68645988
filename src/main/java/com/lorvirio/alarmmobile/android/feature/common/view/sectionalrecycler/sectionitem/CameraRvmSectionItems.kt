/*
 * Row models for a sectioned recycler list of RVM rules. Each subtype carries the data a row shows
 * and the callbacks through which it reports taps back to its creator.
 */
package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmRule

sealed class CameraRvmSectionItems : SectionItem() {
    /**
     * Wraps one RvmRule together with the clickable and clip-limit flags; taps are reported
     * through onClick with a Boolean argument.
     */
    data class RuleItem(
        val rule: RvmRule,
        val onClick: (Boolean) -> Unit,
        val isClickable: Boolean,
        val isClipLimitReached: Boolean,
    ) : CameraRvmSectionItems()

    /**
     * Unless the caller overrides them, the button uses the branding accent colour and starts
     * disabled.
     */
    data class RvmButton(
        val titleResId: Int,
        val textColor: Int = R.color.branding_accent,
        val isEnabled: Boolean = false,
        val onClicked: () -> Unit
    ) : CameraRvmSectionItems()

    /**
     * The dismiss callback is nullable and kept separate from the isDismissible flag.
     */
    data class RvmInfo(
        val titleResId: Int,
        val descriptionResId: Int,
        val imageIconResId: Int,
        val iconTintResId: Int,
        val onDismissClicked: (() -> Unit)?,
        val isDismissible: Boolean,
    ) : CameraRvmSectionItems()

    data class RvmSelectAll(
        val text: Int,
        val onClick: () -> Unit,
        val isClickable: Boolean,
    ) : CameraRvmSectionItems()
}
