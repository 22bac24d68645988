package com.lorvirio.alarmmobile.android.feature.trouble.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

/**
 * Response of GetTroubleUrl: the troubleshooting web view address, in the shape of every web view
 * URL response (TroubleshootWebViewFragment handles it as a GetWebViewUrlResponse).
 */
public class GetTroubleUrlResponse extends GetWebViewUrlResponse
{
}
