/*
 * A schedule choice row that shows a check glyph in gray when selected and no icon otherwise, and
 * carries its programming mode with the title and subtitle.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.R

class ThermostatScheduleChoiceItem(
    title: String? = null,
    subtitle: String? = null,
    private val isSelected: Boolean = false,
    val programmingMode: Int = 0,
): BaseSingleChoiceItem(title, subtitle), Parcelable {

    override fun getIconColor(): Int = R.color.gray_60

    override fun getIcon(): Int? {
        return if(isSelected) GlyphConstants.CHECK else null
    }
}
