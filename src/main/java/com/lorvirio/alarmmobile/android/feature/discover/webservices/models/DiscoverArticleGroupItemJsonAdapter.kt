/*
 * Converts DiscoverArticleGroupItem to and from JSON with Moshi. fromJson matches keys against
 * options and reads each value through a delegate adapter for its type. It rejects explicit nulls
 * and records each key it reads by clearing a bit in mask0. When all four keys were read it calls
 * the primary constructor. Otherwise it calls the Kotlin defaults constructor, looked up once by
 * reflection and kept in constructorRef, so missing keys take the data class defaults.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DiscoverArticleGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoverArticleGroupItem>() {
    /**
     * The order of these names fixes the indices selectName returns, 0 to 3, which the when
     * branches rely on; an unmatched name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleList", "sectionName",
            "sectionId", "hasMoreContent")

    private val listOfDiscoverArticleItemAdapter: JsonAdapter<List<DiscoverArticleItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DiscoverArticleItem::class.java),
                    emptySet(), "articleList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "sectionName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "sectionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasMoreContent")

    /**
     * Volatile so a constructor cached by one thread is seen by the others; two threads may both
     * look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DiscoverArticleGroupItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"DiscoverArticleGroupItem"})"

    override fun fromJson(reader: JsonReader): DiscoverArticleGroupItem {
        // -1 has every bit set. Bit n stands for option n and is cleared when that key is read, so
        // a bit still set marks a property left to its default.
        var mask0 = -1
        var articleList: List<DiscoverArticleItem>? = null
        var sectionName: String? = null
        // 0 and false are only placeholders: if the key is absent its mask bit stays set and the
        // constructor uses the declared default instead.
        var sectionId: Int? = 0
        var hasMoreContent: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleList = listOfDiscoverArticleItemAdapter.fromJson(reader)
                    if (articleList == null) {
                        // A JSON null for this non-null property fails here rather than falling
                        // back to the default.
                        throw Util.unexpectedNull("articleList", "articleList", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sectionName = stringAdapter.fromJson(reader)
                    if (sectionName == null) {
                        throw Util.unexpectedNull("sectionName", "sectionName", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    sectionId = intAdapter.fromJson(reader)
                    if (sectionId == null) {
                        throw Util.unexpectedNull("sectionId", "sectionId", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hasMoreContent = booleanAdapter.fromJson(reader)
                    if (hasMoreContent == null) {
                        throw Util.unexpectedNull("hasMoreContent", "hasMoreContent", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading all four keys clears bits 0 to 3, which gives 0xfffffff0. With only
        // articleList and sectionName present, mask0 is 0xfffffffc, so the else branch runs and
        // sectionId and hasMoreContent get their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All properties were present in the JSON.
            DiscoverArticleGroupItem(
                    articleList = articleList as List<DiscoverArticleItem>,
                    sectionName = sectionName as String,
                    sectionId = sectionId!!,
                    hasMoreContent = hasMoreContent!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DiscoverArticleGroupItem> =
                    this.constructorRef ?: DiscoverArticleGroupItem::class.java
                            .getDeclaredConstructor(List::class.java, String::class.java, Int::class.javaPrimitiveType,
                                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The arguments follow the parameter types above: the four values, then the mask that
            // selects which defaults apply, then null for the marker parameter.
            localConstructor.newInstance(
                    articleList,
                    sectionName,
                    sectionId,
                    hasMoreContent,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DiscoverArticleGroupItem?) {
        if (value_ == null) {
            // This adapter cannot write a null value; wrapping it with nullSafe() writes JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleList")
        listOfDiscoverArticleItemAdapter.toJson(writer, value_.articleList)
        writer.name("sectionName")
        stringAdapter.toJson(writer, value_.sectionName)
        writer.name("sectionId")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("hasMoreContent")
        booleanAdapter.toJson(writer, value_.hasMoreContent)
        writer.endObject()
    }
}
