package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

//This doesn't contain any data.
public class FeedBackEmailResponse extends BaseResponse {

}
