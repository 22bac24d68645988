/*
 * Reads and writes PreInstallationStep as a JSON object through Moshi, handing each field to a
 * String, LinkInfo or WebViewItemEnum adapter taken from the given Moshi. fromJson records in a
 * bitmask which of the five fields appeared. When all five appear it calls the primary
 * constructor; otherwise it calls Kotlin's default-argument constructor, found once by reflection
 * and cached, so absent fields take their declared defaults. toJson writes all five fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PreInstallationStepJsonAdapter(moshi: Moshi) : JsonAdapter<PreInstallationStep>() {
    /**
     * The order here fixes the index that selectName returns, from title at 0 to webViewItem at 4;
     * any name not listed gives -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title",  "body",  "imageLocation",  "linkInfo",  "webViewItem")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "title")
    private val linkInfoAdapter: JsonAdapter<LinkInfo> = moshi.adapter<LinkInfo>(LinkInfo::class.java,
            emptySet(), "linkInfo")
    private val webViewItemEnumAdapter: JsonAdapter<WebViewItemEnum> =
            moshi.adapter<WebViewItemEnum>(WebViewItemEnum::class.java, emptySet(), "webViewItem")

    /**
     * Caches the default-argument constructor. It is volatile so a constructor stored by one
     * thread is seen by others; a race can at worst repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PreInstallationStep>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PreInstallationStep)"

    override fun fromJson(reader: JsonReader): PreInstallationStep = reader.run {
        var title: String? = null
        var body: String? = null
        var imageLocation: String? = null
        var linkInfo: LinkInfo? = null
        var webViewItem: WebViewItemEnum? = null
        // All bits start set, and bit n is cleared when field n is read, so a bit still set marks
        // a field that was absent and must take its default.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an exception instead of being treated
                    // as absent, and the same holds for the other four fields.
                    title = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("title",
                            "title", this)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    body = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("body",
                            "body", this)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    imageLocation = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("imageLocation",
                            "imageLocation", this)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    linkInfo = linkInfoAdapter.fromJson(this) ?: throw Util.unexpectedNull("linkInfo",
                            "linkInfo", this)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    webViewItem = webViewItemEnumAdapter.fromJson(this) ?: throw Util.unexpectedNull("webViewItem",
                            "webViewItem", this)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Every field was present, so the primary constructor can be used directly.
        if (mask0 == -32) {
            return PreInstallationStep(
                    title = title as String,
                    body = body as String,
                    imageLocation = imageLocation as String,
                    linkInfo = linkInfo as LinkInfo,
                    webViewItem = webViewItem as WebViewItemEnum
            )
        }
        val localConstructor: Constructor<PreInstallationStep>? = this@PreInstallationStepJsonAdapter.constructorRef
        return if (localConstructor == null) {
            // The parameter list matches the synthetic constructor Kotlin emits for default
            // arguments: the five fields, then an int mask and a marker type.
            val constructor = PreInstallationStep::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, LinkInfo::class.java,
                    WebViewItemEnum::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this@PreInstallationStepJsonAdapter.constructorRef = constructor
            // The mask tells the constructor which arguments to replace with their defaults, and
            // null fills the marker slot; fields never read are still null here.
            constructor.newInstance(title, body, imageLocation, linkInfo, webViewItem, mask0, null)
        } else {
            localConstructor.newInstance(title, body, imageLocation, linkInfo, webViewItem, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreInstallationStep?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in the same order as options, even when it still holds its
        // default.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("imageLocation")
        stringAdapter.toJson(writer, value_.imageLocation)
        writer.name("linkInfo")
        linkInfoAdapter.toJson(writer, value_.linkInfo)
        writer.name("webViewItem")
        webViewItemEnumAdapter.toJson(writer, value_.webViewItem)
        writer.endObject()
    }
}
