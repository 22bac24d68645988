/*
 * Builds the "ParseBarcodeScan" action request from a scanned barcode and a scan type, and turns
 * the server's XML reply into a ParseBarcodeScanResponse through ParseBarcodeScanResponseParser.
 */
package com.lorvirio.alarmmobile.barcode.request

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanType
import com.lorvirio.alarmmobile.barcode.parser.ParseBarcodeScanResponseParser
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks the server to parse a scanned [barcode] for the given [scanType]; the answer is a
 * ParseBarcodeScanResponse (root "pbr").
 */
class ParseBarcodeScanRequest(
    private val buildConfigHelper: BuildConfigHelper,
    barcode: String,
    scanType: ParseBarcodeScanType
) : BaseActionRequest<ParseBarcodeScanResponse?>() {

    /**
     * Both form fields are set once when the request is constructed: "Barcode" is sent as given,
     * and "ParseType" as the text of scanType.type.
     */
    init {
        setPostData("Barcode", barcode)
        setPostData("ParseType", scanType.type.toString())
    }

    override fun getAction(): String = "ParseBarcodeScan"

    override fun getBuildConfigHelper(): BuildConfigHelper = buildConfigHelper

    override fun doParseXml(parser: XmlPullParser): ParseBarcodeScanResponse? =
        ParseBarcodeScanResponseParser().parse(parser)

    /**
     * For this action the off-site check is switched off for every response, including a null one.
     */
    override fun shouldCheckOffSite(response: ParseBarcodeScanResponse?): Boolean = false
}
