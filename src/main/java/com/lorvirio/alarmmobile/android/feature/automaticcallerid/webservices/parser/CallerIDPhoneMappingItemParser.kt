/*
 * Builds one CallerIDPhoneMapping from the attributes of the current XML element. The pn, call and
 * cid attributes go to phoneNumber, callerID and customerID, with an empty string passed as each
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CallerIDPhoneMappingItemParser :
    BaseParser<CallerIDPhoneMapping>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): CallerIDPhoneMapping {
        return CallerIDPhoneMapping().apply {
            parseAttributes(this, parser)
        }
    }

    /**
     * Does nothing when item is null.
     */
    protected fun parseAttributes(item: CallerIDPhoneMapping?, parser: XmlPullParser?) {
        item?.apply {
            phoneNumber     = getString(parser, "pn", "")
            callerID        = getString(parser, "call", "")
            customerID      = getString(parser, "cid", "")
        }
    }

    companion object
}
