/*
 * Converts WirelessEncryptionProperties to and from a JSON object with nine capitalised keys, such
 * as SiteSurveyIdentifier. Reading stores each key in its own nullable local inside a loop. The
 * object is built only after the loop, once all nine keys are present, so a JSON null or a missing
 * key ends in an exception rather than a default. Writing emits every key in one fixed order. One
 * String, one Int and one Boolean adapter, all taken from the Moshi instance passed in, serve
 * every field of their type in both directions.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WirelessEncryptionPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<WirelessEncryptionProperties>() {
    /**
     * The positions here are the indexes that selectName returns, so the branches 0 to 8 below
     * depend on this order. Inserting or moving a key without renumbering those branches would
     * store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SiteSurveyIdentifier", "PayloadValue", "Encryption", "DefaultAlgorithm", "DisplayName", "RequireAuth", "ManualSelectionAllowed", "MinimumPasswordCharacterCount", "MaximumPasswordCharacterCount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "siteSurveyIdentifier")
    /**
     * This adapter is shared by encryption, defaultAlgorithm and both password character counts.
     * The options list picks the JSON key, not the last argument here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "encryption")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "requireAuth")
    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("WirelessEncryptionProperties").append(')') }
    override fun fromJson(reader: JsonReader): WirelessEncryptionProperties = reader.run {
        beginObject()
        // Each slot starts as null, so after the loop a null means that key never appeared. The
        // values actually read are never null, because a null result throws at once.
        var siteSurveyIdentifier: String? = null
        var payloadValue: String? = null
        var encryption: Int? = null
        var defaultAlgorithm: Int? = null
        var displayName: String? = null
        var requireAuth: Boolean? = null
        var manualSelectionAllowed: Boolean? = null
        var minPasswordChars: Int? = null
        var maxPasswordChars: Int? = null
        while (hasNext()) {
            when (selectName(options)) {
                // A null from the adapter throws through Util.unexpectedNull, which names both the
                // Kotlin property and the JSON key. If a key repeats, each occurrence is read and
                // the last one wins.
                0 -> siteSurveyIdentifier = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("siteSurveyIdentifier", "SiteSurveyIdentifier", this)
                1 -> payloadValue = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("payloadValue", "PayloadValue", this)
                2 -> encryption = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("encryption", "Encryption", this)
                3 -> defaultAlgorithm = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("defaultAlgorithm", "DefaultAlgorithm", this)
                4 -> displayName = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("displayName", "DisplayName", this)
                5 -> requireAuth = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("requireAuth", "RequireAuth", this)
                6 -> manualSelectionAllowed = booleanAdapter.fromJson(this) ?: throw Util.unexpectedNull("manualSelectionAllowed", "ManualSelectionAllowed", this)
                7 -> minPasswordChars = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("minimumPasswordCharacterCount", "MinimumPasswordCharacterCount", this)
                8 -> maxPasswordChars = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("maximumPasswordCharacterCount", "MaximumPasswordCharacterCount", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to reach the next key. Extra keys in the input are thus
                    // ignored.
                    skipValue()
                }
            }
        }
        endObject()
        // Any key not seen in the loop throws through Util.missingProperty, and the first missing
        // one in argument order is reported. For example, input with eight keys but no
        // MaximumPasswordCharacterCount passes the loop and fails here, with no object built.
        return WirelessEncryptionProperties(siteSurveyIdentifier = siteSurveyIdentifier ?: throw Util.missingProperty("siteSurveyIdentifier", "SiteSurveyIdentifier", this), payloadValue = payloadValue ?: throw Util.missingProperty("payloadValue", "PayloadValue", this), encryption = encryption ?: throw Util.missingProperty("encryption", "Encryption", this), defaultAlgorithm = defaultAlgorithm ?: throw Util.missingProperty("defaultAlgorithm", "DefaultAlgorithm", this), displayName = displayName ?: throw Util.missingProperty("displayName", "DisplayName", this), requireAuth = requireAuth ?: throw Util.missingProperty("requireAuth", "RequireAuth", this), manualSelectionAllowed = manualSelectionAllowed ?: throw Util.missingProperty("manualSelectionAllowed", "ManualSelectionAllowed", this), minimumPasswordCharacterCount = minPasswordChars ?: throw
                Util
                    .missingProperty("minimumPasswordCharacterCount",
                        "MinimumPasswordCharacterCount", this
                    ), maximumPasswordCharacterCount = maxPasswordChars ?: throw
                Util
                    .missingProperty("maximumPasswordCharacterCount",
                        "MaximumPasswordCharacterCount", this
                    ))
    }

    override fun toJson(writer: JsonWriter, value: WirelessEncryptionProperties?) {
        // Null cannot be written directly; callers who want JSON null must wrap this adapter with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            // All nine keys are always written, spelled as in the read options, so fromJson can
            // read back what toJson writes.
            beginObject()
            name("SiteSurveyIdentifier")
            stringAdapter.toJson(this, value.siteSurveyIdentifier)
            name("PayloadValue")
            stringAdapter.toJson(this, value.payloadValue)
            name("Encryption")
            intAdapter.toJson(this, value.encryption)
            name("DefaultAlgorithm")
            intAdapter.toJson(this, value.defaultAlgorithm)
            name("DisplayName")
            stringAdapter.toJson(this, value.displayName)
            name("RequireAuth")
            booleanAdapter.toJson(this, value.requireAuth)
            name("ManualSelectionAllowed")
            booleanAdapter.toJson(this, value.manualSelectionAllowed)
            name("MinimumPasswordCharacterCount")
            intAdapter.toJson(this, value.minimumPasswordCharacterCount)
            name("MaximumPasswordCharacterCount")
            intAdapter.toJson(this, value.maximumPasswordCharacterCount)
            endObject()
        }
    }
}
