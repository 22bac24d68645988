/*
 * Reads one AmbientLocationTileItem from the attributes of the current XML element. doParse
 * creates the item and parseAttributes fills it, converting the numeric "ls" attribute into an
 * AmbientLocationStateEnum and copying text, map coordinates, accuracy and a primary-fence flag
 * directly.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientLocationStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientLocationTileItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientLocationTileItemParser : BaseParser<AmbientLocationTileItem>() {
    override fun doParse(parser: XmlPullParser): AmbientLocationTileItem {
        val location = AmbientLocationTileItem()
        parseAttributes(location, parser)
        return location
    }

    /**
     * Both parameters are non-null here, so fields are assigned without the null-safe calls used
     * in the fence parser.
     */
    protected fun parseAttributes(response: AmbientLocationTileItem, parser: XmlPullParser) {
        // The integer is read with -1 as its fallback and passed to
        // AmbientLocationStateEnum.getLocationState, so how -1 or an unknown code maps to a state
        // is decided there, not here.
        response.locationState =
            AmbientLocationStateEnum.getLocationState(
                getInteger(
                    parser, "ls",
                    -1
                )
            )

        response.locationStatus = getString(
            parser, "lss",
            ""
        )

        response.fenceName = getString(
            parser, "lfn",
            ""
        )

        response.relativeTime = getString(
            parser, "lrt",
            ""
        )

        response.relativeTimeAccessibilityText = getString(
            parser,
            "lrtat",
            ""
        )

        // Latitude and longitude both fall back to 0.0, so without them the map center becomes the
        // point 0.0, 0.0 rather than an absent value.
        response.mapCenterLatitude = getDouble(
            parser, "mcla",
            0.0
        )

        response.mapCenterLongitude = getDouble(
            parser, "mclo",
            0.0
        )

        // Accuracy falls back to 2.5, not 0.0 like the coordinates.
        response.locationAccuracy = getDouble(
            parser, "la",
            2.5
        )

        response.isPrimaryFenceAssigned = getBoolean(
            parser,
            "ipfa",
            false
        )
    }

    companion object
}
