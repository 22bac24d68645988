package com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

/**
 * The dashboard response fetched for the shortcuts screen. It is cached under its own class, so it
 * never replaces the dashboard's own GetDashboardResponse.
 */
public class GetDashboardForShortcutsResponse extends GetDashboardResponse {
}
