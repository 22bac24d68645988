/*
 * Subclass of BaseCommandResponse that adds no fields or behavior.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

public class AcknowledgePushNotificationResponse extends BaseCommandResponse {
}
