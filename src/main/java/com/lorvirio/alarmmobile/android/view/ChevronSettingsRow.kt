/*
 * Inflates a chevron row layout into this LinearLayout and sets its title from the titleText XML
 * attribute. If the attribute is missing, getString returns null and the title is left empty.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lorvirio.alarmmobile.android.R

class ChevronSettingsRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    init {
        // With this view as the root, inflate returns this view, so the lookup searches the newly
        // added children.
        titleTextView = View.inflate(context, R.layout.chevron_settings_row, this)
            .findViewById(R.id.settings_title)

        context.theme.obtainStyledAttributes(attrs, R.styleable.ChevronSettingsRow, 0, 0).run {
            try {
                titleTextView.text = getString(R.styleable.ChevronSettingsRow_titleText)
            } finally {
                // Recycled in finally, so the TypedArray is released even if setting the text
                // throws.
                recycle()
            }
        }
    }
}
