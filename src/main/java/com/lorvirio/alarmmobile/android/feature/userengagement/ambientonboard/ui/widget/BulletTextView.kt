/*
 * Inflates its own bound layout as a child of this LinearLayout and fills that layout's text view
 * from the paragraph attribute that the XML tag sets.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BulletTextViewLayoutBinding

class BulletTextView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet,
) : LinearLayout(context, attributeSet) {

    /**
     * Assigned once during construction, so it is only null before inflation finishes.
     */
    private var viewBinding: BulletTextViewLayoutBinding? = null

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context?, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)

        // Passing true attaches the inflated views directly under this LinearLayout, so no addView
        // call follows.
        viewBinding = BulletTextViewLayoutBinding.inflate(inflater, this, true)
        viewBinding?.also { layout ->
            val styledAttributes = context?.obtainStyledAttributes(attrs, R.styleable.BulletTextView)
            layout.text.text = styledAttributes?.getText(R.styleable.BulletTextView_paragraph)
            // The TypedArray is recycled only after the paragraph text has been read from it.
            styledAttributes?.recycle()
        }
    }
}
