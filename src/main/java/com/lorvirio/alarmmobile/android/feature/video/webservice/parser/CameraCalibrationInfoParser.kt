/*
 * Builds a CameraCalibrationInfo by creating an empty instance and letting parseAttributes fill it
 * from the current element.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CameraCalibrationInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/*
* Parses the CameraCalibrationInfo object.
*
*/
class CameraCalibrationInfoParser : BaseParser<CameraCalibrationInfo>() {

    /**
     * The calibration flag falls back to false; the date goes to setLastCalibrationDate as a raw
     * string, empty when absent.
     */
    protected fun parseAttributes(response: CameraCalibrationInfo, parser: XmlPullParser?) {
        response.canCalibrateCamera = getBoolean(parser, "ccc", false)

        response.setLastCalibrationDate(getString(parser, "lcd", ""))
    }

    override protected fun doParse(parser: XmlPullParser?): CameraCalibrationInfo {
        val response = CameraCalibrationInfo()
        parseAttributes(response, parser)

        return response
    }
}
