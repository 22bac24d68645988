/*
 * Inflates a settings row layout into this LinearLayout and configures it once from XML
 * attributes. The attributes set an optional leading icon, a label, an optional trailing arrow and
 * a divider. The attribute values are read only during construction, and only the secondary text
 * can change afterward, through setItemText.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.NoonlightSettingsItemViewBinding

class NoonlightSettingsItemView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Assigned inside the constructor's init block, so it is already set before any caller can
     * reach setItemText.
     */
    private lateinit var settingsItemViewBinding: NoonlightSettingsItemViewBinding

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {
        val inflater = LayoutInflater.from(context)
        settingsItemViewBinding = NoonlightSettingsItemViewBinding.inflate(inflater, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoonlightSettingsItemView)

        // NONE_GLYPH is both the fallback when the attribute is missing and the marker checked on
        // the next lines, so a row declared without an icon gets its icon view hidden.
        val itemDrawable = typedArray.getResourceId(R.styleable.NoonlightSettingsItemView_settingsItemIcon, GlyphConstants.NONE_GLYPH)
        settingsItemViewBinding.settingsItemIcon.setImageResource(itemDrawable)
        settingsItemViewBinding.settingsItemIcon.visibility = View.GONE.takeIf { itemDrawable == GlyphConstants.NONE_GLYPH } ?: View.VISIBLE

        val labelText = typedArray.getText(R.styleable.NoonlightSettingsItemView_settingsItemLabel)
        settingsItemViewBinding.settingsItemLabel.text = labelText

        val showArrow = typedArray.getBoolean(R.styleable.NoonlightSettingsItemView_showSettingsItemArrow, false)
        // The arrow defaults to hidden; it shows only when the attribute is explicitly true.
        settingsItemViewBinding.settingsArrowIcon.visibility = View.VISIBLE.takeIf { showArrow } ?: View.GONE

        val hideDivider = typedArray.getBoolean(R.styleable.NoonlightSettingsItemView_hideSettingsItemDivider, false)
        // INVISIBLE rather than GONE keeps the divider's space, so hiding it does not change the
        // row's height or shift its neighbours.
        settingsItemViewBinding.settingsItemDivider.visibility = View.INVISIBLE.takeIf { hideDivider } ?: View.VISIBLE

        // The typed array must be recycled after the last read; any attribute read added later has
        // to come before this line.
        typedArray.recycle()
    }

    /**
     * Writes the secondary text view, which is separate from the label set from XML.
     */
    fun setItemText(text: String) {
        settingsItemViewBinding.settingsItemText.text = text
    }
}
