/*
 * Holds one bottom sheet row's layout and text view. They are looked up once when the holder is
 * built, so binding does no view lookups.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R

class BottomSheetItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val mainLayout: LinearLayout = itemView.findViewById(R.id.document_type_layout)
    val documentTypeTextView: TextView = itemView.findViewById(R.id.document_type_text_view)
}
