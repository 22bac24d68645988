package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

/**
 * Typed command result for saving doorbell settings; adds no fields.
 */
public class SaveDoorbellSettingsResponse extends BaseCommandResponse {
}
