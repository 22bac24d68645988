/*
 * Opens the presence state settings web view when dialog 9 for this card closes with any result
 * other than 3. The card watches no requests.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

/**
 * Class handles logic related to the Global Presence Card.
 */
class GlobalPresenceDashboardCardDelegate(
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    private val tag: String?
) : DashboardCardDelegate() {
    /**
     * An empty set means no request types are watched for this card.
     */
    override fun getRelevantRequests(): Set<String?> =
        setOf()

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        // The tag check keeps results meant for other cards out of this branch.
        if (targetCard == tag) {
            when (requestCode) {
                // Every result code except 3 opens the settings, including both positive and other
                // outcomes.
                9 -> if (resultCode != 3) {
                    // The web view is titled with the status settings string resource.
                    val destinationFragment = EmberWebViewFragment.newInstance(
                        WebViewItemEnum.PRESENCE_STATE_SETTINGS,
                        R.string.status_settings, true
                    )
                    dashboardCardDelegateHelper.startNewFragment(destinationFragment, true)
                }

                else -> {}
            }
        }
    }
}
