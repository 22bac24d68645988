/*
 * Converts WirelessCameraInstallCommand objects to and from JSON objects with thirteen capitalized
 * keys, using Moshi. The constructor gets one child adapter per value type from the supplied
 * Moshi, and fromJson and toJson both send each property through those shared adapters. fromJson
 * records which keys it has seen in a bitmask. If all thirteen arrive it calls the primary
 * constructor; otherwise it calls the Kotlin defaults constructor by reflection and caches that
 * constructor in constructorRef across calls. toJson writes every key in the same fixed order, so
 * its output is complete even when the input was partial.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class WirelessCameraInstallCommandJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WirelessCameraInstallCommand>() {

    /**
     * Key names in the order selectName reports them. The index returned for a key is the branch
     * number used in fromJson, so reordering this list without renumbering those branches would
     * assign values to the wrong properties.
     */
    private val options = JsonReader.Options.of(
        "CommandId",
        "JumpTo",
        "CommandType",
        "CommandAction",
        "RequestType",
        "ResponseTypes",
        "ExceptionsToHandle",
        "Server",
        "Uri",
        "Port",
        "Payload",
        "PayloadVariables",
        "SplitOn"
    )

    /**
     * One adapter serves all five Int properties, CommandId through RequestType; "commandId" is
     * simply the first of them. It is requested for the primitive int type, matching the Int
     * properties it reads and writes.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "commandId"
    )

    /**
     * Shared by ResponseTypes and ExceptionsToHandle. The element type is the boxed Integer class
     * because list elements cannot be primitives.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "validResponseTypes"
    )

    /**
     * Shared by the four String properties: Server, Uri, Port and Payload.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "server"
    )

    private val listOfWirelessCameraInstallPayloadVariableAdapter: JsonAdapter<List<WirelessCameraInstallPayloadVariable>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WirelessCameraInstallPayloadVariable::class.java),
        emptySet(),
        "payloadVariables"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "splitOn"
    )

    @Volatile
    private var constructorRef: Constructor<WirelessCameraInstallCommand>? = null

    /**
     * Sized exactly: 21 + 28 + 1 = 50 characters for
     * GeneratedJsonAdapter(WirelessCameraInstallCommand).
     */
    override fun toString(): String {
        return StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("WirelessCameraInstallCommand")
            .append(')')
            .toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WirelessCameraInstallCommand {
        // Int properties start at 0 and the others at null. These are placeholders only, because
        // mask0 records whether each property was actually read.
        var commandId = 0
        var jumpTo = 0
        var commandType = 0
        var commandAction = 0
        var requestTypeValue = 0
        var validResponseTypes: List<Int>? = null
        var exceptionsToHandle: List<Int>? = null
        var server: String? = null
        var uri: String? = null
        var port: String? = null
        var payload: String? = null
        var payloadVariables: List<WirelessCameraInstallPayloadVariable>? = null
        var splitOn: List<String>? = null
        // Every bit starts set, and reading key i clears bit i (1, 2, 4 ... 4096). A bit still set
        // among the low thirteen marks a property that the JSON left out.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key is rejected with unexpectedNull rather than
                    // falling back to a default. A key repeated in the object overwrites the
                    // earlier value, and its bit is already clear.
                    commandId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commandId",
                        "CommandId",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    jumpTo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jumpTo",
                        "JumpTo",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    commandType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commandType",
                        "CommandType",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    commandAction = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commandAction",
                        "CommandAction",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    requestTypeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestTypeValue",
                        "RequestType",
                        reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    validResponseTypes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validResponseTypes",
                        "ResponseTypes",
                        reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    exceptionsToHandle = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exceptionsToHandle",
                        "ExceptionsToHandle",
                        reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    server = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "server",
                        "Server",
                        reader
                    )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uri",
                        "Uri",
                        reader
                    )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "port",
                        "Port",
                        reader
                    )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payload",
                        "Payload",
                        reader
                    )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    payloadVariables = listOfWirelessCameraInstallPayloadVariableAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payloadVariables",
                        "PayloadVariables",
                        reader
                    )
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    splitOn = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "splitOn",
                        "SplitOn",
                        reader
                    )
                    mask0 = mask0 and 4096.inv()
                }
            }
        }
        reader.endObject()
        // -8192 is -1 with bits 0 to 12 cleared, which is reached only when all thirteen keys were
        // read. Each String and List variable then holds a non-null value, so the !! assertions
        // cannot fail.
        if (mask0 == -8192) {
            // All parameters with defaults are set, invoke the constructor directly
            return WirelessCameraInstallCommand(
                commandId = commandId,
                jumpTo = jumpTo,
                commandType = commandType,
                commandAction = commandAction,
                requestTypeValue = requestTypeValue,
                validResponseTypes = validResponseTypes!!,
                exceptionsToHandle = exceptionsToHandle!!,
                server = server!!,
                uri = uri!!,
                port = port!!,
                payload = payload!!,
                payloadVariables = payloadVariables!!,
                splitOn = splitOn!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: WirelessCameraInstallCommand::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Example: an object holding only CommandId and Server leaves mask0 as -1 with bits 0
            // and 7 cleared, which is -130. The missing Int properties are passed as 0 and the
            // missing lists and strings as null. The Kotlin defaults constructor replaces each
            // parameter whose mask bit is set with its declared default. That constructor is
            // located by the parameter list above: thirteen values, an int mask and the marker
            // class.
            return localConstructor.newInstance(
                commandId,
                jumpTo,
                commandType,
                commandAction,
                requestTypeValue,
                validResponseTypes,
                exceptionsToHandle,
                server,
                uri,
                port,
                payload,
                payloadVariables,
                splitOn,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes all thirteen keys in the same order as options, each through the same child adapter
     * that fromJson uses. Because every key is present, reading this output back takes the
     * direct-constructor path.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: WirelessCameraInstallCommand?) {
        // Only a non-null command can be written. A null value has to be handled by a nullSafe()
        // wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CommandId")
        intAdapter.toJson(writer, value_.commandId)
        writer.name("JumpTo")
        intAdapter.toJson(writer, value_.jumpTo)
        writer.name("CommandType")
        intAdapter.toJson(writer, value_.commandType)
        writer.name("CommandAction")
        intAdapter.toJson(writer, value_.commandAction)
        writer.name("RequestType")
        intAdapter.toJson(writer, value_.requestTypeValue)
        writer.name("ResponseTypes")
        listOfIntAdapter.toJson(writer, value_.validResponseTypes)
        writer.name("ExceptionsToHandle")
        listOfIntAdapter.toJson(writer, value_.exceptionsToHandle)
        writer.name("Server")
        stringAdapter.toJson(writer, value_.server)
        writer.name("Uri")
        stringAdapter.toJson(writer, value_.uri)
        writer.name("Port")
        stringAdapter.toJson(writer, value_.port)
        writer.name("Payload")
        stringAdapter.toJson(writer, value_.payload)
        writer.name("PayloadVariables")
        listOfWirelessCameraInstallPayloadVariableAdapter.toJson(writer, value_.payloadVariables)
        writer.name("SplitOn")
        listOfStringAdapter.toJson(writer, value_.splitOn)
        writer.endObject()
    }

}
