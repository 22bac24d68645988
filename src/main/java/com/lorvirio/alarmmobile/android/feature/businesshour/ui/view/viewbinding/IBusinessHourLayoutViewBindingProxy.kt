/*
 * Declares what a business-hour card row exposes: four setters for glyph, description text, time
 * text and content description, and four getters that return the underlying views.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.viewbinding

import android.widget.ImageView
import android.widget.LinearLayout

interface IBusinessHourLayoutViewBindingProxy {
    fun setEventGlyphImageResource(resId: Int)
    fun setEventDescriptionText(desc: String)
    fun setEventTimeText(timeText: String)
    fun setContentDescription(desc: String)
    fun getEventGlyphImageView(): ImageView
    fun getBusinessArrow(): ImageView
    fun getBusinessHourRoot(): LinearLayout
    fun getTopLevelLayout(): LinearLayout
}
