/*
 * Shows a fixed list of BottomSheetItem entries as bottom sheet rows. Each row displays the item's
 * group name. Tapping a row reports that item's unique mobile group id to the settings presenter.
 * The list is read but never changed here, so the row count stays fixed for the adapter's
 * lifetime.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

class BottomSheetItemAdapter(private val bottomSheetItems: List<BottomSheetItem>,
                              private val presenter: SettingsFrameworkPresenter) : RecyclerView.Adapter<BottomSheetItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_sheet_item_layout, parent, false)

        return BottomSheetItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // Position indexes straight into the list, so the item count must match the list size.
        val item = bottomSheetItems[position]

        holder.documentTypeTextView.text = item.groupName
        // Each bind replaces the row's listener. This keeps a recycled row tied to the item now at
        // its position.
        holder.mainLayout.setOnClickListener {
            presenter.onDocumentTypeSelected(item.uniqueMobileGroupId)
        }
    }

    override fun getItemCount() = bottomSheetItems.size
}
