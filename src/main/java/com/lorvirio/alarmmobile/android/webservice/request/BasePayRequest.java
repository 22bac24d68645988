/*
 * Base for billing token requests: it only passes the token up, posts no fields of its own, and
 * restricts responses to BaseBillingResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.response.BaseBillingResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

public abstract class BasePayRequest<T extends BaseBillingResponse> extends BaseTokenRequest<T> {
	public BasePayRequest(int tokenId) {
		super(tokenId);
	}
}
