/*
 * Converts QuestionItem to and from JSON objects with the keys QuestionId, QuestionTitle,
 * QuestionDescription and CenterAlignment. fromJson reads the keys in any order, rejects explicit
 * nulls, skips unknown keys and records which keys are present in a bit mask. The mask then picks
 * either the direct constructor or a cached defaults constructor reached by reflection. toJson
 * always writes all four keys in that fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("unused")
class QuestionItemJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionItem>() {

    /**
     * Positions 0 to 3 map to mask bits 1, 2, 4 and 8 in fromJson, so reordering these names means
     * changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "QuestionId",
        "QuestionTitle",
        "QuestionDescription",
        "CenterAlignment",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, setOf(), "questionId",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "questionTitle",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, setOf(), "isCenterAligned",
    )

    @Volatile
    private var constructorRef: Constructor<QuestionItem>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(QuestionItem)"

    @Throws(IOException::class)
    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): QuestionItem {
        // These are placeholder values: when a key is absent, its bit stays set and the defaults
        // constructor uses the declared default instead of the placeholder.
        var questionId = 0
        var questionTitle: String? = null
        var questionDescription: String? = null
        var isCenterAligned = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    questionId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionId", "QuestionId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    questionTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionTitle", "QuestionTitle", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    questionDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("questionDescription", "QuestionDescription", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    isCenterAligned = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCenterAligned", "CenterAlignment", reader)
                    mask = mask and 8.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -16 equals ~15, which means all four keys were read. Example: an object lacking
        // CenterAlignment ends with mask -8, skips this branch and gets isCenterAligned false from
        // the default.
        if (mask == -16) {
            return QuestionItem(questionId, questionTitle as String, questionDescription as String, isCenterAligned)
        }
        val localConstructor = constructorRef
            ?: QuestionItem::class.java.getDeclaredConstructor(
                Int::class.java, String::class.java, String::class.java,
                Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, which only sets this constructor's
        // signature apart from the primary one.
        return localConstructor.newInstance(
            questionId, questionTitle, questionDescription, isCenterAligned, mask, null,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: QuestionItem?) {
        // A null item is rejected rather than written as JSON null; writing nullable values needs
        // the nullSafe wrapper that the message names.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("QuestionId"); intAdapter.toJson(writer, value.questionId)
        writer.name("QuestionTitle"); stringAdapter.toJson(writer, value.questionTitle)
        writer.name("QuestionDescription"); stringAdapter.toJson(writer, value.questionDescription)
        writer.name("CenterAlignment"); booleanAdapter.toJson(writer, value.isCenterAligned)
        writer.endObject()
    }
}
