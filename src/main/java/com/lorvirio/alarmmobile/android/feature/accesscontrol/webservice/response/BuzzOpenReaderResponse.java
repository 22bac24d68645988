package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

//empty This just tells us if it failed
public class BuzzOpenReaderResponse extends BaseResponse {
}
