/*
 * Command response for stopping irrigation watering, adding nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class StopIrrigationWateringResponse extends BaseCommandResponse {
}
