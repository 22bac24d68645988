/*
 * Holds UI text either as a literal string or as a string or plural resource id. Resource ids can
 * carry a quantity and format arguments, and all of it is resolved to a string later.
 */
package com.lorvirio.alarmmobile.commonui.util

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed class UiText {

    data class Text(val text: String) : UiText()

    data class Resource(@StringRes val resId: Int) : UiText()

    class ResourceFormat(@StringRes val resId: Int, vararg val data: Any) : UiText()

    class PluralResourceFormat(@PluralsRes val resId: Int, val quantity: Int, vararg val data: Any) : UiText()

    class PluralResource protected constructor() : UiText() {
        val quantity: Int
            get() = throw NullPointerException()
        val resId: Int
            get() = throw NullPointerException()
    }
}
