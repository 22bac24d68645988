package com.lorvirio.alarmmobile.android.feature.auth.applinks

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppLinkParserTest {

    private val parser = AppLinkParser()
    private val base = "https://www.example.test/web/deep-redirect/"

    @Test
    fun deepRedirectPathPicksTheActivityAndItsExtras() {
        // Page names match case-insensitively; the next path token is the customer token.
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108, "ACTIVITY_TO_LAUNCH" to 32, "EXTRA_CUSTOMER_TOKEN" to "c-77"),
                parser.getAppLinkIntentExtrasMap(base + "emberusers/c-77"))

        // A clip link: event id 0 means no clip (-1).
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108, "ACTIVITY_TO_LAUNCH" to 13, "EXTRA_VIDEO_CLIP_ID" to 4021L),
                parser.getAppLinkIntentExtrasMap(base + "VideoViewClips/?event_id=4021"))
        assertEquals(-1L, parser.getAppLinkIntentExtrasMap(base + "VideoViewClips/?event_id=0")["EXTRA_VIDEO_CLIP_ID"])

        // The device id is the second part of the quoted slug.
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108, "ACTIVITY_TO_LAUNCH" to 27, "EXTRA_DEVICE_ID" to 42),
                parser.getAppLinkIntentExtrasMap(base + "EmberHvacDashboardSummary/?slugs=%5B%22hvac-42%22%5D"))

        // A page that allows a system change asks for the dialog.
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108, "ACTIVITY_TO_LAUNCH" to 30, "EXTRA_SHOW_SYSTEM_CHANGE_DIALOG" to true,
                "CAMERA_MODEL" to "DB-1"),
                parser.getAppLinkIntentExtrasMap(base + "QRCodeAddVideoDevice/?ModelName=DB-1"))

        // The navigate page carries a sub action before the customer token.
        val navigate = parser.getAppLinkIntentExtrasMap(base + "mobile-navigate/cameras/c-9")
        assertEquals("cameras", navigate["EXTRA_FEATURE_NAVIGATE"])
        assertEquals("c-9", navigate["EXTRA_CUSTOMER_TOKEN"])
        assertEquals(85, navigate["ACTIVITY_TO_LAUNCH"])

        // A trouble-condition link without slugs and an unknown page.
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 110),
                parser.getAppLinkIntentExtrasMap(base + "EmberAlertsIssuesTroubleCondition/"))
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108), parser.getAppLinkIntentExtrasMap(base + "NoSuchPage"))
    }

    @Test
    fun loginAsLinkReadsTokenActionAndDevice() {
        val live = parser.getLoginAsIntentExtrasMap("alarmsafetouch://loginaslogin?token=tk1&action=6&device_id=0")
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108, "EXTRA_LOGIN_AS_TOKEN" to "tk1", "EXTRA_LOGIN_AS_REMEMBER_ME" to true,
                "ACTIVITY_TO_LAUNCH" to 18, "EXTRA_DEVICE_ID" to -1), live)

        // Another scheme does not remember the login; the wizard url is handed on.
        val wizard = parser.getLoginAsIntentExtrasMap("alarmcom://loginaslogin/?token=tk2&action=21&adc_url=abc")
        assertEquals(mapOf<String, Any?>("ACTION_CODE" to 108, "EXTRA_LOGIN_AS_TOKEN" to "tk2", "EXTRA_LOGIN_AS_REMEMBER_ME" to false,
                "ACTIVITY_TO_LAUNCH" to 44, "EXTRA_WIZARD_URL" to "adc_url=abc"), wizard)
    }
}
