/*
 * Builds one SystemReminderItem from the current XML element. Each field is read by a short key
 * through BaseParser's typed getters, each with its own fallback default. The values are then
 * passed positionally to the SystemReminderItem constructor.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum

import org.xmlpull.v1.XmlPullParser

class SystemReminderItemParser : BaseParser<SystemReminderItem>() {

    override fun doParse(parser: XmlPullParser): SystemReminderItem {
        // Numeric ids fall back to -1 when absent, and toInt or toLong fixes the Kotlin type
        // whatever the getter returns.
        val id: Int = getInteger(parser, "id", -1).toInt()
        val systemReminderDeviceID: Int = getInteger(parser, "cid", -1).toInt()
        val name: String = getString(parser, "name", "")
        // Defaults to false, so an item without hpc is never chosen for polling by
        // pollSystemReminders in the transition listener.
        val hasPendingCommand: Boolean = getBoolean(parser, "hpc", false)
        val reminderId: Long = getLong(parser, "rid", -1L).toLong()
        val reminderType: Int = getInteger(parser, "rt", -1).toInt()
        val headerText: String = getString(parser, "ht", "")
        val bodyText: String = getString(parser, "bt", "")
        val cardHeaderText: String = getString(parser, "cht", "")
        val cardBodyText: String = getString(parser, "cbt", "")
        val cardButtonText: String = getString(parser, "cbtnt", "")
        val buttonText: String = getString(parser, "btnt", "")
        // A missing cs or pv value falls back to 0, and that 0 is then mapped through the enum's
        // fromInt.
        val systemReminderCardStatusEnum: SystemReminderCardStatusEnum = SystemReminderCardStatusEnum.fromInt(
            getInteger(parser, "cs", 0).toInt()
        )
        val permissionValueEnum: PermissionValueEnum = PermissionValueEnum.fromInt(
            getInteger(parser, "pv", 0).toInt()
        )
        // Read here but passed last to the constructor, after the dismiss texts.
        val imageUrl: String = getString(parser, "iu", "")
        // Flag defaults differ. A missing dismiss, test, go-to-device or subtitle flag defaults to
        // true, while a missing dismiss-test-message flag defaults to false.
        val showDismissButton: Boolean = getBoolean(parser, "ssdb", true)
        val showDismissTestMessage: Boolean = getBoolean(parser, "ssdm", false)
        val showTestButton: Boolean = getBoolean(parser, "sstb", true)
        val showGoToDeviceButton: Boolean = getBoolean(parser, "setb", true)
        val showCardSubtitleBefore: Boolean = getBoolean(parser, "sscsbf", true)
        val dismissHeaderText: String = getString(
            parser, "dht", ""
        )
        val dismissTestBodyText: String = getString(
            parser, "dbot", ""
        )
        val dismissTestButtonText: String = getString(
            parser, "dbut", ""
        )

        // The arguments are positional, so their order must follow SystemReminderItem's
        // parameters. That order differs from the read order above: subtitle comes before
        // go-to-device.
        return SystemReminderItem(
            id,
            systemReminderDeviceID,
            name,
            hasPendingCommand,
            reminderId,
            reminderType,
            headerText,
            bodyText,
            cardHeaderText,
            cardBodyText,
            cardButtonText,
            buttonText,
            systemReminderCardStatusEnum,
            permissionValueEnum,
            showDismissButton,
            showDismissTestMessage,
            showTestButton,
            showCardSubtitleBefore,
            showGoToDeviceButton,
            dismissHeaderText,
            dismissTestBodyText,
            dismissTestButtonText,
            imageUrl
        )
    }
}
