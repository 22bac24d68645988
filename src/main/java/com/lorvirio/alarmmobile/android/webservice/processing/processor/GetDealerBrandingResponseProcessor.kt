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

        // When the server reports no new branding, every stored branding value is left as it is.
        if (response.foundNewBranding) {
            // A null or empty logo string clears the stored logo instead of keeping the old one.
            // Otherwise the string goes through StringUtils.fromHex. The same rule applies to all
            // four logos.
            if (response.androidLoginLogo.isNullOrEmpty()) {
                brandingManager.clearLoginLogo()
            } else {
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
                brandingManager.headerLogoDark = StringUtils.fromHex(response.applicationLogoDark)
            }

            if (response.androidFooterLogo.isNullOrEmpty()) {
                brandingManager.clearFooterLogo()
            } else {
                brandingManager.footerLogo = StringUtils.fromHex(response.androidFooterLogo)
            }

            // Messages, colours, ids and flags are copied exactly as received. Unlike the logos,
            // they get no empty check.
            brandingManager.legalAgreementsMessage = response.legalAgreementsMessage
            brandingManager.insufficientServicePlanMessage = response.insufficientServicePlanMessage
            brandingManager.dealerId = response.dealerId
            brandingManager.dealerName = response.dealerName
            brandingManager.primaryColor = response.primaryColor
            brandingManager.primaryColorDark = response.primaryColorDark
            brandingManager.primaryColorHighContrast = response.primaryColorHighContrast
            brandingManager.primaryColorDarkHighContrast = response.primaryColorDarkHighContrast
            brandingManager.accentColor = response.accentColor
            brandingManager.accentColorDark = response.accentColorDark
            brandingManager.accentColorHighContrast = response.accentColorHighContrast
            brandingManager.accentColorDarkHighContrast = response.accentColorDarkHighContrast
            brandingManager.actionColor = response.actionColor
            brandingManager.actionColorDark = response.actionColorDark
            brandingManager.actionColorHighContrast = response.actionColorHighContrast
            brandingManager.actionColorDarkHighContrast = response.actionColorDarkHighContrast
            brandingManager.toolbarTextColor = response.toolbarTextColor
            // This is a response property, not Any.hashCode(); it has no parentheses.
            brandingManager.hashCode = response.hashCode
            brandingManager.poweredByFooterState = response.poweredByFooterState
            brandingManager.isCommercial = response.isCommercial
        }
    }
}
