/*
 * Converts NotificationSubscription to and from a JSON object whose keys are capitalized property
 * names, using Moshi adapters for the String, Int, Long and Boolean values. fromJson reads keys in
 * any order and records in a bit mask which defaulted parameters appeared. When all of them
 * appeared it calls the primary constructor directly; otherwise it calls the synthetic Kotlin
 * defaults constructor with the mask, so absent properties take the class's own defaults. toJson
 * always writes all eleven keys, in the same order as the read options.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationSubscription>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson depend on this
     * exact order; reordering or inserting a key means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "Name",
        "NotificationDescription",
        "NotificationType",
        "NotificationId",
        "EditUrl",
        "NotificationState",
        "IsSubscribed",
        "NumRecipients",
        "ReadOnly",
        "CanBeDeleted",
        "CanBePaused",
    )

    /**
     * One adapter per value type is reused for every property of that type; the name argument does
     * not tie it to a single property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "notificationType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "notificationId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSubscribed")

    /**
     * Synthetic constructor found by reflection on first need and cached; concurrent first calls
     * may each look it up, and either result is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationSubscription>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NotificationSubscription)"

    override fun fromJson(reader: JsonReader): NotificationSubscription {
        // Primitive placeholders start at zero or false; when a key is absent these are still
        // passed, but its mask bit tells the defaults constructor to ignore them.
        var notificationTypeValue = 0

        var notificationIdValue = 0L

        var notificationStateValue = 0

        var isSubscribedValue = false

        var numRecipientsValue = 0

        var isReadOnlyValue = false

        var canBeDeletedValue = false

        var canBePausedValue = false

        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask = -1

        // The three String properties have no mask bit, so they are required; a missing one throws
        // missingProperty when the object is built.
        var name: String? = null

        var description: String? = null

        var editUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A key that appears twice is read twice and the later value wins; an explicit JSON
            // null for any known key throws unexpectedNull instead of falling back to a default.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)

                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "NotificationDescription",
                    reader,
                )

                2 -> {
                    notificationTypeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notificationType",
                        "NotificationType",
                        reader,
                    )
                    // Bit positions follow constructor parameter positions: notificationType is
                    // parameter 2, so bit 0x04; editUrl at position 4 has no bit because it is
                    // required.
                    mask = mask and 0x04.inv()
                }

                3 -> {
                    notificationIdValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notificationId",
                        "NotificationId",
                        reader,
                    )
                    mask = mask and 0x08.inv()
                }

                4 -> editUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editUrl", "EditUrl", reader)

                5 -> {
                    notificationStateValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notificationStateValue",
                        "NotificationState",
                        reader,
                    )
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    isSubscribedValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSubscribed",
                        "IsSubscribed",
                        reader,
                    )
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    numRecipientsValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numRecipients",
                        "NumRecipients",
                        reader,
                    )
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    isReadOnlyValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isReadOnly",
                        "ReadOnly",
                        reader,
                    )
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    canBeDeletedValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canBeDeleted",
                        "CanBeDeleted",
                        reader,
                    )
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    canBePausedValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canBePaused",
                        "CanBePaused",
                        reader,
                    )
                    mask = mask and 0x400.inv()
                }

                else -> continue
            }
        }

        reader.endObject()

        // -2029 is -1 with bits 0x04, 0x08, 0x20, 0x40, 0x80, 0x100, 0x200 and 0x400 cleared (they
        // sum to 2028), meaning every defaulted property was read; for example, with CanBePaused
        // absent the mask is -1005 and the else branch runs.
        if (mask == -2029) {
            val localNotificationTypeValue = notificationTypeValue

            val localNotificationIdValue = notificationIdValue

            return NotificationSubscription(
                name ?: throw Util.missingProperty("name", "Name", reader),
                description ?: throw Util.missingProperty("description", "NotificationDescription", reader),
                localNotificationTypeValue,
                localNotificationIdValue,
                editUrl ?: throw Util.missingProperty("editUrl", "EditUrl", reader),
                notificationStateValue,
                isSubscribedValue,
                numRecipientsValue,
                isReadOnlyValue,
                canBeDeletedValue,
                canBePausedValue,
            )
        } else {
            // Some defaulted values are missing, so the synthetic defaults constructor is used
            val localConstructor: Constructor<NotificationSubscription> = this.constructorRef
                ?: NotificationSubscription::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // The trailing null fills the marker parameter; the set mask bits make the constructor
            // replace the matching placeholder arguments with declared defaults.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "Name", reader),
                description ?: throw Util.missingProperty("description", "NotificationDescription", reader),
                notificationTypeValue,
                notificationIdValue,
                editUrl ?: throw Util.missingProperty("editUrl", "EditUrl", reader),
                notificationStateValue,
                isSubscribedValue,
                numRecipientsValue,
                isReadOnlyValue,
                canBeDeletedValue,
                canBePausedValue,
                mask,
                null,
            )
        }
    }

    /**
     * Writes the object whole; there is no path that omits a property or writes a JSON null for
     * one.
     */
    override fun toJson(
        writer: JsonWriter,
        subscription: NotificationSubscription?,
    ) {
        // A null subscription is rejected here rather than written as JSON null; callers that need
        // nulls must wrap the adapter with nullSafe().
        if (subscription == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, subscription.name)

        writer.name("NotificationDescription")
        stringAdapter.toJson(writer, subscription.description)

        writer.name("NotificationType")
        intAdapter.toJson(writer, subscription.notificationType)

        writer.name("NotificationId")
        longAdapter.toJson(writer, subscription.notificationId)

        writer.name("EditUrl")
        stringAdapter.toJson(writer, subscription.editUrl)

        writer.name("NotificationState")
        // The NotificationState key is written from notificationStateValue, which is the same
        // property fromJson fills from that key.
        intAdapter.toJson(writer, subscription.notificationStateValue)

        writer.name("IsSubscribed")
        booleanAdapter.toJson(writer, subscription.isSubscribed)

        writer.name("NumRecipients")
        intAdapter.toJson(writer, subscription.numRecipients)

        writer.name("ReadOnly")
        booleanAdapter.toJson(writer, subscription.isReadOnly)

        writer.name("CanBeDeleted")
        booleanAdapter.toJson(writer, subscription.canBeDeleted)

        writer.name("CanBePaused")
        booleanAdapter.toJson(writer, subscription.canBePaused)

        writer.endObject()
    }
}
