/*
 * Gives each onboarding page a fixed integer code from 1 to 12, so a page can be stored as an int
 * and looked up again.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject

enum class AmbientOnboardingPageEnum(val pageCode: Int) {
    WELCOME(1),
    WELCOME_BACK(2),
    WELCOME_FROM_CREATE_PROFILE(3),
    PUSH_NOTIFICATIONS(4),
    ACTIVITY_SHARING(5),
    LOCATION_SHARING(6),
    MICROPHONE(7),
    PROTECTING_PRIVACY(8),
    WELCOME_TO_MY_CIRCLE(9),
    SETUP_COMPLETE(10),
    STAY_LOGGED_IN(11),
    SEND_INVITE(12);

    companion object{
        /**
         * Scans entries in declaration order for a matching pageCode. Codes are unique, so at most
         * one entry matches, and any code outside 1–12 returns null.
         */
        fun fromCode(int: Int): AmbientOnboardingPageEnum?{
            return entries.find {
                it.pageCode == int
            }
        }
    }
}
