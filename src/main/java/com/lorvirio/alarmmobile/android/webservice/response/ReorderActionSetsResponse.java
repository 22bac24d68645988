/*
 * Response type for reordering action sets, adding nothing to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class ReorderActionSetsResponse extends BaseResponse {
}
