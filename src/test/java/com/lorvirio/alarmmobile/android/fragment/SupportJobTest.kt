package com.lorvirio.alarmmobile.android.fragment

import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Test
import org.junit.runner.RunWith

/** Support: rating the app from the More menu leads to leaving feedback, which the service takes (ReviewThisAppNew, ReviewThisAppFeedbackEmail). */
@RunWith(AppTestRunner::class)
class SupportJobTest {

    @Test
    fun feedbackIsSent() {
        val main = StandIn.logIn()
        main.openMenuItem("Review This App")
        click(StandIn.await { dialogView("Leave Feedback") })
        val feedback = StandIn.await { main.activeFragment() as? SendFeedbackFragment }
        feedback.requireView().findViewById<EditText>(R.id.email_body_feedback)!!.setText("The billing screen is clear.")
        main.tap("Send")
        // The service's answer closes the screen with the app's thanks.
        StandIn.await { main.view("Thank you for your feedback.") }
        StandIn.await { (main.activeFragment() !is SendFeedbackFragment).takeIf { it } }
    }
}
