/*
 * Converts SavedClipsClassificationInfo to and from JSON. ClassificationType and WebViewId are
 * required and are checked after the object ends, while ShowsFeedbackButton is optional and is the
 * only key tracked in the mask. fromJson uses the plain constructor when ShowsFeedbackButton was
 * present and otherwise the cached reflective defaults constructor, which yields false. toJson
 * always writes all three keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SavedClipsClassificationInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedClipsClassificationInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
                "ClassificationType",
                "WebViewId",
                "ShowsFeedbackButton")

    /**
     * Shared by ClassificationType and WebViewId, which are both non-null Int values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "classificationType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "showsFeedbackButton")

    @Volatile
    private var constructorRef: Constructor<SavedClipsClassificationInfo>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("SavedClipsClassificationInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): SavedClipsClassificationInfo {

        // Null here means the key was not seen; both values are checked with Util.missingProperty
        // once the object ends, on either constructor path.
        var classificationType: Int? = null
        var webViewId: Int? = null
        var showsFeedbackButton: Boolean? = false
        // Only bit 4, for ShowsFeedbackButton, is ever cleared, because the two required
        // parameters have no defaults to fall back on.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                    // Neither required key touches the mask; a JSON null for either throws via
                    // Util.unexpectedNull, and a repeated key keeps the last value.
                    0 -> {
                        // classificationType was null! Wrap in .nullSafe() to read nullable values.
                        classificationType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationType", "ClassificationType", reader)
                    }
                    1 -> {
                        // webViewId was null! Wrap in .nullSafe() to read nullable values.
                        webViewId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewId", "WebViewId", reader)
                    }
                    2 -> {
                        // showsFeedbackButton was null! Wrap in .nullSafe() to read nullable values.
                        showsFeedbackButton = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showsFeedbackButton", "ShowsFeedbackButton", reader)
                        mask0 = mask0 and 4.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // -5 is -1 with bit 4 cleared, the state after ShowsFeedbackButton was read; its !! cannot
        // fail because the variable starts as false and only a non-null value replaces it. If the
        // key is absent, the mask stays -1 and the reflective path runs.
        return if (mask0 == -5) {
            // All parameters with defaults are set, invoke the constructor.
                SavedClipsClassificationInfo(
                    classificationType = classificationType ?: throw Util.missingProperty("classificationType", "ClassificationType", reader),
                    webViewId = webViewId ?: throw Util.missingProperty("webViewId", "WebViewId", reader),
                    showsFeedbackButton = showsFeedbackButton!!
                )
            } else {
            // Reflectively invoke the synthetic defaults constructor.
                val localConstructor: Constructor<SavedClipsClassificationInfo> = this.constructorRef ?:
                        SavedClipsClassificationInfo::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The required values are checked here, after the constructor lookup, so a missing
            // WebViewId still throws missingProperty rather than reaching the constructor; the set
            // mask bit makes showsFeedbackButton take its default.
            localConstructor.newInstance(
                    classificationType ?: throw Util.missingProperty("classificationType", "ClassificationType", reader),
                    webViewId ?: throw Util.missingProperty("webViewId", "WebViewId", reader),
                    showsFeedbackButton,
                    mask0,
                    null
                )
            }
    }

    override fun toJson(writer: JsonWriter, `value`: SavedClipsClassificationInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys come out in declaration order, and the default false is written explicitly rather
        // than omitted.
        writer.beginObject()
        writer.name("ClassificationType")
        this.intAdapter.toJson(writer, value.classificationType)

        writer.name("WebViewId")
        this.intAdapter.toJson(writer, value.webViewId)

        writer.name("ShowsFeedbackButton")
        this.booleanAdapter.toJson(writer, value.showsFeedbackButton)

        writer.endObject()
    }
}
