/*
 * Tells the user to contact their dealer for Rain Bird setup and offers a link to support. When
 * the view is created, it fills the dealer label with the dealer name from the app's branding
 * manager. It also makes the support prompt open the support web view. This screen is reached from
 * brand selection when the chosen brand's setup enum is UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.ui

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.IrrigationRainbirdContactDealerFragmentBinding
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class IrrigationRainbirdContactDealerFragment :
    AlarmFragment(R.layout.irrigation_rainbird_contact_dealer_fragment) {

    override fun hasTitle() = true

    private val contactSupportLayoutBinding by viewBinding(IrrigationRainbirdContactDealerFragmentBinding::bind)

    override fun getTitleString(): String {
        // This is used for displaying the title on top-bar
        return getString(R.string.irrigation_rain_bird)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionBarText(getString(R.string.menu_irrigation))

        contactSupportLayoutBinding.apply {
            // The dealer name is passed as the format argument of the label string, so the label
            // resource must take one placeholder.
            contactDealerText.text = getString(
                R.string.irrigation_contact_dealer_label,
                alarmApplication.brandingManager.dealerName
            )
            // Each tap builds a new support web view fragment and starts it.
            contactSupportPrompt.setOnClickListener {
                val supportWebViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.SUPPORT,
                    R.string.menu_support
                )
                startNewFragment(supportWebViewFragment, true)
            }
        }
    }

}
