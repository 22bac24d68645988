/*
 * Drives the Billing screens through a logged-in MainActivity. Each test logs in, opens the
 * summary with openBilling, then taps rows and buttons by their text and waits on StandIn.await
 * for the next fragment or message before going on. The payment tests pass the amount, type and
 * verification fragments in that order. The AutoPay test accepts a terms dialog before the switch
 * turns on. The history test follows a bill to a started PDF viewer and reads the saved file.
 * Balances and cards asserted come from the account that StandIn.logIn opens.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.Menu
import android.widget.EditText
import android.widget.Switch
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Billing, from the More menu's Billing: the bill's summary, a one-time payment, the
 * payment method and AutoPay, the transactions and a bill's statement.
 */
@RunWith(AppTestRunner::class)
class BillingJobTest {

    /**
     * Returns only once the "Make a Payment" text shows, so the cast runs on a loaded summary; any
     * other active fragment makes the cast throw and fails the test.
     */
    private fun MainActivity.openBilling(): BillingSummaryFragment {
        openMenuItem("Billing")
        StandIn.await { view("Make a Payment") }
        return activeFragment() as BillingSummaryFragment
    }

    @Test
    fun summaryShowsTheBill() {
        val main = StandIn.logIn()
        val summary = main.openBilling()
        // Every text under the summary's view is gathered; containsAll ignores order, and the
        // list's string is the failure message, so a miss shows what was on screen.
        val texts = StandIn.texts(summary.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Balance Past Due", "$24.99", "Visa", "•••• 1111", "Off")))
    }

    @Test
    fun paymentWithTheSavedCardLowersTheBalance() {
        val main = StandIn.logIn()
        main.openBilling()
        main.tap("Make a Payment")
        StandIn.await { main.activeFragment() as? PaymentAmountFragment }
        // An amount of zero gets the app's message.
        main.tap("Other Amount")
        main.tap("Continue")
        StandIn.await { main.view("Enter an amount greater than zero.") }
        main.tap("Balance Past Due")
        main.tap("Continue")
        StandIn.await { main.activeFragment() as? PaymentTypeFragment }
        // The payment type is continued as offered, so the verification screen shows the $24.99
        // picked above.
        main.tap("Continue")
        StandIn.await { main.activeFragment() as? PaymentVerificationFragment }
        assertNotNull(main.view("$24.99"))
        // The authorization names the system's dealer, from the log-in's branding.
        assertNotNull(main.view("By confirming, you authorize Northshore Security to charge this payment method for the amount shown."))
        main.tap("Confirm Payment")
        StandIn.await { main.view("Your payment has been received.") }
        // Tapping the first options-menu item leaves the receipt; the await below holds until the
        // summary's new balance shows.
        main.tapMenuItem(Menu.FIRST)
        // The past-due amount is paid: the summary now shows the amount due next.
        StandIn.await { main.view("Balance Due") }
        // With the $24.99 past due paid, $49.99 is the next amount due.
        assertNotNull(main.view("$49.99"))
    }

    @Test
    fun badCardNumberIsDeclined() {
        val main = StandIn.logIn()
        main.openBilling()
        main.tap("Make a Payment")
        main.tap("Continue")
        // Another payment method leads, past Continue, to OtherPaymentTypeFragment, whose card
        // form is filled field by field.
        main.tap("Use Another Payment Method")
        main.tap("Continue")
        StandIn.await { main.activeFragment() as? OtherPaymentTypeFragment }
        // The number field is awaited first, so the fields found with !! below are already
        // present.
        val page = StandIn.await { main.findViewById<EditText>(R.id.billing_credit_card_number_edit_text) }
        page.setText("4111111111111112")
        main.findViewById<EditText>(R.id.billing_name_on_card_edit_text)!!.setText("Jordan Avery")
        main.findViewById<EditText>(R.id.billing_credit_card_exp_edit_text)!!.setText("08/29")
        main.findViewById<EditText>(R.id.billing_credit_card_cvv_edit_text)!!.setText("123")
        main.findViewById<EditText>(R.id.billing_credit_card_zip_edit_text)!!.setText("60614")
        main.tap("Continue")
        main.tap("Confirm Payment")
        // The decline message is the expected outcome for this card number; no receipt is awaited.
        StandIn.await { main.view("Your payment was declined.") }
    }

    @Test
    fun autoPayOnAndCardReplaced() {
        val main = StandIn.logIn()
        main.openBilling()
        main.tap("Visa")
        val toggle = StandIn.await { (main.activeFragment() as? ViewPaymentMethodFragment)?.view?.findViewById<Switch>(R.id.billing_auto_pay_toggle) }
        // Turning AutoPay on asks to accept the terms first (GetTerms), then sets it (SetAutoPay).
        click(toggle)
        // The switch turns on only after Accept; the await on isChecked holds the test until it
        // does.
        click(StandIn.await { dialogView("Accept") })
        StandIn.await { toggle.isChecked.takeIf { it } }
        main.tapMenuItem(Menu.FIRST)
        StandIn.await { main.activeFragment() as? AddEditPaymentMethodWithSetAutoPayFragment }
        val number = StandIn.await { main.findViewById<EditText>(R.id.billing_credit_card_number_edit_text) }
        main.findViewById<EditText>(R.id.billing_credit_card_nickname_edit_text)!!.setText("Mastercard")
        number.setText("5555555555554444")
        main.findViewById<EditText>(R.id.billing_credit_card_exp_edit_text)!!.setText("09/30")
        main.findViewById<EditText>(R.id.billing_credit_card_cvv_edit_text)!!.setText("321")
        main.findViewById<EditText>(R.id.billing_credit_card_zip_edit_text)!!.setText("60614")
        main.tapMenuItem(Menu.FIRST)
        // Saving asks whether to replace the current card; after Replace the payment method screen
        // returns and back leads to the summary.
        click(StandIn.await { dialogView("Replace") })
        StandIn.await { main.activeFragment() as? ViewPaymentMethodFragment }
        main.onBackPressedDispatcher.onBackPressed()
        // The summary, read again, shows the new card and AutoPay on.
        StandIn.await { main.view("Mastercard") }
        assertNotNull(main.view("•••• 4444"))
        assertNotNull(main.view("On"))
    }

    @Test
    fun historyAndStatementPdf() {
        val main = StandIn.logIn()
        main.openBilling()
        main.tap("Transaction History")
        main.tap("Partial payment")
        StandIn.await { main.activeFragment() as? TransactionDetailsFragment }
        assertNotNull(main.view("$25.00"))
        // Back returns to the history, so its Bills tab can be tapped.
        main.onBackPressedDispatcher.onBackPressed()
        main.tap("Bills")
        main.tap("Monitoring service for December")
        // The statement (GetTransactionPdf) is saved and handed to a PDF viewer.
        val intent = StandIn.await { shadowOf(main).nextStartedActivity }
        assertEquals("application/pdf", intent.type)
        // The viewer is handed the saved statement through the app's file provider.
        val pdf = File(File(main.cacheDir, "PdfCache"), intent.data!!.lastPathSegment!!).readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Monitoring service for December"))
    }
}
