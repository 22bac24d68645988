/*
 * Converts AnswerItem to and from JSON objects keyed AnswerId, AnswerText and AnswerType. fromJson
 * matches each key by its position in options, reads the value with the shared int or string
 * adapter and clears that key's bit in a mask. Once the object ends, the mask decides between the
 * plain constructor and a defaults constructor found by reflection and cached. toJson writes the
 * three stored fields in a fixed order and leaves out the derived answerTypeEnum.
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
class AnswerItemJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerItem>() {

    /**
     * fromJson's when branches depend on this index order: 0 is AnswerId, 1 is AnswerText and 2 is
     * AnswerType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AnswerId",
        "AnswerText",
        "AnswerType",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, setOf(), "answerId",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "answerText",
    )

    @Volatile
    private var constructorRef: Constructor<AnswerItem>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(AnswerItem)"

    @Throws(IOException::class)
    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): AnswerItem {
        var answerId = 0
        var answerText: String? = null
        var answerTypeInt = 0
        // Starts with all bits set; each key read clears one bit, so any bit still set marks a
        // field that takes its Kotlin default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    answerId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("answerId", "AnswerId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    answerText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("answerText", "AnswerText", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    answerTypeInt = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("answerTypeInt", "AnswerType", reader)
                    mask = mask and 4.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -8 is ~7, which means all three bits were cleared; every key was present, so the values
        // go straight to the primary constructor.
        if (mask == -8) {
            return AnswerItem(answerId, answerText as String, answerTypeInt)
        }
        // Example: an object with only AnswerId leaves mask at -2, so the defaults constructor
        // keeps answerId and fills answerText with "" and answerTypeInt with -1.
        val localConstructor = constructorRef
            ?: AnswerItem::class.java.getDeclaredConstructor(
                Int::class.java, String::class.java, Int::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return localConstructor.newInstance(answerId, answerText, answerTypeInt, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AnswerItem?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("AnswerId"); intAdapter.toJson(writer, value.answerId)
        writer.name("AnswerText"); stringAdapter.toJson(writer, value.answerText)
        writer.name("AnswerType"); intAdapter.toJson(writer, value.answerTypeInt)
        writer.endObject()
    }
}
