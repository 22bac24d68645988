/*
 * Command response for turning on irrigation zones, adding nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class TurnOnIrrigationZonesResponse extends BaseCommandResponse {
}
