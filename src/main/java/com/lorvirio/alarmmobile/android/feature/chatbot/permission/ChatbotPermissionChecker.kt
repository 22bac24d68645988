/*
 * Grants chatbot permission solely from Utils.shouldShowChatbotDebug(), ignoring the supplied
 * PermissionsManager, so access follows that debug check rather than any permission state.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.permission

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ChatbotPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(
        permissionsManager: PermissionsManager
    ): Boolean {
        return Utils.shouldShowChatbotDebug()
    }
}
