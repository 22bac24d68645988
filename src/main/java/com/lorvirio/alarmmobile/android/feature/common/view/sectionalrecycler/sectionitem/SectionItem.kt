/*
 * Sealed base for list rows, which CameraRvmSectionItems also extends.
 */
package com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

sealed class SectionItem {
    data class Header(
        @StringRes val titleResId: Int,
        val action: Action? = null // optional
    ) : SectionItem() {
        /**
         * Holds only the tap callback; a null Header action means none.
         */
        class Action(val onClicked: () -> Unit)
    }

    /**
     * Identity equality, not data-class; constructor limited to this module.
     */
    class Button internal constructor(
        @StringRes val titleResId: Int,
        @ColorRes val textColor: Int,
        val onClicked: () -> Unit)
    : SectionItem()

    /**
     * onBind receives a View to fill in.
     */
    data class Custom(
        @param:LayoutRes val layoutResId: Int,
        val onBind: (View) -> Unit
    ) : SectionItem()

}
