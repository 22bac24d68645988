/*
 * Carries the result of a dismiss call and adds nothing to BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class DismissEventMessageResponse extends BaseCommandResponse {
}
