/*
 * Fills a details row, showing the label as title and the value as subtitle. The binding is made
 * once per holder, and each update call overwrites both texts, so a recycled row keeps nothing
 * from its previous item.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkDetailsTextPresentable

class WiFiNetworkDetailsTextViewHolder(itemView: View) : WiFiNetworkDetailsViewHolder<WiFiNetworkDetailsTextPresentable>(
    itemView
) {
    private val viewBinding = BasicSettingsLayoutBinding.bind(itemView)

    fun update(presentable: WiFiNetworkDetailsTextPresentable) {
        with(viewBinding) {
            settingsTitle.text = presentable.label
            settingsSubtitle.text = presentable.value
        }
    }

}
