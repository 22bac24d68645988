/*
 * Carries the saved clips history list read from SavedClipsHistoryItems, on top of the fields
 * inherited from BaseResponse; instances compare by that list.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public open class GetSavedClipsHistoryResponse(
  @Json(name = "SavedClipsHistoryItems") public open val savedClipsHistoryItems:
      List<SavedClipsHistoryItem>
) : BaseResponse() {
  /**
   * Equality and the hash below look only at savedClipsHistoryItems, so two responses with equal
   * lists but different inherited fields compare equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetSavedClipsHistoryResponse) return false
    if (savedClipsHistoryItems != other.savedClipsHistoryItems) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = savedClipsHistoryItems.hashCode()
    return result
  }
}
