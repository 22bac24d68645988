package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * Drop-down text field of the trip header that always offers the whole trip list: the text shown never filters
 * the adapter's items.
 */
class NoFilteringAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialAutoCompleteTextView(context, attrs) {

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        // No filtering: the adapter keeps every item.
    }
}
