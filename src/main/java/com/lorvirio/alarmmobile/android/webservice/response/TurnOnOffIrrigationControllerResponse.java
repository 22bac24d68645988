/*
 * Command response for turning an irrigation controller on or off, adding nothing to
 * BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class TurnOnOffIrrigationControllerResponse extends BaseCommandResponse {
}
