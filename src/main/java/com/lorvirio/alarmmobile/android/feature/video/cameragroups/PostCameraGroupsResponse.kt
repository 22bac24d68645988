/*
 * Response carrying a list of CameraGroupItem objects plus the base response fields; the list
 * starts empty until the parser replaces it.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class PostCameraGroupsResponse (
    var cameraGroups: List<CameraGroupItem> = listOf()
): BaseResponse()
