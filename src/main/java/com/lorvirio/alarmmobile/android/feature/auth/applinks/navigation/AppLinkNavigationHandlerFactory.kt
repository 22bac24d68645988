/*
 * Chooses an app-link navigation handler from a feature name. Only MyCircle yields a handler,
 * built with the application; every other name gives null.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.navigation

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.applinknavigation.MyCircleLinkNavigationHandler
import com.lorvirio.alarmmobile.api.AlarmApplication

    object AppLinkNavigationHandlerFactory {
        fun getNavigationHandler(
            featureName: String?,
            alarmApplication: AlarmApplication
        ): AppLinkNavigationHandler? {
            // Unknown or null names become UNKNOWN and reach the else branch. Callers must
            // therefore handle a null result.
            return when (AppLinkNavigationFeaturesEnum.fromString(featureName)) {
                AppLinkNavigationFeaturesEnum.MY_CIRCLE -> {
                    MyCircleLinkNavigationHandler(alarmApplication)
                }
                else -> null
            }
        }
    }
