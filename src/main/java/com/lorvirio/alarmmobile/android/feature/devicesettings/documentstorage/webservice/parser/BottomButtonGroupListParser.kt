/*
 * Reuses SettingGroupsListParser unchanged except for the list element name, which becomes "bsg".
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.SettingGroupsListParser

class BottomButtonGroupListParser : SettingGroupsListParser() {
    override fun getListElementName(): String = "bsg"
}
