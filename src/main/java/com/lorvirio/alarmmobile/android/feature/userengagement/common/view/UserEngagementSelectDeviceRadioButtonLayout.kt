/*
 * Fills the inherited mGroup with one radio row per title, showing the pair's string as the main
 * text and its Int as a string resource for the subtext. A tap on a row calls checkPosition with
 * that row's index. Buttons are collected in mRadioButtons in the same order, and the values array
 * is stored as given.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.lorvirio.alarmmobile.android.databinding.BasicSingleRadioItemWithSubtextBinding
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice
import kotlin.Pair

class UserEngagementSelectDeviceRadioButtonLayout(context: Context, attributeSet: AttributeSet?) :
    UserEngagementRadioButtonLayout(context, attributeSet) {

    fun initWithValues(
        titles: List<Pair<String, Int>>,
        values: Array<PushGeoDevice>,
        currentSelection: Int,
    ) {
        // The number of rows comes from titles, not from values.
        mValues = values
        mRadioButtons = arrayListOf()

        for ((index, title) in titles.withIndex()) {
            val inflater = LayoutInflater.from(context)
            BasicSingleRadioItemWithSubtextBinding
                .inflate(inflater, mGroup, false).apply {
                    text.setText(title.first)
                    // The Int is used as a string resource id through the setText(Int) overload.
                    subText.setText(title.second)
                    root.setOnClickListener {
                        checkPosition(index)
                    }
                    mGroup.addView(this.root)
                    // With currentSelection 1 only the second row starts checked, and -1 checks
                    // none.
                    radioButton.isChecked = index == currentSelection
                    mRadioButtons.add(radioButton)
                }
        }
        requestLayout()
    }
}
