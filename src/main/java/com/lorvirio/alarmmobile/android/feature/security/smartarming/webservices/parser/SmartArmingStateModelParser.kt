/*
 * Builds a SmartArmingStateModel from the attributes of the XML element the pull parser is
 * positioned on. doParse creates an empty model and hands it to parseAttributes, which fills the
 * title, the enabled flag, the edit icon and the show flag, passing a default for each attribute
 * lookup.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.parser

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import org.xmlpull.v1.XmlPullParser

class SmartArmingStateModelParser : BaseParser<SmartArmingStateModel>() {

    override fun doParse(parser: XmlPullParser): SmartArmingStateModel? {
        val smartArmingState = SmartArmingStateModel()
        parseAttributes(smartArmingState, parser)
        return smartArmingState
    }

    protected fun parseAttributes(toParse: SmartArmingStateModel?, parser: XmlPullParser) {
        // A null model is left alone and nothing is read from the parser.
        toParse?.apply {
            title = getString(parser, TITLE, "")
            isFeatureEnabled = getBoolean(parser, IS_ENABLED, false)
            // The integer attribute is mapped through BackendImagesEnum.fromInt, with NOT_SET's
            // own value passed as the fallback when the attribute is missing.
            editIcon = BackendImagesEnum.fromInt(getInteger(parser, EDIT_ICON, BackendImagesEnum.NOT_SET.value))
            shouldShowSmartArming = getBoolean(parser, SMART_ARMING, false)
        }
    }

    companion object {
        private val IS_ENABLED = "ife"
        private val TITLE = "t"
        private val EDIT_ICON = "ei"
        private val SMART_ARMING = "sssa"
    }
}
