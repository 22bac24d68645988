/*
 * Builds a BottomButtonSetting from the attributes of the current element. The base setting parser
 * gets the instance through createSettingItem, and parseAttributes then fills the shared setting
 * fields before the two button-specific ones.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.BaseSettingParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class BottomButtonSettingParser : BaseSettingParser<BottomButtonSetting?>() {
    protected override fun createSettingItem(): BottomButtonSetting {
        return BottomButtonSetting()
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseAttributes(bottomButtonSetting: BottomButtonSetting?, parser: XmlPullParser?) {
        // A null item returns before any attribute is read, so neither the shared fields nor the
        // button fields are set.
        if (bottomButtonSetting == null) {
            return
        }

        // Shared fields are set first, and the two button fields below take 0 and an empty string
        // as their fallback values.
        super.parseAttributes(bottomButtonSetting, parser)

        bottomButtonSetting.bottomButtonActionInt = getInteger(parser, "bba", 0)
        bottomButtonSetting.bottomButtonTargetMobileGroupId = getString(parser, "tmgi", "")
    }
}
