/*
 * Receives callbacks from the parse-barcode web request and forwards each outcome to
 * ParseBarcodeRepository on the given Handler's thread; outage notices are ignored.
 */
package com.lorvirio.alarmmobile.barcode

import android.os.Handler
import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class ParseBarcodeScanRequestListener(private val handler: Handler) :
    RequestListener<ParseBarcodeScanResponse?> {

    override fun notifyOutageReported(outage: String?) {}

    override fun notifyHttpRequestFailed(throwable: Throwable) {
        handler.post {
            ParseBarcodeRepository.requestFailed()
        }
    }

    /**
     * A null response is treated as a failure.
     */
    override fun notifyHttpRequestComplete(response: ParseBarcodeScanResponse?) {
        handler.post {
            response?.let {
                ParseBarcodeRepository.requestSucceeded(it)
            } ?: run {
                ParseBarcodeRepository.requestFailed()
            }
        }
    }
}
