/*
 * Turns a feature-name string into a navigation feature constant. Unmatched names fall back to
 * UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks.navigation

    enum class AppLinkNavigationFeaturesEnum(
        val featureName: String,
    ) {
        MY_CIRCLE("MyCircle"),

        UNKNOWN("Unknown"),
        ;

        companion object {
            fun fromString(featureName: String?): AppLinkNavigationFeaturesEnum {
                // The comparison is exact and case-sensitive: "mycircle" or null gives UNKNOWN.
                val alnfe =
                    entries.firstOrNull { uri ->
                        uri.featureName == featureName
                    }

                return alnfe ?: UNKNOWN
            }
        }
    }
