/*
 * Reply type for adding a family circle profile photo; adds nothing beyond BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AddFamilyCircleProfilePhotoResponse : BaseResponse()
