/*
 * Converts DiscoverArticleItem to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed name table and reads its value through a String, nullable String or Boolean
 * adapter. It also clears one bit of a mask for each field it finds. When every field was present
 * it calls the constructor directly; otherwise it passes the mask to Kotlin's synthetic defaults
 * constructor, which it finds by reflection and caches. toJson writes all eight fields back in
 * table order, and the cached constructor is the only state kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DiscoverArticleItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscoverArticleItem>() {

    /**
     * Positions in this list are the indices selectName returns, so they must stay in step with
     * the when branches in fromJson: "thumbnailUrl" is 0 and "id" is 7. Reordering either side
     * would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thumbnailUrl",
        "altText",
        "articleId",
        "title",
        "newDesignation",
        "contentType",
        "isNewArticle",
        "id")

    /**
     * Used for thumbnailUrl and altText, where a JSON null is kept as a null value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "thumbnailUrl")

    /**
     * Can also yield null on a JSON null, so fromJson adds its own null check for each required
     * string field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "articleId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "newDesignation")

    @Volatile
    private var constructorRef: Constructor<DiscoverArticleItem>? = null
    override fun fromJson(reader: JsonReader): DiscoverArticleItem? {
        var thumbnailUrl: String? = null
        var altText: String? = null
        var articleId: String? = null
        var title: String? = null
        var newDesignation: Boolean? = false
        var contentType: String? = null
        var isNewArticle: Boolean? = false
        var id: String? = null
        // Starts with all 32 bits set, and each branch clears its field's bit (1, 2, 4 up to 128).
        // Example: an object lacking only altText ends with 0xffffff02.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, so skipName and
            // skipValue drop that key and its value, and unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; its bit is already clear, so
                    // duplicates change nothing else.
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    altText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null here fails the whole parse through Util.unexpectedNull instead
                    // of falling back to a default.
                    articleId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articleId", "articleId", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    newDesignation = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("newDesignation", "newDesignation",
                                    reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    contentType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentType", "contentType", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    isNewArticle = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNewArticle", "isNewArticle", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight low bits were cleared, so every field appeared, and the !!
        // checks below hold because each required branch already rejected null.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DiscoverArticleItem(
                thumbnailUrl = thumbnailUrl,
                altText = altText,
                articleId = articleId!!,
                title = title!!,
                newDesignation = newDesignation!!,
                contentType = contentType!!,
                isNewArticle = isNewArticle!!,
                id = id!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val constructor = this.constructorRef ?: DiscoverArticleItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Saves the lookup so later partial objects skip getDeclaredConstructor.
            this.constructorRef = it
        }
        // Where a mask bit is still set, the synthetic constructor uses that parameter's default
        // in place of the null or false passed here; the trailing null fills the marker slot.
        return constructor.newInstance(
            thumbnailUrl,
            altText,
            articleId,
            title,
            newDesignation,
            contentType, 
            isNewArticle,
            id,
            mask0,
            /*DefaultConstructorMarker*/null
        )
    }

    /**
     * Emits the names in options order, including the nullable ones, and rejects a null item
     * outright.
     */
    override fun toJson(writer: JsonWriter, value: DiscoverArticleItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thumbnailUrl")
        nullableStringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("altText")
        nullableStringAdapter.toJson(writer, value.altText)
        writer.name("articleId")
        stringAdapter.toJson(writer, value.articleId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("newDesignation")
        booleanAdapter.toJson(writer, value.newDesignation)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("isNewArticle")
        booleanAdapter.toJson(writer, value.isNewArticle)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Capacity 41 is exactly the length of "GeneratedJsonAdapter(DiscoverArticleItem)": 21 + 19 +
     * 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DiscoverArticleItem").append(')') }
}
