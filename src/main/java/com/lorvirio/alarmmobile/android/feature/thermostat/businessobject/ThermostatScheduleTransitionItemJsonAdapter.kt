/*
 * Converts ThermostatScheduleTransitionItem to and from JSON objects keyed DayOfWeek, EndTime,
 * SetpointConvertedDecimal, SetpointType, RtsDeviceIdsArray and ComboLogic. fromJson matches keys
 * through an options table, hands each value to an int, double or nullable list adapter resolved
 * once from the Moshi instance, and records which keys it saw in a bit mask. When all six keys
 * arrive it calls the ordinary constructor; otherwise it calls the defaults constructor by
 * reflection, caching it in constructorRef. toJson writes the same keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [ThermostatScheduleTransitionItem] with Moshi.
 */
class ThermostatScheduleTransitionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThermostatScheduleTransitionItem>() {
    /**
     * The order here fixes the indices selectName returns: 0 is DayOfWeek through 5 is ComboLogic,
     * matching the when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DayOfWeek",
        "EndTime",
        "SetpointConvertedDecimal",
        "SetpointType",
        "RtsDeviceIdsArray",
        "ComboLogic")

    /**
     * Shared by all four Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "dayOfWeek")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "setpointConvertedDecimal")

    /**
     * Elements use the boxed Integer type because list elements are objects; a JSON null for the
     * whole list is accepted and kept as null.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "rtsDeviceIdsArray")

    @Volatile
    private var constructorRef: Constructor<ThermostatScheduleTransitionItem>? = null

    override fun toString(): String =
        buildString(54) {
            append("GeneratedJsonAdapter(").append("ThermostatScheduleTransitionItem").append(')')
        }

    @Suppress("BooleanLiteralArgument")
    override fun fromJson(reader: JsonReader): ThermostatScheduleTransitionItem {
        var dayOfWeek: Int = 0
        var endTime: Int = 0
        var setpointConvertedDecimal: Double = 0.0
        var setpointType: Int = 0
        var rtsDeviceIdsArray: List<Int>? = null
        var comboLogic: Int = 0
        // Starts with every bit set; each recognised key clears its bit, DayOfWeek bit 0 up to
        // ComboLogic bit 5, so bits still set mark parameters the constructor must default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values, whatever their shape, are discarded so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws a JsonDataException naming the
                    // property, the JSON key and the reader's path.
                    dayOfWeek = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek",
                        "DayOfWeek", reader)
                    // A repeated key reassigns the variable, so the last occurrence wins; clearing
                    // the bit again changes nothing.
                    mask = mask and 1.inv()
                }
                1 -> {
                    endTime = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "EndTime", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    setpointConvertedDecimal = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "setpointConvertedDecimal", "SetpointConvertedDecimal", 
                        reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    setpointType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setpointType",
                        "SetpointType", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // Unlike the other properties, null is accepted here and still clears bit 4,
                    // so an explicit null counts as present.
                    rtsDeviceIdsArray = this.nullableListOfIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    comboLogic = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comboLogic",
                        "ComboLogic", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six keys were seen. For
        // example, only DayOfWeek and EndTime leave 0xFFFFFFFC, which takes the reflective branch.
        if (mask == 0xFFFFFFC0.toInt()) {
            // All parameters present, we can use the composed constructor.
            return ThermostatScheduleTransitionItem(
                dayOfWeek = dayOfWeek,
                endTime = endTime,
                setpointConvertedDecimal = setpointConvertedDecimal,
                setpointType = setpointType,
                rtsDeviceIdsArray = rtsDeviceIdsArray,
                comboLogic = comboLogic,
            )
        } else {
            // Some parameters are absent, we need to call the default constructor using reflection.
            // We obtain the Constructor object for the reflection either by using the cached instance
            // or lazily creating it and caching it for later access.
            val currentConstructor = this.constructorRef ?:
            ThermostatScheduleTransitionItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching lets later calls skip getDeclaredConstructor; this synthetic constructor
                // takes the six properties, then the mask, whose set bits select the declared
                // defaults, then a marker passed as null.
                this.constructorRef = it
            }
            // Create the instance
            return currentConstructor.newInstance(dayOfWeek, endTime, setpointConvertedDecimal,
                setpointType, rtsDeviceIdsArray, comboLogic, mask, /* DefaultConstructorMarker */ 
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThermostatScheduleTransitionItem?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null; callers needing null output must
            // wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, so output from this method
        // parses back through fromJson's direct constructor path.
        writer.beginObject()
        writer.name("DayOfWeek")
        this.intAdapter.toJson(writer, value_.dayOfWeek)
        writer.name("EndTime")
        this.intAdapter.toJson(writer, value_.endTime)
        writer.name("SetpointConvertedDecimal")
        this.doubleAdapter.toJson(writer, value_.setpointConvertedDecimal)
        writer.name("SetpointType")
        this.intAdapter.toJson(writer, value_.setpointType)
        writer.name("RtsDeviceIdsArray")
        this.nullableListOfIntAdapter.toJson(writer, value_.rtsDeviceIdsArray)
        writer.name("ComboLogic")
        this.intAdapter.toJson(writer, value_.comboLogic)
        writer.endObject()
    }
}
