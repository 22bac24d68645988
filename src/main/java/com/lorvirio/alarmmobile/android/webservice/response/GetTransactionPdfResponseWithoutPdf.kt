/*
 * Billing response that also carries a transaction URL, empty by default.
 */
package com.lorvirio.alarmmobile.android.webservice.response

open class GetTransactionPdfResponseWithoutPdf : BaseBillingResponse() {

    var transactionUrl: String = ""
}
