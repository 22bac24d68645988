package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui

import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.shown
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * After an alarm, the dashboard invites the user to the post-alarm survey
 * (PostAlarmAnalyticsDialog); the survey's questions come from the stand-in forward
 * (GetNextQuestion, which keeps each answer) and back (GetPreviousQuestion) until its last.
 */
@RunWith(AppTestRunner::class)
class PostAlarmSurveyJobTest {

    @Test
    fun answersTheSurveyForwardAndBack() {
        val main = StandIn.logIn("rowan.ellis", "Juniper-4417")
        main.shown(main.getString(R.string.post_alarm_analytics_help_us_improve))
        main.tap(main.getString(R.string.yes))

        main.shown("Was anyone at home during the alarm?")
        main.tap("No")
        main.shown("What set off the alarm?")
        // The toolbar's back glyph returns to the previous question, as the next line's wait
        // shows.
        main.tap(R.id.toolbarBackGlyph)
        main.shown("Was anyone at home during the alarm?")
        main.tap("Yes")
        // Answering "Yes" here leads to a free-text question, and its field is filled once it
        // shows.
        StandIn.await { main.findViewById<EditText>(R.id.postAlarmAnalyticsTextAnswer)?.takeIf { it.isShown } }.setText("The cat")
        main.tap("Submit")
        main.shown("Thank you for your feedback.")
        main.tap("Done")
        StandIn.await { main.findViewById<android.view.View>(R.id.dashboard_recycler_view)?.takeIf { it.isShown } }

        // Only the lines for alarm 905 are kept. The assertion message prints them if the order or
        // the text differs.
        val answers = StandIn.log.readLines().filter { it.contains("survey of alarm 905") }
        assertTrue(answers.toString(), answers.map { it.substringAfter(": question ") } ==
            listOf("1 answered \"No\"", "1 answered \"Yes\"", "2 answered \"The cat\""))
    }
}
