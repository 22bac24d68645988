/*
 * Checks AppSettingsMigrationFlowController's page routing and its success rule. The controller
 * helper builds a controller with every option defaulting to false and selects a device of the
 * given type. walk records each page from the current one until SUMMARY_PAGE. The expected lists
 * show which pages each device type and flag adds or skips.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingMigrationPageEnum.*
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The plain Application class is configured, so the app's own application class is never created
 * for these checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsMigrationFlowControllerTest {

    /**
     * The selected device's type value always matches type, so the route depends only on type and
     * the three flags.
     */
    private fun controller(
        type: AppSettingsMigrationDeviceTypeEnum,
        privacy: Boolean = false,
        mic: Boolean = false,
        unifyNames: Boolean = false
    ) = AppSettingsMigrationFlowController(
        null, privacy, "Continue", "We protect your data",
        AppSettingsMigrationFlowControllerDeviceData(hasUnifyMobileDeviceNamesPermission = unifyNames),
        mic
    ).apply {
        setSelectedDeviceType(type)
        setSelectedDevice(PushGeoDevice("dev-9", "Old phone", type.value))
    }

    /**
     * The loop ends only at SUMMARY_PAGE, so a route that never reaches the summary keeps the test
     * running.
     */
    private fun AppSettingsMigrationFlowController.walk(): List<AppSettingMigrationPageEnum> {
        val pages = mutableListOf(currentPage)
        while (currentPage != SUMMARY_PAGE) {
            goToNextPage()
            pages += currentPage
        }
        return pages
    }

    @Test
    fun eachDeviceTypeTakesItsOwnRouteToTheSummary() {
        // A push-only device with the microphone and the name permission takes 7 pages, with the
        // microphone page before removal and naming after it.
        assertEquals(
            listOf(
                MIGRATION_START_PAGE, MIGRATION_SELECT_DEVICE_PAGE, PUSH_NOTIFICATION_PAGE, MICROPHONE_PERMISSION_PAGE,
                MIGRATION_REMOVE_DEVICE_PAGE, MIGRATION_NAME_DEVICE_PAGE, SUMMARY_PAGE
            ),
            controller(PUSH_DEVICE, mic = true, unifyNames = true).walk()
        )
        // Push and geo: the privacy page comes once, after the geo permission page; a removed
        // device is not renamed.
        assertEquals(
            listOf(
                MIGRATION_START_PAGE, MIGRATION_SELECT_DEVICE_PAGE, PUSH_NOTIFICATION_PAGE, GEO_DEVICE_PERMISSION_PAGE,
                PROTECTING_PRIVACY_PAGE, MIGRATION_REMOVE_DEVICE_PAGE, SUMMARY_PAGE
            ),
            controller(PUSH_AND_GEO_DEVICE, privacy = true, unifyNames = true).apply { removeDevice = true }.walk()
        )
        // With every flag false, a geo-only device skips the push, privacy and naming pages: 5
        // pages in all.
        assertEquals(
            listOf(MIGRATION_START_PAGE, MIGRATION_SELECT_DEVICE_PAGE, GEO_DEVICE_PERMISSION_PAGE, MIGRATION_REMOVE_DEVICE_PAGE, SUMMARY_PAGE),
            controller(GEO_DEVICE).walk()
        )
    }

    @Test
    fun successNeedsTheResultsOfTheSelectedDeviceTypeAndTheMicrophone() {
        // For PUSH_AND_GEO_DEVICE both results count: push true with geo false fails, and setting
        // geo to true as well makes it succeed.
        val both = controller(PUSH_AND_GEO_DEVICE).apply { pushSucceeded = true; geoSucceeded = false }
        assertFalse(both.isMigrationSuccess())
        both.geoSucceeded = true
        assertTrue(both.isMigrationSuccess())

        // For PUSH_DEVICE the geo result is ignored, and only pushSucceeded decides success.
        val push = controller(PUSH_DEVICE).apply { pushSucceeded = true; geoSucceeded = false }
        assertTrue(push.isMigrationSuccess())
        push.pushSucceeded = false
        assertFalse(push.isMigrationSuccess())

        // Once the microphone is part of the flow, a failed microphone permission fails the
        // migration even for a geo-only device.
        val withMic = controller(GEO_DEVICE, mic = true).apply { microphonePermissionSucceeded = false }
        assertFalse(withMic.isMigrationSuccess())
    }
}
