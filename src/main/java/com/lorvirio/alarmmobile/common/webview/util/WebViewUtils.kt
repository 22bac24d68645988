package com.lorvirio.alarmmobile.common.webview.util

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.webkit.CookieManager
import android.webkit.URLUtil

import androidx.webkit.WebViewCompat

import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Handles the result of the dialog asking to enable the WebView, based on the clicked button and the arguments' payload.
 * @param activity Needed in order to launch and redirect based on the different use cases
 * @param resultCode Tells which button is clicked in the dialog
 * @param intent Gets passed from the listener. We expect to receive the arguments payload in there
 */
internal fun handleEnableWebViewDialogResult(activity: Activity, resultCode: Int, intent: Intent?) {
    // A null intent or a missing "extra_args" bundle makes this whole call do nothing.
    val args = intent?.getBundleExtra("extra_args")
    args?.let { bundle ->
        val isDisabledWebViewActivity = bundle.getBoolean("EXTRA_DISABLED_WEBVIEW_ACTIVITY", false)
        val isAccountSetup = bundle.getBoolean("EXTRA_IS_ACCOUNT_SETUP", false)
        when {
            // Result code 1 opens the WebView settings. Any other code only closes the
            // disabled-WebView screen.
            resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                startWebViewSettingsActivity(activity)
                // During account setup the activity stays open after the settings page is
                // launched, even on the disabled-WebView screen.
                if (isDisabledWebViewActivity && !isAccountSetup) {
                    activity.finish()
                }
            }
            isDisabledWebViewActivity -> {
                activity.finish()
            }
        }
    }
}

/**
 * Launches the settings page of the WebView app
 */
internal fun startWebViewSettingsActivity(context: Context) {
    val packageName = findWebViewPackage(context)
    // An empty name means no WebView package was found, so nothing is launched.
    if (packageName.isNotEmpty()) {
        val intent = Intent(
            ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/**
 * When needing to show the user the WebView app in the device's settings we need to provide its PackageName
 *
 * 1. We try Androidx's method getCurrentWebViewPackage() to see if there is one
 * 2. If not then we try to find if the user has installed on his or her device one of the main WebView app candidates
 * 3. If none of them is found we return an empty String
 */
private fun findWebViewPackage(context: Context): String {
    val currentWebViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
    return when {
        currentWebViewPackage != null -> currentWebViewPackage.packageName
        // The current WebView provider wins. The two known package names are only checked when
        // none is reported.
        isPackageInstalled(context, "com.google.android.webview") -> "com.google.android.webview"
        isPackageInstalled(context, "com.android.webview") -> "com.android.webview"
        else -> ""
    }
}

/**
 * Will return if the PackageName is installed on the user's devices or not
 */
private fun isPackageInstalled(context: Context, packageName: String): Boolean {
    val pm: PackageManager = context.packageManager
    // A package counts as installed when the package manager returns its package info.
    val appInstalled = try {
        pm.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
    return appInstalled
}

/**
 * Logs an exception that occurred in the WebView, telling apart the case
 * where Android has no valid WebView installed
 */
internal fun logWebViewError(e: java.lang.Exception) {
    // A null message falls through to the generic branch.
    if (e.message?.contains("No WebView installed") == true) {
        BaseLogger.w(e, "WebView is disabled ${e.message}")
    } else {
        BaseLogger.w(e, "Exception caught in WebView ${e.message}")
    }
}

/**
 * Creates the download request using the cookies that already exist for that URL and setting the headers so the download can succeed.
 *
 * @param fileName Name of the downloaded file
 */
fun createDownloadRequest(
    fileName: String,
    url: String,
    userAgent: String,
    mimeType: String,
    description: String
): DownloadManager.Request {
    return DownloadManager.Request(Uri.parse(url)).apply {
        setMimeType(mimeType)
        // Sends the cookies the WebView holds for this URL, so the download carries the same
        // session as the page.
        addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
        addRequestHeader(
            "User-Agent", userAgent
        )
        setDescription(description)
        setTitle(fileName)
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The file goes straight into the public Downloads directory, so fileName must be a bare
        // name with no path.
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
    }
}

/**
 * Extracts a filename from the response headers if possible
 */
internal fun extractFileName(url: String?, contentDisposition: String?, mimetype: String?): String{
    var fileName: String? = null
    // Keeps the value after the first "filename=", up to any later parameter, without surrounding
    // quotes. For example, `attachment; filename="a/b.pdf"` becomes `a_b.pdf`.
    return if (contentDisposition?.contains("filename=") == true) {
        //Find the full file name inside the contentDisposition header
        fileName = contentDisposition.split("filename=")[1].substringBefore(';').trim().trim('"')
        //Replace characters not allowed in file names with underscores
        fileName = fileName.replace(Regex("[/:*?\\\"<>|]"), "_")
        fileName
    } else if (mimetype == "application/pdf") {
        fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        fileName = fileName ?: "downloadfile"
        // Forces a pdf extension: "report.bin" becomes "report.pdf", and a name with no dot is
        // left unchanged.
        fileName.replaceAfterLast('.', "pdf")
    } else {
        fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        fileName = fileName ?: "downloadfile"
        fileName
    }
}
