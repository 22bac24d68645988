/*
 * Reads and writes CameraPlaybackPropertiesDataModel as JSON with Moshi, using the capitalised
 * names from the service. fromJson gathers each known name into a nullable local and skips any
 * name it does not know. After the object ends, it builds the model and fails if a required field
 * is missing. toJson writes all seven fields back in one fixed order. The field adapters come from
 * the Moshi instance once, at construction, and every call reuses them.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CameraPlaybackPropertiesDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraPlaybackPropertiesDataModel>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EarliestRecordingDateUtc",
            "LatestRecordingDateUtc", "LiveFrameThumbnailUrl", "ShouldDisplayTimestamp",
            "SupportedPlaybackSpeeds", "IsResponding", "SupportsDownstreamAudio")

    /**
     * This adapter is shared by all three string fields. Both an explicit JSON null and an absent
     * key leave the field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "earliestRecordingDateUtc")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so that a JSON null can come back as a
     * Kotlin null instead of being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shouldDisplayTimestamp")

    private val listOfSupportedPlaybackSpeedDataModelAdapter: JsonAdapter<List<SupportedPlaybackSpeedDataModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SupportedPlaybackSpeedDataModel::class.java), emptySet(), "supportedPlaybackSpeeds")

    /**
     * The primitive Boolean adapter serves both isResponding and supportsDownstreamAudio. Its
     * results are checked for null at each use.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isResponding")

    /**
     * The value 55 is only the initial capacity of the builder. The text comes out as
     * "GeneratedJsonAdapter(CameraPlaybackPropertiesDataModel)".
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("CameraPlaybackPropertiesDataModel")
        append(')')
    }

    /**
     * Each local stays null until its name is seen. If a name appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CameraPlaybackPropertiesDataModel {
        var earliestRecordingDateUtc: String? = null
        var latestRecordingDateUtc: String? = null
        var liveFrameThumbnailUrl: String? = null
        var shouldDisplayTimestamp: Boolean? = null
        var supportedPlaybackSpeeds: List<SupportedPlaybackSpeedDataModel>? = null
        var isResponding: Boolean? = null
        var supportsDownstreamAudio: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the current key against options. It returns the key's index, or
            // -1 when the name is not in the list.
            when (reader.selectName(options)) {
                0 -> earliestRecordingDateUtc = nullableStringAdapter.fromJson(reader)
                1 -> latestRecordingDateUtc = nullableStringAdapter.fromJson(reader)
                2 -> liveFrameThumbnailUrl = nullableStringAdapter.fromJson(reader)
                3 -> shouldDisplayTimestamp = nullableBooleanAdapter.fromJson(reader)
                // A required field that is present but null fails right away with unexpectedNull.
                // When the key is absent, the failure comes only after endObject.
                4 -> supportedPlaybackSpeeds =
                        listOfSupportedPlaybackSpeedDataModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportedPlaybackSpeeds",
                        "SupportedPlaybackSpeeds", reader)
                5 -> isResponding = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isResponding",
                        "IsResponding", reader)
                6 -> supportsDownstreamAudio = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsDownstreamAudio",
                        "SupportsDownstreamAudio", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, the input {"IsResponding":true} reaches this point with
        // supportedPlaybackSpeeds still null, so missingProperty is thrown before the object is
        // built.
        return CameraPlaybackPropertiesDataModel(
                earliestRecordingDateUtc = earliestRecordingDateUtc,
                latestRecordingDateUtc = latestRecordingDateUtc,
                liveFrameThumbnailUrl = liveFrameThumbnailUrl,
                shouldDisplayTimestamp = shouldDisplayTimestamp,
                supportedPlaybackSpeeds = supportedPlaybackSpeeds ?: throw Util.missingProperty("supportedPlaybackSpeeds",
                        "SupportedPlaybackSpeeds", reader),
                isResponding = isResponding ?: throw Util.missingProperty("isResponding", "IsResponding", reader),
                supportsDownstreamAudio = supportsDownstreamAudio ?: throw Util.missingProperty("supportsDownstreamAudio",
                        "SupportsDownstreamAudio", reader)
        )
    }

    /**
     * A null model is rejected with an exception. A nullSafe wrapper around this adapter is what
     * handles null.
     */
    override fun toJson(writer: JsonWriter, value_: CameraPlaybackPropertiesDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names are written in a fixed order that matches the options list. Nullable fields
        // are passed to their adapters even when they are null.
        writer.beginObject()
        writer.name("EarliestRecordingDateUtc")
        nullableStringAdapter.toJson(writer, value_.earliestRecordingDateUtc)
        writer.name("LatestRecordingDateUtc")
        nullableStringAdapter.toJson(writer, value_.latestRecordingDateUtc)
        writer.name("LiveFrameThumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.liveFrameThumbnailUrl)
        writer.name("ShouldDisplayTimestamp")
        nullableBooleanAdapter.toJson(writer, value_.shouldDisplayTimestamp)
        writer.name("SupportedPlaybackSpeeds")
        listOfSupportedPlaybackSpeedDataModelAdapter.toJson(writer, value_.supportedPlaybackSpeeds)
        writer.name("IsResponding")
        booleanAdapter.toJson(writer, value_.isResponding)
        writer.name("SupportsDownstreamAudio")
        booleanAdapter.toJson(writer, value_.supportsDownstreamAudio)
        writer.endObject()
    }
}
