package com.lorvirio.alarmmobile.android.fragment

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

/**
 * Answers a web page's file-input request: keeps the page's callback, builds the picker intent and
 * hands the picked files (none when cancelled) back to the page once.
 */
class UploadFileWebViewDelegate {

    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var skipRefresh = false

    fun setFileChooserCallback(callback: ValueCallback<Array<Uri>>?) {
        fileChooserCallback = callback
    }

    fun setSkipRefresh(skipRefresh: Boolean) {
        this.skipRefresh = skipRefresh
    }

    fun shouldSkipRefresh(): Boolean = skipRefresh

    /**
     * A picker for any openable file; several files may be picked.
     */
    fun buildIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }

    /**
     * Gives the page the files in [data]: every item of its clip data, else its data uri, else none.
     */
    fun handleActivityResult(data: Intent?) {
        val clipData = data?.clipData
        val uris: Array<Uri> = when {
            clipData != null -> Array(clipData.itemCount) { clipData.getItemAt(it).uri }
            data?.data != null -> arrayOf(data.data!!)
            else -> arrayOf()
        }
        fileChooserCallback?.onReceiveValue(uris)
        fileChooserCallback = null
    }
}
