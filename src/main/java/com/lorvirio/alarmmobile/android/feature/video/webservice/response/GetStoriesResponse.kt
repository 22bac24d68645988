/*
 * Models the stories reply: a required StoryItems list on top of BaseResponse's fields, with Moshi
 * generating its JSON adapter from this declaration.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.StoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStoriesResponse(
        @Json(name = "StoryItems")
        val storyItems: List<StoryItem>
) : BaseResponse()
