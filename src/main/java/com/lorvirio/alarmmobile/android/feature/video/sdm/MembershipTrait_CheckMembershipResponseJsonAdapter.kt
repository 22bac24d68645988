/*
 * Reads and writes CheckMembershipResponse as a JSON object whose single field, results, is a
 * nested object. The nested object is delegated to a Results adapter resolved from Moshi once in
 * the constructor. Unknown names are skipped, and a missing or null results field throws.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.MembershipTrait.CheckMembershipResponse
import com.lorvirio.alarmmobile.android.feature.video.sdm.MembershipTrait.CheckMembershipResponse.Results
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipTrait_CheckMembershipResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CheckMembershipResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Resolved once per adapter instance and reused for every read and write of the nested object.
   */
  private val resultsAdapter: JsonAdapter<Results> = moshi.adapter(Results::class.java, emptySet(),
      "results")

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("MembershipTrait.CheckMembershipResponse").append(')') }

  override fun fromJson(reader: JsonReader): CheckMembershipResponse {
    var results: Results? = null
    reader.beginObject()
    // Fields may arrive in any order, and a repeated results name overwrites the earlier value;
    // the loop ends at the closing brace.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
          "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no results seen, missingProperty throws, so a response of {} never yields an object.
    return CheckMembershipResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: CheckMembershipResponse?) {
    // The parameter is nullable because of the base type, but null is rejected; callers that must
    // write null wrap this adapter with nullSafe().
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, response.results)
    writer.endObject()
  }
}
