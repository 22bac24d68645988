/*
 * Supplies the collapsible footer of the water card: a tab header and a content panel holding a
 * device list. Both views are inflated without being attached, and the host gets them through
 * getHeader and getContent. The header's TalkBack action text starts in its display-status form,
 * and activateHeader and deactivateHeader swap it. showItems diffs each new device list against
 * the adapter's current one, and the header count is shown or hidden independently of the list.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardWaterV2FooterContentLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CardWaterV2FooterTabLayoutBinding
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListDiffCallback
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterV2DeviceRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.water.util.WaterViewUtils
import com.lorvirio.alarmmobile.android.view.CardFooter
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.setTint

class WaterV2CardFooter(footerHeaderLayout: ViewGroup, footerContentLayout: ViewGroup) : CardFooter {
    private val context: Context = footerHeaderLayout.context
    /**
     * Inflated with attachToRoot false, so the parent supplies only layout params; the CardFooter
     * host attaches the roots it receives from getHeader and getContent.
     */
    private val headerBinding = CardWaterV2FooterTabLayoutBinding.inflate(
            LayoutInflater.from(context),
            footerHeaderLayout,
            false)
    private val contentBinding = CardWaterV2FooterContentLayoutBinding.inflate(
            LayoutInflater.from(context),
            footerContentLayout,
            false)

    private val waterDeviceRecyclerViewAdapter: WaterV2DeviceRecyclerViewAdapter

    init {
        headerBinding.root.apply {
            contentDescription = context.getString(R.string.accessibility_water_status)
            // Starts in the closed wording, the same text deactivateHeader restores, so the header
            // reads correctly before it is first activated.
            setTalkBackActionDescription(context.getString(R.string.accessibility_water_display_status))
        }
        WaterViewUtils.applyDefaultDeviceListConfiguration(contentBinding.waterV2FooterRecyclerView)
        waterDeviceRecyclerViewAdapter = WaterV2DeviceRecyclerViewAdapter()

        contentBinding.waterV2FooterRecyclerView.adapter = waterDeviceRecyclerViewAdapter
    }

    override fun canOpen() = true

    override fun getContent(): View {
        return contentBinding.root
    }

    override fun getHeader(): View {
        return headerBinding.root
    }

    override fun activateHeader() {
        headerBinding.root.run {
            announceForAccessibility(context.getString(R.string.accessibility_water_status_displayed))
            setTalkBackActionDescription(context.getString(R.string.accessibility_water_hide_status))
        }
    }

    override fun deactivateHeader() {
        headerBinding.root.run {
            announceForAccessibility(context.getString(R.string.accessibility_water_status_hidden))
            setTalkBackActionDescription(context.getString(R.string.accessibility_water_display_status))
        }
    }

    override fun onOpen() {
        // No work to do here
    }

    fun showItems(items: List<WaterDeviceListAdapterItem>) {
        // The diff is computed against the adapter's current items before they are replaced. The
        // new list is then stored before dispatchUpdatesTo, so the adapter already reports the new
        // data when it is told about inserts, removals and changes.
        DiffUtil.calculateDiff(WaterDeviceListDiffCallback(waterDeviceRecyclerViewAdapter.items, items))
                .run {
                    waterDeviceRecyclerViewAdapter.items = items
                    dispatchUpdatesTo(waterDeviceRecyclerViewAdapter)
                }
    }

    fun setFooterHeaderGlyph(glyphColor: Int) {
        headerBinding.waterV2FooterHeaderGlyph.setTint(glyphColor)
    }

    fun showFooterHeaderCount(count: Int) {
        headerBinding.run {
            waterV2FooterHeaderCount.visibility = View.VISIBLE
            waterV2FooterHeaderCount.text = count.toString()
            // count is passed as both the plural quantity and the format argument, so a count of 1
            // picks the singular form and fills in 1.
            waterV2FooterHeaderCount.contentDescription = context.resources.getQuantityString(R.plurals.accessibility_active_sensors_count, count, count)
        }
    }

    fun hideFooterHeaderCount() {
        headerBinding.run {
            // GONE rather than INVISIBLE, so the count takes no room in the header until
            // showFooterHeaderCount makes it visible again.
            waterV2FooterHeaderCount.visibility = View.GONE
        }
    }
}
