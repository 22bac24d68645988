/*
 * Shows one Wi-Fi network's credentials as a QR code and as text lines, lets the user reveal the
 * password or share it as text, and for the primary network lets the user ask the presenter to
 * trigger WPS. newInstance packs the network, a primary flag and a prebuilt WIFI: payload into the
 * arguments. onViewCreated must unpack them before setupView and makeAndShowQrCode read the
 * network and the flag. WPS results come back through changeWPSButtonSuccess and
 * changeWPSButtonFailure, which post a delayed reset of the button; onDestroyView resets the
 * button and removes that callback.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WifiShareQrDialogBinding
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AelWiFiSecurityProtocolEnum
import com.lorvirio.alarmmobile.android.feature.wifi.client.QRCodeClient
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.QRCodePresenter
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.QRCodePresenterImpl
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.QRCodeView
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.barcode.utils.BarcodeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.intent.createTextShareIntent
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class QRCodeFragment : AlarmMvpFragment<QRCodeClient, QRCodeView, QRCodePresenter>(
    R.layout.wifi_share_qr_dialog
), QRCodeView {

    /**
     * Picks the description text and whether the WPS button is shown; stays false when there are
     * no arguments.
     */
    private var isPrimary = false
    private val binding by viewBinding(WifiShareQrDialogBinding::bind)
    /**
     * Must be assigned in onViewCreated before setupView runs, or the first read throws because
     * the property is uninitialized.
     */
    private lateinit var wifiNetwork: IQRouterWifiNetworkItem
    /**
     * Restores the WPS button's label and enabled state; changeWPSButton schedules it after a
     * result.
     */
    private val runnable = Runnable {
        binding.btnEnableWps.text = getString(R.string.iq_router_enable_wps)
        binding.btnEnableWps.isEnabled = true
    }

    companion object {
        fun newInstance(
            networkType: Int,
            network: IQRouterWifiNetworkItem
        ): QRCodeFragment {
            val fragment = QRCodeFragment()
            val args = Bundle()
            // Only a networkType of exactly 2002 marks the network as primary; any other value
            // stores false.
            args.putBoolean("IS_PRIMARY_NETWORK", networkType == 2002)
            args.putParcelable("CURRENT_NETWORK", network)
            args.putString("ENCODED_URL", makeUrlString(network))
            fragment.arguments = args

            return fragment
        }

        /**
         * The security type is always written as WPA, whatever the item's encryption value. For
         * example, ssid "Home;1" and password "a:b" give "WIFI:T:WPA;S:Home\;1;P:a\:b;;".
         */
        private fun makeUrlString(item: IQRouterWifiNetworkItem): String {
            return "WIFI:T:WPA;S:${escapeWifiField(item.ssid)};P:${escapeWifiField(item.password)};;"
        }

        // Reserved characters of the WIFI: QR format must be backslash-escaped
        private fun escapeWifiField(value: String?): String? {
            // Matches a backslash, semicolon, comma, colon or double quote and puts a single
            // backslash before it, so "x,y" becomes "x\,y"; a null value stays null.
            return value?.replace(Regex("([\\\\;,:\"])"), "\\\\$1")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, wifiNetwork is never set and isPrimary keeps its default.
        arguments?.let { bundle ->
            BundleCompat.getParcelable(
                bundle,
                "CURRENT_NETWORK",
                IQRouterWifiNetworkItem::class.java
            )?.let {
                wifiNetwork = it
            }

            isPrimary = bundle.getBoolean("IS_PRIMARY_NETWORK")
        }

        setupView(binding)
        makeAndShowQrCode(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeHandler()
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        super.onNoConnection(request)
        // Re-enables the WPS button after a failed request so the user can tap it again.
        binding.btnEnableWps.isEnabled = true
    }

    private fun setupView(binding: WifiShareQrDialogBinding) {
        val qrDescText = if (isPrimary)
            R.string.iq_router_primary_network_text
        else
            R.string.iq_router_guest_network_text

        // The safe call skips the description when this layout variant has no such view.
        binding.qrCodeDesc?.text = resources.getString(qrDescText)

        binding.ssidLine.title.text = resources.getString(R.string.iq_router_ssid)
        binding.ssidLine.detail.text = wifiNetwork.ssid

        // The password starts hidden until the show-password button is tapped.
        binding.passwordLine.root.visibility = View.GONE
        binding.passwordLine.title.text = resources.getString(R.string.iq_router_password)
        binding.passwordLine.detail.text = wifiNetwork.password

        binding.securityLine.title.text = resources.getString(R.string.iq_router_security)
        binding.securityLine.detail.text =
            AelWiFiSecurityProtocolEnum.fromInt(wifiNetwork.encryption ?: -1).desc

        binding.btnShowPassword.let { btnShowPassword ->
            BaseBrandingUtils.setBackgroundTint(
                btnShowPassword,
                alarmApplication.brandingManager.getActionColor(btnShowPassword.context)
            )

            btnShowPassword.setOnClickListener {
                // The current visibility decides both the new visibility and the label: a visible
                // line is hidden and the button reads "show", while a hidden line is shown and the
                // button reads "hide".
                val visible = binding.passwordLine.root.visibility == View.VISIBLE
                binding.passwordLine.root.visibility = if (visible) View.GONE else View.VISIBLE
                binding.btnShowPassword.text = if (!visible) {
                    btnShowPassword.resources.getString(R.string.iq_router_hide_password)
                } else {
                    btnShowPassword.resources.getString(R.string.iq_router_show_password)
                }
            }
        }

        binding.btnShareWifi.setOnClickListener {
            shareCredentials()
        }

        binding.btnEnableWps.apply {
            visibility = if (isPrimary) View.VISIBLE else View.GONE
            setOnClickListener {
                // Disabled at once to block repeat taps while the request runs; it is re-enabled
                // by onNoConnection or by the delayed runnable.
                this@QRCodeFragment.binding.btnEnableWps.isEnabled = false
                presenter?.onTriggerWpsClicked()
            }
        }
    }

    private fun makeAndShowQrCode(binding: WifiShareQrDialogBinding) {
        arguments?.let { bundle ->
            bundle.getString("ENCODED_URL")?.let { url ->
                val dimension = determineQrCodeSize()
                val qrBitmap = BarcodeUtils.getQRCodeBitmapFromUrl(
                    url,
                    dimension,
                    dimension,
                    1
                )
                binding.qrCode.setImageBitmap(qrBitmap)
            }
        }
    }

    private fun shareCredentials() {
        val chooserTitle = resources.getString(R.string.iq_router_share_wifi)
        // The SSID and the plain-text password are formatted into the share text for the system
        // chooser.
        val shareBody = resources.getString(
            R.string.iq_router_share_wifi_body,
            wifiNetwork.ssid,
            wifiNetwork.password
        )

        startActivity(Intent.createChooser(createTextShareIntent(shareBody), chooserTitle))
    }

    private fun determineQrCodeSize(): Int {
        return resources.getDimension(R.dimen.qr_code_size).toInt()
    }

    override fun changeWPSButtonSuccess() {
        val text = resources.getString(R.string.iq_router_enable_wps_sent)
        changeWPSButton(text)
    }

    override fun changeWPSButtonFailure() {
        val text = resources.getString(R.string.iq_router_enable_wps_failed)
        changeWPSButton(text)
    }

    private fun changeWPSButton(text: String) {
        binding.btnEnableWps.text = text
        binding.btnEnableWps.isEnabled = false
        // After a success or failure, the button stays disabled and shows the result text for 5000
        // ms before the runnable restores it.
        UiThreadHandler().postDelayed(runnable, 5000)
    }

    private fun removeHandler() {
        // Resets the button right away, because the cancelled runnable would otherwise have done
        // it.
        binding.btnEnableWps.text = getString(R.string.iq_router_enable_wps)
        binding.btnEnableWps.isEnabled = true
        UiThreadHandler().removeCallbacks(runnable)
    }

    override fun createPresenter(): QRCodePresenter {
        // Builds the presenter with the application object; presenter is used in the WPS button's
        // click handler.
        return QRCodePresenterImpl(alarmApplication)
    }

    override fun showBackArrow(): Boolean {
        return false
    }
}
