/*
 * Wraps a generated CardBusinessHourItemBinding behind IBusinessHourLayoutViewBindingProxy, so
 * callers can fill a business-hour card row and reach its views through the interface instead of
 * the binding's field names. Each method forwards straight to one bound view, and the class keeps
 * no state besides the binding.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.ui.view.viewbinding

import android.widget.ImageView
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.databinding.CardBusinessHourItemBinding

class BusinessHourLayoutViewBindingProxy(
    private val viewBindingInstance: CardBusinessHourItemBinding
) : IBusinessHourLayoutViewBindingProxy {

    override fun setEventGlyphImageResource(resId: Int) {
        viewBindingInstance.cardBusinessHourStatusGlyphMedium.setImageResource(resId)
    }
    override fun setEventDescriptionText(desc: String) {
        viewBindingInstance.cardBusinessHourEventText.text = desc
    }
    override fun setEventTimeText(timeText: String) {
        viewBindingInstance.cardBusinessHourTimeStamp.text = timeText
    }
    /**
     * Sets the description on cardBusinessItemAll, the same view getTopLevelLayout returns, rather
     * than on the binding root that getBusinessHourRoot returns.
     */
    override fun setContentDescription(desc: String) {
        viewBindingInstance.cardBusinessItemAll.contentDescription = desc
    }
    override fun getEventGlyphImageView(): ImageView {
        return viewBindingInstance.cardBusinessHourStatusGlyphMedium
    }
    override fun getBusinessArrow(): ImageView {
        return viewBindingInstance.cardBusinessArrow
    }
    override fun getBusinessHourRoot(): LinearLayout {
        return viewBindingInstance.root
    }
    override fun getTopLevelLayout(): LinearLayout {
        return viewBindingInstance.cardBusinessItemAll
    }
}
