/*
 * Shows each duration as a radio row and keeps one row checked itself: it remembers the last
 * checked button and unchecks it when another row reports a check. It then records the new
 * position and tells the listener. setElements replaces both the data and the selection and
 * rebinds every row.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton
import java.util.ArrayList

class CsTestModeDurationAdapter(private val onCheckedListener: OnDurationSelectedListener) : RecyclerView.Adapter<CsTestModeDurationVewHolder>(),
    CsTestModeDurationVewHolder.OnRadioButtonCheckListener {
    /**
     * Index into durations of the checked row; it is 0 until setElements or a user check changes
     * it.
     */
    private var selectedPosition: Int = 0
    private var durations = ArrayList<Int>()
    /**
     * Set when the selected row is bound; a check arriving before that leaves nothing to uncheck.
     */
    private lateinit var lastCheckedRadioButton: RadioButton

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CsTestModeDurationVewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.test_mode_duration_item_layout, parent, false)
        return CsTestModeDurationVewHolder(parent.context, view, this)
    }

    override fun getItemCount(): Int {
        return durations.size
    }

    override fun onBindViewHolder(holder: CsTestModeDurationVewHolder, position: Int) {
        // Remembering the selected row's button lets the next check from another row clear it.
        if (position == selectedPosition) {
            lastCheckedRadioButton = holder.durationRadioButton
        }
        holder.bind(durations[position], position == selectedPosition)
    }

    override fun onRadioChecked(radioChecked: BrandedRadioButton, position: Int) {
        if (::lastCheckedRadioButton.isInitialized) {
            lastCheckedRadioButton.isChecked = false
        }
        lastCheckedRadioButton = radioChecked
        selectedPosition = position
        // The listener gets only the index; turning it into a duration is up to the receiver.
        onCheckedListener.onDurationSelected(position)
    }

    fun setElements(elements: ArrayList<Int>, selectedPosition: Int) {
        this.durations = elements
        this.selectedPosition = selectedPosition
        // Rebinding all rows applies the new selectedPosition and captures that row's button as
        // lastCheckedRadioButton again.
        notifyDataSetChanged()
    }

    interface OnDurationSelectedListener {
        fun onDurationSelected(position: Int)
    }
}
