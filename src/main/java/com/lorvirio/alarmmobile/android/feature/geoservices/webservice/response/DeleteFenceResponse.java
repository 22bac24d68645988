/*
 * Response type for a fence deletion that adds nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class DeleteFenceResponse extends BaseResponse {

}
