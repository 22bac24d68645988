/*
 * Reuses SettingGroupsListParser as it is and changes only the list element name it uses to "tsg".
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.SettingGroupsListParser

class TemplateSettingGroupListParser : SettingGroupsListParser() {
    override fun getListElementName(): String = "tsg"
}
