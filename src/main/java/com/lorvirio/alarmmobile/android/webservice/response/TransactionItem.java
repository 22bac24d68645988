/*
 * Describes one billing transaction: its type, id, UTC date text with a parsed Date, description,
 * currency code, amount text, payment method info and whether a PDF is available. Only
 * setTransactionDateUtc fills the parsed date, deriving it from the text it stores. Every other
 * value is set and read back unchanged.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Date;

public class TransactionItem {
    private int transactionType;
    private String transactionId;
    private String transactionDateUtc;
    /**
     * Null until setTransactionDateUtc runs, because it is derived from transactionDateUtc and has
     * no setter of its own.
     */
    private Date parsedTransactionDate;
    private String transactionDescription;
    private String currencyCode;
    /**
     * Kept as text next to currencyCode, and nothing here parses or checks it.
     */
    private String transactionAmount;
    private boolean hasPaymentMethod;
    private PaymentMethodInfo paymentMethod;
    private boolean pdfAvailable;

    public int getTransactionType() {
        return transactionType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionDateUtc() {
        return transactionDateUtc;
    }

    public Date getParsedTransactionDate() {
        return parsedTransactionDate;
    }

    public String getTransactionDescription() {
        return transactionDescription;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public boolean hasPaymentMethod() {
        return hasPaymentMethod;
    }

    public PaymentMethodInfo getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isPdfAvailable() { return pdfAvailable; }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionDateUtc(String transactionDateUtc) {
        this.transactionDateUtc = transactionDateUtc;
        // Parses right after storing the text so that both fields describe the same date. Whatever
        // BaseDateUtils.parseGmtXmlDate returns for this text, including for unparsable input, is
        // what getParsedTransactionDate later gives.
        this.parsedTransactionDate = BaseDateUtils.parseGmtXmlDate(this.transactionDateUtc);
    }

    public void setTransactionDescription(String transactionDescription) {
        this.transactionDescription = transactionDescription;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setHasPaymentMethod(boolean hasPaymentMethod) {
        this.hasPaymentMethod = hasPaymentMethod;
    }

    public void setPaymentMethod(PaymentMethodInfo paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPdfAvailable(boolean pdfAvailable) { this.pdfAvailable = pdfAvailable; }
}
