/*
 * Binds a selectable Wi-Fi network row: its name, a lock icon for networks requiring
 * authentication, frequency band and signal strength icons, and an optional description line. bind
 * derives the description text first, then each update helper maps a value to a drawable or to a
 * visibility state. Row taps go to the bound item's callback, and the caller can hide the divider
 * on the last row.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionListItemBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.FrequencyBandEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem

class SelectWifiNetworkSectionListItemViewHolder(
    private val binding: SelectWifiNetworkSectionListItemBinding,
) : SelectWifiNetworkSectionItemViewHolder<SelectWifiNetworkSectionItem.WifiNetworkItem>(
    binding.root,
    binding.root,
) {

    private var onClicked: (() -> Unit)? = null

    /**
     * Installed once, while bind replaces the callback, so recycled rows follow the item bound to
     * them now.
     */
    init {
        binding.root.setOnClickListener {
            onClicked?.invoke()
        }
    }

    /**
     * With itemCount 4, only position 3 hides its divider.
     */
    fun adjustDividerVisibility(position: Int, itemCount: Int) {
        val isLastListItem = position == itemCount - 1

        binding.wifiNetworkDivider.visibility = if (isLastListItem) View.GONE else View.VISIBLE
    }

    fun bind(item: SelectWifiNetworkSectionItem.WifiNetworkItem) = with(binding) {
        onClicked = item.onClicked

        val context = binding.root.context
        val wifiNetworkDescription = getWifiNetworkDescription(item.wifiNetworkListItem, context)

        wifiNetworkName.setText(item.wifiNetworkListItem.wifiName)
        // Null encryption, or requireAuth that is not true, hides the lock icon. isInvisible keeps
        // the icon's space in the layout.
        securedNetworkImage.isInvisible = item.wifiNetworkListItem.encryption?.requireAuth != true
        updateWifiFrequencyBandImage(
            frequencyBandImage,
            item.wifiNetworkListItem.frequencyBandEnum,
        )
        updateSignalStrengthImage(signalStrength, item.wifiNetworkListItem.networkStrength)
        updateWifiNetworkDescription(
            networkDescription,
            wifiNameConstraintModifier,
            wifiNetworkDescription,
        )
    }

    /**
     * Picks the description in this order. A network not requiring authentication, including one
     * with null encryption, gets the unsecured text. A secured network that is not stored gets an
     * empty string. A stored secured network with at least one device gets the plural count text,
     * so 2 devices selects the plural form with 2 substituted. Every other case gets an empty
     * string.
     */
    private fun getWifiNetworkDescription(wifiNetworkListItem: WifiNetworkListItem, context: Context): String {
        val isSecuredNetwork = wifiNetworkListItem.encryption?.requireAuth == true
        val unSecuredNetworkDescription = context.getString(R.string.wifi_provisioning_unsecured_network_description)
        val devicesOnNetwork = wifiNetworkListItem.devicesOnNetwork

        return when {
            !isSecuredNetwork -> {
                unSecuredNetworkDescription
            }

            !wifiNetworkListItem.isStoredWifi -> {
                ""
            }

            // devicesOnNetwork serves as both the plural quantity and the format argument.
            devicesOnNetwork >= 1 -> {
                context.resources.getQuantityString(
                    R.plurals.select_wifi_network_devices_on_network_description,
                    devicesOnNetwork,
                    devicesOnNetwork,
                )
            }

            else -> {
                ""
            }
        }
    }

    private fun updateSignalStrengthImage(signalStrengthImage: ImageView, networkStrength: Int) {
        val resId = getSignalStrengthImage(networkStrength)

        // -1 marks a strength with no icon, and the view becomes invisible while keeping its
        // layout space.
        if (resId == -1) {
            signalStrengthImage.isInvisible = true

            return
        }

        signalStrengthImage.isVisible = true
        signalStrengthImage.setImageResource(resId)
    }

    private fun updateWifiNetworkDescription(
        wifiNetworkDescription: TextView,
        constraintModifier: View,
        networkDescription: String,
    ) {
        // An empty description hides both the text and the constraint modifier view with GONE, so
        // neither takes space. A non-empty description shows both.
        val isDescriptionEmpty = networkDescription.isEmpty()

        if (isDescriptionEmpty) {
            wifiNetworkDescription.isGone = true
            constraintModifier.isGone = true
        } else {
            wifiNetworkDescription.isVisible = true
            wifiNetworkDescription.text = networkDescription
            constraintModifier.isVisible = true
        }
    }

    private fun updateWifiFrequencyBandImage(frequencyBandImage: ImageView, fbe: FrequencyBandEnum) {
        val resId = getFrequencyBandImage(fbe)

        // -1 here comes only from FrequencyBandEnum.None.
        if (resId == -1) {
            frequencyBandImage.isInvisible = true

            return
        }

        frequencyBandImage.isVisible = true
        frequencyBandImage.setImageResource(resId)
    }

    /**
     * Maps a percentage to an icon: 80 to 100 is excellent, 66 to 79 is good, and 1 to 65 is poor,
     * so 72 is good. Zero, negatives and values above 100 return -1, which is not a drawable, and
     * the caller hides the view in that case.
     */
    @DrawableRes
    private fun getSignalStrengthImage(strength: Int): Int {
        // Strength ranges from 1% - 100%
        return when {
            80 <= strength && strength < 101 -> {
                R.drawable.icn_signal_strength_excellent
            }

            66 <= strength && strength < 80 -> {
                R.drawable.icn_signal_strength_good
            }

            1 <= strength && strength < 66 -> {
                R.drawable.icn_signal_strength_poor
            }

            else -> {
                -1
            }
        }
    }

    /**
     * The when covers every enum value, so it needs no else branch. Only None maps to the -1
     * no-icon marker.
     */
    @DrawableRes
    private fun getFrequencyBandImage(frequencyBandEnum: FrequencyBandEnum): Int {
        return when (frequencyBandEnum) {
            FrequencyBandEnum.None -> {
                -1
            }

            FrequencyBandEnum.TwoPointFourGHz -> {
                R.drawable.icn_wifi_2_4_ghz
            }

            FrequencyBandEnum.FiveGHz -> {
                R.drawable.icn_wifi_5_ghz
            }
        }
    }

    companion object
}
