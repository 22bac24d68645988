/*
 * Binds one NetworkPresentable into a network-group row. bind stores the click listener, then
 * fills the row from the presentable: icon and tint, online count, plural labels, the "disabled"
 * badge and a spoken description.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WifiCardNetworkGroupBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import kotlin.properties.Delegates

class NetworksListViewHolder(private val viewBinding: WifiCardNetworkGroupBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The notNull delegate throws IllegalStateException on any read before the first bind assigns
     * it.
     */
    private var listener: WifiCardClickListener by Delegates.notNull()

    fun bind(network: NetworkPresentable, profileListener: WifiCardClickListener) {
        listener = profileListener
        setNetworkView(viewBinding, network)
    }

    private fun setNetworkView(binding: WifiCardNetworkGroupBinding, presentable: NetworkPresentable) {
        // Both views are set visible on every bind, so the row shows whatever visibility the
        // layout or an earlier state left.
        binding.root.visibility = View.VISIBLE
        binding.networkCardLayout.visibility = View.VISIBLE

        // A disabled network uses its own plural, so the spoken description can say it is
        // disabled.
        val contentDescriptionRes = if (presentable.isDisabled) {
            R.plurals.iq_router_network_disabled_content_description
        } else {
            R.plurals.iq_router_network_content_description
        }

        // numOnline is passed twice: first as the quantity that picks the plural form, then as a
        // format argument after the status text. For example, 1 selects the "one" form and prints
        // 1.
        binding.root.contentDescription = binding.root.context.resources.getQuantityString(
            contentDescriptionRes,
            presentable.numOnline,
            presentable.deviceStatusDescription,
            presentable.numOnline
        )

        binding.wifiIcon.setImageResource(presentable.icon)
        BaseBrandingUtils.setImageViewTint(binding.wifiIcon, presentable.deviceStatusColor)

        binding.numConnected.text = presentable.numOnline.toString()
        // Only the quantity is given, so this plural string is used without format arguments.
        binding.devicesOnline.text = binding.root.context.resources.getQuantityString(R.plurals.iq_router_networks, presentable.numOnline)
        binding.networkGroup.text = presentable.deviceDescription
        binding.networkDisabled.text = binding.root.context.resources.getString(R.string.disabled)
        // The label text is always set, but it is shown only for disabled networks.
        binding.networkDisabled.isVisible = presentable.isDisabled
    }
}
