/*
 * Response type for an app review request, adding nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class ReviewAppResponse extends BaseResponse {
}
