/*
 * Converts CameraArmingRule objects to and from JSON objects with PascalCase keys through Moshi.
 * fromJson reads keys in any order and matches them against options by index. It hands each value
 * to a shared String, Int or nullable RvmArmingEvent adapter. It then builds the rule directly, or
 * through a reflectively looked-up constructor cached in constructorRef when NextEvent was absent.
 * toJson writes the same five keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraArmingRuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CameraArmingRule>() {
    /**
     * The indices 0 to 4 of these names are what selectName returns, and the when branches in
     * fromJson depend on them, so reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RuleName", "RuleId", "CameraName",
        "ArmingStatus", "NextEvent")

    /**
     * Serves ruleName, ruleId and cameraName alike; the last argument only labels the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "ruleName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
        "status")

    /**
     * Nullable, so a JSON null under NextEvent is kept as null instead of throwing.
     */
    private val nullableRvmArmingEventAdapter: JsonAdapter<RvmArmingEvent?> =
        moshi.adapter<RvmArmingEvent?>(RvmArmingEvent::class.java, emptySet(), "nextEvent")

    /**
     * Capacity 38 is exactly the 21 + 16 + 1 characters appended below.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CameraArmingRule").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraArmingRule {
        var ruleName: String? = null
        var ruleId: String? = null
        var cameraName: String? = null
        var status: Int? = null
        var nextEvent: RvmArmingEvent? = null
        // Tracks which constructor parameters were not supplied: every bit starts set (-1), and
        // only bit 4 (value 16), the one for nextEvent, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index of the current key, or -1 when it matches none; a
            // key repeated in the input is read again and its last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ruleName = this.stringAdapter.fromJson(reader)
                    // A key present with a JSON null is rejected here with unexpectedNull, while a
                    // key that never appears is caught after the loop by missingProperty.
                    if (ruleName == null) {
                        throw Util.unexpectedNull("ruleName", "RuleName", reader)
                    }
                }
                1 -> {
                    ruleId = this.stringAdapter.fromJson(reader)
                    if (ruleId == null) {
                        throw Util.unexpectedNull("ruleId", "RuleId", reader)
                    }
                }
                2 -> {
                    cameraName = this.stringAdapter.fromJson(reader)
                    if (cameraName == null) {
                        throw Util.unexpectedNull("cameraName", "CameraName", reader)
                    }
                }
                3 -> status = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "ArmingStatus", reader)
                4 -> {
                    nextEvent = this.nullableRvmArmingEventAdapter.fromJson(reader)
                    // Marks nextEvent as present so the primary constructor can be used
                    mask0 = mask0 and -17
                }
            }
        }
        reader.endObject()
        // Example: with NextEvent present, clearing 16 from -1 gives -17, so the constructor is
        // called directly; with NextEvent absent, mask0 stays -1 and the reflective branch runs,
        // so CameraArmingRule can apply whatever default it declares for nextEvent.
        return if (mask0 == -17) {
            CameraArmingRule(
                ruleName = ruleName ?: throw Util.missingProperty("ruleName", "RuleName", reader),
                ruleId = ruleId ?: throw Util.missingProperty("ruleId", "RuleId", reader),
                cameraName = cameraName ?: throw Util.missingProperty("cameraName", "CameraName", reader),
                status = status ?: throw Util.missingProperty("status", "ArmingStatus", reader),
                nextEvent = nextEvent
            )
        } else {
            // Looks up the constructor that takes the five values plus the int mask and a
            // DefaultConstructorMarker, and caches it for later calls; the required-field checks
            // still run before newInstance.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?: CameraArmingRule::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                RvmArmingEvent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }).newInstance(
                ruleName ?: throw Util.missingProperty("ruleName", "RuleName", reader),
                ruleId ?: throw Util.missingProperty("ruleId", "RuleId", reader),
                cameraName ?: throw Util.missingProperty("cameraName", "CameraName", reader),
                status ?: throw Util.missingProperty("status", "ArmingStatus", reader),
                nextEvent,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Volatile so that a constructor cached by one thread is visible to others; threads that race
     * here at worst repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CameraArmingRule>? = null

    override fun toJson(writer: JsonWriter, value: CameraArmingRule?) {
        // Accepts non-null values only; callers that need null support wrap the adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, and all five are written every time.
        writer.beginObject()
        writer.name("RuleName")
        this.stringAdapter.toJson(writer, value.ruleName)
        writer.name("RuleId")
        this.stringAdapter.toJson(writer, value.ruleId)
        writer.name("CameraName")
        this.stringAdapter.toJson(writer, value.cameraName)
        writer.name("ArmingStatus")
        this.intAdapter.toJson(writer, value.status)
        writer.name("NextEvent")
        this.nullableRvmArmingEventAdapter.toJson(writer, value.nextEvent)
        writer.endObject()
    }
}
