/*
 * Checks NewUserSetupFlowController's page order under plain JUnit, without Robolectric. Each case
 * sets flags through the controller's setters and then walks from the current page to
 * SUMMARY_PAGE. The expected lists show which flags add pages and which skip them. One case also
 * steps back from the summary.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject

import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupPageEnum.*
import org.junit.Assert.assertEquals
import org.junit.Test

class NewUserSetupFlowControllerTest {

    /**
     * The walk starts with the current page, so WELCOME_PAGE appears only when the flow begins
     * there, and the loop ends only at SUMMARY_PAGE.
     */
    private fun NewUserSetupFlowController.walk(): List<NewUserSetupPageEnum> {
        val pages = mutableListOf(currentPage)
        while (currentPage != SUMMARY_PAGE) {
            goToNextPage()
            pages += currentPage
        }
        return pages
    }

    @Test
    fun primaryLoginWithEverythingOfferedVisitsEveryPageInOrder() {
        // All ten flags are set to true, so every page in the primary flow is offered.
        val flow = NewUserSetupFlowController().apply {
            setIsPrimaryFlow(true)
            setHasMobileLocationPermission(true)
            setHasAcceptedPushNotifications(true)
            setHasArmingRemindersOrSupervision(true)
            setHasAcceptedArmingReminders(true)
            setHasAcceptedGeoServices(true)
            setHasGooglePlayServices(true)
            setHasNotificationSubscriptions(true)
            setHasAmbientVoicePermission(true)
            setShouldShowAddDevicePage(true)
        }
        // With every flag set, the flow visits nine pages, ending with ADD_DEVICE_PAGE and then
        // SUMMARY_PAGE.
        assertEquals(
            listOf(
                WELCOME_PAGE, PUSH_NOTIFICATION_PAGE, GEO_FENCE_ARMING_REMINDER, GEO_DEVICE_PERMISSION_PAGE,
                ADVANCED_GEO_FENCE_PAGE, NOTIFICATION_SUBSCRIPTION, MICROPHONE_PERMISSION, ADD_DEVICE_PAGE, SUMMARY_PAGE
            ),
            flow.walk()
        )
        // goBackAPage steps back one visited page per call: SUMMARY_PAGE goes to ADD_DEVICE_PAGE,
        // then to MICROPHONE_PERMISSION.
        flow.goBackAPage()
        flow.goBackAPage()
        assertEquals(MICROPHONE_PERMISSION, flow.currentPage)
    }

    @Test
    fun pagesWhoseConditionsFailAreSkipped() {
        // Nothing granted: straight from push notifications to the summary.
        assertEquals(listOf(WELCOME_PAGE, PUSH_NOTIFICATION_PAGE, SUMMARY_PAGE), NewUserSetupFlowController().walk())

        // Migration skips the welcome page and drops the primary-only pages; geo services declined, and
        // with no notification subscriptions the privacy page leads to the summary.
        val migrated = NewUserSetupFlowController().apply {
            setIsPrimaryFlow(true)
            // Coming from app setting migration skips the welcome page and the arming reminder
            // page, even though setIsPrimaryFlow(true) is set.
            setIsFromAppSettingMigration(true)
            setHasMobileLocationPermission(true)
            setHasAcceptedPushNotifications(true)
            setHasArmingRemindersOrSupervision(true)
            setHasGooglePlayServices(true)
            setHasAcceptedGeoServices(true)
            setShowProtectingPrivacyPage(true)
        }
        // Four pages: the geo permission page is followed by the privacy page, and with no
        // notification subscriptions the next page is the summary.
        assertEquals(
            listOf(PUSH_NOTIFICATION_PAGE, GEO_DEVICE_PERMISSION_PAGE, PROTECTING_PRIVACY_PAGE, SUMMARY_PAGE),
            migrated.walk()
        )

        // Arming reminders declined, microphone already given: the voice page is not offered.
        val declined = NewUserSetupFlowController().apply {
            setIsPrimaryFlow(true)
            setHasMobileLocationPermission(true)
            setHasAcceptedPushNotifications(true)
            setHasArmingRemindersOrSupervision(true)
            // The ambient voice permission is on, but with the microphone permission already held
            // the microphone page is skipped.
            setHasAmbientVoicePermission(true)
            setHasMicrophonePermission(true)
        }
        // Arming reminders are not accepted here, so the flow goes from GEO_FENCE_ARMING_REMINDER
        // straight to SUMMARY_PAGE without the geo pages.
        assertEquals(
            listOf(WELCOME_PAGE, PUSH_NOTIFICATION_PAGE, GEO_FENCE_ARMING_REMINDER, SUMMARY_PAGE),
            declined.walk()
        )
    }
}
