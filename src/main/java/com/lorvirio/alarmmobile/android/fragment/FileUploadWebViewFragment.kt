/*
 * Web view fragment that adds file upload to the basic web view screen. When the page asks for a
 * file chooser, the hook stores the page's callback in the delegate, sets the delegate's
 * skip-refresh flag and launches the picker intent the delegate builds. The picker's result comes
 * back through the activity result launcher to the same delegate, and a cancellation still sends
 * it an empty Intent. The delegate is the shared state between the hook, the launcher and the
 * refresh check.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class FileUploadWebViewFragment : WebViewBasicFragment() {
    /**
     * Holds the pending page callback and the skip-refresh flag between the chooser request and
     * the picker result.
     */
    private val uploadFileDelegate = UploadFileWebViewDelegate()

    // ActivityResultLauncher for your file upload request
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Check if the result was successful
        if (result.resultCode == Activity.RESULT_OK) {
            // result.data can be null on success; the delegate receives it as returned. Result
            // codes other than OK and CANCELED reach neither branch, so the delegate is not
            // called.
            uploadFileDelegate.handleActivityResult(result.data)
        } else if (result.resultCode == Activity.RESULT_CANCELED ) {
            // Handle cancellation (user didn't pick a file)
            uploadFileDelegate.handleActivityResult(Intent())
        }
    }

    /**
     * Reports the delegate's flag, which the chooser hook sets to true before launching the
     * picker.
     */
    override fun shouldSkipRefreshHook(): Boolean =
        uploadFileDelegate.shouldSkipRefresh()

    override fun onShowFileChooserHook(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Save the callback to handle it later
        uploadFileDelegate.setFileChooserCallback(filePathCallback)

        // Indicate that we're launching a file chooser
        uploadFileDelegate.setSkipRefresh(true)

        // Build the intent to open the file picker
        val intent = uploadFileDelegate.buildIntent()

        // Launch the file picker
        resultLauncher.launch(intent)

        // Returning true tells the WebView the app takes over the chooser and will answer through
        // the saved callback.
        return true
    }

    companion object {
        /**
         * Short form: no specific id or title string, and the back arrow follows whether bottom
         * navigation is active.
         */
        fun newInstance(webViewUrlEnum: WebViewItemEnum, titleResId: Int) =
            newInstance(webViewUrlEnum, "", titleResId, "", BottomNavUtils.isBottomNavActive())

        fun newInstance(
            webViewUrlEnum: WebViewItemEnum,
            specificId: String?,
            titleResId: Int,
            titleString: String?,
            showBackArrow: Boolean
        ) =
            FileUploadWebViewFragment().apply {
                // The enum is stored by its int value; result sending on finish is always turned
                // off for this fragment.
                arguments = Bundle().apply {
                    putInt("WEB_VIEW_URL_ENUM", webViewUrlEnum.value)
                    putString("SPECIFIC_ID", specificId)
                    putInt("TITLE_RES_ID", titleResId)
                    putString("TITLE_STRING", titleString)
                    putBoolean("SHOW_BACK_ARROW", showBackArrow)
                    putBoolean("SEND_RESULTS_ON_FINISH", false)
                }
            }
    }
}
