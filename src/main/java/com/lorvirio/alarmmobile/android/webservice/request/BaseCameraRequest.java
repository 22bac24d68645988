/*
 * Base for camera token requests: every subclass posts the camera's MacAddress with the token, and
 * its response type must extend BaseCameraResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

public abstract class BaseCameraRequest<T extends BaseCameraResponse> extends BaseTokenRequest<T> {
	public BaseCameraRequest(int tokenId, String macAddress) {
		super(tokenId);

		setPostData("MacAddress", macAddress);
	}
}
