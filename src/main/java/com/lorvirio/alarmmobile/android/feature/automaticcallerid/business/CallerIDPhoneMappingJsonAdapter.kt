/*
 * Converts one JSON object to a CallerIDPhoneMapping and back, using the keys PhoneNumber,
 * CallerId and CustomerId. fromJson matches each key by its index in options, reads it through the
 * shared String adapter, clears that key's bit in a mask and skips unknown keys. If all three keys
 * were read, it calls the primary constructor; otherwise it passes the mask to Kotlin's
 * default-argument constructor so the missing fields get their defaults. toJson always writes all
 * three keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallerIDPhoneMappingJsonAdapter(moshi: Moshi) : JsonAdapter<CallerIDPhoneMapping>() {
    /**
     * Order matters: selectName returns 0, 1 or 2 by position in this list, and those values are
     * the cases in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("PhoneNumber", "CallerId", "CustomerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    /**
     * Looked up by reflection the first time an object has missing keys, then reused; volatile so
     * other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<CallerIDPhoneMapping>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(CallerIDPhoneMapping)"
    }

    override fun fromJson(reader: JsonReader): CallerIDPhoneMapping {
        var phoneNumber: String? = null
        var callerID: String? = null
        var customerID: String? = null
        // -1 sets every bit, and a set bit marks a parameter that should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error, not a fallback to the default.
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "PhoneNumber", reader)
                    }

                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    callerID = stringAdapter.fromJson(reader)
                    if (callerID == null) {
                        throw Util.unexpectedNull("callerID", "CallerId", reader)
                    }

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    customerID = stringAdapter.fromJson(reader)
                    if (customerID == null) {
                        throw Util.unexpectedNull("customerID", "CustomerId", reader)
                    }

                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys were seen. If only
        // PhoneNumber is present, the mask is 0xfffffffe, so callerID and customerID take their
        // defaults.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters present, use the primary constructor
            return CallerIDPhoneMapping(phoneNumber!!, callerID!!, customerID!!)
        } else {
            // Some parameters are absent, use the constructor with default arguments
            val localConstructor = this.constructorRef
                    ?: CallerIDPhoneMapping::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }

            // The trailing null fills the marker parameter that the default-argument constructor
            // requires.
            return localConstructor.newInstance(phoneNumber, callerID, customerID, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallerIDPhoneMapping?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PhoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("CallerId")
        stringAdapter.toJson(writer, value_.callerID)
        writer.name("CustomerId")
        stringAdapter.toJson(writer, value_.customerID)
        writer.endObject()
    }
}
