package com.lorvirio.alarmmobile.android.webservice.response

/**
 * A transaction's PDF: the response data plus the raw bytes that follow the response message.
 */
class GetTransactionPdfResponse : GetTransactionPdfResponseWithoutPdf() {

    var rawBytes: ByteArray? = null
}
