/*
 * Builds an AnalyticsOnboardingData from an XML pull parser by reading two label strings and one
 * show-privacy-screen flag under short keys. doParse creates the empty object and hands it to
 * parseAttributes, which fills each field in turn. Each read passes a default: an empty string for
 * both labels and false for the flag.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class AnalyticsOnboardingDataParser : BaseParser<AnalyticsOnboardingData>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): AnalyticsOnboardingData? {
        val analyticsOnboardingData = AnalyticsOnboardingData()
        parseAttributes(analyticsOnboardingData, parser)
        // The object is returned whether or not anything was read, so this never yields null
        // despite the nullable return type.
        return analyticsOnboardingData
    }

    @Throws(XmlPullParserException::class, IOException::class)
    protected fun parseAttributes(
        analyticsOnboardingData: AnalyticsOnboardingData,
        parser: XmlPullParser
    ) {
        val privacyScreenLabel = getString(parser, PRIVACY_SCREEN_LABEL_TAG, "")
        analyticsOnboardingData.privacyScreenLabel = privacyScreenLabel

        val privacyButtonLabel = getString(parser, PRIVACY_BUTTON_LABEL_TAG, "")
        analyticsOnboardingData.privacyButtonLabel = privacyButtonLabel

        val shouldShowPrivacyScreen = getBoolean(parser, SHOULD_SHOW_PRIVACY_SCREEN_TAG, false)
        analyticsOnboardingData.shouldShowPrivacyScreen = shouldShowPrivacyScreen
    }

    companion object {
        private const val PRIVACY_SCREEN_LABEL_TAG = "psl"
        private const val PRIVACY_BUTTON_LABEL_TAG = "pbl"
        private const val SHOULD_SHOW_PRIVACY_SCREEN_TAG = "ssps"
    }
}
