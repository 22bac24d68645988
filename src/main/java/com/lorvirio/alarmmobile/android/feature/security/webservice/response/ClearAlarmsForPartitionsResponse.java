package com.lorvirio.alarmmobile.android.feature.security.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse;

/**
 * Response to a ClearAlarmsForPartitions request
 */
public class ClearAlarmsForPartitionsResponse extends BaseCommandResponse {}
