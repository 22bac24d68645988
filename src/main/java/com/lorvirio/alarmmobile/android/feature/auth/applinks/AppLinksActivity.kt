/*
 * Receives app link URLs and share intents, then starts the login screen with extras describing
 * where to go next. Shared streams are gathered first: one Uri for ACTION_SEND, or a list for
 * ACTION_SEND_MULTIPLE that is kept only if every item is an image or has an unknown type. A data
 * URL wins over shared files. The logout URL calls logout(); any other URL is routed by
 * getAppLinkIntent through AppLinkParser. Shared files get read permission and go to the login
 * intent under fixed extras, and with neither a URL nor files the activity logs an error and
 * finishes its affinity.
 */
package com.lorvirio.alarmmobile.android.feature.auth.applinks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.getMimeType
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import com.lorvirio.alarmmobile.util.intent.createLoginIntent

class AppLinksActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val action = intent.action
        val type = intent.type

        var uris: ArrayList<Uri>? = null

        // A single share is read only when the intent also declares a MIME type.
        if (Intent.ACTION_SEND == action && type != null) {
            val uri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            if (uri != null) {
                uris = ArrayList()
                uris.add(uri)
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == action && type != null) {
            // Each item is cast to Uri. A null MIME type counts as acceptable, so unknown types
            // stay in the list.
            val temp = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
            if(temp != null) {
                val imageUris = ArrayList<Uri>()
                uris = imageUris
                for (parcelable in temp) {
                    val uri = parcelable as Uri
                    val mimeType = uri.getMimeType(this)
                    // A single non-image file drops the whole shared set
                    if (mimeType != null && !mimeType.contains("image/")) {
                        uris = null
                        break
                    }
                    imageUris.add(uri)
                }
            }
        }

        // When a data URL is present, any shared files gathered above are ignored.
        val intentUrl = intent.dataString
        if (intentUrl != null) {
            // Query parameters may carry tokens and keys, so they stay out of the log
            BaseLogger.pi("application launched by intent-filter for app link url: ${intentUrl.substringBefore('?')}")
            if (intentUrl.startsWith("alarmsafetouch://logout")) {
                logout()
            } else {
                val intentObject = getAppLinkIntent(intentUrl).apply {
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the login
                    // screen starts as the new root.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intentObject)
            }

        } else if (uris != null && uris.size > 0) {
            for (uri in uris) {
                // Read permission is granted to this app's own package for each shared Uri.
                applicationContext.grantUriPermission(
                    applicationContext.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            startActivity(
                createLoginIntent(this@AppLinksActivity)
                    .putExtra(
                        "ACTION_CODE",
                        108
                    )
                    .putExtra(
                        "ACTIVITY_TO_LAUNCH",
                        73
                    )
                    .putParcelableArrayListExtra(
                        "EXTERNAL_FILE_URI",
                        uris
                    )
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
            )
        } else {
            val message = "AppLinksActivity. Failed to launch application: app link URL was null"
            BaseLogger.e(message)
            // Also reached when the shared list ended up empty, because an empty list fails the
            // size check.
            finishAffinity()
        }
    }

    /**
     * Login-as forms are checked first, so a URL matching both a login-as form and the wizard
     * prefix is parsed as login-as. Any URL not matched by either check goes to the generic
     * deep-redirect parser.
     */
    fun getAppLinkIntent(appLinkUriString: String): Intent {
        val intent = createLoginIntent(this)

        val parser = AppLinkParser()
        val intentExtrasMap: Map<String, Any?>
        if (appLinkUriString.startsWith("alarmcom://loginaslogin/") ||
            appLinkUriString.startsWith("alarmsafetouch://loginaslogin?") ||
            appLinkUriString.contains("/LoginAsLogin?")) {
            intentExtrasMap = parser.getLoginAsIntentExtrasMap(appLinkUriString)
        } else if (appLinkUriString.startsWith("alarmsafetouch://genericwizardwebview?")) {
            intentExtrasMap = parser.getGenericWizardWebViewIntentExtrasMap(appLinkUriString)
        } else {
            intentExtrasMap = parser.getAppLinkIntentExtrasMap(appLinkUriString)
        }

        // Extras that are null or of an unsupported type are logged and left off the intent.
        AppLinkParser.addExtrasToIntent(appLinkUriString, intent, intentExtrasMap)

        return intent
    }

    companion object
}
