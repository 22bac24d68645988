/*
 * One water issue: its description, start and end kept as unparsed strings, an icon defaulting to
 * NOT_SET and a trouble type defaulting to -1.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

data class WaterIssueItem(
    var issueDescription: String = "",
    var detectedStart: String = "",
    var detectedEnd: String = "",
    var icon: BackendImagesEnum = BackendImagesEnum.NOT_SET,
    var troubleConditionType: Int = -1
)
