/*
 * Response type for renaming a saved clip, adding nothing to BaseSavedClipResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.BaseSavedClipResponse;

public class RenameSavedClipResponse extends BaseSavedClipResponse {
}
