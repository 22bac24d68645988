/*
 * Maps the Results object of a membership check to and from JSON with two required booleans,
 * isMember and isInvited. Both fields share one primitive boolean adapter. Reading collects each
 * field into a nullable local and builds Results only after the object closes, so both must be
 * present and non-null.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.MembershipTrait.CheckMembershipResponse.Results
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipTrait_CheckMembershipResponse_ResultsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Results>() {
  /**
   * Index 0 is isMember and index 1 is isInvited; the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isMember", "isInvited")

  /**
   * The primitive boolean type is requested, and this one adapter is reused for both fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isMember")

  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("MembershipTrait.CheckMembershipResponse.Results").
      append(')') }

  override fun fromJson(reader: JsonReader): Results {
    var isMember: Boolean? = null
    var isInvited: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isMember = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMember",
            "isMember", reader)
        1 -> isInvited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInvited",
            "isInvited", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field is checked on its own; for example, {"isMember":true} reads fully and then throws
    // for the missing isInvited.
    return Results(
        isMember = isMember ?: throw Util.missingProperty("isMember", "isMember", reader),
        isInvited = isInvited ?: throw Util.missingProperty("isInvited", "isInvited", reader)
    )
  }

  override fun toJson(writer: JsonWriter, results: Results?) {
    if (results == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes both fields, in the fixed order isMember and then isInvited.
    writer.beginObject()
    writer.name("isMember")
    booleanAdapter.toJson(writer, results.isMember)
    writer.name("isInvited")
    booleanAdapter.toJson(writer, results.isInvited)
    writer.endObject()
  }
}
