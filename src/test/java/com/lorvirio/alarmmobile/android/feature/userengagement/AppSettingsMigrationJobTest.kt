package com.lorvirio.alarmmobile.android.feature.userengagement

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.StandIn.logIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Moving settings to a new phone: a login that has used the app on other phones (the
 * stand-in's log-in answer lists them) copies one phone's settings: the wizard lists the login's
 * phones, the push notifications are turned on here and the old phone is replaced; the stand-in
 * moves that phone's settings to this one (MigrateAppSettings) and the summary tells it done.
 */
@RunWith(AppTestRunner::class)
class AppSettingsMigrationJobTest {

    @Test
    fun aNewPhoneCopiesTheSettingsOfTheOldOne() {
        // The phone's FCM registration, as FCM keeps it in its store.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "fcm-token-13").put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        val login = StandIn.launcher()
        login.logIn("noor.haddad", "Thistle-1313")
        val started = StandIn.await { shadowOf(login).nextStartedActivityForResult }
        val wizard = Robolectric.buildActivity(UserEngagementWizardActivity::class.java, started.intent).setup().get()
        val next = wizard.getString(R.string.app_setting_migration_continue)

        DeviceScreens.tap(wizard, wizard.getString(R.string.app_setting_migration_copy_existing_setting))
        DeviceScreens.tap(wizard, next)
        DeviceScreens.tap(wizard, "Noor's old Pixel")
        DeviceScreens.tap(wizard, next)
        DeviceScreens.tap(wizard, wizard.getString(R.string.user_engagement_migration_turn_on))
        shadowOf(wizard.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        wizard.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            .onRequestPermissionsResult(1200, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        DeviceScreens.tap(wizard, wizard.getString(R.string.generic_dialog_cancel))
        // The old phone is replaced (the page's recommended choice).
        DeviceScreens.tap(wizard, next)

        StandIn.await { DeviceScreens.shown(wizard, wizard.getString(R.string.app_setting_migration_complete)) }
        assertNotNull(DeviceScreens.shown(wizard, wizard.getString(R.string.app_setting_migration_push_notifications)))
        StandIn.await { StandIn.log.readLines().firstOrNull { it.startsWith("stand-in: Thistle Row: settings of Noor's old Pixel moved to ") && it.endsWith(" (push notifications), Noor's old Pixel removed") } }
        DeviceScreens.tap(wizard, next)
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
    }
}
