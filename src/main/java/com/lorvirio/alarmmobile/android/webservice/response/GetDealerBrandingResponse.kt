/*
 * Maps the dealer branding JSON onto fields through Moshi-generated adapters, using the PascalCase
 * names given in @Json. Colours are Int values that default to 0, and logos are nullable strings.
 * The footer state is stored as its raw int, with a typed property converting both ways. The
 * response asks not to be cached.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response class for the GetDealerBranding web service.
 */
@JsonClass(generateAdapter = true)
class GetDealerBrandingResponse : BaseResponse() {

    /**
     * 0 is kept whenever the JSON omits a colour, so callers cannot tell an absent colour from a
     * colour whose value is 0.
     */
    @Json(name = "AccentColor") var accentColor: Int = 0
    @Json(name = "AccentColorDark") var accentColorDark: Int = 0
    @Json(name = "AccentColorDarkHighContrast") var accentColorDarkHighContrast: Int = 0
    @Json(name = "AccentColorHighContrast") var accentColorHighContrast: Int = 0
    @Json(name = "ActionColor") var actionColor: Int = 0
    @Json(name = "ActionColorDark") var actionColorDark: Int = 0
    @Json(name = "ActionColorDarkHighContrast") var actionColorDarkHighContrast: Int = 0
    @Json(name = "ActionColorHighContrast") var actionColorHighContrast: Int = 0
    /**
     * Logo strings stay null when absent, unlike the Int fields, which fall back to 0.
     */
    @Json(name = "AndroidFooterLogo") var androidFooterLogo: String? = null
    @Json(name = "AndroidLoginLogo") var androidLoginLogo: String? = null
    @Json(name = "ApplicationIcon") var applicationIcon: String? = null
    @Json(name = "ApplicationLogo") var applicationLogo: String? = null
    @Json(name = "ApplicationLogoBackgroundColor") var applicationLogoBackgroundColor: Int = 0
    @Json(name = "ApplicationLogoBottomBorderColor") var applicationLogoBottomBorderColor: Int = 0
    @Json(name = "ApplicationLogoDark") var applicationLogoDark: String? = null
    /**
     * This lateinit field has no default, so reading it before parsing sets it throws
     * UninitializedPropertyAccessException.
     */
    @Json(name = "ApplicationRibbonName") lateinit var applicationRibbonName: String
    @Json(name = "DealerId") var dealerId: Int = 0
    @Json(name = "DealerName") var dealerName: String = ""
    @Json(name = "FoundNewBranding") var foundNewBranding: Boolean = false
    /**
     * This is an ordinary JSON field. It does not override the hashCode() method inherited from
     * Any.
     */
    @Json(name = "HashCode") var hashCode: Int = 0
    @Json(name = "InsufficientServicePlanMessage")
    lateinit var insufficientServicePlanMessage: String
    @Json(name = "IsCommercial") var isCommercial: Boolean = false
    @Json(name = "LegalAgreementsMessage") lateinit var legalAgreementsMessage: String
    @Json(name = "PrimaryColor") var primaryColor: Int = 0
    @Json(name = "PrimaryColorDark") var primaryColorDark: Int = 0
    @Json(name = "PrimaryColorDarkHighContrast")
    var primaryColorDarkHighContrast: Int = 0
    @Json(name = "PrimaryColorHighContrast") var primaryColorHighContrast: Int = 0
    @Json(name = "ToolbarTextColor") var toolbarTextColor: Int = 0
    /**
     * When the JSON lacks this key, the DEFAULT footer state's value is kept.
     */
    @Json(name = "PoweredByFooterState") var poweredByFooterStateValue: Int = PoweredByFooterState.DEFAULT.value

    /**
     * This property has no backing field. Each read converts poweredByFooterStateValue through
     * Converter.fromInt, and each write stores state.value, so the two always agree.
     */
    var poweredByFooterState: PoweredByFooterState
        get() = PoweredByFooterState.Converter.fromInt(poweredByFooterStateValue)
        set(state) {
            poweredByFooterStateValue = state.value
        }

    /**
     * The response always reports false here, regardless of its contents.
     */
    override fun shouldCacheResponse(): Boolean {
        return false
    }

    companion object
}
