/*
 * Command response for starting an irrigation schedule, adding nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class StartIrrigationScheduleResponse extends BaseCommandResponse {
}
