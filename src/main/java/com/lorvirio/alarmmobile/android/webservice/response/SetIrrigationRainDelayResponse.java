/*
 * Command response for setting an irrigation rain delay, adding nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class SetIrrigationRainDelayResponse extends BaseCommandResponse {
}
