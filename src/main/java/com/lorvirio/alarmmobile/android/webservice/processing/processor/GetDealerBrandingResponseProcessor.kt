/*
 * Pushes dealer branding from the response into the application's branding manager. Nothing is
 * written unless the response reports new branding, so the stored branding stays as it was when
 * foundNewBranding is false. Each of the four logos is either cleared or replaced: a null or empty
 * string clears it, and any other value is decoded from hex by StringUtils.fromHex before it is
 * stored. The messages, dealer identity, color variants, hash code, footer state and commercial
 * flag are then copied over as they are, without null or empty checks.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.response.GetDealerBrandingResponse
import com.lorvirio.alarmmobile.core.util.StringUtils

class GetDealerBrandingResponseProcessor : BaseResponseProcessor<GetDealerBrandingResponse> {

    override fun preCacheProcess(response: GetDealerBrandingResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetDealerBrandingResponse, config: BaseResponseProcessorConfig) {
        val brandingManager = config.application.brandingManager

        // For example, a response with new branding and androidLoginLogo set to "" calls
        // clearLoginLogo, while the other three logos are still handled by their own checks.
        if (response.foundNewBranding) {
            if (response.androidLoginLogo.isNullOrEmpty()) {
                brandingManager.clearLoginLogo()
            } else {
                // isNullOrEmpty in the condition smart-casts the value to non-null here, so
                // fromHex always receives a string that is not empty.
                brandingManager.loginLogo = StringUtils.fromHex(response.androidLoginLogo)
            }

            if (response.applicationLogo.isNullOrEmpty()) {
                brandingManager.clearHeaderLogo()
            } else {
                brandingManager.headerLogo = StringUtils.fromHex(response.applicationLogo)
            }

            if (response.applicationLogoDark.isNullOrEmpty()) {
                brandingManager.clearHeaderLogoDark()
            } else {
                brandingManager.setHeaderLogoDark(StringUtils.fromHex(response.applicationLogoDark))
            }

            if (response.androidFooterLogo.isNullOrEmpty()) {
                brandingManager.clearFooterLogo()
            } else {
                brandingManager.footerLogo = StringUtils.fromHex(response.androidFooterLogo)
            }

            // Unlike the logos, these values are stored even when they are null or empty, so a new
            // branding without a color replaces the stored color with that value.
            brandingManager.legalAgreementsMessage = response.legalAgreementsMessage
            brandingManager.insufficientServicePlanMessage = response.insufficientServicePlanMessage
            brandingManager.setDealerId(response.dealerId)
            brandingManager.setDealerName(response.dealerName)
            brandingManager.setPrimaryColor(response.primaryColor)
            brandingManager.setPrimaryColorDark(response.primaryColorDark)
            brandingManager.setPrimaryColorHighContrast(response.primaryColorHighContrast)
            brandingManager.setPrimaryColorDarkHighContrast(response.primaryColorDarkHighContrast)
            brandingManager.accentColor = response.accentColor
            brandingManager.setAccentColorDark(response.accentColorDark)
            brandingManager.setAccentColorHighContrast(response.accentColorHighContrast)
            brandingManager.setAccentColorDarkHighContrast(response.accentColorDarkHighContrast)
            brandingManager.actionColor = response.actionColor
            brandingManager.setActionColorDark(response.actionColorDark)
            brandingManager.setActionColorHighContrast(response.actionColorHighContrast)
            brandingManager.setActionColorDarkHighContrast(response.actionColorDarkHighContrast)
            brandingManager.setToolbarTextColor(response.toolbarTextColor)
            // The hash code from the response is stored next to the rest of the branding.
            brandingManager.setHashCode(response.hashCode)
            brandingManager.poweredByFooterState = response.poweredByFooterState
            brandingManager.setCommercial(response.isCommercial)
        }
    }
}
