/*
 * Builds one WebViewAuthenticationHeader from the current XmlPullParser element by reading the
 * "hk" and "hv" values into its key and value. The list parser in this package creates a new
 * instance of this class for each "ah" item.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses elements of WebViewAuthenticationHeader type
 */
class WebViewAuthenticationHeaderParser : BaseParser<WebViewAuthenticationHeader>() {

	override fun doParse(parser: XmlPullParser): WebViewAuthenticationHeader {
		val headerKey: String = getString(parser, "hk", "")
		val headerValue: String = getString(parser, "hv", "")
		val webViewAuthenticationHeader = WebViewAuthenticationHeader(headerKey, headerValue)
		// This assigns both fields again from the same two names, so the returned object holds
		// whatever parseAttributes last read.
		parseAttributes(webViewAuthenticationHeader, parser)
		return webViewAuthenticationHeader
	}

	/**
	 * Parses attributes for the item
	 */
	protected fun parseAttributes(webViewAuthenticationHeader: WebViewAuthenticationHeader?, parser: XmlPullParser) {
		// Safe calls make a null header a no-op.
		webViewAuthenticationHeader?.headerKey = getString(parser, "hk", "")
		webViewAuthenticationHeader?.headerValue = getString(parser, "hv", "")
	}

	companion object
}
