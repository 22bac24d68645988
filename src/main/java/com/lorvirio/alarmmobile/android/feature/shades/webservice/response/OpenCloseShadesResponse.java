/*
 * Reply type for shade open and close commands; it adds nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class OpenCloseShadesResponse extends BaseCommandResponse {
}
