/*
 * Web view page for a pre-installation step, identified only by the step's web view item stored as
 * an int argument; a missing argument resolves to NOT_SET.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class PreInstallationStepWebViewPageFragment : BaseWebViewInstallationFragment() {
    override fun getWebViewItemEnum(): WebViewItemEnum {
        return WebViewItemEnum.fromInt(
            arguments?.getInt(EXTRA_WEB_VIEW_ITEM)
                ?: WebViewItemEnum.NOT_SET.value,
        )
    }

    /**
     * Finishing the web flow advances the host pager, so this page must sit inside a fragment that
     * implements PreInstallationView, or the cast throws.
     */
    override fun finish() {
        (parentFragment as PreInstallationView).doOnNextButtonClicked()
    }

    override fun isPageFragment(): Boolean {
        return true
    }

    companion object {
        private const val EXTRA_WEB_VIEW_ITEM = "EXTRA_WEB_VIEW_ITEM"

        fun newInstance(
            preInstallationStep: PreInstallationStep,
            specificId: String,
            allowDomStorage: Boolean,
        ) = PreInstallationStepWebViewPageFragment().apply {
            // The specific id and DOM storage keys are literals, so any reader must use the same
            // strings.
            arguments = bundleOf(
                EXTRA_WEB_VIEW_ITEM to preInstallationStep.webViewItem.value,
                "EXTRA_SPECIFIC_ID" to specificId,
                "EXTRA_ALLOW_DOM_STORAGE" to allowDomStorage,
            )
        }
    }
}
