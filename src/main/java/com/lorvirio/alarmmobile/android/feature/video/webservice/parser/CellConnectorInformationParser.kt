/*
 * Builds a CellConnectorInformation from the data-limit flag and its error message, read from the
 * current element.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/*
* Parses the cell connector information.
*
*/
class CellConnectorInformationParser : BaseParser<CellConnectorInformation>() {

    override fun doParse(parser: XmlPullParser?) : CellConnectorInformation {
        val hasReachedCellDataLimit: Boolean = getBoolean(parser, "HasReachedCellDataLimit", false)
        // The message falls back to an empty string, so the constructor always receives a non-null
        // String even when the limit has not been reached.
        val cellDataLimitReachedErrorMessage: String =
            getString(parser, "CellDataLimitReachedErrorMessage", "")

        return CellConnectorInformation(hasReachedCellDataLimit, cellDataLimitReachedErrorMessage)
    }
}
