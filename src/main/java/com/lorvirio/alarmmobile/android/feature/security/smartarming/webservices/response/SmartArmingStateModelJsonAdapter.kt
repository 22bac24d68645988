/*
 * Converts SmartArmingStateModel to and from JSON objects keyed Title, IsFeatureEnabled, EditIcon
 * and ShouldShowSmartArming. fromJson matches each key to an index in options, reads it with the
 * adapter for that property's type, and rejects JSON null. It also records in a bit mask which
 * keys were seen. If all four were seen it calls the primary constructor. Otherwise it calls
 * Kotlin's default-argument constructor through reflection, so missing properties keep their
 * declared defaults.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartArmingStateModelJsonAdapter(moshi: Moshi) : JsonAdapter<SmartArmingStateModel>() {

    /**
     * Positions here are the branch numbers in fromJson, so reordering the keys without
     * renumbering the branches sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Title",
        "IsFeatureEnabled",
        "EditIcon",
        "ShouldShowSmartArming",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFeatureEnabled")
    private val backendImagesEnumAdapter: JsonAdapter<BackendImagesEnum> =
        moshi.adapter(BackendImagesEnum::class.java, emptySet(), "editIcon")

    /**
     * Filled lazily on the first partial object. Concurrent callers may each look the constructor
     * up, and each stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<SmartArmingStateModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SmartArmingStateModel)"
    }

    override fun fromJson(reader: JsonReader): SmartArmingStateModel {
        reader.beginObject()
        var title: String? = null
        var isFeatureEnabled: Boolean? = false
        var shouldShowSmartArming: Boolean? = false
        var editIcon: BackendImagesEnum? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask: Int = -1
        // Bit 0 is Title, bit 1 IsFeatureEnabled, bit 2 EditIcon and bit 3 ShouldShowSmartArming.
        // A repeated key clears the same bit again, and its last value wins.
        while (reader.hasNext()) {
            var cleared: Int = 0
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "Title", reader)
                    }
                    cleared = 1.inv()
                    mask = mask and cleared
                }

                1 -> {
                    isFeatureEnabled = booleanAdapter.fromJson(reader)
                    if (isFeatureEnabled == null) {
                        throw Util.unexpectedNull("isFeatureEnabled", "IsFeatureEnabled", reader)
                    }
                    cleared = 2.inv()
                    mask = mask and cleared
                }

                2 -> {
                    editIcon = backendImagesEnumAdapter.fromJson(reader)
                    if (editIcon == null) {
                        throw Util.unexpectedNull("editIcon", "EditIcon", reader)
                    }
                    cleared = 4.inv()
                    mask = mask and cleared
                }

                3 -> {
                    shouldShowSmartArming = booleanAdapter.fromJson(reader)
                    if (shouldShowSmartArming == null) {
                        throw Util.unexpectedNull("shouldShowSmartArming", "ShouldShowSmartArming", reader)
                    }
                    // -9 is the inverse of 8, so this clears bit 3 just as the other branches
                    // clear bits 0 to 2.
                    mask = mask and -9
                }
                else -> {}
            }
        }
        reader.endObject()
        // -16 is the inverse of 15, meaning all four low bits were cleared and every property came
        // from JSON, so none of the !! checks can fail.
        return if (mask == -16) {
            SmartArmingStateModel(title!!, isFeatureEnabled!!, editIcon!!, shouldShowSmartArming!!)
        } else {
            var constructor: Constructor<SmartArmingStateModel>? = this.constructorRef
            if (constructor == null) {
                constructor = SmartArmingStateModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    BackendImagesEnum::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            val result: SmartArmingStateModel =
                constructor!!.newInstance(title, isFeatureEnabled, editIcon, shouldShowSmartArming, mask, null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: SmartArmingStateModel?) {
        // Writes all four keys in a fixed order whatever was read in; a null value throws instead
        // of writing JSON null.
        if (value_ != null) {
            writer.beginObject()
            writer.name("Title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("IsFeatureEnabled")
            booleanAdapter.toJson(writer, value_.isFeatureEnabled)
            writer.name("EditIcon")
            backendImagesEnumAdapter.toJson(writer, value_.editIcon)
            writer.name("ShouldShowSmartArming")
            booleanAdapter.toJson(writer, value_.shouldShowSmartArming)
            writer.endObject()
            return
        }
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
