package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import org.junit.Test
import org.junit.runner.RunWith

/** Support (12.8): rating the app from the More menu leads to leaving feedback, which the service takes (ReviewThisAppNew, ReviewThisAppFeedbackEmail). */
@RunWith(AppTestRunner::class)
class SupportJobTest {

    /** Opens the More menu's item [title] (openMenuItem's way), scrolling the menu to it as a user does on a phone's screen. */
    private fun MainActivity.openMoreItem(title: String) {
        click(findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(R.id.nav_more)!!)
        StandIn.await { (activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        tap(title)
    }

    @Test
    fun feedbackIsSent() {
        val main = StandIn.logIn()
        main.openMoreItem("Review This App")
        click(StandIn.await { dialogView("Leave Feedback") })
        val feedback = StandIn.await { main.activeFragment() as? SendFeedbackFragment }
        feedback.requireView().findViewById<EditText>(R.id.email_body_feedback)!!.setText("The billing screen is clear.")
        main.tap("Send")
        // The service's answer closes the screen with the app's thanks.
        StandIn.await { main.view("Thank you for your feedback.") }
        StandIn.await { (main.activeFragment() !is SendFeedbackFragment).takeIf { it } }
    }
}
