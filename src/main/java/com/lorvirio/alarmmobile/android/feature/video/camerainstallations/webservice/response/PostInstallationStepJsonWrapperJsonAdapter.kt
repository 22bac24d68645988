/*
 * Converts PostInstallationStepJsonWrapper to and from JSON with Moshi. fromJson walks the object
 * once and matches each name against a fixed options table. It stores each value and clears one
 * mask bit for every optional field it sees. If all ten optional fields were present, it calls the
 * primary constructor. Otherwise it uses reflection to call Kotlin's default-argument constructor,
 * passing the mask so that absent fields get their declared defaults. toJson always writes all
 * eleven fields under their JSON names.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PostInstallationStepJsonWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostInstallationStepJsonWrapper>() {

    @Volatile
    private var constructorRef: Constructor<PostInstallationStepJsonWrapper>? = null

    /**
     * selectName returns a name's position in this list. Index i selects when branch i and, for i
     * from 1 to 10, clears mask bit 1 shl i, so reordering the names would send values to the
     * wrong fields.
     */
    private val options =
        JsonReader.Options.of(
            "PostInstallationStepType",
            "ImageLocation",
            "Text",
            "TextSecondary",
            "Title",
            "LinkText",
            "WebViewItem",
            "ButtonTitle",
            "InstructionsHeader",
            "Instructions",
            "ButtonAction"
        )

    /**
     * One Int adapter serves all three Int fields, and the String adapter below serves all eight
     * String fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "postInstallationStepType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageLocation"
    )

    override fun toString(): String =
        buildString(53) { append("GeneratedJsonAdapter(").append("PostInstallationStepJsonWrapper").append(')') }

    override fun fromJson(reader: JsonReader): PostInstallationStepJsonWrapper {
        var postInstallationStepType: Int? = null
        var imageLocation: String? = null
        var text: String? = null
        var secondaryText: String? = null
        var title: String? = null
        var linkText: String? = null
        // This 0 never becomes the field value by itself: if WebViewItem is absent, its mask bit
        // stays set and the constructor substitutes WebViewItemEnum.NOT_SET.value; the same holds
        // for buttonAction.
        var webViewItem: Int? = 0
        var buttonTitle: String? = null
        var instructionsHeader: String? = null
        var instructions: String? = null
        var buttonAction: Int? = 0

        // Bits stay set for parameters that were absent and need their defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The step type has no default, so it clears no mask bit. An explicit JSON null
                // throws here, while a missing name is caught after the loop.
                0 -> {
                    postInstallationStepType = intAdapter.fromJson(reader)
                    if (postInstallationStepType == null) {
                        throw Util.unexpectedNull("postInstallationStepType", "PostInstallationStepType", reader)
                    }
                }
                // As in every optional branch, a present value clears its bit (here 2, which is 1
                // shl 1). An explicit JSON null still throws instead of taking the default.
                1 -> {
                    imageLocation = stringAdapter.fromJson(reader)
                    if (imageLocation == null) {
                        throw Util.unexpectedNull("imageLocation", "ImageLocation", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "Text", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    secondaryText = stringAdapter.fromJson(reader)
                    if (secondaryText == null) {
                        throw Util.unexpectedNull("secondaryText", "TextSecondary", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "Title", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    linkText = stringAdapter.fromJson(reader)
                    if (linkText == null) {
                        throw Util.unexpectedNull("linkText", "LinkText", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    webViewItem = intAdapter.fromJson(reader)
                    if (webViewItem == null) {
                        throw Util.unexpectedNull("webViewItem", "WebViewItem", reader)
                    }
                    mask = mask and 64.inv()
                }
                7 -> {
                    buttonTitle = stringAdapter.fromJson(reader)
                    if (buttonTitle == null) {
                        throw Util.unexpectedNull("buttonTitle", "ButtonTitle", reader)
                    }
                    mask = mask and 128.inv()
                }
                8 -> {
                    instructionsHeader = stringAdapter.fromJson(reader)
                    if (instructionsHeader == null) {
                        throw Util.unexpectedNull(
                            "instructionsHeader", "InstructionsHeader",
                            reader
                        )
                    }
                    mask = mask and 256.inv()
                }
                9 -> {
                    instructions = stringAdapter.fromJson(reader)
                    if (instructions == null) {
                        throw Util.unexpectedNull("instructions", "Instructions", reader)
                    }
                    mask = mask and 512.inv()
                }
                10 -> {
                    buttonAction = intAdapter.fromJson(reader)
                    if (buttonAction == null) {
                        throw Util.unexpectedNull("buttonAction", "ButtonAction", reader)
                    }
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Discards the whole value, nested objects and arrays included, so parsing
                    // resumes at the next name; skipName runs first because selectName leaves an
                    // unmatched name unconsumed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 2046 is 2 + 4 + ... + 1024, bits 1 through 10, so -2047 equals 2046.inv(). It means
        // every optional field was read and only bit 0 and the unused high bits remain set, so the
        // !! casts cannot fail.
        if (mask == -2047) {
            // The step type is still checked separately here, since its presence is not tracked in
            // the mask.
            return PostInstallationStepJsonWrapper(
                postInstallationStepType = postInstallationStepType
                    ?: throw Util.missingProperty(
                        "postInstallationStepType",
                        "PostInstallationStepType",
                        reader
                    ),
                imageLocation = imageLocation!!,
                text = text!!,
                secondaryText = secondaryText!!,
                title = title!!,
                linkText = linkText!!,
                webViewItem = webViewItem!!,
                buttonTitle = buttonTitle!!,
                instructionsHeader = instructionsHeader!!,
                instructions = instructions!!,
                buttonAction = buttonAction!!
            )
        }

        // Example: with only PostInstallationStepType and Text present, mask is -1 and 4.inv(),
        // which is -5, so this path runs and the constructor fills the other nine optional fields
        // from their defaults. The parameter list mirrors the eleven fields, then the Int mask,
        // then Moshi's marker type.
        val localConstructor: Constructor<PostInstallationStepJsonWrapper> = this.constructorRef
            ?: PostInstallationStepJsonWrapper::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Absent String locals are still null here and are replaced by the constructor because
        // their bits are set. The final null fills the marker parameter.
        return localConstructor.newInstance(
            postInstallationStepType ?: throw Util.missingProperty(
                "postInstallationStepType",
                "PostInstallationStepType",
                reader
            ),
            imageLocation,
            text,
            secondaryText,
            title,
            linkText,
            webViewItem,
            buttonTitle,
            instructionsHeader,
            instructions,
            buttonAction,
            mask,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        wrapper: PostInstallationStepJsonWrapper?
    ) {
        // Null is rejected rather than written as JSON null, so callers serialising an optional
        // step must wrap this adapter with nullSafe().
        if (wrapper == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All eleven fields are written every time, defaults included, so output read back by
        // fromJson always takes the primary-constructor path.
        writer.beginObject()
        writer.name("PostInstallationStepType")
        intAdapter.toJson(writer, wrapper.postInstallationStepType)
        writer.name("ImageLocation")
        stringAdapter.toJson(writer, wrapper.imageLocation)
        writer.name("Text")
        stringAdapter.toJson(writer, wrapper.text)
        writer.name("TextSecondary")
        stringAdapter.toJson(writer, wrapper.secondaryText)
        writer.name("Title")
        stringAdapter.toJson(writer, wrapper.title)
        writer.name("LinkText")
        stringAdapter.toJson(writer, wrapper.linkText)
        writer.name("WebViewItem")
        intAdapter.toJson(writer, wrapper.webViewItem)
        writer.name("ButtonTitle")
        stringAdapter.toJson(writer, wrapper.buttonTitle)
        writer.name("InstructionsHeader")
        stringAdapter.toJson(writer, wrapper.instructionsHeader)
        writer.name("Instructions")
        stringAdapter.toJson(writer, wrapper.instructions)
        writer.name("ButtonAction")
        intAdapter.toJson(writer, wrapper.buttonAction)
        writer.endObject()
    }
}
