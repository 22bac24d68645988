/*
 * Parses one dropdown setting, with its multi-select flag and nested item rows, by creating a
 * DropdownSetting and filling it through parseAttributes.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import org.xmlpull.v1.XmlPullParser

class DropdownSettingParser : BaseSettingParser<DropdownSetting>() {

    override fun doParse(parser: XmlPullParser): DropdownSetting? {
        val setting = createSettingItem()
        parseAttributes(setting, parser)

        return setting
    }

    override fun parseAttributes(response: DropdownSetting, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // Read before the nested rows are parsed, because parsing the row list moves the shared
        // parser off the start tag whose attributes hold "ms".
        response.isMultiSelect = getBoolean(parser, "ms", false)
        response.dropdownSettingItems = DropdownSettingItemRowListParser().parse(parser)
    }

    override fun createSettingItem(): DropdownSetting {
        return DropdownSetting()
    }

    companion object
}
