/*
 * Converts IQRouterItem to and from a JSON object whose keys are capitalized names such as
 * DeviceId and MACAddress. fromJson walks the object once and matches each key against options by
 * index. It reads the value with a per-type delegate adapter and clears that key's bit in mask0.
 * The final mask then chooses between a direct constructor call and a reflective call to the
 * default-argument constructor. toJson writes all eleven keys in one fixed order; delegates are
 * built once from the given Moshi, and constructorRef is the only mutable state.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for IQRouterItem
 */
public class IQRouterItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterItem>() {
    /**
     * Index order here is the contract for the when branches in fromJson: index 0 is DeviceId
     * through 10 for StaticLeases, and bit i of mask0 belongs to index i, so inserting or
     * reordering a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
            "IsController",
            "IPAddress",
            "MACAddress",
            "DeviceName",
            "PanelType",
            "StartingIP",
            "Netmask",
            "LeaseLimitSeconds",
            "PortForwardingRules",
            "StaticLeases")

    /**
     * Shared by deviceId and panelType; a JSON null for either makes fromJson throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isController")

    /**
     * Accepts JSON null; used only for ipAddress, which stays nullable.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ipAddress")

    /**
     * Non-null adapter shared by the five required string fields: macAddress, deviceName,
     * startingIP, netmask and leaseLimitSeconds.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "macAddress")

    private val nullableListOfIQRouterPortForwardingRulesItemAdapter:
            JsonAdapter<List<IQRouterPortForwardingRulesItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            IQRouterPortForwardingRulesItem::class.java), emptySet(), "portForwardingRules")

    private val nullableListOfIQRouterStaticLeaseItemAdapter: JsonAdapter<List<IQRouterStaticLeaseItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            IQRouterStaticLeaseItem::class.java), emptySet(), "staticLeases")

    @Volatile
    private var constructorRef: Constructor<IQRouterItem>? = null

    /**
     * Capacity 34 equals the result length: 21 characters of prefix, 12 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("IQRouterItem").append(')')
    }

    override fun fromJson(reader: JsonReader): IQRouterItem {
        // Primitive-typed slots start at 0 and false rather than null so newInstance can unbox
        // them into int and boolean parameters even when the key was absent; in that case the
        // constructor uses its default instead of the passed value.
        var deviceId: Int? = 0
        var isController: Boolean? = false
        var ipAddress: String? = null
        var macAddress: String? = null
        var deviceName: String? = null
        var panelType: Int? = 0
        var startingIP: String? = null
        var netmask: String? = null
        var leaseLimitSeconds: String? = null
        var portForwardingRules: List<IQRouterPortForwardingRulesItem>? = null
        var staticLeases: List<IQRouterStaticLeaseItem>? = null
        // Starts with all 32 bits set; each key read clears its bit, so bits still set among the
        // low 11 mark absent fields.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, naming both the
                    // property and the JSON key.
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    }
                    // A repeated key overwrites the earlier value; clearing an already cleared bit
                    // changes nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isController = booleanAdapter.fromJson(reader)
                    if (isController == null) {
                        throw Util.unexpectedNull("isController", "IsController", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Null is kept as a real value and still clears bit 2, so an explicit null
                    // overrides any constructor default.
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    macAddress = stringAdapter.fromJson(reader)
                    if (macAddress == null) {
                        throw Util.unexpectedNull("macAddress", "MACAddress", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    deviceName = stringAdapter.fromJson(reader)
                    if (deviceName == null) {
                        throw Util.unexpectedNull("deviceName", "DeviceName", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    panelType = intAdapter.fromJson(reader)
                    if (panelType == null) {
                        throw Util.unexpectedNull("panelType", "PanelType", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    startingIP = stringAdapter.fromJson(reader)
                    if (startingIP == null) {
                        throw Util.unexpectedNull("startingIP", "StartingIP", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    netmask = stringAdapter.fromJson(reader)
                    if (netmask == null) {
                        throw Util.unexpectedNull("netmask", "Netmask", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    leaseLimitSeconds = stringAdapter.fromJson(reader)
                    if (leaseLimitSeconds == null) {
                        throw Util.unexpectedNull("leaseLimitSeconds", "LeaseLimitSeconds",
                                reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // An explicit null list is stored as null and clears bit 9, overriding any
                    // default; otherwise each element is parsed by the item type's adapter.
                    portForwardingRules = nullableListOfIQRouterPortForwardingRulesItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    staticLeases = nullableListOfIQRouterStaticLeaseItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown keys (index -1) are dropped together with their whole value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is every bit set except the low 11, reached only when all 11 keys appeared;
        // each required one was null-checked on the way, so the !! below cannot fail.
        if (mask0 == 0xfffff800.toInt()) {
            return IQRouterItem(
                deviceId = deviceId!!,
                isController = isController!!,
                ipAddress = ipAddress,
                macAddress = macAddress!!,
                deviceName = deviceName!!,
                panelType = panelType!!,
                startingIP = startingIP!!,
                netmask = netmask!!,
                leaseLimitSeconds = leaseLimitSeconds!!,
                portForwardingRules = portForwardingRules,
                staticLeases = staticLeases
            )
        } else {
            // Example: a payload without StaticLeases ends with mask0 = 0xfffffc00 (bit 10 still
            // set), so this path runs and the constructor takes staticLeases from its default
            // while using the parsed values for the other ten.
            @Suppress("UNCHECKED_CAST") var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list mirrors the property order, followed by the int bit mask and
                // the marker type Kotlin appends to constructors with default arguments; primitive
                // parameters must use javaPrimitiveType to match.
                constructor = IQRouterItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // The trailing null fills the marker parameter; an exception thrown inside the
            // constructor arrives wrapped in InvocationTargetException.
            return constructor!!.newInstance(deviceId, isController, ipAddress, macAddress,
                    deviceName, panelType, startingIP, netmask, leaseLimitSeconds,
                    portForwardingRules, staticLeases, mask0, null)
        }
    }

    /**
     * Callers that may pass null must wrap this adapter with nullSafe(); otherwise a null value
     * throws before anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: IQRouterItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options, including nullable ones whose value
        // is null; whether those nulls are emitted depends on the writer's own settings.
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("IsController")
        booleanAdapter.toJson(writer, value_.isController)
        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, value_.ipAddress)
        writer.name("MACAddress")
        stringAdapter.toJson(writer, value_.macAddress)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("PanelType")
        intAdapter.toJson(writer, value_.panelType)
        writer.name("StartingIP")
        stringAdapter.toJson(writer, value_.startingIP)
        writer.name("Netmask")
        stringAdapter.toJson(writer, value_.netmask)
        writer.name("LeaseLimitSeconds")
        stringAdapter.toJson(writer, value_.leaseLimitSeconds)
        writer.name("PortForwardingRules")
        nullableListOfIQRouterPortForwardingRulesItemAdapter.toJson(writer,
                value_.portForwardingRules)
        writer.name("StaticLeases")
        nullableListOfIQRouterStaticLeaseItemAdapter.toJson(writer, value_.staticLeases)
        writer.endObject()
    }
}
