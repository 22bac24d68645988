package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Base of the billing responses. Their success flag and error message are the server's billing
 * outcome, set by BaseBillingResponseParser through BaseResponse's setters.
 */
public class BaseBillingResponse extends BaseResponse {
}
