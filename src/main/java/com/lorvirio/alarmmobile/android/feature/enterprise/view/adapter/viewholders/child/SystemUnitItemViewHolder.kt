/*
 * A flexible-adapter row bound to the customer system unit layout. It forwards text bolding, image
 * highlighting and background highlighting to one BrandedImageAndTextHighlighter built from the
 * row's context. Callers take views from the public binding and pass them, with the light-mode
 * flag, to these helper methods.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.child

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lorvirio.alarmmobile.android.databinding.CustomerSystemUnitLayoutBinding
import com.lorvirio.alarmmobile.android.feature.enterprise.view.BrandedImageAndTextHighlighter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class SystemUnitItemViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(itemView, adapter) {

    /**
     * Public, so code outside the holder can reach the layout's views and pass them to the helpers
     * below.
     */
    val customerSystemUnitLayoutBinding: CustomerSystemUnitLayoutBinding = CustomerSystemUnitLayoutBinding.bind(itemView)

    private val highlighter = BrandedImageAndTextHighlighter(itemView.context)

    fun boldConstraintWithinText(textView: TextView, originalText: String, constraint: String) {
        highlighter.boldConstraintWithinText(textView, originalText, constraint)
    }

    fun highlightImage(imageView: ImageView, isLightMode: Boolean) {
        highlighter.highlightImage(imageView, isLightMode)
    }

    fun highlightBackground(isLightMode: Boolean) {
        // Unlike the other two helpers, this one always acts on the whole row view instead of a
        // view the caller supplies.
        highlighter.highlightBackgroundWithSelectable(itemView, isLightMode)
    }
}
