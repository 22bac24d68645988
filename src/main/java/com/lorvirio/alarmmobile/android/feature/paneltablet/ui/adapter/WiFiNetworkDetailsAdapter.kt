/*
 * Lists Wi-Fi network detail rows followed by one extra row holding a toggle button. Only the
 * first three detail rows show until the button is pressed. The button flips
 * isAdvancedDetailsShown, changes its own label and calls notifyDataSetChanged, so every row is
 * rebound under the new flag.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WifiAdvancedSettingsButtonBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkDetailsTextPresentable

class WiFiNetworkDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by all rows; it is read in onBindViewHolder and flipped only by the button click.
     */
    private var isAdvancedDetailsShown: Boolean = false
    companion object

    /**
     * Every element must be a WiFiNetworkDetailsTextPresentable, since binding casts each one to
     * that type.
     */
    var items: List<Any> = ArrayList()

    /**
     * Layout resource IDs double as view types; the position one past the last item is the button.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == items.size)
            return R.layout.wifi_advanced_settings_button
        return R.layout.basic_settings_layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.wifi_advanced_settings_button -> WifiDetailsAdvancedDetailsViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.wifi_advanced_settings_button, parent, false)
            )
            else -> { WiFiNetworkDetailsTextViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.basic_settings_layout, parent, false)
            )}
        }
    }

    /**
     * One extra slot for the button: 5 items give a count of 6, with the button at position 5.
     */
    override fun getItemCount() = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WiFiNetworkDetailsTextViewHolder -> {
                val item = items[position] as WiFiNetworkDetailsTextPresentable
                holder.update(item)
                // Hidden rows get both GONE and a 0x0 size so they take no space. The else branch
                // restores both because holders are recycled between positions. With 5 items and
                // the flag off, positions 0 to 2 show and positions 3 and 4 collapse.
                if (!isAdvancedDetailsShown && position>2) {
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(0,0)
                }
                else {
                    holder.itemView.visibility = View.VISIBLE
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }
            is WifiDetailsAdvancedDetailsViewHolder -> {
                val button = holder.viewBinding.showAdvancedDetails
            // The listener is set again on each bind, replacing the earlier one.
            button.setOnClickListener {
                isAdvancedDetailsShown = !isAdvancedDetailsShown
                button.text = button.resources.getString(if (isAdvancedDetailsShown) R.string.wifi_network_hide_advanced_details else R.string.wifi_network_show_advanced_details)
                notifyDataSetChanged()
            }
            }
        }
    }
    internal inner class WifiDetailsAdvancedDetailsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val viewBinding = WifiAdvancedSettingsButtonBinding.bind(itemView)
    }


}
