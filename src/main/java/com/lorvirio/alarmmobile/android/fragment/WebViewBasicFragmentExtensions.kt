package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle

/**
 * Loads the web view for the given customer instead of the selected one: the id goes into the
 * CUSTOMER_ID argument that WebViewBasicFragment reads when it is created. Returns the fragment, so
 * the call can be chained after newInstance.
 */
fun <T : WebViewBasicFragment> T.withCustomerId(customerId: Int): T = apply {
    arguments = (arguments ?: Bundle()).apply { putInt("CUSTOMER_ID", customerId) }
}
