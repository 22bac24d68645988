/*
 * Converts WirelessEncryptionAlgorithmProperties to and from a JSON object using Moshi's streaming
 * reader and writer. Keys are matched through a prebuilt options table whose index picks the
 * branch in fromJson. Each value goes through a String, Int or Boolean adapter taken from the
 * Moshi instance at construction. Reading gathers values into nullable locals and builds the
 * object only after the closing brace, so keys may come in any order and a repeated key keeps its
 * last value.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WirelessEncryptionAlgorithmPropertiesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WirelessEncryptionAlgorithmProperties>() {
    /**
     * The position of each name here is its branch number in fromJson. Reordering this list
     * without updating the when block would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "SiteSurveyIdentifier", "PayloadValue", "Algorithm", "DisplayName",
        "ManualSelectionAllowed"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "siteSurveyIdentifier")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "algorithm")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "manualSelectionAllowed")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("WirelessEncryptionAlgorithmProperties")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): WirelessEncryptionAlgorithmProperties {
        var siteSurveyIdentifier: String? = null
        var payloadValue: String? = null
        var algorithm: Int? = null
        var displayName: String? = null
        var manualSelectionAllowed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. Such a key and its value, nested
            // content included, are skipped, so extra fields in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a known key throws a data exception naming both the
                // Kotlin and the JSON name. It is not treated as if the key were absent.
                0 -> siteSurveyIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("siteSurveyIdentifier", "SiteSurveyIdentifier", reader)
                1 -> payloadValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payloadValue", "PayloadValue", reader)
                2 -> algorithm = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("algorithm", "Algorithm", reader)
                3 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "DisplayName", reader)
                4 -> manualSelectionAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manualSelectionAllowed", "ManualSelectionAllowed", reader)
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which throws a missing-property error. For
        // example, an object lacking DisplayName fails here even if the other four fields parsed.
        return WirelessEncryptionAlgorithmProperties(
            siteSurveyIdentifier = siteSurveyIdentifier ?: throw Util.missingProperty("siteSurveyIdentifier", "SiteSurveyIdentifier", reader),
            payloadValue = payloadValue ?: throw Util.missingProperty("payloadValue", "PayloadValue", reader),
            algorithm = algorithm ?: throw Util.missingProperty("algorithm", "Algorithm", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "DisplayName", reader),
            manualSelectionAllowed = manualSelectionAllowed ?: throw Util.missingProperty("manualSelectionAllowed", "ManualSelectionAllowed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WirelessEncryptionAlgorithmProperties?) {
        // Only non-null values can be written. To emit JSON null, the adapter must be wrapped with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SiteSurveyIdentifier")
        stringAdapter.toJson(writer, value.siteSurveyIdentifier)
        writer.name("PayloadValue")
        stringAdapter.toJson(writer, value.payloadValue)
        writer.name("Algorithm")
        intAdapter.toJson(writer, value.algorithm)
        writer.name("DisplayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("ManualSelectionAllowed")
        booleanAdapter.toJson(writer, value.manualSelectionAllowed)
        writer.endObject()
    }
}
