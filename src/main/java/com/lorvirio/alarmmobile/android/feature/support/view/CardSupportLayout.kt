/*
 * Implements the view side of the support dashboard card. It binds the card's content, forwards
 * taps on the logo, service button and phone number to the presenter, and carries out the
 * presenter's calls by updating views or opening the dialer and web view screens. The presenter
 * also decides whether the card refreshes. Because binding is set only in init, every
 * view-updating method depends on init having run first.
 */
package com.lorvirio.alarmmobile.android.feature.support.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardSupportBinding
import com.lorvirio.alarmmobile.android.feature.support.analytics.SupportAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.support.presenter.CardSupportPresenter
import com.lorvirio.alarmmobile.android.feature.support.presenter.CardSupportPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.getSupportWebView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lint check is suppressed because this view has only a custom constructor, not the standard
 * Context and AttributeSet one, so it can be built only in code and never inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CardSupportLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: SupportDashboardCard,
) :
    AlarmMvpCardLayout<AlarmNoClient, CardSupportView, CardSupportPresenter, SupportDashboardCard>(
        activity,
        dashboardHost,
        alarmApplication,
        dashboardCard
    ),
    CardSupportView {

    override fun usesCardOverlay(): Boolean = false
    /**
     * Each read builds a fresh listener that forwards header taps to the presenter.
     */
    override val onMainHeaderClicked: OnClickListener
        get() = OnClickListener { presenter.onHeaderClicked() }
    override val contentLayoutResource: Int
        get() = R.layout.card_support
    override val metricId: String = SupportAnalyticsFeature.featureName

    /**
     * Set in init, so calling any setter before init throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardSupportBinding

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    /**
     * The base refresh runs first, and the presenter is told afterwards.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun init(content: View) {
        binding = CardSupportBinding.bind(content)
        binding.logo.setOnClickListener { presenter.onLogoClicked() }
        binding.scheduleServiceButton.setOnClickListener { presenter.onRequestServiceClicked() }
        binding.phoneNumber.setOnClickListener { presenter.onPhoneNumberClicked() }
    }

    override fun createPresenter(): CardSupportPresenter {
        // Each call builds a presenter with new manager and request processor instances.
        return CardSupportPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), AlarmBrandingManager())
    }

    override fun setContactUsPhoneNumber(phoneNumber: String) {
        // formatNumber returns null when it cannot format the number for the device's country, so
        // the raw string is shown instead.
        binding.phoneNumber.text = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().country)
            ?: phoneNumber
    }

    /**
     * The icon and the number are shown or hidden together, and GONE also frees their space.
     */
    override fun showHidePhoneNumber(visible: Boolean) {
        binding.phoneIcon.visibility = if (visible) View.VISIBLE else View.GONE
        binding.phoneNumber.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun launchDialer(phoneNumber: String) {
        // The RFC 3966 form is the tel: URI that ACTION_DIAL expects, and it is null when the
        // number cannot be parsed.
        val rfc3966PhoneNumber = PhoneNumberUtils.formatNumberToRFC3966(phoneNumber, Locale.getDefault().country)

        if (rfc3966PhoneNumber != null)
        {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call.
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse(rfc3966PhoneNumber)
            }
            context.startActivity(intent)
        }
        else
        {
            // An unparseable number is logged rather than dialled, so the tap has no visible
            // effect.
            BaseLogger.e("Invalid phone number format for launching dialer: $phoneNumber in locale ${Locale.getDefault().country}")
        }
    }

    override fun setLogoImage(lightModeLogo: ByteArray?, darkModeLogo: ByteArray?) {

        // Decoding runs on the IO dispatcher, and the result is applied back on the main thread,
        // where views may be touched.
        CoroutineScope(Dispatchers.Main).launch {

            val bitmap = withContext(Dispatchers.IO) {

                // A logo is picked only if it matches the active theme. For example, with dark
                // theme on and only a light logo given, neither branch matches and the default
                // icon is used.
                when {

                    darkModeLogo != null && DarkThemeUtils.isDarkThemeActive(resources) -> {
                        BitmapFactory.decodeByteArray(darkModeLogo, 0, darkModeLogo.size)
                    }

                    lightModeLogo != null && !DarkThemeUtils.isDarkThemeActive(resources) -> {
                        BitmapFactory.decodeByteArray(lightModeLogo, 0, lightModeLogo.size)
                    }

                    else -> {

                        null

                    }

                }

            }

            // The bitmap is also null when decodeByteArray cannot read the bytes, which leads to
            // the same fallback.
            if (bitmap != null) {
                binding.logo.setImageBitmap(bitmap)
            } else
            {
                binding.logo.setImageResource(R.drawable.icn_action_chat)
                // The fallback chat icon is tinted gray to match the card.
                binding.logo.setTint(color.gray_80)
            }
        }

    }

    /**
     * Opens the support web view titled with menu_support, which is the same screen
     * SupportDashboardCard.getFragmentToLaunch returns.
     */
    override fun launchSupport() {
        var fragment = EmberWebViewFragment.newInstance(getSupportWebView(), R.string.menu_support)

        startNewFragment(fragment, true)
    }

    /**
     * Visibility and enabled state are set independently, so the button can be shown but disabled.
     */
    override fun showHideRequestServiceButton(show: Boolean, enabled: Boolean) {
        binding.scheduleServiceButton.visibility = if (show) View.VISIBLE else View.GONE
        binding.scheduleServiceButton.isEnabled = enabled
    }

    override fun launchServiceRequests() {
        var fragment = EmberWebViewFragment.newInstance(
            WebViewItemEnum.EMBER_SERVICE_REQUEST,
            R.string.schedule_service
        )

        startNewFragment(fragment, true)
    }
}
