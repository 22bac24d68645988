package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.WebViewAuthenticationHeader
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses objects of WebViewAuthenticationHeader type into an ArrayList<WebViewAuthenticationHeader>
 */
class WebViewAuthenticationHeaderListParser : ArrayListParser<WebViewAuthenticationHeader>() {
	/** The element of domain object list items */
	private val mListElementName: String = "ah"

	/**
	 * Each item gets a fresh WebViewAuthenticationHeaderParser, so no parser state carries over
	 * between headers.
	 */
	override fun doParseListElement(parser: XmlPullParser): WebViewAuthenticationHeader {
		return WebViewAuthenticationHeaderParser().parse(parser)
	}

	/**
	 * List items are matched by the "ah" element name.
	 */
	override fun getListElementName(): String {
		return mListElementName
	}
}
